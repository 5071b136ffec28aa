/*
 * Connects a voice-input layout to speech recognition. The constructor finds three image views in
 * the layout, wraps them in a SoundAnimation and builds an AutoVoiceListener. The start, stop and
 * cancel methods forward to that listener. With a null view or callback no listener exists, so
 * those three methods do nothing.
 */
package com.evrovan.speech.api;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.evrovan.wenwen.R;

public class AutoVoiceHelper {
	private AutoVoiceListener mLisenter;
	private SoundAnimation mSoundAnimation;

	public AutoVoiceHelper(View mView, Context context, VoiceCallback callback) {
		if (mView != null && callback != null) {
			ImageView voicecore = (ImageView) mView.findViewById(R.id.voicecore);
			ImageView voiceexternel = (ImageView) mView.findViewById(R.id.voiceexternel);
			ImageView gif = (ImageView) mView.findViewById(R.id.voice_loading);
			mSoundAnimation = new SoundAnimation(voicecore, voiceexternel, gif, context);
			mLisenter = new AutoVoiceListener(context, mSoundAnimation, callback);
		}
	}

	public void onStart() {
		if (mLisenter != null)
			mLisenter.onStart();
	}

	public void onStop() {
		if (mLisenter != null)
			mLisenter.onStop();
	}

	public void onCancel() {
		if (mLisenter != null)
			mLisenter.onCancel();
	}

	public String getErrMsg(Context context, int errcode) {
		String errMsg;
		// Only codes 11 through 14 map to the network message. For example, 12 gives
		// network_error2, while 10 or 15 fall through to voice_not_clear.
		if (errcode > 10 && errcode < 15) {
			errMsg = context.getString(R.string.network_error2);
		} else {
			errMsg = context.getString(R.string.voice_not_clear);
		}
		return errMsg;
	}
}
