/*
 * ListView that, on an item long press, records the pressed position and shows a red delete button
 * in a PopupWindow over that row. The button's clicks go to a DeleteDialogClickListener built with
 * this list. A new touch down on the list dismisses a visible popup before the normal list
 * handling runs.
 */
package com.evrovan.wenwen.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 长按某一行时在行中间弹出"删除"按钮的列表
 */
public class MyDeleteListView extends ListView {

    /**
     * Created once in init and reused for every long press.
     */
    PopupWindow popupWindow;
    OnItemActionListener deleteCallback;
    /**
     * Updated on each long press, so it refers to the row the popup was last shown for.
     */
    int touchedPosition;

    public MyDeleteListView(Context context) {
        super(context);
        init(context);
    }

    public MyDeleteListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyDeleteListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        TextView deleteButton = new TextView(context);
        deleteButton.setText("删除");
        deleteButton.setTextColor(Color.WHITE);
        deleteButton.setBackgroundColor(0xFFE53935);
        deleteButton.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        deleteButton.setPadding(pad * 2, pad, pad * 2, pad);
        deleteButton.setOnClickListener(new DeleteDialogClickListener(this));
        popupWindow = new PopupWindow(deleteButton, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                touchedPosition = position;
                // showAsDropDown places the popup below the anchor's bottom-left corner; shifting
                // it right by a third of the row width and up by the row height puts the button's
                // top at the row's top.
                popupWindow.showAsDropDown(view, view.getWidth() / 3, -view.getHeight());
                // Returning true consumes the long press, so no regular item click follows it.
                return true;
            }
        });
    }

    public void setOnDeleteListener(OnItemActionListener listener) {
        this.deleteCallback = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // ACTION_DOWN starts each gesture, so any fresh touch on the list closes the popup first.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        return super.onTouchEvent(ev);
    }
}
