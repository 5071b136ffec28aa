/*
 * Stand-in for the worker of the cloud speech recognition engine (MainProcess of the recognizer
 * SDK), which records PCM from the microphone, finds the start and end of speech, streams the
 * audio to a remote recognition server and reports the n-best results. Neither the microphone nor
 * the server is reachable here: this worker goes through the same callbacks of the listener that
 * CoreControl holds (ready, beginning of speech, audio buffers for the volume, end of speech,
 * result or error, quiet quit on cancel), with the text it is handed as the result.
 *
 * Setters (call before the session starts; each session takes a copy):
 *   setResultText(String)  the text the "speaker" says; also read from the system property
 *                          evrovan.speech.result when no text was set. No text: ERROR_NO_MATCH.
 *   setErrorCode(int)      a CoreControl.ERROR_* code to report instead of a result (0 = none).
 *   setAudio(short[])      16 kHz PCM samples reported as recorded audio (default: 1 s of silence).
 *   setRecognizeMillis(long) how long the "server" takes after the end of speech (default 1200).
 *   reset()                ends every session still running, waits for its thread and forgets the
 *                          settings, so nothing of one test reaches the next.
 */
package com.evrovan.speech.framework;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.evrovan.speech.listener.OutsideCallListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class MainProcess implements Runnable {

	public static final String PROPERTY_RESULT = "evrovan.speech.result";

	private static final int SAMPLE_RATE = 16000;
	/** 100 ms of audio at 16 kHz */
	private static final int CHUNK = SAMPLE_RATE / 10;
	private static final long CHUNK_MILLIS = 100;

	/** messages of the local handler; 3 and 8 are the ones CoreControl sends */
	private static final int MSG_RECORD = 1;
	private static final int MSG_STOP = 2;
	private static final int MSG_CANCEL = 3;
	private static final int MSG_STOP_RECORD = 4;
	private static final int MSG_RECOGNIZED = 5;
	private static final int MSG_DESTROY = 8;

	private static String sResultText = null;
	private static int sErrorCode = 0;
	private static short[] sAudio = null;
	private static long sRecognizeMillis = 1200;
	/** the sessions whose worker has not ended */
	private static final List<MainProcess> sLive = new ArrayList<MainProcess>();

	public static synchronized void setResultText(String text) {
		sResultText = text;
	}

	public static synchronized void setErrorCode(int errorCode) {
		sErrorCode = errorCode;
	}

	public static synchronized void setAudio(short[] audio) {
		sAudio = audio;
	}

	public static synchronized void setRecognizeMillis(long millis) {
		sRecognizeMillis = millis;
	}

	public static void reset() throws InterruptedException {
		List<MainProcess> live;
		synchronized (MainProcess.class) {
			live = new ArrayList<MainProcess>(sLive);
			sResultText = null;
			sErrorCode = 0;
			sAudio = null;
			sRecognizeMillis = 1200;
		}
		for (MainProcess session : live) {
			session.mReady.await();
			Thread worker = session.mWorker;
			Handler handler = session.mLocalHandler;
			handler.sendEmptyMessage(MSG_DESTROY);
			worker.join();
		}
	}

	private final CoreControl mCore;
	private final boolean isAutoStop;
	private final String mText;
	private final int mErrorCode;
	private final short[] mAudio;
	private final long mRecognizeMillis;

	private volatile Handler mLocalHandler;
	private volatile Thread mWorker;
	/** counted down once the worker's handler exists */
	private final CountDownLatch mReady = new CountDownLatch(1);
	/** wakes the worker in real time: recording ticks and the end of recognition */
	private ScheduledExecutorService mTimer;
	private volatile boolean mThreadRunning = false;
	private volatile boolean mVoiceEnd = false;
	private volatile boolean mStopRequested = false;
	private boolean mRecording = false;
	private boolean mRecognizing = false;
	private int mPosition = 0;

	public MainProcess(CoreControl core, int area, int resultAmount, int cancel, int press, int application, int gender,
			int age, int channelType, int frequencySet, String baseNo, Context context, TelephonyManager tManager,
			ConnectivityManager connectivityManager, boolean isAutoStop, boolean isContinuous) {
		mCore = core;
		this.isAutoStop = isAutoStop;
		synchronized (MainProcess.class) {
			mText = sResultText != null ? sResultText : System.getProperty(PROPERTY_RESULT);
			mErrorCode = sErrorCode;
			mAudio = sAudio != null ? sAudio : new short[SAMPLE_RATE];
			mRecognizeMillis = sRecognizeMillis;
			sLive.add(this);
		}
	}

	public Handler getmLocalHandler() {
		return mLocalHandler;
	}

	public boolean isThreadRunning() {
		return mThreadRunning;
	}

	/** True once recording has ended (end of speech, stop or cancel). */
	public boolean getVoiceEnd() {
		return mVoiceEnd;
	}

	/** Ends the recording; what was said so far is recognized. */
	public void stopListening() {
		Handler handler = mLocalHandler;
		if (handler != null) {
			handler.sendEmptyMessage(MSG_STOP);
		} else {
			mStopRequested = true;
		}
	}

	/** Ends the recording only, without recognizing it. */
	public void stopRecordTask() {
		Handler handler = mLocalHandler;
		if (handler != null) {
			handler.sendEmptyMessage(MSG_STOP_RECORD);
		}
	}

	@Override
	public void run() {
		Looper.prepare();
		mTimer = Executors.newSingleThreadScheduledExecutor();
		mLocalHandler = new Handler(Looper.myLooper()) {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case MSG_RECORD:
					record();
					break;
				case MSG_STOP:
					if (mRecording) {
						endOfSpeech();
					}
					break;
				case MSG_STOP_RECORD:
					mRecording = false;
					mVoiceEnd = true;
					removeMessages(MSG_RECORD);
					break;
				case MSG_RECOGNIZED:
					if (!mRecognizing) {
						break;
					}
					mRecognizing = false;
					deliver();
					quit();
					break;
				case MSG_CANCEL:
					removeCallbacksAndMessages(null);
					mRecording = false;
					mRecognizing = false;
					mVoiceEnd = true;
					listener().onQuitQuietly(CoreControl.ERROR_CLIENT);
					quit();
					break;
				case MSG_DESTROY:
					removeCallbacksAndMessages(null);
					mRecording = false;
					mRecognizing = false;
					quit();
					break;
				}
			}
		};
		mWorker = Thread.currentThread();
		mThreadRunning = true;
		mReady.countDown();
		try {
			listener().onReadyForSpeech(new Bundle());
			if (mErrorCode == CoreControl.ERROR_AUDIO) {
				// the recorder could not be opened: nothing is recorded
				mVoiceEnd = true;
				listener().onError(mErrorCode);
				quit();
			} else {
				mRecording = true;
				mLocalHandler.sendEmptyMessage(mStopRequested ? MSG_STOP : MSG_RECORD);
			}
			Looper.loop();
		} finally {
			mThreadRunning = false;
			mTimer.shutdownNow();
			synchronized (MainProcess.class) {
				sLive.remove(this);
			}
		}
	}

	private OutsideCallListener listener() {
		return mCore.getRecognizingListener();
	}

	/** Reports the next 100 ms of audio; the first chunk is the beginning of speech. */
	private void record() {
		if (!mRecording) {
			return;
		}
		if (mPosition == 0) {
			listener().onBeginningOfSpeech();
		}
		int length = Math.min(CHUNK, mAudio.length - mPosition);
		short[] buffer = new short[Math.max(length, 0)];
		if (length > 0) {
			System.arraycopy(mAudio, mPosition, buffer, 0, length);
			mPosition += length;
		}
		if (buffer.length > 0) {
			listener().onBufferReceived(buffer);
		}
		if (mPosition >= mAudio.length) {
			if (isAutoStop) {
				// the speaker has finished: automatic end of speech
				endOfSpeech();
				return;
			}
			// nothing more is said: wait for the caller to stop
		}
		later(MSG_RECORD, CHUNK_MILLIS);
	}

	private void endOfSpeech() {
		mRecording = false;
		mVoiceEnd = true;
		mLocalHandler.removeMessages(MSG_RECORD);
		listener().onEndOfSpeech();
		mRecognizing = true;
		later(MSG_RECOGNIZED, mRecognizeMillis);
	}

	private void deliver() {
		if (mErrorCode != 0) {
			listener().onError(mErrorCode);
		} else if (TextUtils.isEmpty(mText)) {
			listener().onError(CoreControl.ERROR_NO_MATCH);
		} else {
			List<String> candidates = new ArrayList<String>();
			candidates.add(mText);
			List<List<String>> results = new ArrayList<List<String>>();
			results.add(candidates);
			listener().onResults(results);
		}
	}

	/** Sends what to the worker after millis of real time. */
	private void later(final int what, long millis) {
		try {
			mTimer.schedule(new Runnable() {
				@Override
				public void run() {
					Handler handler = mLocalHandler;
					if (handler != null && mThreadRunning) {
						handler.sendEmptyMessage(what);
					}
				}
			}, millis, TimeUnit.MILLISECONDS);
		} catch (Exception e) {
			// the session has ended
		}
	}

	private void quit() {
		Looper looper = Looper.myLooper();
		if (looper != null) {
			looper.quit();
		}
	}
}
