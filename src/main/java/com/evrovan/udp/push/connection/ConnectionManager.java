/*
 * Keeps one process-wide connection to a push server and holds outgoing packets until the
 * connection state allows them. startConnect runs the scheduled HTTP reports and applies retry
 * throttling kept in the push_service_setting preferences. It then either reuses a cached server
 * address or asks a config endpoint for one before creating a Connection. The listener on that
 * Connection moves the Process state forward: a successful connect sends the first queued login,
 * and a successful login flushes the message queue. loginList holds logins and msgList holds every
 * other packet, so packets sent before login wait in the queue.
 */
package com.evrovan.udp.push.connection;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.evrovan.udp.httprequest.core.HttpRequest;
import com.evrovan.udp.httprequest.core.ResponseListener;
import com.evrovan.udp.httprequest.params.RequestParams;
import com.evrovan.udp.push.PushSDK;
import com.evrovan.udp.push.common.CommonInfo;
import com.evrovan.udp.push.packet.Ack;
import com.evrovan.udp.push.packet.ActiveClientPacket;
import com.evrovan.udp.push.packet.BasicHttpMessage;
import com.evrovan.udp.push.packet.BindClientPacket;
import com.evrovan.udp.push.packet.ClickPacket;
import com.evrovan.udp.push.packet.LogInfo;
import com.evrovan.udp.push.packet.LoginClientPacket;
import com.evrovan.udp.push.packet.Message;
import com.evrovan.udp.push.packet.Packet;
import com.evrovan.udp.push.packet.ReportInfo;
import com.evrovan.udp.push.packet.ServerPacket;
import com.evrovan.udp.push.packet.ServerPush;
import com.evrovan.udp.push.packet.UnBindClientPacket;
import com.evrovan.udp.push.packet.UploadMsg;
import com.evrovan.udp.push.parse.ParseJson;
import com.evrovan.udp.push.statistics.ActiveManager;
import com.evrovan.udp.push.statistics.LbsManager;
import com.evrovan.udp.push.util.LogUtil;
import com.evrovan.udp.push.util.NetworkUtil;
import com.evrovan.udp.push.util.PhoneUtil;
import com.evrovan.udp.push.util.PreferencesUtil;
import com.evrovan.udp.push.util.PushSDKUtil;
import com.evrovan.udp.push.util.SigUtil;
import com.evrovan.udp.push.util.UUIDUtil;

import java.io.File;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Use to send and receive message from push server
 */
public class ConnectionManager {
    /**
     * Outgoing non-login packets. They are sent only while the state is Logined, capped near 200
     * by addMsgTask, and the list is emptied after each flush.
     */
    CopyOnWriteArrayList<Packet> msgList;
    /**
     * Pending login requests, at most one per app id, sent one at a time whenever the state is
     * Connected.
     */
    CopyOnWriteArrayList<LoginClientPacket> loginList;
    /**
     * Browser user-agent string read in the constructor and sent as the user-agent header of the
     * HTTP requests made here. It is empty when no context was given.
     */
    private String mUserAgent = null;
    private Connection conn;
    /**
     * Current connection state. It is null until first assigned, and every check here compares
     * against a specific value, so null behaves like none.
     */
    Process mProcess;
    Context mContext;

    /**
     * Millisecond intervals used for scheduling. ONE_WEEK is 604,800,000, which is still below
     * Integer.MAX_VALUE, so the int arithmetic does not overflow.
     */
    private static final int ONE_DAY = 24 * 60 * 60 * 1000;
    private static final int ONE_HOUR = 60 * 60 * 1000;
    private static final int HALF_HOUR = 30 * 60 * 1000;
    private static final int ONE_MIN = 60 * 1000;
    private static final int ONE_WEEK = 7 * 24 * 60 * 60 * 1000;


    /**
     * Code expected in the JSON envelope of a successful HTTP reply. It is checked in addition to
     * HTTP status 200.
     */
    private static final String SUCCEED_CODE = "200";

    /**
     * Time of the last data received from the server, updated by receiveData. A value of 0 means
     * nothing has arrived yet, which turns off the heartbeat timeout check in startConnect.
     */
    long mLastHeartTime = 0;
    /**
     * Expected heartbeat gap in milliseconds. It defaults to 300000 and is replaced on login by
     * the server's value in seconds times 1000.
     */
    int mHeartTimeGap = 300000;
    /**
     * Client id from the last login reply. startConnect reloads it from preferences, and the
     * reports send it.
     */
    String mClientid;

    /**
     * Connection state towards the push server
     */
    enum Process {
        /**
         * Normal path is none, then isConnecting (directConnect), Connected (connect succeeded),
         * isLogining (login sent), Logined. Failures fall back to none, or to Connected after a
         * rejected login.
         */
        none, isConnecting, Connected, isLogining, Logined
    }

    /**
     * Builds a throwaway WebView only to read the default user agent. A null context skips this
     * and leaves the header value empty.
     */
    private ConnectionManager(Context context) {
        msgList = new CopyOnWriteArrayList<Packet>();
        loginList = new CopyOnWriteArrayList<LoginClientPacket>();
        mContext = context;
        if (mContext == null) {
            mUserAgent = "";
        } else {
            WebView wb = new WebView(mContext);
            wb.layout(0, 0, 0, 0);
            WebSettings webSettings = wb.getSettings();
            mUserAgent = webSettings.getUserAgentString();
        }
    }

    private static ConnectionManager manager;

    /**
     * Lazy singleton, synchronized so that two threads cannot build two instances. Only the
     * context from the first call is kept; later arguments are ignored.
     */
    public synchronized static ConnectionManager getInstantce(Context context) {
        if (manager == null) {
            manager = new ConnectionManager(context);
        }
        return manager;
    }

    /**
     * Entry point for connecting and for periodic uploads. forceConnect bypasses the sleep and
     * attempt throttling and connects at once unless a live connection exists.
     */
    public void startConnect(boolean forceConnect) {
        try {
            // All stored times are wall-clock milliseconds. Several checks treat a stored time
            // more than a week or a day ahead as stale, so setting the device clock back cannot
            // block work for long.
            long nownow = System.currentTimeMillis();
            String netType = NetworkUtil.getNetType(mContext);
            SharedPreferences mSp = PreferencesUtil.getPreferences(mContext, "push_service_setting");
            mClientid = mSp.getString("client_id", "");
            long lastConnectTime = mSp.getLong("last_connect_time", 0l);
            long nextConnectTime = mSp.getLong("next_connext_time", 0l);
            int connectTimes = mSp.getInt("connect_nums", 0);
            long ReportTime = mSp.getLong("next_report_time", 0l);
            long lbsReportTime = mSp.getLong("next_lbs_report_time", 0l);
            long errorLogTime = mSp.getLong("next_log_time", 0l);
            long sharedPreServiceIpTime = mSp.getLong("push_server_get_config_time", 0l);
            String sharedPreIP = mSp.getString("push_server_ip", null);
            String sharedPrePort = mSp.getString("push_server_port", null);
            String sharedPreNetType = mSp.getString("last_net_type", "");


            // With no wifi or mobile network, or an empty net type, nothing is scheduled and any
            // existing connection is dropped in the else branch.
            if (isNetConnected() && !TextUtils.isEmpty(netType)) {
                // judge process
                if (mProcess == Process.isConnecting) {
                    LogUtil.logNative(mContext, LogUtil.getLogMsg(1, "ConnManager.startConnect()_isConecting!!"));
                    return;
                }
                if (PreferencesUtil.getLbsCollectState(mContext)) {
                    // The first time LBS collection is seen enabled, the first report is scheduled
                    // one day out instead of being sent at once.
                    if (lbsReportTime == 0) {
                        lbsReportTime = nownow + ONE_DAY;
                        mSp.edit().putLong("next_lbs_report_time", lbsReportTime).commit();
                    }
                    // Due when the time has passed, or when it lies more than a week ahead. The
                    // stored values are at most a day ahead, so that second case happens only
                    // after the clock has been set back.
                    if (nownow > lbsReportTime || lbsReportTime > (nownow + ONE_WEEK)) {
                        sendLbsReportInfo();
                    }
                    LbsManager.getInstance().start();
                }

                if (PreferencesUtil.getActiveEnable(mContext)) {
                    ActiveManager.getInstance(mContext).onStart();
                }

                // The device report goes out only on wifi and only when due by the same
                // past-or-week-ahead rule. sendReportInfo reschedules it.
                if (PreferencesUtil.getDeviceUploadEnable(mContext) && (nownow > ReportTime || nownow + ONE_WEEK < ReportTime)
                        && "wifi".equals(NetworkUtil.getNetType(mContext))) {
                    LogUtil.logNative(mContext, LogUtil.getLogMsg(2, "ConnManager.startConnect()_sendReportInfo!"));
                    sendReportInfo();
                }

                // The error-log upload follows the same wifi and schedule rule. sendErrorLogInfo
                // always moves next_log_time a day ahead.
                if (PreferencesUtil.getErroLogUploadEnable(mContext) && (nownow > errorLogTime || nownow + ONE_WEEK < errorLogTime)
                        && "wifi".equals(NetworkUtil.getNetType(mContext))) {
                    LogUtil.logNative(mContext, LogUtil.getLogMsg(2, "ConnManager.startConnect()_sendErrorLogInfo!"));
                    sendErrorLogInfo();
                }

                // The common-log upload follows the same rule, using the time from
                // PreferencesUtil.getCommLogUploadTime.
                if (PreferencesUtil.getCommLogUploadEnable(mContext) && (nownow > PreferencesUtil.getCommLogUploadTime(mContext) || nownow + ONE_WEEK < PreferencesUtil.getCommLogUploadTime(mContext))
                        && "wifi".equals(NetworkUtil.getNetType(mContext))) {
                    LogUtil.logNative(mContext, LogUtil.getLogMsg(2, "ConnManager.startConnect()_sendErrorLogInfo!"));
                    sendCommonLogInfo();
                }

                // A live connection is left alone. With forceConnect, every throttling check below
                // is skipped.
                if (conn != null && conn.isAlive()) {
                    LogUtil.logNative(mContext, LogUtil.getLogMsg(1, "ConnManager.startConnect()_isConnected!!"));
                } else if (forceConnect) {
                    LogUtil.logNative(mContext, LogUtil.getLogMsg(1, "ConnManager.startConnect()_directConnect!"));
                    directConnect(sharedPreIP, sharedPrePort, netType, sharedPreNetType);
                } else {
                    // connect
                    if (nownow < nextConnectTime && nownow + ONE_DAY > nextConnectTime) {
                        LogUtil.logNative(mContext, LogUtil.getLogMsg(1, "ConnManager.startConnect()_nowTime<nextConnectTime!!!"));
                        return;

                    }
                    LogUtil.logNative(mContext, LogUtil.getLogMsg(1, "ConnManager.startConnect()_commonConnect!"));
                    // Heartbeat timeout. No data for 1.5 gaps (450000 ms with the default 300000)
                    // clears the old connection and state before reconnecting.
                    if (mLastHeartTime != 0 && (nownow - mLastHeartTime) > 1.5 * mHeartTimeGap) {
                        LogUtil.logNative(mContext, LogUtil.getLogMsg(2, "ConnManager.startConnect()_heartTimeOut!"));
                        cutFromServer();
                    }

                    // The network type differs from the one the server address was fetched on, so
                    // the old link is dropped. directConnect will also skip the cached address.
                    if (!TextUtils.isEmpty(sharedPreNetType) && !sharedPreNetType.equals(netType)) {
                        LogUtil.logNative(mContext, LogUtil.getLogMsg(2, "ConnManager.startConnect()_netChanged!"));
                        cutFromServer();
                    }

                    // A next-connect time more than a day ahead is treated as stale and cleared.
                    // This call still goes on to connect.
                    if (nownow + ONE_DAY < nextConnectTime) {
                        LogUtil.logNative(mContext, LogUtil.getLogMsg(2, "ConnManager.startConnect()_changeTime!"));
                        mSp.edit().putLong("next_connext_time", 0l).commit();
                    }

                    // A cached server address older than a day, or stamped more than a minute in
                    // the future, is discarded, which makes directConnect fetch a fresh one.
                    if (sharedPreServiceIpTime + ONE_DAY < nownow || sharedPreServiceIpTime > (nownow + 60000l)) {
                        LogUtil.logNative(mContext, LogUtil.getLogMsg(2, "ConnManager.startConnect()_ip:portSetNull!"));
                        sharedPreIP = null;
                        sharedPrePort = null;
                    }

                    // Counts attempts in a 30-minute window starting at last_connect_time.
                    // Example: the first call stores count 1, and later calls in the window raise
                    // it to 5. The call that finds 5 resets the window and sets next_connext_time
                    // to now plus 1,800,000 ms, so calls during the next half hour return at the
                    // sleep check. That call itself still connects.
                    if (nownow >= lastConnectTime && nownow <= lastConnectTime + HALF_HOUR) {
                        if (connectTimes < 5) {
                            LogUtil.logNative(mContext, LogUtil.getLogMsg(2, "ConnManager.startConnect()_connTimes+1!"));
                            mSp.edit().putInt("connect_nums", connectTimes + 1).commit();
                        } else {
                            LogUtil.logNative(mContext, LogUtil.getLogMsg(2, "ConnManager.startConnect()_connTimesSetTo0&sleep!"));
                            mSp.edit().putLong("last_connect_time", 0l)
                                    .putInt("connect_nums", 0)
                                    .putLong("next_connext_time", (nownow + HALF_HOUR))
                                    .commit();
                        }
                    } else {
                        // Outside the window, or when the clock is now before the window start, a
                        // new window opens at the current time with a count of 1.
                        LogUtil.logNative(mContext, LogUtil.getLogMsg(2, "ConnManager.startConnect()_connTimesSetTo1!"));
                        mSp.edit().putLong("last_connect_time", nownow)
                                .putInt("connect_nums", 1).commit();
                    }
                    directConnect(sharedPreIP, sharedPrePort, netType, sharedPreNetType);
                }
            } else {
                LogUtil.logNative(mContext, LogUtil.getLogMsg(1, "ConnManager.startConnect()_netDisable!!"));
                cutFromServer();
            }
        } catch (Exception e) {
            LogUtil.logNative(mContext, LogUtil.getLogMsg(0, "ConnManager.startConnect()-" + LogUtil.getExceptionInfo(e)));
            LogUtil.writeUpLoadlog(mContext, LogUtil.getLogMsg(0, "ConnManager.startConnect()-" + LogUtil.getExceptionInfo(e)));
            cutFromServer();
        }
    }

    /**
     * Resets the state to none, shuts down and forgets the Connection, and records is_connected
     * false. With no connection, only the state and the flag change.
     */
    public void cutFromServer() {
        mProcess = Process.none;
        if (conn != null) {
            conn.disConnectToServer(false);
            conn = null;
        }
        SharedPreferences sharedPre = PreferencesUtil.getPreferences(mContext, "push_service_setting");
        sharedPre.edit().putBoolean("is_connected", false).commit();
    }

    public boolean isLogin() {
        return mProcess == Process.Logined;
    }

    /**
     * The cached address is used only when both parts exist and the current net type matches the
     * one it was fetched on. Otherwise the HTTP lookup runs and calls back here. The state is set
     * first so that startConnect will not overlap this attempt.
     */
    final void directConnect(String sharePreIP, String sharePrePort, String netType, String sharePreNetType) {
        mProcess = Process.isConnecting;

        if (sharePreIP != null && sharePrePort != null && netType.equals(sharePreNetType)) {
            // Integer.valueOf throws on a non-numeric port, and the exception propagates to the
            // caller's catch.
            connect(sharePreIP, Integer.valueOf(sharePrePort));
        } else {
            getPushServer();
        }
    }

    private void connect(String ip, int port) {
        // A new Connection replaces the field and the listener is attached before start, so the
        // connection has it from the moment it begins running.
        conn = new Connection(ip, port, mContext);
        setConnectListener();
        conn.start();
    }

    /**
     * Use {@link com.evrovan.udp.push.connection.ConnectListener} to notify the
     * connect result
     */
    private void setConnectListener() {
        // Only a current connection gets the listener. Its callbacks drive the state machine and
        // the two queues.
        if (conn != null) {
            conn.setListener(new ConnectListener() {

                @Override
                public void connectSucceed() {
                    // Connected is the state checkLoginList requires, so the first queued login
                    // goes out immediately.
                    mProcess = Process.Connected;
                    LogUtil.logNative(mContext, LogUtil.getLogMsg(1, "ConnManager.setConListener()_connectSucceed!"));
                    checkLoginList();
                }

                @Override
                public void connectFail() {
                    // A failed connect drops everything and reports 0 through expend, which
                    // forwards it to PushSDK.
                    mProcess = Process.none;
                    cutFromServer();
                    expend(new Integer[]{0});
                    LogUtil.logNative(mContext, LogUtil.getLogMsg(1, "ConnManager.setConListener()_connectfailed!"));
                    LogUtil.writeUpLoadlog(mContext, LogUtil.getLogMsg(1, "ConnManager.setConListener()_connectfailed!"));
                }

                @Override
                public void loginSucceed(ServerPacket packet) {
                    // Logined is the state checkMsgList requires. Packets queued before login are
                    // flushed just below.
                    mProcess = Process.Logined;
                    LogUtil.logNative(mContext, LogUtil.getLogMsg(1, "ConnManager.setConListener()_loginsucceed!"));
                    SharedPreferences preferences = PreferencesUtil.getPreferences(mContext, "push_service_setting");
                    preferences.edit().putBoolean("is_connected", true).commit();
                    expend(new Integer[]{1});
                    checkMsgList();
                    String heartBeatTimeStr = packet.getHeartbeat_time();
                    mClientid = packet.getClientid();
                    preferences.edit().putString("client_id", packet.getClientid()).commit();
                    // The pattern also accepts an empty string, and the isEmpty check keeps
                    // parseInt from seeing it. Example: "240" gives a 240000 ms gap, a 360000 ms
                    // heartbeat timeout in startConnect, and the same repeat interval for the
                    // PushSDK alarm.
                    boolean ismatch = Pattern.compile("[0-9]*").matcher(heartBeatTimeStr).matches();
                    if (ismatch && !TextUtils.isEmpty(heartBeatTimeStr) && Integer.parseInt(heartBeatTimeStr) > 0)// 心跳时间必须大于0
                    {
                        mHeartTimeGap = Integer.parseInt(heartBeatTimeStr) * 1000;

                        PushSDK.getInstantce(mContext).setAlarmRepeat(Integer.parseInt(heartBeatTimeStr) * 1000);
                    }

                }

                @Override
                public void loginFail(ServerPacket response) {
                    // Back to Connected so that checkLoginList can try the next queued login. A
                    // null reply drops the connection instead.
                    mProcess = Process.Connected;
                    if (response == null) {
                        LogUtil.logNative(mContext, LogUtil.getLogMsg(0, "ConnManager.setConListener()_loginfailed!"));
                        LogUtil.writeUpLoadlog(mContext, LogUtil.getLogMsg(0, "ConnManager.setConListener()_loginfailed!"));
                        cutFromServer();
                        return;
                    }
                    LogUtil.logNative(mContext, LogUtil.getLogMsg(0, "ConnManager.setConListener()_loginfailed!" + "-" + response.toString()));
                    LogUtil.writeUpLoadlog(mContext, LogUtil.getLogMsg(0, "ConnManager.setConListener()_loginfailed!" + "-" + response.toString()));
                    switch (response.getCode()) {
                        case 1017:
                            // sleep
                            boolean matched = Pattern.compile("[0-9]*").matcher(response.getSleep_time()).matches();
                            if (matched) {
                                long sleep_time = Long.parseLong(response.getSleep_time());
                                if (sleep_time > 0) {
                                    PreferencesUtil.getPreferences(mContext, "push_service_setting")
                                            .edit()
                                            .putLong("next_connext_time", sleep_time * 60 * 1000 + System.currentTimeMillis()).commit();
                                    cutFromServer();
                                }
                            }
                            break;
                        case 1018:
                            // renewUUID
                            UUIDUtil.changeUUID(mContext);
                            PushSDKUtil.clearAllAppBindStatus(mContext);
                            msgList.clear();
                            loginList.clear();
                            cutFromServer();
                            break;
                        default:
                            // Any other rejection moves on to the next queued login, if there is
                            // one.
                            checkLoginList();
                            break;
                    }

                }

                @Override
                public void bindSucceed(ServerPacket packet) {
                    // The bind reply is handed to PushSDK, and is_connected is set true.
                    PushSDK.getInstantce(mContext).dealBind(packet);
                    SharedPreferences preferences = PreferencesUtil.getPreferences(mContext, "push_service_setting");
                    preferences.edit().putBoolean("is_connected", true).commit();
                    LogUtil.logNative(mContext, LogUtil.getLogMsg(1, "ConnManager.setConListener()_bindsucceed!"));
                }

                @Override
                public void bindFail(ServerPacket response) {
                    LogUtil.logNative(mContext, LogUtil.getLogMsg(0, "ConnManager.setConListener()_bindfailed!"));
                    if (response == null) {
                        cutFromServer();
                        return;
                    }
                    LogUtil.writeUpLoadlog(mContext, LogUtil.getLogMsg(0, "ConnManager.setConListener()_bindfailed!" + "-" + response.toString()));
                    // Only code 1018 does more than log: it triggers the same identity reset as in
                    // loginFail.
                    if (response.getCode() == 1018) {
                        // renewUUID
                        UUIDUtil.changeUUID(mContext);
                        PushSDKUtil.clearAllAppBindStatus(mContext);
                        msgList.clear();
                        loginList.clear();
                        cutFromServer();
                    }
                }

                @Override
                public void unBindSucceed(ServerPacket packet) {

                }

                @Override
                public void unBindFail(ServerPacket response) {

                }

                @Override
                public void receiveMessage(Message packet) {
                    // The message is handed to PushSDK and is_connected is set true.
                    PushSDK.getInstantce(mContext).dealMessage(packet);
                    SharedPreferences preferences = PreferencesUtil.getPreferences(mContext, "push_service_setting");
                    preferences.edit().putBoolean("is_connected", true).commit();
                }

                @Override
                public void receiveData() {
                    // Any received data counts as a heartbeat for the timeout check in
                    // startConnect.
                    mLastHeartTime = System.currentTimeMillis();

                }

                @Override
                public void expend(Object[] msg) {
                    PushSDK.getInstantce(mContext).dealExpend(msg);
                }

            });
        }
    }

    /**
     * Queues a login for an app and tries to send it. A second request for an app id already
     * queued is dropped, so the older packet's fields are kept. The signature is added only when
     * checkLoginList actually sends the packet.
     */
    public void sendLoginPacket(String udid, String uid, long appId, String key) {
        LoginClientPacket lcPacket = new LoginClientPacket();
        lcPacket.setAppid(appId);
        lcPacket.setUdid(udid);
        lcPacket.setUid(uid);
        lcPacket.setKey(key);
        lcPacket.setSdk_version("3.6");
        lcPacket.setMac(NetworkUtil.getWifiMacAddr(mContext));
        if (loginList.size() >= 1) {
            boolean isRepeatApp = false;
            for (LoginClientPacket lc : loginList) {
                if (lc != null && lc.getAppid() == appId) {
                    isRepeatApp = true;
                }
            }
            if (!isRepeatApp) {
                loginList.add(lcPacket);
            }
        } else {
            loginList.add(lcPacket);
        }
        checkLoginList();
    }

    public void sendLogoutPacket() {
        Packet packet = new Packet();
        packet.setType(19);
        addMsgTask(packet);
    }

    /**
     * A bind whose tag matches one already queued is not queued twice. The tag joins app id, app
     * version, SDK version, package and key with dashes, for example "7-1.0-3.6-com.a-k".
     */
    public void sendBindPacket(long appId, String appVersion, String sdkVersion, String pack, String sigKey) {
        if (msgList != null) {
            for (Packet pa : msgList) {
                StringBuilder sb = new StringBuilder();
                sb.append(appId).append("-").append(appVersion).append("-").append(sdkVersion).append("-").append(pack).append("-").append(sigKey);
                if (sb.toString().equals(pa.getTag())) {
                    return;
                }
            }
        }

        BindClientPacket bcPacket = new BindClientPacket();
        bcPacket.setApp_version(appVersion);
        bcPacket.setAppid(appId);
        bcPacket.setPack(pack);
        bcPacket.setSdk_version(sdkVersion);
        bcPacket.setChannel(CommonInfo.getInstance().getChannel());
        // The signature covers the JSON built before sig is set, keyed with sigKey. If that JSON
        // fails to parse, sig stays null and the packet is still queued.
        String sigSource = bcPacket.toJsonBeforeSig();
        String sigValue = null;
        try {
            sigValue = SigUtil.calculateSig(new JSONObject(sigSource), sigKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        bcPacket.setSig(sigValue);
        Packet packet = new Packet();
        packet.setType(12);
        packet.setBody(bcPacket.toJson());
        StringBuilder sb = new StringBuilder();
        sb.append(appId).append("-").append(appVersion).append("-").append(sdkVersion).append("-").append(pack).append("-").append(sigKey);
        packet.setTag(sb.toString());
        addMsgTask(packet);
    }

    /**
     * Unlike bind, unbind requests are not deduplicated.
     */
    public void sendUnBindPacket(long appId, String sigKey, String pack) {
        UnBindClientPacket ubcPacket = new UnBindClientPacket();
        ubcPacket.setAppid(appId);
        ubcPacket.setPack(pack);
        String sigSource = ubcPacket.toJsonBeforeSig();
        String sigValue = null;
        try {
            sigValue = SigUtil.calculateSig(new JSONObject(sigSource), sigKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ubcPacket.setSig(sigValue);
        Packet packet = new Packet();
        packet.setType(18);
        packet.setBody(ubcPacket.toJson());
        addMsgTask(packet);
    }

    /**
     * Builds the same signed body as sendInActivePacket; the two differ only in the packet type,
     * 13 here and 17 there.
     */
    public void sendActivePacket(long appId, String sigKey, String pkg) {
        ActiveClientPacket cap = new ActiveClientPacket();
        cap.setAppid(appId);
        cap.setPkg(pkg);
        String sigSource = cap.toJsonBeforeSig();
        String sigValue = null;
        try {
            sigValue = SigUtil.calculateSig(new JSONObject(sigSource), sigKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        cap.setSig(sigValue);
        Packet packet = new Packet();
        packet.setType(13);
        packet.setBody(cap.toJson());
        addMsgTask(packet);
    }

    public void sendInActivePacket(long appId, String sigKey, String pkg) {
        ActiveClientPacket cap = new ActiveClientPacket();
        cap.setAppid(appId);
        cap.setPkg(pkg);
        String sigSource = cap.toJsonBeforeSig();
        String sigValue = null;
        try {
            sigValue = SigUtil.calculateSig(new JSONObject(sigSource), sigKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        cap.setSig(sigValue);
        Packet packet = new Packet();
        packet.setType(17);
        packet.setBody(cap.toJson());
        addMsgTask(packet);
    }

    private void sendBro(String strLog) {
        Intent intent = new Intent("com.push.log");
        intent.putExtra("log", strLog);
        mContext.sendBroadcast(intent);
    }

    /**
     * Ping goes through the message queue, so it is sent only after login.
     */
    public void sendPingPacket() {
        Packet packet = new Packet();
        packet.setType(1);
        addMsgTask(packet);
    }

    public void sendClickPacket(long appId, String messageId) {
        ClickPacket cPacket = new ClickPacket();
        cPacket.setAppid(appId);
        cPacket.setMessageid(messageId);
        Packet packet = new Packet();
        packet.setType(16);
        packet.setBody(cPacket.toJson());
        addMsgTask(packet);
    }

    /**
     * Acknowledges a message id. Like every queued packet, it waits until login.
     */
    public void sendAckPacket(String messageId) {
        Ack ack = new Ack();
        ack.setId(messageId);
        Packet packet = new Packet();
        packet.setBody(ack.toJson());
        packet.setType(15);
        addMsgTask(packet);
    }

    /**
     * Wraps app data in an upload body. The appid is an int here, while the other methods take a
     * long.
     */
    public void sendToServerPacket(int appid, String msg) {
        UploadMsg msgPacket = new UploadMsg();
        msgPacket.setAppid(appid);
        msgPacket.setData(msg);
        Packet packet = new Packet();
        packet.setType(21);
        packet.setBody(msgPacket.toJson());
        addMsgTask(packet);
    }

    /**
     * Drops the oldest packet when more than 200 are queued, so at most 201 wait. It then tries to
     * flush immediately.
     */
    private void addMsgTask(Packet task) {
        if (msgList.size() > 200) {
            msgList.remove(0);
        }
        msgList.add(task);
        checkMsgList();
    }

    /**
     * Sends at most one login per call, and only in the Connected state with a live connection on
     * wifi or mobile. The rest wait until connectSucceed or loginFail calls this again.
     */
    final void checkLoginList() {
        if (!isNetConnected() || mProcess != Process.Connected || loginList.size() <= 0 || conn == null
                || !conn.isAlive()) {
            return;
        }
        LoginClientPacket lcPacket = loginList.get(0);
        // The APN is filled in at send time, so the signature computed next covers the current
        // APN.
        lcPacket.setApn(NetworkUtil.getNetApn(mContext));
        String sigSource = lcPacket.toJsonBeforeSig();
        String sigValue = null;
        try {
            sigValue = SigUtil.calculateSig(new JSONObject(sigSource), lcPacket.getKey());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        lcPacket.setSig(sigValue);
        String urlParam = lcPacket.toJson();
        Packet p = new Packet();
        p.setBody(urlParam);
        p.setType(11);
        // The state moves to isLogining before the send, so a second call cannot send another
        // login before the reply arrives.
        mProcess = Process.isLogining;
        sendPacket(p);
        // The packet is removed only after sending. The size check avoids remove(0) throwing when
        // the list was emptied meanwhile, for example by a 1018 reset.
        if (loginList.size() > 0) {
            loginList.remove(0);
        }
    }

    /**
     * Flushes every queued packet once logged in with a live connection, then empties the list.
     */
    final void checkMsgList() {
        if (!isNetConnected() || mProcess != Process.Logined || msgList.size() <= 0 || conn == null
                || !conn.isAlive()) {
            return;
        }
        for (Packet task : msgList) {
            sendPacket(task);
        }
        msgList.clear();
    }

    // send!
    synchronized private void sendPacket(Packet packet) {
        if (conn != null && conn.isAlive()) {
            conn.sendPacket(packet);
        }
    }

    /**
     * Only the wifi and mobile net types count as connected.
     */
    private boolean isNetConnected() {
        String netType = NetworkUtil.getNetType(mContext);
        if ("wifi".equals(netType) || "mobile".equals(netType)) {
            return true;
        }
        return false;
    }

    /**
     * get active push server
     */
    private void getPushServer() {
        // Asks the config endpoint for a push server, sending the device UUID and user agent. On
        // success it stores the host, port, fetch time and current net type, then calls
        // directConnect with equal net types so the new address is used at once.
        HttpRequest stringRequest = new HttpRequest(0, 10, PreferencesUtil.getConfigBase(mContext) + "config/pushserver.do",
                new ResponseListener() {

                    @Override
                    public void onResponse(int statusCode, String data) {
                        // The state is reset first, so a failed or rejected lookup does not leave
                        // isConnecting set, which would make every later startConnect return
                        // early.
                        mProcess = Process.none;
                        if (statusCode == 200) {
                            if (data != null) {
                                LogUtil.logNative(mContext, LogUtil.getLogMsg(1, "ConnManager.getPushServer()_succ!"));
                                BasicHttpMessage basicMsg = ParseJson.parseBasicHttp(data);
                                if (basicMsg != null && basicMsg.getCode() != null && basicMsg.getCode().equals(SUCCEED_CODE)) {
                                    ServerPush push = ParseJson.parseHost(basicMsg.getData());
                                    if (push != null) {
                                        // The pattern accepts an empty port too. Integer.valueOf
                                        // then throws inside directConnect, and the catch
                                        // disconnects.
                                        boolean isfound = Pattern.compile("[0-9]*").matcher(push.getPort()).matches();
                                        if (push.getHost() != null && isfound) {
                                            SharedPreferences.Editor editor = PreferencesUtil.getPreferences(mContext, "push_service_setting").edit();
                                            editor.putString("push_server_ip", push.getHost());
                                            editor.putString("push_server_port", push.getPort());
                                            editor.putLong("push_server_get_config_time", System.currentTimeMillis());
                                            editor.putString("last_net_type", NetworkUtil.getNetType(mContext));
                                            editor.commit();
                                            try {
                                                directConnect(push.getHost(), push.getPort(), NetworkUtil.getNetType(mContext), NetworkUtil.getNetType(mContext));
                                            } catch (Exception e) {
                                                cutFromServer();
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            LogUtil.logNative(mContext, LogUtil.getLogMsg(1, "ConnManager.getPushServer()_fail!"));
                            LogUtil.writeUpLoadlog(mContext, LogUtil.getLogMsg(1, "ConnManager.getPushServer()_fail!"));
                        }
                    }
                });
        RequestParams params = stringRequest.getParams();
        stringRequest.getHeaders().put("user-agent", mUserAgent);
        params.put("udid", UUIDUtil.getUUID(mContext));
        stringRequest.execute();
    }

    private void sendCommonLogInfo() {
        // Uploads file_log.txt as the multipart field "upload" with no response listener.
        HttpRequest request = new HttpRequest(0, 11, PreferencesUtil.getReportBase(mContext) + "report/push_operation.do", null);
        File file = new File(mContext.getFilesDir(), "file_log.txt");
        // The next upload time moves a day ahead only when the file exists. Without it, the check
        // in startConnect stays due on every wifi call.
        if (file.exists()) {
            request.addFile("upload", file);
            request.execute();
            PreferencesUtil.getPreferences(mContext, "push_service_setting").edit().putLong("commlog_upload_next_time", System.currentTimeMillis() + ONE_DAY).commit();
        }
    }

    /**
     * Sends the lines from LogUtil.readUploadLog together with the device identity and client id.
     * next_log_time moves a day ahead whatever the outcome.
     */
    private void sendErrorLogInfo() {
        LogInfo logInfo = new LogInfo();
        String udid = UUIDUtil.getUUID(mContext);
        // For a UUID with this prefix, the IMEI is sent as uid as well. Otherwise only the UUID is
        // sent.
        if (!TextUtils.isEmpty(udid) && udid.startsWith("VENDOR")) {
            logInfo.setUid(PhoneUtil.getPhoneIMEI(mContext));
            logInfo.setUdid(udid);
        } else {
            logInfo.setUdid(udid);
        }
        logInfo.setClientid(mClientid);
        logInfo.setList(LogUtil.readUploadLog(mContext));

        HttpRequest stringRequest = new HttpRequest(0, 11, PreferencesUtil.getReportBase(mContext) + "report/log.do", null);
        RequestParams params = stringRequest.getParams();
        stringRequest.getHeaders().put("user-agent", mUserAgent);
        params.put("data", logInfo.toJson());
        stringRequest.execute();
        PreferencesUtil.getPreferences(mContext, "push_service_setting").edit().putLong("next_log_time", System.currentTimeMillis() + ONE_DAY).commit();
    }

    private void sendReportInfo() {
        ReportInfo deviceInfo = new ReportInfo(mContext);
        String udid = UUIDUtil.getUUID(mContext);
        if (!TextUtils.isEmpty(udid) && udid.startsWith("VENDOR")) {
            deviceInfo.setUid(PhoneUtil.getPhoneIMEI(mContext));
            deviceInfo.setUdid(udid);
        } else {
            deviceInfo.setUdid(udid);
        }
        deviceInfo.setClientid(mClientid);
        long stamp = System.currentTimeMillis();
        deviceInfo.setStamp(stamp + "");
        deviceInfo.setSdk_version("3.6");
        // binds is the string form of whatever getAllPushAppPackages returns.
        deviceInfo.setBinds(PushSDKUtil.getAllPushAppPackages(mContext.getApplicationContext()) + "");
        deviceInfo.setApp(mContext.getPackageName());
        HttpRequest stringRequest = new HttpRequest(0, 11,
                PreferencesUtil.getReportBase(mContext) + "report/device_info", new ResponseListener() {

            @Override
            public void onResponse(int statusCode, String data) {
                if (statusCode == 200) {
                    BasicHttpMessage basic = ParseJson.parseBasicHttp(data);
                    if (basic != null && SUCCEED_CODE.equals(basic.getCode())) {
                        LogUtil.logNative(mContext, LogUtil.getLogMsg(1, "ConnManager.sendReportInfo()_succ!"));
                        PreferencesUtil.getPreferences(mContext, "push_service_setting").edit().putLong("next_report_time", System.currentTimeMillis() + ONE_WEEK).commit();
                    }
                } else {
                    LogUtil.logNative(mContext, LogUtil.getLogMsg(1, "ConnManager.sendReportInfo()_fail!"));
                    LogUtil.writeUpLoadlog(mContext, LogUtil.getLogMsg(1, "ConnManager.sendReportInfo()_fail!"));
                }
            }
        });
        RequestParams params = stringRequest.getParams();
        stringRequest.getHeaders().put("user-agent", mUserAgent);
        params.put("data", deviceInfo.toJson());
        stringRequest.execute();
        // Written right after the request starts, so an unanswered or failed report is retried
        // after a day. When the success handler runs after this line, it sets a week instead.
        PreferencesUtil.getPreferences(mContext, "push_service_setting").edit().putLong("next_report_time", System.currentTimeMillis() + ONE_DAY).commit();
    }

    /**
     * Reports the collection and upload counters kept in preferences. On success the counters are
     * reset so that the next report starts from zero.
     */
    private void sendLbsReportInfo() {
        final SharedPreferences preferences = PreferencesUtil.getPreferences(mContext, "push_service_setting");
        JSONObject params3 = new JSONObject();
        try {
            params3.put("UUID", UUIDUtil.getUUID(mContext));
            params3.put("clientId", mClientid);
            params3.put("appId", CommonInfo.getInstance().getAppId());
            params3.put("collect_data_sum", preferences.getInt("collect_data_sum", 0));
            params3.put("collect_counter", preferences.getInt("collect_counter", 0));
            params3.put("upload_data_sum", preferences.getInt("upload_data_sum", 0));
            params3.put("upload_counter", preferences.getInt("upload_counter", 0));
            params3.put("exceed_counter", preferences.getInt("exceed_counter", 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpRequest stringRequest = new HttpRequest(0, 11,
                PreferencesUtil.getReportBase(mContext) + "report/consumption", new ResponseListener() {
            @Override
            public void onResponse(int statusCode, String data) {
                if (statusCode == 200) {
                    BasicHttpMessage basic = ParseJson.parseBasicHttp(data);
                    if (basic != null && SUCCEED_CODE.equals(basic.getCode())) {
                        // Success schedules the next report a day out. The counters are removed,
                        // including upload_data_by_3g, which is not part of the body.
                        preferences.edit().putLong("next_lbs_report_time", System.currentTimeMillis() + ONE_DAY).commit();

                        SharedPreferences.Editor editor = preferences.edit();
                        editor.remove("collect_data_sum");
                        editor.remove("collect_counter");
                        editor.remove("upload_data_sum");
                        editor.remove("upload_counter");
                        editor.remove("upload_data_by_3g");
                        editor.remove("exceed_counter");
                        editor.commit();
                    }
                } else {
                    LogUtil.logNative(mContext, LogUtil.getLogMsg(1, "ConnManager.sendLbsReportInfo()_fail!"));
                    LogUtil.writeUpLoadlog(mContext, LogUtil.getLogMsg(1, "ConnManager.sendLbsReportInfo()_fail!"));
                }
            }
        });

        RequestParams params = stringRequest.getParams();
        stringRequest.getHeaders().put("user-agent", mUserAgent);
        params.put("data", params3.toString());
        stringRequest.execute();
        // Written immediately, so a failed report is retried after an hour. A success reply
        // handled after this line replaces it with a day.
        preferences.edit().putLong("next_lbs_report_time", System.currentTimeMillis() + ONE_HOUR).commit();
    }
}
