/*
 * Receives callbacks from the WeChat SDK: onCreate and onNewIntent both hand the incoming intent
 * to the IWXAPI, which then calls onReq or onResp. onReq reads extInfo from a request and either
 * opens a question detail or starts the home or login screen. onResp forwards a login code to all
 * registered fragments and activities, or reports a share result by toast, broadcast and
 * statistic. onResp always finishes the activity, and onReq finishes it once it has acted on
 * extInfo.
 */
package com.evrovan.wenwen.wxapi;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.activity.BaseActivity;
import com.evrovan.wenwen.activity.HomeTabActivity;
import com.evrovan.wenwen.activity.LoginActivity;
import com.evrovan.wenwen.activity.MessageActivity.MsgType;
import com.evrovan.wenwen.activity.QuestionDetailActivity;
import com.evrovan.wenwen.activity.WeixinAccountNotMatchActivity;
import com.evrovan.wenwen.bean.AccessToken;
import com.evrovan.wenwen.fragment.BaseFragment;
import com.evrovan.wenwen.global.WenWenApplictaion;
import com.evrovan.wenwen.utils.LogUtils;
import com.evrovan.wenwen.utils.ShareUtils;
import com.evrovan.wenwen.utils.ToastUtils;
import com.evrovan.wenwen.utils.PrefsHelper;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 接受来自微信的消息
 *
 */
public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

	private static final String TAG = WXEntryActivity.class.getSimpleName();

	private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The API object has to exist before handleIntent, and onNewIntent reuses it.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID", false);
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent makes later getIntent calls return this one instead of the
		// launching intent.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	// 微信发送请求到第三方应用时，会回调到该方法
	@Override
	public void onReq(BaseReq req) {
		LogUtils.debug(TAG, "on request-->" + req.getType());
		switch (req.getType()) {
		case 4: // 微信展示消息请求
            Bundle openIdBundle = new Bundle();
            req.toBundle(openIdBundle);      
            // extInfo is read from the bundle the request writes into; without it, nothing is
            // started and finish is not called.
            String extInfo = openIdBundle.getString("_wxappextendobject_extInfo");
            if (extInfo != null) {
            	// When extInfo does not lead to a question detail, the app opens at
            	// HomeTabActivity if a login exists, otherwise at LoginActivity, flagged with
            	// from_splash.
            	if (!handleWeixinUri(extInfo)) {
            		Intent intent = new Intent();
            		intent.putExtra("from_splash", true);
    				if (AccessToken.isLogin(WXEntryActivity.this)) {
    		            intent.setClass(WXEntryActivity.this, HomeTabActivity.class);
    				} else {
    		            intent.setClass(WXEntryActivity.this, LoginActivity.class);
    				}
    	            startActivity(intent);
            	}
                finish();
            }
            
			break;
		default:
			break;
		}
	}

	// 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
	@Override
	public void onResp(BaseResp resp) {
		LogUtils.error(TAG, "on response-->" + resp.errCode);
		LogUtils.error(TAG, "on response-->" + resp.transaction);
		
        // A login authorization reply: only errCode 0 with a non-empty code is forwarded, as UI
        // action 5 with the code as data. Every outcome finishes the activity.
        if (resp instanceof SendAuth.Resp) {  
            final SendAuth.Resp sendResp = (SendAuth.Resp) resp;  
            Log.d("Test", "errCode:" + sendResp.errCode);  
            Log.d("Test", "openId:" + sendResp.openId);  
            Log.d("Test", "state:" + sendResp.state);  
            Log.d("Test", "url:" + sendResp.url);  

            if (resp.errCode == 0 && !TextUtils.isEmpty(sendResp.code)) {
                notifyUICallback(5, sendResp.code);
                finish();
            } else {
            	finish();
            }
		} else {
			// A share reply. Success shows a toast, sends the share-success broadcast and reports
			// the share, for example a transaction starting "WeixinFC" is reported as "WeixinFC"
			// and any other as "Weixin". A user cancel is silent, and any other code shows the
			// failure toast.
			switch (resp.errCode) {
				case BaseResp.ErrCode.ERR_OK:
		        	ToastUtils.showToastRes(this, R.string.share_succeed);
		        	Intent intent = new Intent();
		            intent.setAction("com.evrovan.wenwen.ACTION_WEIXIN_SHARE_SUCCESS");
		            sendBroadcast(intent);
		            if (resp.transaction != null) {
		            	ShareUtils.reportShare(resp.transaction.startsWith("WeixinFC") ? "WeixinFC" : "Weixin", this);
		            }
					break;
				case BaseResp.ErrCode.ERR_USER_CANCEL:
					break;
				default:
					ToastUtils.showToastRes(this, R.string.share_failed);
			}
			
			finish();
		}
	}
    
    /**
     * Fragments are notified first, then activities, taken from the lists the application object
     * keeps.
     */
    private void notifyUICallback(int action, Object data) {
        for (BaseFragment fragment : ((WenWenApplictaion) getApplication()).getFragments()) {
			fragment.onUICallback(action, data);
		}
        for (BaseActivity activity : ((WenWenApplictaion) getApplication()).getActivities()) {
            LogUtils.debug(TAG, "notify ui callback..." + activity.getClass().getSimpleName());
			activity.onUICallback(action, data);
		}
    }

	/**
	 * Prefixing a fixed scheme and host lets Uri.parse treat extInfo as a query string, so
	 * "action=qudetail&qid=1" yields action "qudetail". Returns true only when the action is
	 * qudetail and openQuestionDetail returns true.
	 */
	private boolean handleWeixinUri(String uriString) {
		boolean result = false;
		Uri uri = Uri.parse("wenwenapp://app.qa.example?" + uriString);
        if (uri != null) {
            LogUtils.error(TAG, "uri-->" + uri.toString());
            String action = uri.getQueryParameter("action");
            if ("qudetail".equals(action)) {
            	String qid = uri.getQueryParameter("qid");
            	String aid = uri.getQueryParameter("aid");
            	String unionId = uri.getQueryParameter("unionId");
            	String type = uri.getQueryParameter("type");
            	String photo = uri.getQueryParameter("photo");
                LogUtils.debug(TAG, "qid-->" + qid + "; unionId-->" + unionId);
                
            	result = openQuestionDetail(qid, aid, unionId, type, photo);
            }
        }
        
        return result;
	}

	/**
	 * Opens the question only when the stored weixin_union_id preference equals unionId. Each of
	 * the four listed message types starts QuestionDetailActivity with the same extras and its own
	 * message_type, and any other type returns false with nothing started. A mismatch or a missing
	 * stored id starts WeixinAccountNotMatchActivity with all five values and returns true.
	 */
	private boolean openQuestionDetail(String qid, String aid, String unionId, String type, String photo) {
		boolean result = true;
        Intent intent = new Intent();
        String office = PrefsHelper.getStringOrDefault("weixin_union_id", null);
        if (office != null && office.equals(unionId)) {
            MsgType msgType = MsgType.fromValue(type);
    		switch (msgType) {
    		case TYPE_ASKED_AGAIN:
    			intent.putExtra("message_type", 3);
                intent.setClass(this, QuestionDetailActivity.class);
                intent.putExtra("qid", qid);
                intent.putExtra("aid", aid);
                intent.putExtra("owner", true);
                intent.putExtra("extra", 16);
                startActivity(intent);
                break;
    		case TYPE_ANSWERED_AGAIN:
    			intent.putExtra("message_type", 8);
                intent.setClass(this, QuestionDetailActivity.class);
                intent.putExtra("qid", qid);
                intent.putExtra("aid", aid);
                intent.putExtra("owner", true);
                intent.putExtra("extra", 16);
                startActivity(intent);
                break;
    		case TYPE_ANSWER_ADOPTED:
    			intent.putExtra("message_type", 6);
                intent.setClass(this, QuestionDetailActivity.class);
                intent.putExtra("qid", qid);
                intent.putExtra("aid", aid);
                intent.putExtra("owner", true);
                intent.putExtra("extra", 16);
                startActivity(intent);
                break;
    		case TYPE_GOT_ANSWER:
    			intent.putExtra("message_type", 4);
                intent.setClass(this, QuestionDetailActivity.class);
                intent.putExtra("qid", qid);
                intent.putExtra("aid", aid);
                intent.putExtra("owner", true);
                intent.putExtra("extra", 16);
                startActivity(intent);
                break;
    		default:
    			result = false;
    		}
        } else {
	    	intent.setClass(this, WeixinAccountNotMatchActivity.class); 
	    	intent.putExtra("qid", qid);
	    	intent.putExtra("aid", aid);
	    	intent.putExtra("unionId", unionId);
	    	intent.putExtra("type", type);
	    	intent.putExtra("photo", photo);
	    	startActivity(intent);
        }

        return result;
	}
}
