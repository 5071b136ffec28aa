/*
 * Bottom-anchored voice-input panel that starts listening shortly after it is created and hands
 * the recognized text to an AskVoiceResultListener. onCreate builds a SoundAnimation over the
 * layout's images and an AutoVoiceListener that reports back through onResult and onError. onError
 * only posts the code to AskVoiceDialogHandler, which updates the views on the handler's thread. A
 * start runnable posted 100 ms after creation begins recording, and dismiss removes it, so a panel
 * closed within that window never starts listening.
 */
package com.evrovan.wenwen.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovan.speech.api.AutoVoiceListener;
import com.evrovan.speech.api.SoundAnimation;
import com.evrovan.speech.api.VoiceCallback;
import com.evrovan.wenwen.R;

public class AskVoiceDialog extends Dialog implements VoiceCallback {
    AutoVoiceListener voiceListener;
    ImageView voiceImage;
    TextView textView;
    private AskVoiceResultListener resultListener;
    private Context context;
    private Runnable startRunnable;
    boolean recording;
    private SoundAnimation soundAnimation;
    /**
     * Created along with the dialog, so it uses the looper of the thread that constructs the
     * dialog; both the delayed start and the error updates run through it.
     */
    private Handler handler = new AskVoiceDialogHandler(this);
    
    public AskVoiceDialog(Context context, AskVoiceResultListener resultListener) {
        super(context, R.style.ContentOverlay);
        this.resultListener = resultListener;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setWindowAnimations(R.style.dialog_enterstyle_3);
        getWindow().setGravity(Gravity.BOTTOM);
        this.setContentView(R.layout.dialog_ask_voice);
        findViewById(R.id.close_dialog).setOnClickListener(new AskVoiceCloseListener(this));
        textView = (TextView)findViewById(R.id.tv);
        ImageView voicecoreImage = (ImageView)findViewById(R.id.voice);
        ImageView voicecoreView = (ImageView)findViewById(R.id.voicecore);
        ImageView voiceexternelView = (ImageView)findViewById(R.id.voiceexternel);
        ImageView voiceloadingView = (ImageView)findViewById(R.id.voice_loading);
        voiceImage = (ImageView)findViewById(R.id.voice);
        ImageView innerView = (ImageView)findViewById(R.id.inner);
        ImageView voiceExViewU1 = (ImageView) findViewById(R.id.voiceexternel1);
        ImageView voiceExViewU2 = (ImageView) findViewById(R.id.voiceexternel2);
        
        soundAnimation = new SoundAnimation(voicecoreView, voiceexternelView, voiceExViewU1, voiceExViewU2, voiceloadingView, context, innerView, voicecoreImage);
        
        voiceListener = new AutoVoiceListener(context, soundAnimation, this, textView, null);
        voiceImage.setOnClickListener(voiceListener);
        
        startRunnable = new AskVoiceStartRunnable(this, voicecoreImage);
        // Recording begins 100 ms later rather than here; dismiss removes this post if the panel
        // closes first.
        this.handler.postDelayed(startRunnable, 100);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        lp.width = display.getWidth();
        // The panel takes the full display width and three quarters of its height, e.g. a
        // 1920-pixel-tall display gives a 1440-pixel panel; dimAmount 0 leaves the screen behind
        // undimmed.
        lp.height = (int)(display.getHeight()*0.75);
        lp.dimAmount=0f;
        getWindow().setAttributes(lp);
        setTitle(null);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onResult(String result) {
        if (resultListener != null)
            resultListener.onResult(result);
        // The result is delivered to the listener before the panel closes.
        dismiss();
    }

    /**
     * The back key cancels the panel: listening ends as with the close button.
     */
    @Override
    public void cancel() {
        voiceListener.onCancel();
        // super.cancel() ends in dismiss, so a still-pending start runnable is removed on this
        // path as well.
        super.cancel();
    }

    @Override
    public void dismiss() {
        if (startRunnable != null)
            handler.removeCallbacks(startRunnable);
        super.dismiss();
    }

    @Override
    public void onError(int message) {
        // Only posts the code here; the view changes happen in
        // AskVoiceDialogHandler.handleMessage.
        handler.sendEmptyMessage(message);
    }

}
