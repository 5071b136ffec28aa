/*
 * Plays one of three short sounds from raw resources, each on its own new Thread that creates a
 * MediaPlayer, starts it and releases it when playback completes. Each call makes a fresh thread
 * and player, so calls made close together play over each other. If MediaPlayer.create returns
 * null, nothing plays and no listener is told.
 */
package com.evrovan.speech.api;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;

import com.evrovan.wenwen.R;

public class UnlockMusic {
    Context mContext;

    public UnlockMusic(Context context) {
        mContext = context;
    }

    public void startMPstart() {
        // A null listener means no one is told when the sound ends.
        startMPThread start = new startMPThread(null);
        start.start();
    }
    
    public void startMPstart(SoundAnimation.OnStartAnimationListener listener) {
        startMPThread start = new startMPThread(listener);
        start.start();
    }
    
    public void endMPstart() {
        endMPThread end = new endMPThread();
        end.start();
    }
    
    public void unLockMPstart() {
        unLockMPThread unLockMP = new unLockMPThread();
        unLockMP.start();
    }

    class unLockMPThread extends Thread {
        MediaPlayer unLockMP = null;

        public void run() {
            super.run();
            unLockMP = MediaPlayer.create(mContext,
                    R.raw.unlock1);
            if (null != unLockMP) {
                unLockMP.setOnCompletionListener(new OnCompletionListener() {

                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        unLockMP.release();
                    }
                });
                unLockMP.setOnCompletionListener(new OnCompletionListener() {

                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        unLockMP.release();
                    }
                });
                unLockMP.start();
            }
        }
    }

    class startMPThread extends Thread {
        /**
         * Kept in a field so the completion callback can release the same player instance.
         */
        MediaPlayer startMP = null;
        SoundAnimation.OnStartAnimationListener listener = null;
        public startMPThread(SoundAnimation.OnStartAnimationListener listener) {
            this.listener = listener;
        }
        public void run() {
            super.run();
            // MediaPlayer.create returns an already prepared player, or null on failure, so start
            // can follow at once when it is not null.
            startMP = MediaPlayer.create(mContext,
                    R.raw.start);
            if (null != startMP) {
                startMP.setOnCompletionListener(new OnCompletionListener() {

                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // The player is released first, then the optional listener is told the
                        // start sound has ended.
                        startMP.release();
                        if(listener != null)
                            listener.onSoundEnd();
                    }
                });
                startMP.start();
            }
        }
    }

    class endMPThread extends Thread {
        MediaPlayer endMP = null;

        public void run() {
            super.run();
            endMP = MediaPlayer.create(mContext,
                    R.raw.end);
            if (null != endMP) {
                endMP.setOnCompletionListener(new OnCompletionListener() {

                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        endMP.release();
                    }
                });
                endMP.start();
            }
        }
    }
}
