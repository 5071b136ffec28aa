/*
 * Runs the launch screen. onCreate applies the stored push switch, creates a shortcut the first
 * time, and posts a SplashDelayRunnable for 500 ms. It then uploads expired stat logs, sets up
 * crash reporting, reports an "app_launch" event, registers the device and clears the app's
 * notifications. launchNextScreen either follows a "qudetail" deep link or opens the home or login
 * screen, and always finishes the splash.
 */
package com.evrovan.wenwen.activity;

import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.evrovan.udp.push.PushManager;
import com.evrovan.wenwen.R;
import com.evrovan.wenwen.bean.AccessToken;
import com.evrovan.wenwen.global.CrashHandler;
import com.evrovan.wenwen.net.ApiClient;
import com.evrovan.wenwen.statistics.StatLogger;
import com.evrovan.wenwen.utils.LogUtils;
import com.evrovan.wenwen.utils.PrefsHelper;

/**
 * 程序进入画面
 *
 */
public class SplashActivity extends BaseActivity {

    private static final String TAG = SplashActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets the window to 32-bit RGBA before the base class and layout are set up.
        getWindow().setFormat(PixelFormat.RGBA_8888);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Uses the same true default as the settings screen, so push is switched on or off
        // explicitly on every launch.
        if(PrefsHelper.getBoolean("pushlock", true))
        {
            PushManager.setPushServiceEnabled(this, true);
            PushManager.initialize(this);
        }
        else
        {
        	PushManager.setPushServiceEnabled(this, false);
        }
        
        createShortcut();

        new Handler().postDelayed(new SplashDelayRunnable(this), 500);
        uploadLogsAndInit();
        ApiClient.getInstance(this).reportUserLog(this, "display", "app_launch", AccessToken.isLogin(this), new SplashResponseHandler(this, this));
        fetchClientInfo();
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancelAll();
    }

    /**
     * Final but not private, so same-package classes such as the delayed runnable posted in
     * onCreate can call it.
     */
    final void launchNextScreen() {
        if (!handleDeepLink()) {
            Intent intent = new Intent();
            // Lets the next screen know it was opened from the splash.
            intent.putExtra("from_splash", true);
            if (AccessToken.isLogin(this)) {
                intent.setClass(this, HomeTabActivity.class);
            } else {
                intent.setClass(this, LoginActivity.class);
            }
            startActivity(intent);
        }
        // Runs on every path, including after a deep link, so the splash is not left on the back
        // stack.
        finish();
    }

    public void createShortcut() {
        // The flag is written before the thread starts, so creation is attempted only once even if
        // the thread fails.
        if (!PrefsHelper.getBoolean("is_shortcut_created", false)) {
            PrefsHelper.putBoolean2("is_shortcut_created", true);
            new SplashInitThread(this).start();
        }
    }

    /**
     * Uploads the stat log file only when StatLogger reports it expired, then initializes the
     * crash handler with the application context and sends any pending reports.
     */
    public void uploadLogsAndInit() {
        if (StatLogger.isLogExpired()) {
            Log.e(TAG, "log upload begin");
            StatLogger.uploadLogFile(StatLogger.getLogFile(), this);
        }

        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(getApplicationContext());
        crashHandler.sendPendingReports();
    }

    /**
     * Registers the device only when a client id has been stored.
     */
    public void fetchClientInfo() {
        String cid = PrefsHelper.getStringOrDefault("client_id", null);

        if (cid != null) {
            ApiClient.getInstance(this).registerDevice(this, cid, new SplashEmptyResponseHandler(this, this));
        }
    }

    /*
     * 如果有DeepLink返回True
     */
    private boolean handleDeepLink() {
        // Only a VIEW intent whose URI host is "qudetail" counts as a deep link. Query parameters
        // that are absent come back as null and are passed on that way.
        Intent intent = getIntent();
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri uri = intent.getData();
            if (uri != null) {
                LogUtils.debug(TAG, "uri-->" + uri.toString());

                if ("qudetail".equals(uri.getHost())) {
                    String qid = uri.getQueryParameter("qid");
                    String aid = uri.getQueryParameter("aid");
                    String unionId = uri.getQueryParameter("unionId");
                    String type = uri.getQueryParameter("type");
                    String photo = uri.getQueryParameter("photo");

                    LogUtils.debug(TAG, "qid-->" + qid + "; unionId-->" + unionId);

                    return handleQuestionLink(qid, aid, unionId, type, photo);
                }
            }
        }

        return false;
    }

    /**
     * Returns true once it has started an activity. It returns false only for a matching union id
     * with an unrecognised message type, and in that case launchNextScreen falls back to the
     * normal home or login screen.
     */
    private boolean handleQuestionLink(String qid, String aid, String unionId, String type, String photo) {
        Intent intent = new Intent();

        // 如果同一UnionId才跳转到问题页, 否则跳转到微信账号不匹配页
        String currentUnionId = PrefsHelper.getStringOrDefault("weixin_union_id", null);
        // An empty stored union id also leads to the mismatch page.
        if (currentUnionId != null && currentUnionId.equals(unionId)) {
            // The four known types open the question detail as its owner with extra 16; they
            // differ only in the message_type value (6, 3, 8 or 4).
            switch (MessageActivity.MsgType.fromValue(type)) {
                case TYPE_ANSWER_ADOPTED:
                    intent.putExtra("message_type", 6);
                    intent.setClass(this, QuestionDetailActivity.class);
                    intent.putExtra("qid", qid);
                    intent.putExtra("aid", aid);
                    intent.putExtra("owner", true);
                    intent.putExtra("extra", 16);
                    startActivity(intent);
                    return true;
                case TYPE_ASKED_AGAIN:
                    intent.putExtra("message_type", 3);
                    intent.setClass(this, QuestionDetailActivity.class);
                    intent.putExtra("qid", qid);
                    intent.putExtra("aid", aid);
                    intent.putExtra("owner", true);
                    intent.putExtra("extra", 16);
                    startActivity(intent);
                    return true;
                case TYPE_ANSWERED_AGAIN:
                    intent.putExtra("message_type", 8);
                    intent.setClass(this, QuestionDetailActivity.class);
                    intent.putExtra("qid", qid);
                    intent.putExtra("aid", aid);
                    intent.putExtra("owner", true);
                    intent.putExtra("extra", 16);
                    startActivity(intent);
                    return true;
                case TYPE_GOT_ANSWER:
                    intent.putExtra("message_type", 4);
                    intent.setClass(this, QuestionDetailActivity.class);
                    intent.putExtra("qid", qid);
                    intent.putExtra("aid", aid);
                    intent.putExtra("owner", true);
                    intent.putExtra("extra", 16);
                    startActivity(intent);
                    return true;
                default:
                    break;
            }
        } else {
            // Passes all five link parameters on unchanged.
            intent.setClass(this, WeixinAccountNotMatchActivity.class);
            intent.putExtra("qid", qid);
            intent.putExtra("aid", aid);
            intent.putExtra("unionId", unionId);
            intent.putExtra("type", type);
            intent.putExtra("photo", photo);
            startActivity(intent);
            return true;
        }

        return false;
    }
}
