/*
 * Holds recognition settings and builds a new MainProcess on each startListening call, running it
 * on its own thread. Later calls reach that process either directly (stopListening,
 * stopRecordTask) or by posting numbered messages to its local handler: 3 cancels recognition and
 * 8 destroys it. startListening checks connectivity first and reports ERROR_NETWORK_UNAVAILABLE to
 * the recognizing listener instead of starting, so that listener must be set beforehand. destroy
 * drops the process and handler references, after which stop and cancel calls do nothing until
 * startListening runs again.
 */
package com.evrovan.speech.framework;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.evrovan.speech.listener.OutsideCallListener;
import com.evrovan.speech.service.NetworkService;
import com.evrovan.speech.settings.ISettingUtils;
import com.evrovan.speech.utils.CommonUtils;

public class CoreControl implements ISettingUtils
{
	private ConnectivityManager mConnectivityManager;
	private TelephonyManager tManager;	
	/**
	 * Codes 11 to 14 form the network group that VoiceHelper.getErrMsg maps to its network error
	 * message.
	 */
	public static final int ERROR_NETWORK_TIMEOUT = 1, ERROR_NETWORK_STATUS_CODE = 2, ERROR_AUDIO = 3, ERROR_SERVER = 4, ERROR_CLIENT = 5, ERROR_SPEECH_TIMEOUT = 6, ERROR_NO_MATCH = 7,
			ERROR_RECOGNIZER_BUSY = 8, ERROR_INSUFFICIENT_PERMISSIONS = 9, ERROR_PREPROCESS = 10,ERROR_NETWORK_UNAVAILABLE = 11, ERROR_NETWORK_PROTOCOL = 12, ERROR_NETWORK_IO = 13,ERROR_NETWORK_CONN=14;
	private int area,resultAmount,cancel,press,application,gender,age, channelType, frequencySet;
	private String baseNo;
	private Context mCtx;
	private Handler mMainProcessHandler;
	private OutsideCallListener recognizingListener;
	private MainProcess mp;
	private boolean isAutoStop;
	private boolean isContinuous;
	
	public OutsideCallListener getRecognizingListener() {
		return recognizingListener;
	}

	public void setRecognizingListener(OutsideCallListener recognizingListener) {
		this.recognizingListener = recognizingListener;
	}
	
	public CoreControl(int area, int resultAmount, int cancel, int press, int application, int gender, int age, int channelType, int frequencySet,
			String baseNo, Context mCtx, boolean isAutoStop, String err_file_dir, boolean isContinuous) {
		super();
		this.area = area;
		this.resultAmount = resultAmount;
		this.cancel = cancel;
		this.press = press;
		this.application = application;
		this.gender = gender;
		this.age = age;
		this.channelType = channelType;
		this.frequencySet = frequencySet;
		this.baseNo = baseNo;
		this.mCtx = mCtx; 
		tManager = (TelephonyManager) mCtx.getSystemService(Context.TELEPHONY_SERVICE);
		mConnectivityManager = (ConnectivityManager) mCtx.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Sets the directory only while the shared path is still null, so a later instance keeps
		// the path chosen by an earlier one.
		if(CommonUtils.sNetworkAudioErrFilePath == null){
			CommonUtils.setDirPathForNetworkAudioErrFile(err_file_dir, mCtx.getPackageName());
		}
		
		// A path that is still null after the set call only produces a short toast; the instance
		// is built anyway.
		if(CommonUtils.sNetworkAudioErrFilePath == null){
			Toast.makeText(mCtx, "Please set network_audio_err_file_dir", Toast.LENGTH_SHORT).show();
		}
		this.isAutoStop = isAutoStop;
		this.isContinuous = isContinuous;
	}

	public void stopListening() {
		if (null != mp)
			mp.stopListening();
	}
	
	public void stopRecordTask() {
		if (null != mp)
			mp.stopRecordTask();
	}

	public void cancelListening(boolean voiceend) {
		if (null != mp) {
			// Cancel is sent only while the worker thread is running and has a handler; otherwise
			// the call is ignored.
			if (null != mp.getmLocalHandler() && mp.isThreadRunning()) {
				// Before voice end, recording is stopped first; with voiceend true, the calling
				// thread then blocks for one second before the cancel message is posted.
				if (!mp.getVoiceEnd()) {
					mp.stopListening();
					if(voiceend){
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
				try {
					// 3：取消识别
					mp.getmLocalHandler().obtainMessage(3).sendToTarget();// send message
					Log.e("CoreControl", "onCancel");
				} catch (Exception e) {
				}
			}
		}
	}


	public void setMainProcessHandler(Handler handler)
	{
		mMainProcessHandler = handler;
	}

	public void startListening()
	{
		boolean isAvailable = NetworkService.isNetworkAvailable(mConnectivityManager);
		if (!isAvailable) {
			// No new process is created here, so mp keeps any earlier process and stop or cancel
			// calls still act on it.
			recognizingListener.onError(ERROR_NETWORK_UNAVAILABLE);
			return;
		}
		// Each call replaces mp, so stop, cancel and destroy reach only the latest process.
		mp = new MainProcess(this,area, resultAmount, cancel, press, application, gender, age, channelType, frequencySet, baseNo, mCtx,tManager,mConnectivityManager,isAutoStop,isContinuous);
		try {
			new Thread(mp).start();
		} catch (IllegalThreadStateException e) {
			e.printStackTrace();
		}
	}

	public void destroy()
	{
		if (null != mp && null != mp.getmLocalHandler() && mp.isThreadRunning()) {
			// Queued callbacks and messages are removed first, so the destroy command is not
			// preceded by pending work.
			mp.getmLocalHandler().removeCallbacksAndMessages(null);
			// 8：销毁
			mp.getmLocalHandler().obtainMessage(8).sendToTarget();
		}
		// Cleared even when the thread was not running, so later stop and cancel calls become
		// no-ops.
		mp = null;
		mMainProcessHandler = null;
		tManager = null;
	}

}
