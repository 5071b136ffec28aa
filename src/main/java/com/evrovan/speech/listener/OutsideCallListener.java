package com.evrovan.speech.listener;

import android.os.Bundle;

import java.util.List;

/**
 * Callbacks of one recognition session, called by the engine on its own worker thread. A result
 * is a list of lines, each line a non-empty list of candidates, best first.
 */
public interface OutsideCallListener {

	/** 准备好录音 */
	public void onReadyForSpeech(Bundle params);

	/** 检测到开始说话 */
	public void onBeginningOfSpeech();

	public void onRmsChanged(float rmsdB);

	/** 录到的一段PCM数据（16位） */
	public void onBufferReceived(short[] buffer);

	/** 最终识别结果 */
	public void onResults(List<List<String>> results);

	/** 中间识别结果 */
	public void onPartResults(List<List<String>> results);

	/** 会话被取消后安静地结束，不再有结果 */
	public void onQuitQuietly(int errorCode);

	public void onClientClick(int resultNum);

	public void onClientChoose(int succeed, int choosePN);

	public void onClientUpdate(int algoId, int volume);

	/** 出错，错误码见 CoreControl.ERROR_* */
	public void onError(int errorCode);

	/** 检测到说话结束，开始识别 */
	public void onEndOfSpeech();
}
