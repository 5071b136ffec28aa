/*
 * ListView subclass whose three constructors only pass their arguments through to ListView; it
 * adds no behaviour of its own.
 */
package com.evrovan.wenwen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 可按角度滚动的ListView：ListScrollCalculator把角度换算成要显示的位置
 */
public class ListViewPro extends ListView {

    public ListViewPro(Context context) {
        super(context);
    }

    public ListViewPro(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewPro(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
