/*
 * Drives a set of ImageViews: a core image, one or three pulsing rings, a rotating loading image
 * and, with the longer constructor, inner and voice images, plus start and end sounds through
 * UnlockMusic. soundState orders the calls: startVoice sets 4, beginVoice only moves 4 to 1 and
 * starts the rings, loading only moves 1 to 2 and swaps the rings for the spinner, and end sets 3
 * from any state. The first ring's start schedules the second and third rings on handler after 500
 * and 1000 ms, and each teardown clears those pending posts first. Sounds play only while the
 * voicelock preference, which defaults to true, is set.
 */
package com.evrovan.speech.api;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.utils.PrefsHelper;

public class SoundAnimation {
    public static final String TAG = "SoundAnimation";

    private ImageView core;
    ImageView inner;
    private ImageView externel;
    ImageView voice;
    private Context con;
    private Animation exAnimation;
    private Animation coreAnimation;
    private Animation loadingAnimation;
    ImageView loading;

    private float updateVolumeXY = 0.25f;
    private float lastXY = 0;
    private int lastVolumn = 0;
    private long duration;
    private long deltaTime;
    private long tickTime;
    private UnlockMusic ulm;
    // 1 = speaking, 2 = loading, 3 = ended, 4 = started and waiting for speech
    private int soundState = 3;
    private boolean buttonUpEnd = true;

    /**
     * This constructor leaves externel2, externel3, inner and voice null: there is one ring, and
     * the views that are not there are skipped.
     */
    public SoundAnimation(ImageView core, ImageView externel, ImageView iv_wave, Context con) {
        this.core = core;
        this.externel = externel;
        this.con = con;
        this.loading = iv_wave;
        initAnimation();
    }

    Animation exAnimation2;
    Animation exAnimation3;
    ImageView externel2;
    ImageView externel3;

    /**
     * Three-ring variant; inner and voice are made visible again when the loading rotation ends.
     */
    public SoundAnimation(ImageView core, ImageView externel, ImageView externel2
            , ImageView externel3,
            ImageView iv_wave, Context con, ImageView inner, ImageView voice) {
        this.core = core;
        this.externel = externel;
        this.con = con;
        this.loading = iv_wave;
        this.inner = inner;
        this.voice = voice;
        this.externel2 = externel2;
        this.externel3 = externel3;
        initAnimation();
    }

    /**
     * Created on the constructing thread, so the delayed ring starts run on that thread's Looper,
     * and removeCallbacksAndMessages(null) on it drops all of them.
     */
    Handler handler = new Handler();

    private void initAnimation() {
        exAnimation = AnimationUtils.loadAnimation(con, R.anim.locker_external_circle_scale);
        exAnimation2 = AnimationUtils.loadAnimation(con, R.anim.locker_external_circle_scale2);
        exAnimation3 = AnimationUtils.loadAnimation(con, R.anim.locker_external_circle_scale3);
        // Loads the same resource as exAnimation into a separate Animation object, so the core and
        // the first ring each get their own instance.
        coreAnimation = AnimationUtils.loadAnimation(con, R.anim.locker_external_circle_scale);
        loadingAnimation = AnimationUtils.loadAnimation(con, R.anim.sound_loading_rotate);
        LinearInterpolator li = new LinearInterpolator();
        exAnimation.setInterpolator(li);
        exAnimation2.setInterpolator(li);
        exAnimation3.setInterpolator(li);
        exAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The delays stagger the rings by 500 ms each; the null checks let the single-ring
                // constructor reuse this listener.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (null == externel2)
                            return;
                        externel2.setVisibility(View.VISIBLE);
                        externel2.setAnimation(exAnimation2);
                        exAnimation2.start();
                    }
                }, 500);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (null == externel3)
                            return;
                        externel3.setVisibility(View.VISIBLE);
                        externel3.setAnimation(exAnimation3);
                        exAnimation3.start();
                    }
                }, 1000);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        loadingAnimation.setInterpolator(li);
        loadingAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                loading.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Once the rotation ends, the spinner hides and inner and voice, where present,
                // become visible; end() also starts this rotation, so the same reveal follows it.
                loading.setVisibility(View.INVISIBLE);
                if(null != inner)
                    inner.setVisibility(View.VISIBLE);
                if(null != voice)
                    voice.setVisibility(View.VISIBLE);
            }
        });
        // initAnimation runs only from the constructors, so one UnlockMusic is made per
        // SoundAnimation.
        if (null == ulm) {
            ulm = new UnlockMusic(con);
        }
    }

    public void startAnimation() {
        Log.e(TAG, "startAnimation");
        core.setImageResource(R.drawable.icon_yuyin);
        if (null != coreAnimation) {
            core.startAnimation(coreAnimation);
        }
        // Starting exAnimation on the first ring also fires its start listener, which schedules
        // the second and third rings.
        externel.startAnimation(exAnimation);
    }
    
    public void startVoice(){
        // Only records the state and plays the start sound; the rings wait for beginVoice.
        soundState = 4;
        if (PrefsHelper.getBoolean("voicelock", true)) {
            ulm.startMPstart();
        }
    }
    
    /**
     * After release, beginVoice dereferences exAnimation and startVoice and loading dereference
     * ulm without checks, so no other method is to be called on this object.
     */
    public void release(){
        exAnimation = null;
        coreAnimation = null;
        loadingAnimation = null;
        ulm = null;
    }

    public void beginVoice() {
        // The state check means only the first begin event after startVoice starts the ring; later
        // ones are ignored.
        if (soundState == 4) {
            soundState = 1;
            System.out.println(""+buttonUpEnd);
            if (buttonUpEnd) {
                externel.setVisibility(View.VISIBLE);
                externel.setAnimation(exAnimation);
                exAnimation.start();
            }
        }
    }
    
    public void loading(){
        if (soundState == 1) {
            soundState = 2;
            // Drops ring starts that have not fired yet, e.g. when speech ends within 500 ms of
            // beginning, so no ring reappears over the spinner.
            handler.removeCallbacksAndMessages(null);
            externel.clearAnimation(); externel.setVisibility(View.INVISIBLE);
            if (null != externel2) { externel2.clearAnimation(); externel2.setVisibility(View.INVISIBLE); }
            if (null != externel3) { externel3.clearAnimation(); externel3.setVisibility(View.INVISIBLE); }
            core.clearAnimation();
            core.setVisibility(View.INVISIBLE);
            loading.clearAnimation();
            loading.startAnimation(loadingAnimation);
            // The end sound plays here on the normal path; end() plays it only when its argument
            // is true.
            if (PrefsHelper.getBoolean("voicelock", true)) {
                ulm.endMPstart();
            }
        }
    }
    
    public void updateVolume(int volume, boolean newcome) {}
    
    public void end(boolean sound){
        // Resets to state 3 whatever the current state is; sound false, as CancleLisenting passes,
        // skips the end sound.
        soundState = 3;
        handler.removeCallbacksAndMessages(null);
        loading.clearAnimation();
        loading.startAnimation(loadingAnimation);
        externel.clearAnimation(); externel.setVisibility(View.INVISIBLE);
        if (null != externel2) { externel2.clearAnimation(); externel2.setVisibility(View.INVISIBLE); }
        if (null != externel3) { externel3.clearAnimation(); externel3.setVisibility(View.INVISIBLE); }
        core.clearAnimation();
        core.setVisibility(View.INVISIBLE);
        if (PrefsHelper.getBoolean("voicelock", true) && sound) {
            ulm.endMPstart();
        }
    }

    /**
     * Hides every view, including the spinner, without changing soundState or playing any sound.
     */
    public void clearAnim() {
        handler.removeCallbacksAndMessages(null);
        loading.clearAnimation();
        externel.clearAnimation();
        if (null != externel2) externel2.clearAnimation();
        if (null != externel3) externel3.clearAnimation(); core.clearAnimation();
        core.setVisibility(View.INVISIBLE);
        externel.setVisibility(View.INVISIBLE);
        if (null != externel2) externel2.setVisibility(View.INVISIBLE);
        if (null != externel3) externel3.setVisibility(View.INVISIBLE);
        loading.setVisibility(View.INVISIBLE);
    }

    /**
     * Passed to UnlockMusic.startMPstart; onSoundEnd is called once the start sound has finished
     * playing.
     */
    public interface OnStartAnimationListener {
        void onAnimationEnd();
        void onSoundEnd();
    }
}
