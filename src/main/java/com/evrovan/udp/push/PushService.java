package com.evrovan.udp.push;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.evrovan.udp.push.common.CommonInfo;
import com.evrovan.udp.push.exception.ExceptionHandler;
import com.evrovan.udp.push.statistics.ActiveManager;
import com.evrovan.udp.push.statistics.LbsManager;
import com.evrovan.udp.push.util.PreferencesUtil;

public class PushService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		CommonInfo.getInstance().init(PushService.this);
		SharedPreferences sharedPreferences = PreferencesUtil.getPreferences(getApplicationContext(), "push_service_setting");
		sharedPreferences.edit().putBoolean("is_connected", false).commit();
		ExceptionHandler exceptionHandler = ExceptionHandler.getInstance(PushService.this);
		if(!exceptionHandler.isInited()){
			exceptionHandler.init();
		}
		
		try {
			if(!PushSDK.getInstantce(getApplicationContext()).init()){
				stopSelf();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		boolean result = false;
		try {
			result = PushSDK.getInstantce(PushService.this).doOnStart(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(!result){
			stopSelf();
			return START_NOT_STICKY;
		}
		return START_STICKY;
	}
	
	@Override
	public void onDestroy() {
		try{
			LbsManager.getInstance().stop(false);
			ActiveManager.getInstance(PushService.this).onStop(false);
			android.os.Process.killProcess(android.os.Process.myPid());
		}catch(Exception e){
			e.printStackTrace();
		}
		super.onDestroy();
	}
	
}
