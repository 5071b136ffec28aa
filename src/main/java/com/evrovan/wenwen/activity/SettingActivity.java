/*
 * Runs the settings screen: toggle rows for push, QQ reminders, sound and vibration, plus rows for
 * update check, feedback and about, and a button that logs in or out. Each toggle tap flips its
 * checkbox and writes the new value to PrefsHelper under "pushlock", "qqlock", "voicelock" or
 * "vibratelock". The push toggle also switches PushManager, and the QQ toggle sends the value to
 * the server. onResume redoes the login-dependent parts of initViews, because login can change
 * while another screen is on top. Fields left package-private can be read or set by the
 * same-package handler and callback classes this activity creates.
 */
package com.evrovan.wenwen.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.actionbarsherlock.view.MenuItem;
import com.evrovan.udp.push.PushManager;
import com.evrovan.wenwen.R;
import com.evrovan.wenwen.bean.AccessToken;
import com.evrovan.wenwen.net.ApiClient;
import com.evrovan.wenwen.statistics.StatLogger;
import com.evrovan.wenwen.utils.DialogUtils;
import com.evrovan.wenwen.utils.LogUtils;
import com.evrovan.wenwen.utils.PrefsHelper;
import com.evrovan.wenwen.utils.WenwenUtils;

public class SettingActivity extends BaseActivity implements
        View.OnClickListener {
    protected boolean isChecking;

    /**
     *  设置中包括推送通知开关与提问结果QQ提醒开关 
     */
    private LinearLayout pushLockLayout;
    private LinearLayout voiceLockLayout;
    private LinearLayout vibrateLockLayout;
    private RelativeLayout updateLayout;
    private RelativeLayout feedbackLayout;
    private RelativeLayout informationLayout;
 
    /**
     * Shown only for logged-in users whose login type is 2; it is hidden otherwise, both here and
     * in onResume.
     */
    LinearLayout qqLockLayout;
   

    private CheckBox pushCheckBox;
    CheckBox qqCheckBox;
    
    private CheckBox voiceCheckBox;
    private CheckBox vibrateCheckBox;

    /**
     * While true, taps on the update row are ignored. onClick sets it before calling checkUpdate
     * and posts a SettingResetFlagRunnable to run 1000 ms later.
     */
    boolean isCheckingUpdate = false;
    Button exitButton;
    ImageView newVersionImage;

    /**
     * When true, the back key and the action bar home button also start HomeTabActivity before the
     * default handling runs.
     */
    boolean backToHome = false;
    /**
     * Set by SettingCheckUpdateHandler: a newer version is available.
     */
    boolean hasUpdate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting);
        super.onCreate(savedInstanceState);
        setActionBarTitle("设置");

        // Starts a version check handled by SettingCheckUpdateHandler before any view is looked
        // up.
        fetchDeviceInfo();
        initViews();
    }
 
    /**
     * Looks up every row and checkbox, loads the stored switch states, wires all rows and the exit
     * button to onClick, and sets the button's text from login state.
     */
    private void initViews() {
        this.pushLockLayout = (LinearLayout) findViewById(R.id.push_lock);
        this.qqLockLayout = (LinearLayout) findViewById(R.id.qq_lock);
        this.voiceLockLayout = (LinearLayout) findViewById(R.id.voice_lock);
        this.vibrateLockLayout = (LinearLayout) findViewById(R.id.vibtate_lock);
        this.updateLayout = (RelativeLayout) findViewById(R.id.update);
        this.feedbackLayout = (RelativeLayout) findViewById(R.id.feedback);
        this.informationLayout = (RelativeLayout) findViewById(R.id.information);
        this.pushCheckBox = (CheckBox) findViewById(R.id.push);
        this.qqCheckBox = (CheckBox) findViewById(R.id.qq);
        this.voiceCheckBox = (CheckBox)findViewById(R.id.voice);
        this.vibrateCheckBox = (CheckBox)findViewById(R.id.vibrate);
        this.exitButton = (Button) findViewById(R.id.exitlogin);

        // 当用户已经登录并且使用QQ登录才显示QQ提醒
        if (AccessToken.isLogin(this) && AccessToken.getLoginType(this) == 2) {
            findViewById(R.id.qq_divider).setVisibility(View.VISIBLE);
            this.qqLockLayout.setVisibility(View.VISIBLE);
            // Only QQ logins refresh the qqlock preference from the user record; for other users
            // the stored value is left as it is.
            syncQqRemind();
        } else {
            findViewById(R.id.qq_divider).setVisibility(View.GONE);
            this.qqLockLayout.setVisibility(View.GONE);
        }

        // 用户默认设置为push开
        this.pushCheckBox.setChecked(PrefsHelper.getBoolean("pushlock", true));
        Log.e("push", PrefsHelper.getBoolean("pushlock", true) + "" );
        // Like push, sound and vibration count as on when nothing has been stored yet.
        this.voiceCheckBox.setChecked(PrefsHelper.getBoolean("voicelock", true));
        Log.e("voice", PrefsHelper.getBoolean("voicelock", true) + "" );
        this.vibrateCheckBox.setChecked(PrefsHelper.getBoolean("vibratelock", true));
        Log.e("vibrate", PrefsHelper.getBoolean("vibratelock", true) + "" );
     

        this.pushLockLayout.setOnClickListener(this);
        this.qqLockLayout.setOnClickListener(this);
        this.voiceLockLayout.setOnClickListener(this);
        this.vibrateLockLayout.setOnClickListener(this);
       
        this.updateLayout.setOnClickListener(this);
        this.feedbackLayout.setOnClickListener(this);
        this.informationLayout.setOnClickListener(this);
        this.exitButton.setOnClickListener(this);
        // The new-version marker starts hidden.
        this.newVersionImage = (ImageView) findViewById(R.id.new_version);
        this.newVersionImage.setVisibility(View.GONE);

        // onClick compares this exact text to choose between logout and login, so the labels here,
        // in onResume and in onClick must stay identical.
        if (!AccessToken.isLogin(this)) {
            this.exitButton.setText("登录");
            this.exitButton.setBackgroundResource(R.drawable.slogin_btn);
        } else {
            this.exitButton.setText("退出登录");
            this.exitButton.setBackgroundResource(R.drawable.exit_selector);
        }
    }

    /**
     * Uses the cached user if there is one: it enables the QQ row and checkbox and copies the
     * user's qqremind setting into both the checkbox and the "qqlock" preference. With no cached
     * user it asks the application for the user through a SettingUserCallback.
     */
    private void syncQqRemind() {
        // 同步用户设置
        if (application.getCurrentUser() != null) {
            qqCheckBox.setEnabled(true);
            qqLockLayout.setEnabled(true);
            qqCheckBox.setChecked(application.getCurrentUser().getSettings().isQqremind());
            PrefsHelper.putBoolean2("qqlock", application.getCurrentUser().getSettings().isQqremind());
        } else {
            // 获取用户信息
            application.requestUser(new SettingUserCallback(this));
        }
    }

    
    /**
     * Dispatches by view id. Each toggle case reads the checkbox before changing it, so the old
     * state is what gets flipped and stored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.push_lock:
            	Log.e("push布局", "点击了" );
            	boolean isPushOn = pushCheckBox.isChecked();
                pushCheckBox.setChecked(!isPushOn);
                PrefsHelper.putBoolean2("pushlock", !isPushOn);
                // Reads back the value just written, so the branch follows the new state. For
                // example, if push was on, false is stored and the service is disabled.
                if(PrefsHelper.getBoolean("pushlock", true)){
                    // Enables the service, then initializes it, then binds it with the application
                    // context.
                    PushManager.setPushServiceEnabled(this, true);
                    PushManager.initialize(this);
                	PushManager.bindPushService(getApplicationContext());
                }
                else
                {
                	PushManager.setPushServiceEnabled(this, false);
                }
                	
                break;
                
            case R.id.qq_lock:
                boolean isQqOn = qqCheckBox.isChecked();
                qqCheckBox.setChecked(!isQqOn);
                PrefsHelper.putBoolean2("qqlock", !isQqOn);
                // isQqOn is the state before the tap, so true means the user is switching
                // reminders off.
                if (isQqOn) {
                    StatLogger.logClickWithoutTarget("qqNotificationClose", "WWSettingViewController", null, this);
                } else {
                    StatLogger.logClickWithoutTarget("qqNotificationOpen", "WWSettingViewController", null, this);
                }
                // Sends the new value to the server as the string "true" or "false"; the handler
                // receives the old state.
                ApiClient.getInstance(this).setUserField(this, "qqremind", String.valueOf(!isQqOn), new SettingQqRemindHandler(this, this, isQqOn));
                break;
            
            case R.id.voice_lock:
            	Log.e("voice布局", "点击了" );
            	boolean isVoiceOn = voiceCheckBox.isChecked();
            	voiceCheckBox.setChecked(!isVoiceOn);
            	PrefsHelper.putBoolean2("voicelock", !isVoiceOn);
            	break;
            
            case R.id.vibtate_lock:
            	Log.e("vibrate布局", "点击了" );
            	boolean isVibrateOn = vibrateCheckBox.isChecked();
            	vibrateCheckBox.setChecked(!isVibrateOn);
            	PrefsHelper.putBoolean2("vibratelock", !isVibrateOn);
            	break;
            	
            case R.id.update:
                LogUtils.debug("Test", "isChekcingupdate-->" + isCheckingUpdate);
                if (!isCheckingUpdate) {
                    isCheckingUpdate = true;
                    checkUpdate(this);

                    // new Handler() is tied to the looper of the thread running onClick, so the
                    // runnable runs there after 1000 ms.
                    new Handler().postDelayed(new SettingResetFlagRunnable(this), 1000);
                }
                break;

            case R.id.feedback:
                Intent intent = new Intent(this, EditTextActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;

            case R.id.information:
                intent = new Intent(this, AboutActivity.class);
                startActivity(intent);
                break;

            case R.id.exitlogin:
                // The button's current label decides the action: "退出登录" asks for confirmation
                // through SettingLogoutCallback, and "登录" opens the login screen.
                if ("退出登录".equals(this.exitButton.getText().toString())) {
                    application.getCurrentUser();
                    DialogUtils.showDialog(this, -1, "您确定要退出吗?", new SettingLogoutCallback(this));
                } else if ("登录".equals(this.exitButton.getText().toString())) {
                    intent = WenwenUtils.createLoginIntent(this);
                    // Tells the login screen it was opened from this button.
                    intent.putExtra("from_exit", true);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Disables push and, if a client id is stored, asks the server to unbind it. It is final but
     * not private, so same-package classes can call it.
     */
    final void unbindDevice() {
    	PushManager.setPushServiceEnabled(this, false);
        String cid = PrefsHelper.getStringOrDefault("client_id", null);

        if (cid != null) {
            ApiClient.getInstance(this).unbindDevice(this, cid, new SettingEmptyResponseHandler(this, this));
        }

        // The bound flag is cleared even when no client id was stored and no request was sent.
        PrefsHelper.putBoolean2("is_device_binded", false);
    }

    /**
     * Despite its name, this makes the update-check call. Its SettingCheckUpdateHandler is what
     * sets hasUpdate, and the client id is sent even when it is null.
     */
    private void fetchDeviceInfo() {
        String cid = PrefsHelper.getStringOrDefault("client_id", null);

        ApiClient.getInstance(this).checkUpdate(this, cid, new SettingCheckUpdateHandler(this, this));
    }

    /**
     * Makes the same API call as fetchDeviceInfo but with a SettingUpdateApplyHandler. The update
     * row uses this method.
     */
    public void checkUpdate(Context context) {
        String cid = PrefsHelper.getStringOrDefault("client_id", null);

        ApiClient.getInstance(context).checkUpdate(context, cid, new SettingUpdateApplyHandler(this, context, context));
    }

    @Override
    public void onBackPressed() {
        if (backToHome) {
            startActivity(new Intent(this, HomeTabActivity.class));
        }
        super.onBackPressed();
    }
    @Override
    protected void onResume() {
       
        // Repeats the login checks from initViews so the button and QQ row reflect a login or
        // logout that happened on another screen. The QQ checkbox itself is not re-synced here.
        if (!AccessToken.isLogin(this)) {
            this.exitButton.setText("登录");
            this.exitButton.setBackgroundResource(R.drawable.slogin_btn);
            findViewById(R.id.qq_divider).setVisibility(View.GONE);
            this.qqLockLayout.setVisibility(View.GONE);
        } else {
            this.exitButton.setText("退出登录");
            this.exitButton.setBackgroundResource(R.drawable.exit_selector);
            if (AccessToken.getLoginType(this) == 2) {
                findViewById(R.id.qq_divider).setVisibility(View.VISIBLE);
                this.qqLockLayout.setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.qq_divider).setVisibility(View.GONE);
                this.qqLockLayout.setVisibility(View.GONE);
            }
        }

        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar up button takes the same detour to HomeTabActivity as onBackPressed.
        if (item.getItemId() == android.R.id.home && backToHome) {
            startActivity(new Intent(this, HomeTabActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }

   
}
