/*
 * Full-screen voice-input overlay with a title, a cancel button, and a button that switches
 * between stopping and restarting recording. onCreate builds a SoundAnimation and an
 * AutoVoiceListener that reports back through onResult and onError, and posts VoiceStartRunnable
 * to begin listening 100 ms later. onError forwards codes to VoiceDialogHandler, which updates the
 * title and button; the button's text then decides what VoiceOkListener does on the next tap.
 * Dismissing removes a still-pending start, unregisters stopReceiver and, through
 * VoiceDismissListener, cancels the voice listener.
 */
package com.evrovan.wenwen.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovan.speech.api.AutoVoiceListener;
import com.evrovan.speech.api.SoundAnimation;
import com.evrovan.speech.api.VoiceCallback;
import com.evrovan.wenwen.R;
import com.evrovan.wenwen.utils.LogUtils;

/**
 * 语音识别浮层对话框
 * 
 */
public class VoiceDialog extends Dialog implements VoiceCallback {
	
	static final String TAG = VoiceDialog.class.getSimpleName(); 
	
    AutoVoiceListener voiceListener;
    boolean recording;
    TextView cancelButton;
    TextView okButton;
    TextView titleText;
    ImageView voiceIcon;
    View contentView;
    
    //set after a recognition error, cleared when recording restarts
    boolean errorState = false;
    /**
     * Built during construction, so it uses the constructing thread's looper; both the delayed
     * start and the error updates run through it.
     */
    Handler handler = new VoiceDialogHandler(this);
    
    private Context context;
    private Runnable startRunnable;
    private VoiceResultListener resultListener;
    private SoundAnimation soundAnimation;
    
    public VoiceDialog(Context context,
    		VoiceResultListener resultListener) {
        super(context, R.style.ContentOverlay);
        this.resultListener = resultListener;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setWindowAnimations(R.style.dialog_enterstyle_2);
        contentView = getLayoutInflater().inflate(R.layout.dialog_voice, null);
        titleText = (TextView) contentView.findViewById(R.id.tv_voice_title);
        cancelButton = (TextView) contentView.findViewById(R.id.btn_cancel);
        okButton = (TextView) contentView.findViewById(R.id.btn_ok);
        ImageView voicecoreImage = (ImageView) contentView.findViewById(R.id.voice);
        ImageView voicecoreView = (ImageView) contentView.findViewById(R.id.voicecore);
        ImageView voiceexternelView = (ImageView) contentView.findViewById(R.id.voiceexternel);
        ImageView voiceloadingView = (ImageView) contentView.findViewById(R.id.voice_loading);
        voiceIcon = (ImageView) contentView.findViewById(R.id.voice);
        ImageView innerView = (ImageView) contentView.findViewById(R.id.inner);
        ImageView voiceExViewU1 = (ImageView) contentView.findViewById(R.id.voiceexternel1);
        ImageView voiceExViewU2 = (ImageView) contentView.findViewById(R.id.voiceexternel2);
        
        soundAnimation = new SoundAnimation(voicecoreView, voiceexternelView , voiceExViewU1, voiceExViewU2, voiceloadingView, context, innerView, voicecoreImage);
        
        voiceListener = new AutoVoiceListener(context, soundAnimation, this);
        //使浮层全屏显示
        addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)); 
        //延迟100毫秒开始录音
        startRunnable = new VoiceStartRunnable(this, voicecoreImage);
        handler.postDelayed(startRunnable, 100);

        //监听浮层的消失，在浮层消失后关闭录音
        setOnDismissListener(new VoiceDismissListener(this));
        cancelButton.setOnClickListener(new VoiceCancelListener(this));
        okButton.setOnClickListener(new VoiceOkListener(this));
    }
    
    @Override
    public void dismiss() {
        // Removing the pending start keeps recording from beginning after the overlay has already
        // closed within the first 100 ms.
        if (startRunnable != null)
            handler.removeCallbacks(startRunnable);
        // unregisterReceiver throws when the receiver is not registered with this context; the
        // empty catch lets dismiss continue in that case.
        try {
            context.unregisterReceiver(stopReceiver);
        } catch (Exception e) {
        }
        super.dismiss();
    }

    @Override
    public void onResult(String result) {
        LogUtils.debug(TAG, "result " + result);
        if (resultListener != null)
            resultListener.onResult(result);
        // The result reaches the listener first; the dismiss that follows also fires the dismiss
        // listener's cancel.
        dismiss();
    }

    @Override
    public void onError(int message) {
        handler.sendEmptyMessage(message);
    }
    
    /**
     * Created with the dialog and passed to unregisterReceiver in dismiss.
     */
    private VoiceDialogReceiver stopReceiver = new VoiceDialogReceiver(this);

}
