package com.evrovan.wenwen.view;

/**
 * 接受语音识别结果的回调接口
 */
public interface VoiceResultListener {
	
	/**
	 * 语音识别结果的回调接口
	 * @param result 语音识别结果
	 */
    public void onResult(String result);
}
