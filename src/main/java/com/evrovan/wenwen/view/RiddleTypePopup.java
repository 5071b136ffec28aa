/*
 * Builds a RiddlePickerDialog from a context alone, handing it a null selection callback.
 */
package com.evrovan.wenwen.view;

import android.content.Context;

/**
 * 猜谜语的类型选择浮层：RiddlePickerDialog的滚轮，不带选择回调（确定只关闭浮层）
 */
public class RiddleTypePopup extends RiddlePickerDialog {

    public RiddleTypePopup(Context context) {
        super(context, null);
    }
}
