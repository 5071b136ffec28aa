/*
 * Wires a record button and three animated image views to a voice callback, then relays start,
 * stop, cancel and flag changes to one shared listener. Only the constructor stores the listener
 * and the animation in the static fields, so the static relay methods act on whatever the most
 * recently built VoiceHelper created, and they do nothing before one exists. The setVoiceView and
 * Activity-based initVoiceView variants attach a fresh MyOnTouchLisenter on each call and keep no
 * reference to it, so the relay methods never reach those listeners.
 */
package com.evrovan.speech.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.evrovan.wenwen.R;

/**
 * 录音界面 ui+逻辑
 * 
 * 
 */
public class VoiceHelper {

	/**
	 * Shared by all instances; each successful constructor call replaces it, and every relay
	 * method checks it for null before use.
	 */
	private static AutoVoiceListener lisenter = null;
	private static SoundAnimation soundAnimation = null;
	/**
	 * Reset to false by onCancel and onHuadong only when a listener exists; otherwise it changes
	 * only through setCancel.
	 */
	private static boolean isCancel = false;

	private static final String TAG = "VoiceHelper";

	public static void setVoiceView(Activity act, VoiceCallback cb, ImageView iv_sound,
			ImageView iv_soundexternel, ImageView iv_soundcore, ImageView iv_loading) {
		SoundAnimation sa = new SoundAnimation(iv_soundcore, iv_soundexternel, iv_loading,
				act);
		iv_sound.setOnClickListener(new MyOnTouchLisenter(act, sa, cb));
	}

	public static void initVoiceView(Activity act, VoiceCallback cb) {
		// Returns without wiring anything when either argument is null, so the button gets no
		// click handler.
		if (act == null || cb == null) {
			return;
		}

		ImageView voice = (ImageView) act.findViewById(R.id.voice);
		ImageView voicecore = (ImageView) act.findViewById(R.id.voicecore);
		ImageView voiceexternel = (ImageView) act.findViewById(R.id.voiceexternel);
		ImageView iv_loading = (ImageView) act.findViewById(R.id.voice_loading);
		SoundAnimation sa = new SoundAnimation(voicecore, voiceexternel,
				iv_loading, act);
		voice.setOnClickListener(new MyOnTouchLisenter(act, sa, cb));
	}

	/***
	 * 自定义初始化录音界面（有点击的动画效果）
	 * 
	 * @param v
	 * @param context
	 * @param cb
	 */
	public VoiceHelper(View v, Context context, VoiceCallback cb) {
		// On a null view or callback, the static listener and animation keep the values from any
		// earlier instance.
		if (v == null || cb == null) {
			return;
		}
		ImageView voice = (ImageView) v.findViewById(R.id.voice);
		ImageView voicecore = (ImageView) v.findViewById(R.id.voicecore);
		ImageView voiceexternel = (ImageView) v.findViewById(R.id.voiceexternel);
		ImageView iv_loading = (ImageView) v.findViewById(R.id.voice_loading);
		soundAnimation = new SoundAnimation(voicecore, voiceexternel,
				iv_loading, context);
		lisenter = new AutoVoiceListener(context, soundAnimation, cb);
		voice.setOnClickListener(lisenter);
	}

	/***
	 * 无点击效果的通用版本
	 * 
	 * @param v
	 * @param act
	 * @param cb
	 */
	public static void initVoiceView(View v, Context act, VoiceCallback cb) {
		if (v == null || cb == null) {
			return;
		}
		ImageView voice = (ImageView) v.findViewById(R.id.voice);
		ImageView voicecore = (ImageView) v.findViewById(R.id.voicecore);
		ImageView voiceexternel = (ImageView) v.findViewById(R.id.voiceexternel);
		ImageView iv_loading = (ImageView) v.findViewById(R.id.voice_loading);
		ImageView iv_inner = (ImageView) v.findViewById(R.id.inner);
		iv_loading.setImageResource(R.drawable.voice_externala);
		// Attaches the listener that the last constructor stored; before any constructor has run,
		// this passes null.
		voice.setOnClickListener(lisenter);
	}

	public static String getErrMsg(Context context, int category) {
		// 11~14 为网络类错误
		if (category > 10 && category < 15) {
			return context.getString(R.string.network_error2);
		}

		return context.getString(R.string.voice_not_clear);
	}

	public void onStart() {
		if (lisenter != null) {
			lisenter.onStart();
		}
	}

	public static void onStop() {
		if (lisenter != null) {
			lisenter.onStop();
		}
	}

	/**
	 * 录音被取消时调用
	 */
	public static void onCancel(boolean autocancel) {
		if (lisenter != null) {
			lisenter.onCancel(autocancel);
			// The flag and the cancel state are reset only after the listener has handled the
			// cancel.
			lisenter.setFlag(false);
			isCancel = false;
		}
	}

	/**
	 * 录音被手动上滑取消，请在ontouch指上滑时调用
	 */
	public static void onHuadong() {
		if (lisenter != null) {
			lisenter.huadong();
			lisenter.setFlag(false);
			isCancel = false;
		}
	}

	/***
	 * 释放动画资源
	 */
	public static void release() {
		// Only the animation built by the last constructor is cleared; animations made by
		// setVoiceView or initVoiceView(Activity) are not tracked here.
		if (soundAnimation != null) {
			soundAnimation.clearAnim();
		}
	}

	public static boolean isCancel() {
		return isCancel;
	}

	public static void setCancel(boolean isCancel) {
		VoiceHelper.isCancel = isCancel;
	}

	/**
	 * 设置监听器的标志位
	 */
	public static void setFlag(boolean flag) {
		if (lisenter != null) {
			lisenter.setFlag(flag);
		}
	}

}
