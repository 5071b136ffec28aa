/*
 * Per-row holder with one TextView and a reference to the owning CharacterAdapter.
 */
package com.evrovan.wenwen.adapter;

import android.widget.TextView;

class CommonViewHolder {
    final CharacterAdapter outer;

    TextView textView;

    CommonViewHolder(CharacterAdapter the_outer) {
        this.outer = the_outer;
    }
}
