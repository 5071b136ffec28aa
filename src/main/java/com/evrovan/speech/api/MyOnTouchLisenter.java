/*
 * Connects a clickable view to a speech recognizer: each click alternately starts a new
 * CoreControl session or stops the running one. The recognizer's callbacks are turned into Handler
 * messages so their work runs on the Handler's thread. That handler keeps Status and gathers
 * partial and final candidate lines into wholeResult. It forwards events to a VolumeListener that
 * drives the SoundAnimation, and on a final result it joins the first candidate of every line into
 * one string for the VoiceCallback. StartLisening must run before any recognizer event arrives,
 * since the handler uses wholeResult and mCore without null checks.
 */
package com.evrovan.speech.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.evrovan.speech.framework.CoreControl;
import com.evrovan.speech.listener.OutsideCallListener;

import java.util.ArrayList;
import java.util.List;

public class MyOnTouchLisenter implements View.OnClickListener,
                                              OutsideCallListener {
    /**
     * Receives the joined text and error codes; onError and the result and error branches call it
     * without a null check, so it must be set before a session ends.
     */
    public VoiceCallback callback;
    
    public void setCallback(VoiceCallback callback) {
        this.callback = callback;
    }

    private Context context;
    /**
     * Static, so it is shared by every instance and holds the text of the most recent final result
     * from any of them; null until the first result.
     */
    public static String voiceresult = null;
    private SoundAnimation animation;
    int mSpeechStart;
    private float rawY;
    private float rawx;
    
    public MyOnTouchLisenter(Context con, SoundAnimation animation, VoiceCallback callback) {
        context = con;
        this.animation = animation;
        this.callback = callback;
        // Adapter from recognizer events to the animation: onBegin shows the speaking rings,
        // onLoading switches to the spinner, and onVolume goes to updateVolume, whose body in
        // SoundAnimation is empty; the other events are ignored here.
        listener = new VolumeListener() {
            
            @Override
            public void onVolume(int volume, boolean newcommer) {
                animation.updateVolume(volume, newcommer);
            }
            
            @Override
            public void onSpeekTimeout() {
            }
            
            @Override
            public void onLoading() {
                animation.loading();
            }
            
            @Override
            public void onError(int arg0, String arg1, String arg2, long arg3) {
            }
            
            @Override
            public void onEnd(String arg0, String arg1, long arg2) {
            }
            
            @Override
            public void onCancel(String arg0) {
            }
            
            @Override
            public void onBegin() {
                animation.beginVoice();
            }
        };
    }
    
    /**
     * Tracks clicks, not recognizer state: it is not reset when a result or error ends the
     * session. After a final result the next click goes to onStop, which returns at once because
     * Status is already DEFAULT, and only the click after that starts a new session.
     */
    boolean flag = false;
    
    @Override
    public void onClick(View v) {
        if(flag){
            onStop();
        }
        else{
            onStart();
        }
        flag = !flag;
    }
    
    public void onStop(){
        QuxiaoLisenting();
    }
    
    public void onPressed(){

    }
    
    public void onCancel(){
        CancleLisenting();
    }
    
    public void onStart(){
        // startVoice runs first so soundState is 4 before the recognizer can report the beginning
        // of speech, because beginVoice only reacts in that state.
        animation.startVoice();
        StartLisening();
    }

    /**
     * Values of Status: LISTENING from StartLisening, WORKING after end of speech, DEFAULT after a
     * final result, stop or cancel, and ERROR after a quiet quit or an error message.
     */
    public static final int DEFAULT = 0;
    public static final int LISTENING = 1;
    public static final int WORKING = 2;
    public static final int ERROR = 3;

    int Status = DEFAULT;

    CoreControl mCore;

    /**
     * Unlike QuxiaoLisenting it acts in every Status, and it resets the animation with end(false),
     * so no end sound is played.
     */
    public void CancleLisenting() {
        Log.e(TAG, "onCanceling");
        if (null != mCore) {
            mCore.cancelListening(true);
            Log.e(TAG, "Canceling");
        }
        Status = DEFAULT;
        animation.end(false);
    }

    /**
     * Does nothing while Status is DEFAULT. A final result sets DEFAULT, so a stop after that
     * skips stopListening.
     */
    public void QuxiaoLisenting() {
        if (Status == DEFAULT) {
            return;
        }
        if (null != mCore) {
            mCore.stopListening();
        }
        Status = DEFAULT;
    }


    /**
     * One entry per recognized line, each a copy of that line's candidate list; replaced by a new
     * empty list at every start and appended to by both partial and final results.
     */
    List<List<String>> wholeResult;
    public void StartLisening() {
        wholeResult = new ArrayList<List<String>>();
        // Each session builds its own CoreControl with the external storage path among its
        // arguments; the result, error and quiet-quit branches destroy it when the session ends.
        mCore = new CoreControl(0, 5,
                0, 1,
                2, 0,
                0, 0,
                2, "", context, true, Environment.getExternalStorageDirectory().getPath(), false);

        // The listener is registered before startListening so callbacks from the new session reach
        // this object, and Status becomes LISTENING only after the start call returns.
        mCore.setRecognizingListener(this);
        mCore.startListening();
        Status = LISTENING;
    }

    @Override
    public void onClientClick(int id) {

    }
    
    @Override
    public void onClientChoose(int id, int chooseId) {

    }
    
    @Override
    public void onClientUpdate(int current, int total) {

    }
    
    /**
     * Calls the VoiceCallback directly rather than through mHandler, so it runs on whatever thread
     * the recognizer uses and leaves Status and mCore as they are.
     */
    @Override
    public void onError(int errorcode) {
        callback.onError(errorcode);
    }
    
    /**
     * These speech callbacks only post a message; the state changes and listener calls happen
     * later in handleMessage on mHandler's thread.
     */
    @Override
    public void onEndOfSpeech() {
        mHandler.obtainMessage(MSG_ON_ENDOFSPEECH).sendToTarget();
    }

    @Override
    public void onBeginningOfSpeech() {
        mHandler.obtainMessage(MSG_ON_BEGIN).sendToTarget();
    }

    @Override
    public void onReadyForSpeech(Bundle params) {

    }

    @Override
    public void onResults(List<List<String>> results) {
        // The candidate lists travel by reference in msg.obj; the handler copies each line when it
        // processes the message.
        Message msg = mHandler.obtainMessage(MSG_ON_RESULT);
        msg.obj = results;
        msg.sendToTarget();
    }

    @Override
    public void onPartResults(List<List<String>> partResults) {
        Message msg = mHandler.obtainMessage(MSG_ON_PART_RESULT);
        msg.obj = partResults;
        msg.sendToTarget();
    }

    @Override
    public void onQuitQuietly(int errorcode) {
        Message msg = mHandler.obtainMessage(MSG_ON_QUIT_QUIETLY);
        // The error code travels in a Bundle under the key ERROR.
        Bundle data = new Bundle();
        data.putInt("ERROR", errorcode);
        msg.setData(data);
        msg.sendToTarget();
    }

    /**
     * Message codes for mHandler; each must be distinct because handleMessage dispatches on
     * msg.what.
     */
    public static final int MSG_ON_RECORDSTOP = 0;
    public static final int MSG_ON_RESULT = 1;
    public static final int MSG_ON_ERROR = 2;
    private static final int MSG_ON_VOLUMN = 3;
    public static final int MSG_ON_ENDOFSPEECH = 4;
    public static final int MSG_ON_PART_RESULT = 5;
    public static final int MSG_ON_QUIT_QUIETLY = 6;
    public static final int MSG_ON_BEGIN = 7;

    VolumeListener listener;

    @Override
    public void onRmsChanged(float rmsdB) {
        
    }

    /**
     * Estimates the volume from the mean absolute deviation of the samples,
     * scaled down and capped at 99.
     */
    @Override
    public void onBufferReceived(short[] buffer) {
        // For an empty buffer sum stays 0, so both divisions below are skipped and the reported
        // volume is 0.
        int sum = 0;
        for (int i = 0;i<buffer.length;i++) {
            sum+=buffer[i];
        }
        int mean = 0;
        if (0 != sum) {
            // Integer division truncates toward zero, so the mean is a whole number.
            mean = sum / buffer.length;
        }
        Log.d("sgasr", "mean : " + mean);
        Log.d("sgasr", "all : " + sum);

        long[] diff = new long[buffer.length];
        for (int i = 0 ; i< buffer.length; i++) {
            // Squaring and then taking sqrt gives |sample - mean|. A 16-bit difference squared can
            // reach about 4.3e9, so the square is taken in a long.
            diff[i] = (long) (buffer[i] - mean) * (buffer[i] - mean);
        }
        long allDiff = 0;
        for (int i = 0; i < diff.length; i++) {
            // Math.sqrt returns a double; the compound assignment casts each running total back to
            // a long, dropping the fraction.
            allDiff += Math.sqrt(diff[i]);
        }
        long volumeDou = 0;
        if (0 != allDiff) {
            volumeDou = allDiff / diff.length;
        }

        // The cast binds before the division. Worked example: samples 1000, -1000, 3000, -3000
        // give sum 0, mean 0, deviations 1000, 1000, 3000, 3000, allDiff 8000, volumeDou 2000 and
        // volume 20; a mean deviation of 10000 or more gives 100 or more and is capped to 99.
        int volume = (int)volumeDou/100;
        if (volume >= 100) {
            volume = 99;
        }
        Log.d(TAG, "volume : " + volume);
        Log.d("sgasr", "volume double : " + volumeDou);
        Log.d("sgasr", "volume double all : " + allDiff);
        // The volume is posted as arg1 so the listener receives it on mHandler's thread.
        Message msg = mHandler.obtainMessage(MSG_ON_VOLUMN);
        msg.arg1 = (int) volume;
        msg.sendToTarget();
    }

	private static final String TAG = null;
	/**
	 * Created with no Looper argument, so it is bound to the Looper of the thread that constructs
	 * this object, and handleMessage runs there.
	 */
	private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            
            switch (msg.what) {
                case MSG_ON_BEGIN:
                    if(null != listener) {
                        listener.onBegin();
                    }
                break;
                case MSG_ON_RECORDSTOP:
                    // Copies the recorded chunks, in list order, into one short array sized to
                    // their total length; for example, chunks of 3 and 2 samples fill indices 0 to
                    // 2 and then 3 to 4.
                    ArrayList<short[]> list = (ArrayList<short[]>) msg.obj;
                    int listsize = list.size();
                    int length = 0;
                    for (int i = 0; i < listsize; i++) {
                        length += list.get(i).length;
                    }
                    short[] shortlist = new short[length];
                    short[][] realList = list.toArray(new short[listsize][]);
                    int startPoint = 0;
                    for (int i = 0; i < listsize; i++) {
                        for (int j = 0; j < realList[i].length; j++) {
                            shortlist[startPoint] = realList[i][j]; 
                            startPoint++;
                        }
                    }
                    System.out.println("Voice stop");
                break;
                case MSG_ON_PART_RESULT:
                    // Partial lines are kept in wholeResult, so the final text also contains them.
                    // The session goes on, so a stop after a partial result still stops it.
                    final List<List<String>> partRst = (List<List<String>>) msg.obj;
                    int partRstSize = partRst.size();
                    for (int i = 0; i < partRstSize; i++) {
                        final List<String> oneline = new ArrayList<String>();
                        int onelineSize = partRst.get(i).size();
                        for (int j = 0; j < onelineSize; j++) {
                            oneline.add(partRst.get(i).get(j));
                        }
                        wholeResult.add(oneline);
                    }
                    // Joins the first candidate of each line gathered so far; every line must hold
                    // at least one entry or get(0) throws.
                    String resultString = "";
                    for (int i = 0; i < wholeResult.size(); i++) {
                        resultString += wholeResult.get(i).get(0);
                    }
                    System.out.println("Voice part result:" + resultString);
                break;
                case MSG_ON_RESULT:
                    
                    Status = DEFAULT;
                    // The final lines are appended after any partial lines already in wholeResult.
                    final List<List<String>> bestrst = (List<List<String>>) msg.obj;
                    int rstSize = bestrst.size();
                    for (int i = 0; i < rstSize; i++) {
                        final List<String> oneline = new ArrayList<String>();
                        int onelineSize = bestrst.get(i).size();
                        for (int j = 0; j < onelineSize; j++) {
                            oneline.add(bestrst.get(i).get(j));
                        }
                        wholeResult.add(oneline);
                    }
                    String resultStri = "";
                    // Example: a partial line [hello] followed by a final line [ world, word]
                    // gives hello world, since only index 0 of each line is used.
                    for (int i = 0; i < wholeResult.size(); i++) {
                        resultStri += wholeResult.get(i).get(0);
                    }
                    voiceresult = resultStri;
                    System.out.println("Voice Result is:" + voiceresult);
                    // voiceresult is set before the callback runs, and the callback runs before
                    // mCore.destroy.
                    callback.onResult(voiceresult);
                    mCore.destroy();
                break;
                case MSG_ON_QUIT_QUIETLY:
                    // Marks ERROR and destroys the session without calling the VoiceCallback.
                    String resultStr = "";
                    Status = ERROR;
                    Bundle bundle = msg.getData();
                    int error = bundle.getInt("ERROR");

                    for (int i = 0; i < wholeResult.size(); i++) {
                        resultStr += wholeResult.get(i).get(0);
                    }
                    System.out.println("Voice quit quierly");
                    mCore.destroy();
                break;
                case MSG_ON_ERROR:
                    Status = ERROR;
                    // Reads the code from the same ERROR Bundle key that onQuitQuietly uses, then
                    // reports it and destroys the session.
                    int errorcode = msg.getData().getInt("ERROR");
                    System.out.println("Voice error" + errorcode);
                    callback.onError(errorcode);
                    mCore.destroy();
                break;
                case MSG_ON_ENDOFSPEECH:
                    // WORKING means speech has ended and recognition is still running; onLoading
                    // only changes the animation if it is in its speaking state.
                    Status = WORKING;
                    listener.onLoading();
                break;
                case MSG_ON_VOLUMN:
                    int volume = msg.arg1;
                    if (null != listener) {
                        listener.onVolume(volume, true);
                    }
                break;

            }
        }
    };

}
