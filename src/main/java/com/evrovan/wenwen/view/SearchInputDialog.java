/*
 * Gives VoiceDialog a second name, passing the context and result listener through unchanged.
 */
package com.evrovan.wenwen.view;

import android.content.Context;

/**
 * 搜索页的语音输入浮层：即语音识别浮层VoiceDialog
 */
public class SearchInputDialog extends VoiceDialog {

    public SearchInputDialog(Context context, VoiceResultListener resultListener) {
        super(context, resultListener);
    }
}
