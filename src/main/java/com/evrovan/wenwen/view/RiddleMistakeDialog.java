/*
 * Gives WrongRiddleDialog a second name, passing the context and riddle list straight to it with
 * nothing added.
 */
package com.evrovan.wenwen.view;

import android.content.Context;

import com.evrovan.wenwen.bean.Riddle;

import java.util.ArrayList;

/**
 * 猜错的谜语列表对话框：即WrongRiddleDialog
 */
public class RiddleMistakeDialog extends WrongRiddleDialog {

    public RiddleMistakeDialog(Context context, ArrayList<Riddle> riddles) {
        super(context, riddles);
    }
}
