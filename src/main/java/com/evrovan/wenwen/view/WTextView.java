/*
 * TextView that offers copying through a popup. Every touch goes to a gesture detector built on
 * WTextViewGestureListener. showPopupWindow tints the background and opens the copy popup at a
 * screen point, and the popup's dismissal clears the tint through handlePopupClick. copyText puts
 * text on the clipboard and shows a toast.
 */
package com.evrovan.wenwen.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import android.view.GestureDetector;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.utils.ToastUtils;

/**
 * 长按弹出"复制"浮层的TextView
 */
public class WTextView extends TextView {

    PopupWindow popupWindow;

    private GestureDetector gestureDetector;

    public WTextView(Context context) {
        super(context);
        init();
    }

    public WTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        gestureDetector = new GestureDetector(getContext(), new WTextViewGestureListener(this));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        super.onTouchEvent(event);
        // This always returns true, so the view keeps getting the whole gesture and the detector
        // sees every event, even when the text is not clickable.
        return true;
    }

    /**
     * 在触点处显示复制浮层
     */
    void showPopupWindow(float rawX, float rawY) {
        // The popup is built once on first use and reused after that.
        if (popupWindow == null) {
            View content = LayoutInflater.from(getContext()).inflate(R.layout.window_copy, null);
            popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            popupWindow.setOutsideTouchable(true);
            content.findViewById(R.id.copy).setOnClickListener(new WTextViewClickListener(this));
        }
        setBackgroundColor(0x3300A0E9);
        // A fresh listener is set on each show, and it clears the tint however the popup closes.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                handlePopupClick();
            }
        });
        // Density turns the dp offsets into pixels, so at density 2 a touch at (400, 900) places
        // the popup at (340, 760) on screen.
        float density = getResources().getDisplayMetrics().density;
        // Like the baike cards: 30 dp left of and 70 dp above the touch point.
        popupWindow.showAtLocation(this, Gravity.LEFT | Gravity.TOP, (int) (rawX - 30 * density),
                (int) (rawY - 70 * density));
    }

    /**
     * 浮层被点击或关闭时去掉选中背景
     */
    void handlePopupClick() {
        setBackgroundColor(0);
    }

    void copyText(String text) {
        ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip carries no label, only the text.
        cm.setPrimaryClip(ClipData.newPlainText(null, text));
        ToastUtils.showToast(getContext(), "已经复制到剪切板");
    }
}
