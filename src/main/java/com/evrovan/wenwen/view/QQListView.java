/*
 * Shows a delete button beside a list row after a leftward swipe. A touch down records the start
 * point and the row under it. A move further left than the touch slop, staying within the slop
 * vertically, shows the popup level with that row and consumes the move. The next touch down only
 * closes the popup.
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
 * 仿QQ的列表：在某一行上横向滑动时，在该行右侧弹出"删除"按钮
 */
public class QQListView extends ListView {

    IndexChangedCallback delListener;
    int touchedPosition;
    PopupWindow popupWindow;

    private float downX;
    private float downY;
    private int touchSlop;

    public QQListView(Context context) {
        super(context);
        init(context);
    }

    public QQListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public QQListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Minimum travel, in pixels, before a move counts as a swipe.
        touchSlop = android.view.ViewConfiguration.get(context).getScaledTouchSlop();
        TextView deleteButton = new TextView(context);
        deleteButton.setText("删除");
        deleteButton.setTextColor(Color.WHITE);
        deleteButton.setBackgroundColor(0xFFE53935);
        deleteButton.setGravity(Gravity.CENTER);
        // This is 16 dp of side padding, so at density 2 it is 32 pixels.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        deleteButton.setPadding(pad, 0, pad, 0);
        deleteButton.setOnClickListener(new QQListClickListener(this));
        popupWindow = new PopupWindow(deleteButton, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
    }

    public void setDelButtonClickListener(IndexChangedCallback listener) {
        this.delListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            downX = ev.getX();
            downY = ev.getY();
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
                // Returning false here drops the rest of this gesture, so the tap that closes the
                // popup does not also select a row or scroll the list.
                return false;
            }
            touchedPosition = pointToPosition((int) downX, (int) downY);
            break;
        case MotionEvent.ACTION_MOVE:
            float dx = ev.getX() - downX;
            float dy = ev.getY() - downY;
            // 向左横滑：显示删除按钮
            if (dx < -touchSlop && Math.abs(dy) < touchSlop && touchedPosition != INVALID_POSITION) {
                // Children count from the first visible row, so touched position 12 with row 10 on
                // top gives child 2. The result is null if that row has left the screen.
                View row = getChildAt(touchedPosition - getFirstVisiblePosition());
                if (row != null) {
                    popupWindow.setHeight(row.getHeight());
                    // The offsets move the popup from below the row's left corner up one row
                    // height and right by the row width, which aligns its top with the row's top.
                    popupWindow.showAsDropDown(row, row.getWidth(), -row.getHeight());
                    return true;
                }
            }
            break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
