package com.evrovan.udp.push;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.evrovan.lbs.location.client.core.LocationClient;
import com.evrovan.udp.push.common.CommonInfo;
import com.evrovan.udp.push.connection.ConnectionManager;
import com.evrovan.udp.push.packet.Message;
import com.evrovan.udp.push.packet.ServerPacket;
import com.evrovan.udp.push.statistics.ActiveManager;
import com.evrovan.udp.push.statistics.LbsManager;
import com.evrovan.udp.push.util.LogUtil;
import com.evrovan.udp.push.util.PhoneUtil;
import com.evrovan.udp.push.util.PreferencesUtil;
import com.evrovan.udp.push.util.PushSDKUtil;
import com.evrovan.udp.push.util.UUIDUtil;

import java.util.HashMap;

import org.json.JSONObject;

public final class PushSDK {
	
	private static final int GAP_MSG_SEND = 20;
	private static final int MSG_SEND_BROADCAST = 0;
	
	private static PushSDK mPushSDK = null;
	private static int GAP_ALARM_TIMEOUT = 300000;
	
	Context mContext;
	
	private ConnectionManager mConnectionManager;
	private HashMap<String, String> mAppMap;
	private LbsManager mLbsManager;
	
	long lastSendBroadcastTime = 0;
	private PushSDK(Context context){
		
		mContext = context;
		mConnectionManager = ConnectionManager.getInstantce(mContext);
		mAppMap = new HashMap<String, String>();
		lastSendBroadcastTime = System.currentTimeMillis();
		mLbsManager = LbsManager.getInstance();
		mLbsManager.init(mContext);
	}
	
	public static synchronized PushSDK getInstantce(Context context){
		if(mPushSDK == null)
			mPushSDK = new PushSDK(context);
		return mPushSDK;
	}
	
	public boolean init(){
		boolean result = false;
		if(PushSDKUtil.shouldStopSelf(mContext)){
			mConnectionManager.cutFromServer();
		}else{
			setAlarmRepeat(GAP_ALARM_TIMEOUT);
			result = true;
		}
		return result;
	}
	
	public boolean doOnStart(Intent intent){
		boolean result = false;
		if(PushSDKUtil.shouldStopSelf(mContext)){
			mConnectionManager.cutFromServer();
		}else{
			if(intent == null)
				intent = new Intent("com.evrovan.pushservice.action.RESTART_PUSH");
			boolean direct_connect = intent.getBooleanExtra("direct_connect",false);
			mConnectionManager.startConnect(direct_connect);
			result = doBusiness(intent);
		}
		return result;
	}
	
	public void setAlarmRepeat(int GAP_ALARM_TIMEOUT){
		if(mContext != null){
			this.cancelAlarmRepeat();
			Intent intent = new Intent("com.evrovan.pushservice.action.RESTART_PUSH"); 
			intent.setClass(mContext, PushService.class);
			PendingIntent pendingIntent = PendingIntent.getService(mContext, 0, intent, 0); 
			AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE); 
			alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), GAP_ALARM_TIMEOUT, pendingIntent);
		}
	}
	
	private void cancelAlarmRepeat(){
		if(mContext != null){
			Intent intent = new Intent("com.evrovan.pushservice.action.RESTART_PUSH");
			intent.setClass(mContext, PushService.class);
			PendingIntent pendingIntent = PendingIntent.getService(mContext, 0, intent, 0);
			AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
			alarmManager.cancel(pendingIntent);
		}
	}
	
	public ConnectionManager getConnectionManager(){
		return mConnectionManager;
	}
	
	public HashMap<String, String> getAppMap(){
		return mAppMap;
	}
	
	public void dealMessage(Message message){
		try{
			if(message != null){
				
				mConnectionManager.sendAckPacket(message.getId());
				String app_id = message.getAppid();
				String message_type = message.getMessage_type();
				if(this.isControlCommand(message_type, app_id)){
					this.dealControlCommand(message);
				}else{
					if(!TextUtils.isEmpty(message_type)){
						String package_name = mAppMap.get(app_id);
						if(TextUtils.isEmpty(package_name)) {
							package_name = PushSDKUtil.findPackageByAppid(app_id, mContext);
						}
						if(!TextUtils.isEmpty(package_name)){
							if("0".equals(message_type)){
								LogUtil.logNative(mContext,LogUtil.getLogMsg(2, "PushSDK.dealMessage()-receive payload!"));
								String payload = message.getPayload();
								if(!TextUtils.isEmpty(payload)){
									Intent intent = new Intent("com.evrovan.pushservice.action.message.RECEIVE");
									intent.putExtra("payload", payload);
									intent.putExtra("app_id", app_id);
									intent.putExtra("message_id", message.getId());
									this.sendIntent(package_name, intent);
								}
							}else if("1".equals(message_type)){
								LogUtil.logNative(mContext,LogUtil.getLogMsg(2, "PushSDK.dealMessage()-receive common!"));
								Intent intent = new Intent("com.evrovan.pushservice.action.notification.SHOW");
								intent.setPackage(package_name);
								intent.putExtra("push_service_package", mContext.getPackageName());
								intent.putExtra("push_service_name", PushService.class.getName());
								intent.putExtra("data", message.getData());
								intent.putExtra("app_id", app_id);
								intent.putExtra("message_id", message.getId());
								intent.putExtra("payload", message.getPayload());
								intent.putExtra("message_key", message.getMsg_key());
								this.sendIntent(package_name, intent);
							}
						}
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public void dealBind(ServerPacket serverPacket){
		try{
			if(serverPacket != null){
				String clientId = serverPacket.getClientid();
				String msg = serverPacket.getMsg();
				String app_id = serverPacket.getAppid() + "";
				String package_name = mAppMap.get(app_id);
				if(TextUtils.isEmpty(package_name)) {
					package_name = PushSDKUtil.findPackageByAppid(app_id, mContext);
				}
				if(!TextUtils.isEmpty(package_name)){
					SharedPreferences preferences = PreferencesUtil.getPreferences(mContext, "push_service_setting_bind");
					preferences.edit().putBoolean(package_name, true).commit();
					
					Intent intent = new Intent("com.evrovan.pushservice.action.bind.RECEIVE");
					intent.setPackage(package_name);
					intent.putExtra("clientid", clientId);
					intent.putExtra("msg", msg);
					this.sendIntent(package_name, intent);
					
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public void dealExpend(Object[] objects){
		try{
			if(objects != null && objects.length > 0){
				Intent intent = null;
				int type = (Integer)objects[0];
				switch(type){
					case 0:
						intent = new Intent("com.evrovan.pushservice.action.pushstate.unconn");
						break;
					case 1:
						intent = new Intent("com.evrovan.pushservice.action.pushstate.conn");
						break;
				}
				this.sendIntent(null, intent);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	private void dealControlCommand(Message message){
		if(message != null){
			try{
				
				String model = "";
				String command = "";
				int appid = -1;
				JSONObject jsonObject = new JSONObject(message.getPayload());
				if(jsonObject.has("model")){
					model = jsonObject.getString("model");
				}
				if(jsonObject.has("command")){
					command = jsonObject.getString("command");
				}
				if(jsonObject.has("appid")){
					appid = jsonObject.getInt("appid");
				}
				
				if("collect_map_lbs".equals(model)){
					if(appid == CommonInfo.getInstance().getAppId() && LocationClient.getClient(mContext) != null){
						if("start".equals(command)){
							mLbsManager.start();
						}else if("stop".equals(command)){
							mLbsManager.stop(true);
						}
					}
				}else if("push_core".equals(model)){
					if("commlog_start".equals(command)){
						PreferencesUtil.setCommLogUploadEnable(mContext, true);
					}else if("commlog_stop".equals(command)){
						PreferencesUtil.setCommLogUploadEnable(mContext, false);
					}else if("errolog_start".equals(command)){
						PreferencesUtil.setErroLogUploadEnable(mContext, true);
					}else if("errolog_stop".equals(command)){
						PreferencesUtil.setErroLogUploadEnable(mContext, false);
					}else if("report_start".equals(command)){
						PreferencesUtil.setDeviceUploadEnable(mContext, true);
					}else if("report_stop".equals(command)){
						PreferencesUtil.setDeviceUploadEnable(mContext, false);
					}else if("active_start".equals(command)){
						ActiveManager.getInstance(mContext).onStart();
					}else if("active_stop".equals(command)){
						ActiveManager.getInstance(mContext).onStop(true);
					}
				}
				
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	public boolean doBusiness(Intent intent){
		//无法识别的action也返回true，不影响进程正常运行
		boolean result = false;
		if(intent != null){
			String action = intent.getAction();
			if("com.evrovan.pushservice.action.METHOD".equals(action)){
				String method = intent.getStringExtra("method");
				if("start_push".equals(method)){
					this.doMethod(intent, METHOD.METHOD_START);
				}else if("stop_push".equals(method)){
					return result;
				}else if("bind_push".equals(method)){
					this.doMethod(intent, METHOD.METHOD_BIND);
				}else if("activity".equals(method)){
					this.doMethod(intent, METHOD.METHOD_ACTIVE);
				}else if("in_activity".equals(method)){
					this.doMethod(intent, METHOD.METHOD_INACTIVE);
				}else if("unbind_push".equals(method)){
					this.doMethod(intent, METHOD.METHOD_UNBIND);
				}else if("send_msg_to_server".equals(method)){ 
					this.doMethod(intent, METHOD.METHOD_SEND_MSG_TO_SERVER);
				}else if("temp".equals(method)){
					this.doMethod(intent, METHOD.METHOD_TEMP);
				}else if("connectivity_change".equals(method)){
					return true;
				}
			}else if("com.evrovan.pushservice.action.RESTART_PUSH".equals(action)){
				this.doReStart();
			}else if("com.evrovan.pushservice.action.notification.CLICK_ACK".equals(action)){
				this.doClickAck(intent);
			}else if("com.evrovan.pushservice.action.payload.CLICK_ACK".equals(action)){
				this.doClickAck(intent);
			}else if("com.evrovan.pushservice.action.COMMAND".equals(action)){
				String command = intent.getStringExtra("command");
				if("lbs_start".equals(command)){
					this.doCommand(intent, COMMAND.LBS_START);
				}else if("lbs_stop".equals(command)){
					this.doCommand(intent, COMMAND.LBS_STOP);
				}
			}
			result = true;
		}
		return result;
	}
	
	private boolean doClickAck(Intent intent){
		boolean result = false;
		if(intent == null){
			result = false;
		}else{
			String app_id = intent.getStringExtra("app_id");
			String message_id = intent.getStringExtra("message_id");
			mConnectionManager.sendClickPacket(Long.parseLong(app_id), message_id);
			result = true;
		}
		return result;
	}
	
	private boolean doReStart(){
		boolean result = false;
		if(mConnectionManager.isLogin()){
			mConnectionManager.sendPingPacket();
			result = true;
		}else{
			try{
				String app_package = mContext.getPackageName();
				ApplicationInfo appInfo = mContext.getPackageManager().getApplicationInfo(app_package, PackageManager.GET_META_DATA);
				if(appInfo != null && appInfo.metaData != null){
					String app_id = appInfo.metaData.getInt("appid",0) + "";
					String app_key = appInfo.metaData.getString("appkey");
					if(!mAppMap.containsKey(app_id)){
						mAppMap.put(app_id, app_package);
					}
					
					String uuid = UUIDUtil.getUUID(mContext);
					if(!TextUtils.isEmpty(uuid)){
						if(uuid.startsWith("SOUGOU")){
							//登录
							mConnectionManager.sendLoginPacket(uuid, PhoneUtil.getPhoneIMEI(mContext), Long.parseLong(app_id), app_key);
						}else{
							mConnectionManager.sendLoginPacket(uuid, null, Long.parseLong(app_id), app_key);
						}
						result = true;
					}				
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return result;
	}
	
	private void doCommand(Intent intent,COMMAND command){
		switch(command){
			case LBS_START:
				mLbsManager.start();
				break;
			case LBS_STOP:
				mLbsManager.stop(true);
				break;
		}
	}

	private boolean doMethod(Intent intent,METHOD method){
		boolean result = false;
		if(intent == null){
			result = false;
		}else{
			String app_id = intent.getStringExtra("app_id");
			String app_key = intent.getStringExtra("app_key");
			String app_version = intent.getStringExtra("app_version");
			String app_package = intent.getStringExtra("package");
			String sdk_version = intent.getStringExtra("sdk_version");
			if(TextUtils.isEmpty(sdk_version))
				sdk_version = intent.getIntExtra("sdk_version",0) + "";
			String recordSdkVersion = intent.getStringExtra("record_sdk_version");
			switch(method){
			case METHOD_START:
				if(!mAppMap.containsKey(app_id)){
					mAppMap.put(app_id, app_package);
				}
				
				String uuid = UUIDUtil.getUUID(mContext);
				if(!TextUtils.isEmpty(uuid)){
					String packageName = mContext.getPackageName();
					if(!packageName.equals(mAppMap.get(app_id))){
						return true;
					}
					if(uuid.startsWith("SOUGOU")){
						//登录
						mConnectionManager.sendLoginPacket(uuid, PhoneUtil.getPhoneIMEI(mContext), Long.parseLong(app_id), app_key);
					}else{
						mConnectionManager.sendLoginPacket(uuid, null, Long.parseLong(app_id), app_key);
					}
					result = true;
				}
				
				break;
			case METHOD_BIND:
				SharedPreferences bind_sharedPreferences = PreferencesUtil.getPreferences(mContext, "push_service_setting_bind");
				if(bind_sharedPreferences.getBoolean(app_package, false)){
					if(TextUtils.isEmpty(recordSdkVersion) || sdk_version.equals(recordSdkVersion)){
						SharedPreferences sp = PreferencesUtil.getPreferences(mContext, "push_service_setting");
						Intent intent2 = new Intent("com.evrovan.pushservice.action.bind.RECEIVE");
						intent2.putExtra("clientid", sp.getString("client_id", ""));
						this.sendIntent(app_package, intent2);
					}else{
						mConnectionManager.sendBindPacket(Long.parseLong(app_id), app_version, sdk_version+"", app_package, app_key);
					}
				}else{
					mConnectionManager.sendBindPacket(Long.parseLong(app_id), app_version, sdk_version+"", app_package, app_key);
				}
				
				result = true;
				break;
			case METHOD_UNBIND:
				mConnectionManager.sendUnBindPacket(Long.parseLong(app_id), app_key, app_package);
				PreferencesUtil.getPreferences(mContext, "push_service_setting_bind").edit().remove(app_package).commit();
				result = true;
				break;
			case METHOD_ACTIVE:
				mConnectionManager.sendActivePacket(Long.parseLong(app_id), app_key, mContext.getPackageName());
				result = true;
				break;
			case METHOD_INACTIVE:
				mConnectionManager.sendInActivePacket(Long.parseLong(app_id), app_key,  mContext.getPackageName());
				result = true;
				break;
			case METHOD_TEMP:
				String logCup = LogUtil.readFileLog(mContext);
				LogUtil.log4Console(logCup);
				result = true;
				break;
			case METHOD_SEND_MSG_TO_SERVER:
				String data = intent.getStringExtra("data");
				mConnectionManager.sendToServerPacket(Integer.valueOf(app_id), data);
				result = true;
				break;
			default:
				result = true;
				break;
			}
		}
		return result;
	}
	
	private void sendIntent(String packageName,Intent intent){
		if(intent != null){
			if(Build.VERSION.SDK_INT >= 12){ 
	            intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
	        }
			try{
				if(TextUtils.isEmpty(packageName))
					throw new Exception();
				mContext.getPackageManager().getServiceInfo(new ComponentName(packageName,SGPushMessageService.class.getName()), PackageManager.GET_META_DATA);
				intent.setClassName(packageName, SGPushMessageService.class.getName());
				mContext.startService(intent);
			}catch(Exception e){
				if(!TextUtils.isEmpty(packageName))
					intent.setPackage(packageName);
				android.os.Message msg = android.os.Message.obtain(mHandler, MSG_SEND_BROADCAST, intent);
		    	msg.sendToTarget();
			}
		}
	}
	
	Handler mHandler = new Handler(Looper.getMainLooper()){
		public void handleMessage(android.os.Message msg) {
	    	switch(msg.what){
	    	case MSG_SEND_BROADCAST:
	    		Intent intent = (Intent)msg.obj;
	    		long diff = System.currentTimeMillis() - lastSendBroadcastTime;
	    		if(diff < GAP_MSG_SEND){
	    			android.os.Message MSG = android.os.Message.obtain(mHandler,MSG_SEND_BROADCAST, intent);
	    			mHandler.sendMessageDelayed(MSG, GAP_MSG_SEND-diff);
	    		}else{
	    			mContext.sendBroadcast(intent);
	    			lastSendBroadcastTime = System.currentTimeMillis();
	    		}
	    		break;
	    	}
	    }
    };
    
    private boolean isControlCommand(String messageType, String appId){
    	return "1".equals(appId) && "0".equals(messageType);
    }
    

    /**
     * Calls a client app makes through the METHOD action; doBusiness maps the "method" extra to one
     * of these.
     */
    enum METHOD {
    	METHOD_START, METHOD_BIND, METHOD_ACTIVE, METHOD_INACTIVE, METHOD_UNBIND, METHOD_SEND_MSG_TO_SERVER, METHOD_TEMP
    }
    
    /**
     * Commands of the COMMAND action ("command" extra).
     */
    enum COMMAND {
    	LBS_START, LBS_STOP
    }
}
