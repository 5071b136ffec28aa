package com.evrovan.wenwen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.bean.AccessToken;
import com.evrovan.wenwen.bean.container.CheckUpdateContainer;
import com.evrovan.wenwen.utils.WenwenUtils;

/**
 * Shown instead of the event page to a user who is not logged in: the event's dates and a login
 * button. After a successful login the event page opens in the web view.
 */
public class AnivEventInfoActivity extends BaseActivity {

    private CheckUpdateContainer.EventInfo eventInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aniv_event_info);
        setActionBarTitleRes(R.string.aniv7_title_simple);

        eventInfo = (CheckUpdateContainer.EventInfo) getIntent().getSerializableExtra("eventInfo");

        TextView timeText = (TextView) findViewById(R.id.tv_event_time);
        if (eventInfo != null && eventInfo.getStart() != null && eventInfo.getClose() != null) {
            timeText.setText("活动时间：" + WenwenUtils.formatChineseDate(eventInfo.getStart())
                    + " - " + WenwenUtils.formatChineseDate(eventInfo.getClose()));
        }
        Button loginButton = (Button) findViewById(R.id.btn_login);
        loginButton.setOnClickListener(new AnivLoginClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 is the login started by AnivLoginClickListener.
        if (requestCode == 1 && AccessToken.isLogin(this) && eventInfo != null) {
            Intent intent = new Intent(this, WebViewBaseActivity.class);
            intent.putExtra("url", eventInfo.getUrl());
            intent.putExtra("title", getString(R.string.aniv7_title_simple));
            startActivity(intent);
            finish();
        }
    }
}
