package com.evrovan.speech.api;

/**
 * 录音监听，录音取消之后必须先调用onCancel,再调用onEnd，
 * 录音取消属于结束的特殊情况
 * 
 * 
 */

public interface VolumeListener {

	/**
	 * 录音开始
	 */
	public void onBegin();

	/**
	 * 录音取消
	 * 
	 * @param msg
	 *            已经说的内容
	 */
	public void onCancel(String msg);

	/**
	 * 结束
	 * 
	 * @param result
	 *            返回结果
	 * @param msg
	 *            返回消息（cm）
	 * @param time
	 *            录音时间（ms）
	 */
	public void onEnd(String result, String msg, long time);

	/***
	 * 出错
	 */
	public void onError(final int errCode, final String userMessage, final String errorMessage, final long time);

	/***
	 * 长时间不说话
	 */
	public void onSpeekTimeout();

	/***
	 * 音量
	 */
	public void onVolume(int vol, boolean cloudImg);

	/***
	 * 识别中
	 */
	public void onLoading();
}
