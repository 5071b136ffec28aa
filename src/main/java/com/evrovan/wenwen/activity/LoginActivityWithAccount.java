package com.evrovan.wenwen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.evrovan.wenwen.R;
import com.evrovan.wenwen.utils.PrefsHelper;
import com.evrovan.wenwen.utils.DensityUtils;
import com.evrovan.wenwen.utils.WenwenUtils;
import com.evrovan.wenwen.view.RoundedImageView;

/**
 * 登录页面（已有帐号）
 */
public class LoginActivityWithAccount extends QQLoginActivity {

    private static final String TAG = LoginActivity.class.getSimpleName();

    EditText passwordEdit;
    Button loginButton;
    private RoundedImageView portraitView;// 头像
    private TextView accountNameView; // 帐号名
    TextView forgetPasswordView;
    String username;
    ScrollView scrollView;
    ImageView pwdIcon;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = this.getSupportMenuInflater();
        inflater.inflate(R.menu.login_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Up opens HomeTabActivity and finishes this screen instead of going back.
            case android.R.id.home:
                startActivity(new Intent(this, HomeTabActivity.class));
                finish();
                return true;
            // There is no return, so after relaunching the item also reaches
            // super.onOptionsItemSelected.
            case R.id.changeaccount:
                // 切换帐号
                relaunchLogin();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_withaccount);
        setActionBarTitleRes(R.string.login);
        getSupportActionBar().setLogo(R.drawable.loginwenwenicon);
        // 获取帐号
        username = PrefsHelper.getStringOrDefault("username", null);

        portraitView = (RoundedImageView) findViewById(R.id.user_portrait);
        accountNameView = (TextView) findViewById(R.id.rl_account);

        // Both default to "" when not stored, which gives an empty name and an empty photo value.
        String photo = PrefsHelper.getStringOrDefault("PHOTO_OF_MINE", "");
        String name = PrefsHelper.getStringOrDefault("NAME_OF_MINE", "");
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        // 用户昵称反显
        accountNameView.setText(name);
        // 头像反显
        imageLoader2.displayImage(WenwenUtils.toWenwenPicUrl(photo), portraitView);

        passwordEdit = (EditText) findViewById(R.id.et_password);
        // 修改输入框选中文字的高亮颜色
        passwordEdit.setHighlightColor(getResources().getColor(
                R.color.edit_hint_color));

        if (!TextUtils.isEmpty(username)) {
        }

        loginButton = (Button) findViewById(R.id.btn_login);
        loginButton.setOnClickListener(new LoginClickListener(this));
        pwdIcon = (ImageView) findViewById(R.id.iv_pwd);
        passwordEdit
                .setOnFocusChangeListener(new PasswordFocusListener(this, pwdIcon));

        forgetPasswordView = (TextView) findViewById(R.id.tv_forget_password);
        forgetPasswordView.setOnClickListener(new ForgetPasswordListener(this));

        findViewById(R.id.logout).setOnClickListener(new LogoutListener(this));

        // 判断从退出栏目点击过来的
        Intent i = getIntent();
        // fromExit is carried to the next login screen in relaunchLogin.
        fromExit = i.getBooleanExtra("from_exit", false);

        DensityUtils.setupScrollView(LoginActivityWithAccount.this, scrollView);

    }

    // 切换帐号
    final void relaunchLogin() {
        Intent i = new Intent(this, LoginActivity.class);
        i.putExtra("hidden", true);
        i.putExtra("from_exit", fromExit);
        startActivity(i);
        finish();

    }

}
