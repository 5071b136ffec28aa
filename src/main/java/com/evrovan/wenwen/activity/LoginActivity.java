/*
 * Signs the user in through WeChat or QQ, stores the resulting access token and then leaves the
 * screen. A WeChat tap sends an auth request, and the returned code comes in through onUICallback
 * type 5 and goes to the server in fetchWenWenKey. A QQ tap tries the quick-login intent and falls
 * back to QQLoginActivity. QQ results arrive in onActivityResult, which either sends the ticket to
 * the server or continues through the static wtloginHelper, whose listener other screens such as
 * LoginCodePageActivity also replace. onLoginSuccess stores the token and posts LoginFinishTask,
 * and leavePage picks the destination from the fromExit and fromSplash flags.
 */
package com.evrovan.wenwen.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.evrovan.wenwen.R;
import com.evrovan.wenwen.db.WenwenDbHelper;
import com.evrovan.wenwen.bean.AccessToken;
import com.evrovan.wenwen.net.ApiClient;
import com.evrovan.wenwen.utils.DeviceUtils;
import com.evrovan.wenwen.utils.LogUtils;
import com.evrovan.wenwen.utils.PrefsHelper;
import com.evrovan.wenwen.utils.ToastUtils;
import com.evrovan.wenwen.utils.WenwenUtils;
import com.evrovan.wenwen.view.LoadingDialog;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.request.WtloginHelper;
import oicq.wlogin_sdk.request.WtloginListener;
import oicq.wlogin_sdk.tools.ErrMsg;
import oicq.wlogin_sdk.tools.util;

/**
 * 登录页面，支持微信登录和QQ快速登录
 * */
public class LoginActivity extends BaseActivity implements
		android.view.View.OnClickListener {
	static final String TAG = LoginActivity.class.getSimpleName();
	/**
	 * Static so LoginCodePageActivity can reach the same helper and redirect its listener; it
	 * stays null until this activity's onCreate runs, so that screen must be opened after this
	 * one.
	 */
	public static WtloginHelper wtloginHelper = null;
	public static int sdkAppId = 4288;

	protected LoadingDialog loadingDialog;
	/**
	 * return user to the home activity when it's true
	 */
	protected boolean fromExit;
	/**
	 * it's true when the activity is launched by splash activity
	 */
	protected boolean fromSplash;

	protected Intent launchIntent;

	private IWXAPI weixinApi;
	RelativeLayout weixinButton;
	RelativeLayout qqButton;

	/**
	 * One request object is reused for every WeChat tap, and weixinLogin overwrites its scope and
	 * state before each send.
	 */
	final SendAuth.Req authRequest = new SendAuth.Req();
	/**
	 * Both request codes are final with constant values so onActivityResult can use them as switch
	 * case labels; making either one non-final breaks that switch.
	 */
	public final int accountRequestCode = 2;
	public final int qqLoginRequestCode = 256;
	private TextView logoutView;
	/**
	 * Runs the end of a login (LoginFinishTask) after the current callback has returned.
	 */
	protected Handler actionHelper = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarTitle("登录问问");
		setContentView(R.layout.activity_login);
		// Kept so onLoginSuccess can copy its LOGIN_REQUEST_FROM extra, or -1 when absent, into
		// the result intent.
		launchIntent = getIntent();
		fromExit = getIntent().getBooleanExtra("from_exit", false);
		fromSplash = getIntent().getBooleanExtra("from_splash", false);
		weixinApi = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID", false);
		weixinButton = (RelativeLayout) findViewById(R.id.btn_weixin_login);
		if (!weixinApi.isWXAppSupportAPI() || !weixinApi.isWXAppSupportAPI()) {
			// When WeChat cannot take the API, the button is greyed, disabled and gets no click
			// listener.
			weixinButton.setEnabled(false);
			weixinButton.setBackgroundResource(R.drawable.btn_login_disable);
			((ImageView) findViewById(R.id.iv_weixin))
					.setImageResource(R.drawable.ic_weixin_white);
		} else {
			weixinButton.setOnClickListener(this);
		}
		qqButton = (RelativeLayout) findViewById(R.id.btn_qq_fast_login);
		qqButton.setOnClickListener(this);
		wtloginHelper = new WtloginHelper(getApplicationContext());
		// The listener must be in place before quick login, whose result is resolved through this
		// helper.
		wtloginHelper.SetListener(wtloginListener);
		logoutView = (TextView) findViewById(R.id.logout);
		LogUtils.debug(TAG, "is from splash-->" + fromSplash);
		// Opened from the splash screen, the action bar shows only a custom logo and the logout
		// link is offered; otherwise the link is INVISIBLE, which still keeps its space in the
		// layout.
		if (fromSplash) {
			View logoView = View.inflate(this, R.layout.actionbar_custom_logo,
					null);
			ActionBar actionBar = getSupportActionBar();
			if (actionBar != null) {
				LogUtils.debug(TAG, "actionbar not null");
				actionBar.setDisplayShowHomeEnabled(false);
				actionBar.setDisplayShowTitleEnabled(false);
				actionBar.setDisplayHomeAsUpEnabled(false);
				actionBar.setCustomView(logoView);
				actionBar.setDisplayShowCustomEnabled(true);
			}
			logoutView.setVisibility(View.VISIBLE);
			logoutView.setOnClickListener(new LogoutClickListener(this));
		} else {
			logoutView.setVisibility(View.INVISIBLE);
		}
		loadingDialog = new LoadingDialog(this);
		loadingDialog.setMessage(getString(R.string.login_loading));
	}
	
	protected void weixinLogin(){
		// Without the WeChat app installed the user gets a toast and no request is sent.
		if (!weixinApi.isWXAppInstalled()) {
			ToastUtils.showToast(this, "没有安装微信客户端");
			return;
		} else {
			weixinApi.registerApp("YOUR_WEIXIN_APP_ID");
		}
		authRequest.scope = "snsapi_userinfo";
		authRequest.state = "wenwen_weixin_login";
		weixinApi.sendReq(authRequest);
	}
	/**
	 * 打开qq登录
	 * */
	private void openQQLogin() {
		// Both flags are passed on so the QQ password screen can leave to the same place; this
		// screen finishes, so Back does not return to it.
		Intent intent = new Intent();
		intent.putExtra("from_exit", fromExit);
		intent.putExtra("from_splash", fromSplash);
		intent.setClass(this, QQLoginActivity.class);
		startActivity(intent);
		finish();
	}
	/**
	 * 快速登录
	 * */
	private void quickLogin() {
		// A fresh helper replaces the static one on each tap, so its listener has to be set again
		// here.
		wtloginHelper = new WtloginHelper(getApplicationContext());
		wtloginHelper.SetListener(wtloginListener);
		Intent it = wtloginHelper.PrepareQloginIntent(644004903L, 1L,
				DeviceUtils.getVersionName(this));
		boolean bCanOpen = false;
		if (it != null) {
			// 存在跳转QQ应用的intent
			bCanOpen = true;
		} else {
			// 当前设备未安装QQ应用，不支持快速登录
			bCanOpen = false;
		}
		util.LOGI("是否支持快速登录？" + bCanOpen);

		// Both failures, no quick-login intent or an exception when launching it, fall back to the
		// password screen.
		if (!bCanOpen) {
			openQQLogin();
		} else {
			try {
				startActivityForResult(it, qqLoginRequestCode);
			} catch (Exception e) {
				util.LOGI("快速登录失败，请提示用户输入密码登录。");
				openQQLogin();
			}
		}
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_weixin_login:
			weixinLogin();
			break;
		case R.id.btn_qq_fast_login:
			quickLogin();
			break;
		}
	}
	WtloginListener wtloginListener = new QQLoginListener(LoginActivity.this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtils.debug("Test", "resultCode..." + resultCode);
		switch (requestCode) {
		// Account screen result: resultCode 0 means success, and the local ticket bytes go through
		// buf_to_string and then hexToString before being sent with the account; any other code
		// shows the ErrMsg text, and a null intent does nothing.
		case accountRequestCode:
			if (data != null) {
				Bundle bundle = data.getExtras();
				String account = bundle.getString("ACCOUNT");
				ErrMsg errMsg = bundle.getParcelable("ERRMSG");
				WUserSigInfo userSigInfo = bundle.getParcelable("USERSIG");
				util.LOGI("userSigInfo " +userSigInfo._seqence);
				if (resultCode == 0) {
					byte[] vodeTicket = wtloginHelper.GetLocalTicket(account,
							644004903L, 4096)._sig;
					String data_str = util.buf_to_string(vodeTicket);
					data_str = hexToString(data_str);
					fetchWenWenLogin(account, data_str);
				} else {
					showLoginError(errMsg);
				}
			}
			break;
		case qqLoginRequestCode:
			// 登录成功后，调用ResolveIntent
			try {
				if (data != null) {
					WUserSigInfo resp = wtloginHelper.ResolveQloginIntent(data);
					if (resp == null) {
						ToastUtils.showToast(this, "快速登录失败，请改用普通登录");
						return;
					}
					// The same isShowing guard comes before every show, so a dialog already opened
					// by an earlier step is reused.
					if(!loadingDialog.isShowing()){
						loadingDialog.show();
					}
					String uin = resp.uin;
					wtloginHelper.GetStWithPasswd(uin, 644004903L,
							1L, sdkAppId, "", resp);
				} else {
					util.LOGI("用户异常返回");
				}
			} catch (Exception e) {
				util.printException(e);
			}
			break;
		// Any other request code passes its result straight back to the caller and closes this
		// screen.
		default:
			setResult(resultCode, data);
			finish();
			break;
		}

	}

	// 从图片验证信息中解析pic_reason字段
	public static String parsePicReason(String account, byte[] vPicInfo) {
		// Reads a 4-byte property count, then for each property a 1-byte key length, the key, a
		// 4-byte value length and the value, stopping at the first key named pic_reason or when
		// the buffer is too short; null input, 3 bytes or fewer, or no such key returns null.
		String ret = null;
		if ((vPicInfo != null) && (vPicInfo.length > 3)) {
			int nIndex = 0;
			int nNumProperty = 0;
			nNumProperty = util.buf_to_int32(vPicInfo, nIndex);
			nIndex += 4;

			for (int i = 0; i < nNumProperty && vPicInfo.length >= nIndex + 1; ++i) {
				int nLen = 0;
				String key_data = "";
				String value_data = "";

				nLen = util.buf_to_int8(vPicInfo, nIndex);
				nIndex += 1;

				// key name
				if (vPicInfo.length < nIndex + nLen) {
					break;
				}

				key_data = new String(vPicInfo, nIndex, nLen);
				nIndex += nLen;

				// value name
				if (vPicInfo.length < nIndex + 2) {
					break;
				}
				nLen = util.buf_to_int32(vPicInfo, nIndex);
				nIndex += 4;

				if (vPicInfo.length < nIndex + nLen) {
					break;
				}

				value_data = new String(vPicInfo, nIndex, nLen);
				nIndex += nLen;

				util.LOGI("key_data:" + key_data + " value:" + value_data);
				if (key_data.equals("pic_reason")) {
					ret = value_data;
					break;
				}
			}
		}
		return ret;
	}

	public static String hexToString(String s) {
		// Null or odd-length input gives null; each pair of hex digits becomes one char, so "4142"
		// gives "AB", and a non-hex pair throws NumberFormatException.
		if (s == null || (s.length() % 2 != 0))
			return null;
		StringBuffer ret = new StringBuffer();
		for (int i = 0; i < (s.length() / 2); i++) {
			ret.append((char) (Integer.parseInt(s.substring(i * 2, (i + 1) * 2),
					16)));
		}
		return ret.toString();
	}

	void showLoginError(ErrMsg errMsg) {
		// Falls back to the login_failed string when the SDK gives no message text.
		if (errMsg == null || TextUtils.isEmpty(errMsg.getMessage())) {
			ToastUtils.showToastRes(this, R.string.login_failed);
		} else {
			ToastUtils.showToast(this, errMsg.getMessage());
		}
	}
	/**
	 * 获取key成功或问问登录成功
	 * */
	protected void onLoginSuccess(String w_key, String w_uid, String nickname, boolean weixinLogin) {
		if(!loadingDialog.isShowing()){
			loadingDialog.show();
		}
		AccessToken accessToken = new AccessToken();
		accessToken.w_key = w_key;
		accessToken.w_uid = w_uid;
		// the login handlers pass the ticket's encoded uid here; shared links carry it
		accessToken.encodedUid = nickname;
		AccessToken.keepAccessToken(accessToken, weixinLogin, getApplicationContext());
		// Runs only after the new token has been stored.
		ApiClient.getInstance(this).reset(LoginActivity.this);
		Intent intent = new Intent();
		intent.putExtra("LOGIN_REQUEST_FROM", launchIntent.getIntExtra("LOGIN_REQUEST_FROM", -1));
		// the public-account screens that a WeChat login may open next read these to find home
		intent.putExtra("from_splash", fromSplash);
		intent.putExtra("from_exit", fromExit);
		LogUtils.debug(TAG, "is From logout-->" + fromExit);
		// Posted rather than run directly, so it runs after this method returns and after the
		// search-history deletion below.
		actionHelper.post(new LoginFinishTask(LoginActivity.this, intent, weixinLogin));
		
		// Search history kept under this device id is cleared on every successful login.
		WenwenDbHelper.getInstance(this).deleteSearchHistory(WenwenUtils.getDeviceId((Context) this));
	}
	/**
	 * 离开页面
	 * */
	protected void leavePage(Intent intent) {
		LogUtils.debug(TAG, "leave page..");
		// Coming from splash or exit leads to HomeTabActivity with the login extras; otherwise
		// QQLoginActivity signals AUTO_LOGIN_SUCCESS through the application and any other caller
		// gets RESULT_OK, and in every case this screen finishes.
		if(fromExit || fromSplash){
			intent.setClass(LoginActivity.this, HomeTabActivity.class);
			startActivity(intent);
		}else{
			if(this instanceof QQLoginActivity){
				application.dispatchUICallback(AUTO_LOGIN_SUCCESS, null);
			}else{
				setResult(RESULT_OK, intent);
			}
		}
		finish();
	}
	/**
	 * 校验微信绑定
	 * */
	void checkWeixinBinding(Intent intent) {
		// Leaves at once when already bound or when no WeChat union id is stored; only with an id
		// and no binding does it ask the server, handing the intent to WeixinLoginBindHandler.
		boolean isWeixinBinded = PrefsHelper.getBoolean("is_weixin_binded", false);
		if (isWeixinBinded) {
			leavePage(intent);
		} else {
			String unionId = PrefsHelper.getStringOrDefault("weixin_union_id", null);
			if (unionId == null) {
				leavePage(intent);
			} else {
				if(!loadingDialog.isShowing()){
					loadingDialog.show();
				}
				ApiClient.getInstance(this).checkWeixinBind(LoginActivity.this, unionId, new WeixinLoginBindHandler(LoginActivity.this, this, intent));
			}
		}
	}

	private void fetchWenWenKey(String login_code) {
		if(!loadingDialog.isShowing()){
			loadingDialog.show();
		}		
		ApiClient client = ApiClient.getInstance(this);
		// The WeChat code is exchanged on the server, and WeixinCodeLoginHandler receives this
		// activity to act on the reply.
		client.loginWeixin(this, login_code, new WeixinCodeLoginHandler(this, this));
	}

	void fetchWenWenLogin(String account, String data_str){
		if(!loadingDialog.isShowing()){
			loadingDialog.show();
		}
		ApiClient client = ApiClient.getInstance(this);
		// The QQ account and converted ticket go to the server, and WeixinTicketLoginHandler
		// receives the reply.
		client.loginQq(this, account, data_str, new WeixinTicketLoginHandler(this ,this));	
	}
	/**
	 * 微信登录ui回调，类型5携带微信授权code
	 * */
	@Override
	public void onUICallback(int type, Object obj) {
		LogUtils.debug(TAG, "onUICallback-->"+type);
		// Only type 5 with a non-empty String code is handled; other callback types are ignored
		// here.
		if (type == 5 && obj != null && obj instanceof String) {
			String code = (String) obj;
			if (!TextUtils.isEmpty(code)) {
				LogUtils.debug(TAG, "doGetWenWenKey-->");
				fetchWenWenKey(code);
			}
		}
	}

}
