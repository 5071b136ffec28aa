/*
 * Gives RiddlePickerDialog a second name, passing the context and selection callback through
 * unchanged.
 */
package com.evrovan.wenwen.view;

import android.content.Context;

/**
 * 猜谜语的类型选择对话框：即RiddlePickerDialog
 */
public class RiddleTypeDialog extends RiddlePickerDialog {

    public RiddleTypeDialog(Context context, SelectionCallback callback) {
        super(context, callback);
    }
}
