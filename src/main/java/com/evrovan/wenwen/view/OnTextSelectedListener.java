package com.evrovan.wenwen.view;

/**
 * 语音输入得到文字时的回调：与VoiceResultListener相同（onResult(String)）
 */
public interface OnTextSelectedListener extends VoiceResultListener {
}
