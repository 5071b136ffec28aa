/*
 * Caches the face, answer and divider views of one riddle row so that RiddleArrayAdapter skips
 * repeated view lookups when rebinding.
 */
package com.evrovan.wenwen.view.item;

import android.view.View;
import android.widget.TextView;

class RiddleArrayViewHolder {
    final RiddleView owner;
    TextView faceText;
    TextView answerText;
    View divider;

    RiddleArrayViewHolder(RiddleView owner) {
        this.owner = owner;
    }
}
