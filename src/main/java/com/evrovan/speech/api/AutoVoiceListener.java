/*
 * Runs one speech recognition session together with its animation. startListening builds a fresh
 * CoreControl, registers this object as its listener and starts it. The core's callbacks post
 * messages to mHandler, which updates mStatus, gathers candidate lists in wholeResult, drives the
 * animation through the VolumeListener and passes final text or errors to the VoiceCallback. Once
 * mStatus is STATUS_CANCEL the handler never overwrites it, so a cancelled session delivers no
 * result text. onClick alternates between stopping and starting a session, and flag picks the next
 * action.
 */
package com.evrovan.speech.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.evrovan.speech.framework.CoreControl;
import com.evrovan.speech.listener.OutsideCallListener;
import com.evrovan.wenwen.statistics.StatLogger;
import com.evrovan.wenwen.utils.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

public class AutoVoiceListener implements View.OnClickListener, OutsideCallListener {
	private static final String TAG = "AutoVoiceListener";
	private TextView firsttext;
	private TextView state;
	public static final int STATUS_DEFAULT = 0;
	public static final int STATUS_LISTENING = 1;
	public static final int STATUS_WORKING = 2;
	public static final int STATUS_ERROR = 3;
	public static final int STATUS_CANCEL = 4;

	public static final int MSG_ON_RECORDSTOP = 0;
	public static final int MSG_ON_RESULT = 1;
	public static final int MSG_ON_ERROR = 2;
	private static final int MSG_ON_VOLUMN = 3;
	public static final int MSG_ON_ENDOFSPEECH = 4;
	public static final int MSG_ON_PART_RESULT = 5;
	public static final int MSG_ON_QUIT_QUIETLY = 6;
	public static final int MSG_ON_BEGIN = 7;

	/**
	 * Session state. It becomes STATUS_LISTENING on start, STATUS_DEFAULT on stop and
	 * STATUS_CANCEL on cancel; the handler changes it otherwise, but only when it is not already
	 * cancelled.
	 */
	int mStatus = STATUS_DEFAULT;
	CoreControl mCore;

	private SoundAnimation animation;
	private Context context;
	private boolean flag = false;
	/**
	 * Built with the no-argument constructor, so it runs on the Looper of the thread that creates
	 * this listener. The recognition callbacks below post here, so status, wholeResult and the
	 * animation are updated on that thread.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_ON_ENDOFSPEECH:
				// End of speech switches to the loading animation but keeps a cancel status, so a
				// later result is still withheld from the callback.
				if (mStatus != STATUS_CANCEL) {
					mStatus = STATUS_WORKING;
				}
				listener.onLoading();
				break;
			case MSG_ON_RESULT:
				// Each inner list is copied into wholeResult, which also holds this session's
				// partial results. The text joins the first candidate of every stored list in
				// order: partial [[a,b]] then final [[c]] gives "ac". Every inner list needs at
				// least one entry for get(0).
				List<List<String>> results = (List<List<String>>) msg.obj;
				int rsize = results.size();
				for (int i = 0; i < rsize; i++) {
					List<String> item = new ArrayList<String>();
					for (int j = 0; j < results.get(i).size(); ++j) {
						item.add(results.get(i).get(j));
					}
					wholeResult.add(item);
				}
				String strResult = "";
				for (int i = 0; i < wholeResult.size(); ++i) {
					strResult += wholeResult.get(i).get(0);
				}
				voiceresult = strResult;
				System.out.println("Voice Result is:" + voiceresult + "; status:" + mStatus);
				// voiceresult is stored and the core destroyed even after a cancel; only the
				// callback call is skipped.
				if (mStatus != STATUS_CANCEL) {
					callback.onResult(strResult);
				}
				mCore.destroy();
				break;
			case MSG_ON_PART_RESULT:
				if (mStatus != STATUS_CANCEL) {
					mStatus = STATUS_DEFAULT;
				}
				// Partial results are appended to wholeResult so the final text includes them; the
				// string built here is only printed.
				List<List<String>> partresults = (List<List<String>>) msg.obj;
				int psize = partresults.size();
				for (int i = 0; i < psize; i++) {
					List<String> item = new ArrayList<String>();
					for (int j = 0; j < partresults.get(i).size(); ++j) {
						item.add(partresults.get(i).get(j));
					}
					wholeResult.add(item);
				}
				String sResult = "";
				for (int i = 0; i < wholeResult.size(); ++i) {
					sResult += wholeResult.get(i).get(0);
				}
				System.out.println("Voice part result:" + sResult);
				break;
			case MSG_ON_VOLUMN:
				int volumn = msg.arg1;
				break;
			case MSG_ON_ERROR:
				if (mStatus != STATUS_CANCEL) {
					mStatus = STATUS_ERROR;
				}
				// Reads the code from the Bundle key "ERROR", the same key onQuitQuietly writes.
				// The callback is told even after a cancel.
				int failErrorCode = msg.getData().getInt("ERROR");
				System.out.println("Voice error" + failErrorCode);
				callback.onError(failErrorCode);
				mCore.destroy();
				break;
			case MSG_ON_QUIT_QUIETLY:
				String nResult = "";
				// A quiet quit sets the error status unless cancelled and destroys the core
				// without calling the callback.
				if (mStatus != STATUS_CANCEL) {
					mStatus = STATUS_ERROR;
				}
				msg.getData().getInt("ERROR");
				for (int i = 0; i < wholeResult.size(); ++i) {
					nResult += wholeResult.get(i).get(0);
				}
				System.out.println("Voice quit quierly");
				mCore.destroy();
				break;
			case MSG_ON_RECORDSTOP:
				// Joins the recorded buffers into one array. The first loop sums lengths (buffers
				// of 320 and 160 samples give 480) and the second copies them in order.
				ArrayList<short[]> bufferList = (ArrayList<short[]>) msg.obj;
				int bufferSize = bufferList.size();
				int sizeList = 0;
				for (int i = 0; i < bufferSize; i++) {
					short[] mm = bufferList.get(i);
					sizeList += mm.length;
				}
				short[] newAll = new short[sizeList];
				short[][] bufferF = bufferList.toArray(new short[bufferSize][]);
				int indexNew = 0;
				for (int i = 0; i < bufferSize; i++) {
					short[] pp = bufferF[i];
					for (int j = 0; j < pp.length; j++) {
						newAll[indexNew++] = pp[j];
					}
				}
				System.out.println("Voice stop");
				break;
			case MSG_ON_BEGIN:
				// Both constructors set listener, and its onBegin starts the speaking animation.
				if (listener != null) {
					listener.onBegin();
				}
				break;
			default:
				break;

			}
		}
	};

	/**
	 * Static, so the latest final text is shared by all instances and outlives this object.
	 */
	public static String voiceresult = null;
	public VoiceCallback callback;

	/**
	 * Replaces the callback for later results and errors, including messages already queued on
	 * mHandler.
	 */
	public void setCallback(VoiceCallback callback) {
		this.callback = callback;
	}

	/**
	 * Builds a VolumeListener that maps begin, loading and volume events onto the animation; its
	 * other events only print a line.
	 */
	public AutoVoiceListener(Context context, SoundAnimation _animation, VoiceCallback callback) {
		this.context = context;
		animation = _animation;
		this.callback = callback;
		listener = new VolumeListener() {

			@Override
			public void onCancel(String orgResult) {
				System.out.println("Lisenter录音取消了");
			}

			@Override
			public void onBegin() {
				animation.beginVoice();
				System.out.println("Lisenter录音开始了");
			}

			@Override
			public void onEnd(String result, String errorInfo, long soundTime) {
				System.out.println("Lisenter录音结束了");
			}

			@Override
			public void onError(int errorCode, String orgResult, String errorInfo, long soundTime) {
				System.out.println("Lisenter录音出错了");
			}

			@Override
			public void onLoading() {
				animation.loading();
				System.out.println("Lisenter结束录音");
			}

			@Override
			public void onSpeekTimeout() {
				System.out.println("Lisenter录音超时");
			}

			@Override
			public void onVolume(int number, boolean mSpeekStatus) {
				animation.updateVolume(number, mSpeekStatus);
			}

		};
	}

	/**
	 * Same as the three-argument constructor, but also keeps the two text views that onClick shows
	 * or hides.
	 */
	public AutoVoiceListener(Context context, SoundAnimation _animation, VoiceCallback callback, TextView state, TextView first_text) {
		this.state = state;
		this.context = context;
		animation = _animation;
		this.callback = callback;
		firsttext = first_text;
		listener = new VolumeListener() {

			@Override
			public void onCancel(String orgResult) {
				System.out.println("Lisenter录音取消了");
			}

			@Override
			public void onBegin() {
				animation.beginVoice();
				System.out.println("Lisenter录音开始了");
			}

			@Override
			public void onEnd(String result, String errorInfo, long soundTime) {
				System.out.println("Lisenter录音结束了");
			}

			@Override
			public void onError(int errorCode, String orgResult, String errorInfo, long soundTime) {
				System.out.println("Lisenter录音出错了");

			}

			@Override
			public void onLoading() {
				animation.loading();
				System.out.println("Lisenter结束录音");
			}

			@Override
			public void onSpeekTimeout() {
				System.out.println("Lisenter录音超时");
			}

			@Override
			public void onVolume(int number, boolean mSpeekStatus) {
				animation.updateVolume(number, mSpeekStatus);
			}

		};
	}

	public void onStop() {
		stopListening();
	}

	public void onCancel() {
		cancelListening(true);
	}

	public void onCancel(boolean isShow) {
		cancelListening(isShow);
	}

	/**
	 * Stops like stopListening but passes false to animation.end. It needs startListening to have
	 * created mCore.
	 */
	public void onCancelStop() {
		mCore.stopListening();
		mStatus = STATUS_DEFAULT;
		animation.end(false);
	}

	public void onStart() {
		animation.startVoice();
		startListening();
	}

	/**
	 * 自行录音界面：取消录音
	 */
	public void cancelListening(boolean isShow) {
		animation.end(false);
		// Before the first start mCore is null, so only the animation and status change.
		// STATUS_CANCEL keeps the handler from delivering result text or changing status until the
		// next start.
		if (mCore != null) {
			mCore.cancelListening(isShow);
		}
		mStatus = STATUS_CANCEL;
	}
	/*
	 * 划动取消
	 */
	public void huadong() {
		// Cancels like cancelListening(false) but leaves the animation untouched.
		if (mCore != null) {
			mCore.cancelListening(false);
		}
		mStatus = STATUS_CANCEL;
	}

	public void stopListening() {
		// mCore exists only after startListening. The core is only stopped here; the handler
		// destroys it when a result, error or quiet quit arrives.
		mCore.stopListening();
		mStatus = STATUS_DEFAULT;
		animation.end(true);
	}

	public void clearAnim() {
		animation.clearAnim();
	}

	public void startListening() {
		// A new list per session keeps earlier sessions' text out of this result.
		wholeResult = new ArrayList<List<String>>();

		// A new core is created for each session and registered before it starts, so no event is
		// missed.
		mCore = new CoreControl(0, 5, 0, 1, 2, 0, 0, 0, 2, "", context, true,
				Environment.getExternalStorageDirectory().getPath(), false);

		mCore.setRecognizingListener(this);
		mCore.startListening();

		System.out.println("开始录音");

		mStatus = STATUS_LISTENING;
	}

	List<List<String>> wholeResult;

	/**
	 * 自行录音的监听器
	 */
	VolumeListener listener;

	@Override
	public void onReadyForSpeech(Bundle params) {

	}

	@Override
	public void onBeginningOfSpeech() {
		// Like the other recognition events, this hands work to mHandler instead of touching the
		// animation directly.
		mHandler.obtainMessage(MSG_ON_BEGIN).sendToTarget();
	}

	@Override
	public void onRmsChanged(float rmsdB) {
	}

	@Override
	public void onBufferReceived(short[] buffer) {
		// Volume is the mean absolute deviation of the samples, divided by 100 and capped at 99,
		// since the square root of a squared deviation is its absolute value. For {1000, -1000}:
		// all 0, mean 0, each term 1000, allAll 2000, volumeDouble 1000, volume 10. An empty
		// buffer skips both divisions and gives 0.
		int all = 0;
		for (int i = 0; i < buffer.length; ++i) {
			all += buffer[i];
		}
		int mean = 0;
		if (all != 0) {
			// Integer division truncates, so all 5 over 2 samples gives mean 2.
			mean = all / buffer.length;
		}
		Log.d("sgasr", "mean : " + mean);
		Log.d("sgasr", "all : " + all);
		long[] meanArray = new long[buffer.length];
		for (int i = 0; i < buffer.length; ++i) {
			// Casting to long before multiplying keeps squares up to 65535 squared from
			// overflowing int.
			meanArray[i] = (long) (buffer[i] - mean) * (buffer[i] - mean);
		}
		long allAll = 0;
		for (int i = 0; i < meanArray.length; ++i) {
			// The compound assignment adds each square root as a double and narrows the sum back
			// to long.
			allAll += Math.sqrt(meanArray[i]);
		}
		long volumeDouble = 0;
		if (allAll != 0) {
			volumeDouble = allAll / meanArray.length;
		}
		int volume = (int) volumeDouble / 100;
		if (volume >= 100) {
			volume = 99;
		}
		Log.d("AutoVoiceListener", "volume : " + volume);
		Log.d("sgasr", "volume double : " + volumeDouble);
		Log.d("sgasr", "volume double all : " + allAll);
		// The handler receives the volume in arg1.
		Message message = mHandler.obtainMessage(MSG_ON_VOLUMN);
		message.arg1 = volume;
		message.sendToTarget();
	}

	@Override
	public void onResults(List<List<String>> results) {
		Message message = mHandler.obtainMessage(MSG_ON_RESULT);
		message.obj = results;
		message.sendToTarget();
	}

	@Override
	public void onPartResults(List<List<String>> results) {
		Message message = mHandler.obtainMessage(MSG_ON_PART_RESULT);
		message.obj = results;
		message.sendToTarget();
	}

	@Override
	public void onQuitQuietly(int errorCode) {
		// The code is packed in a Bundle under "ERROR" for the handler to read.
		Message message = mHandler.obtainMessage(MSG_ON_QUIT_QUIETLY);
		Bundle data = new Bundle();
		data.putInt("ERROR", errorCode);
		message.setData(data);
		message.sendToTarget();
	}

	@Override
	public void onClientClick(int resultNum) {

	}

	@Override
	public void onClientChoose(int succeed, int choosePN) {

	}

	@Override
	public void onClientUpdate(int algoId, int volume) {

	}

	@Override
	public void onError(int errorCode) {
		// Unlike the other events, this calls the callback directly on the core's calling thread,
		// without changing mStatus or destroying the core.
		callback.onError(errorCode);
	}

	@Override
	public void onEndOfSpeech() {
		mHandler.obtainMessage(MSG_ON_ENDOFSPEECH).sendToTarget();
	}

	@Override
	public void onClick(View v) {
		PrefsHelper.putBoolean2("non_first_click_sound", false);
		if (firsttext != null) {
			firsttext.setVisibility(View.GONE);
		}
		// With flag false the click stops the session and shows the recognizing text. With flag
		// true it logs the click and starts one. flag begins false, so the first click stops
		// unless setFlag(true) ran first.
		if (!flag) {
			if (state != null) {
				state.setVisibility(View.VISIBLE);
				state.setText("识别中...");
			}
			onStop();
		} else {
			if (state != null) {
				state.setVisibility(View.VISIBLE);
				state.setText("请说话...");
			}
			StatLogger.logClickWithoutTarget("voiceBtn", "AnswerViewController", null, context);
			onStart();
		}
		// Toggled after either branch so the next click does the opposite.
		flag = !flag;
	}

	/**
	 * Lets the owner choose whether the next click starts a session (true) or stops it (false).
	 */
	public void setFlag(boolean flag) {
		this.flag = flag;
	}
}
