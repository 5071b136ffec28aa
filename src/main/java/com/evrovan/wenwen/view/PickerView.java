/*
 * Vertical wheel picker that draws the selected string in the centre and the others above and
 * below it, shrinking and fading each one along a parabola of its distance from the centre.
 * Dragging moves scrollOffset, and each time the offset passes half an item spacing the selection
 * shifts by one item; at either end the list is rotated so it wraps around. On release, a
 * PickerScrollTask runs every 10ms on the Timer together with PickerScrollHandler. Selection is
 * reported to the TextCallback through notifySelected.
 */
package com.evrovan.wenwen.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetricsInt;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 上下滑动选择的滚轮：选中项居中放大，松手后弹性回到最近的一项
 */
public class PickerView extends View {

    /** 相邻两项文字的间距与最小字号之比 */
    private static final float MARGIN_ALPHA = 2.8f;

    /**
     * setData keeps the caller's list itself, and moveHeadToTail and moveTailToHead reorder that
     * list in place.
     */
    private List<String> dataList = new ArrayList<String>();
    /**
     * Index of the centred item; setData places it in the middle of the list.
     */
    private int selectedIndex;

    private Paint paint;
    private float maxTextSize = 40;
    private float minTextSize = 20;
    /**
     * Holds no alpha bits; drawData calls setColor and then sets the alpha separately through
     * setAlpha.
     */
    private int textColor = 0x333333;

    private int viewHeight;
    private int viewWidth;
    /**
     * Y of the last consumed move, advanced only by whole pixels.
     */
    private float lastDownY;

    /** 当前滑动偏移，PickerScrollHandler逐步把它收回到0 */
    int scrollOffset = 0;
    PickerScrollTask scrollTask;

    /**
     * One Timer per view, created in init and reused for every release.
     */
    private Timer timer;
    private PickerScrollHandler updateHandler = new PickerScrollHandler(this);
    private TextCallback selectListener;

    public PickerView(Context context) {
        super(context);
        init();
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        timer = new Timer();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Align.CENTER);
    }

    public void setOnSelectListener(TextCallback listener) {
        selectListener = listener;
    }

    /**
     * 选定后回调监听者
     */
    void notifySelected() {
        // The bounds check covers an empty list and a selection left over from a longer list.
        if (selectListener != null && selectedIndex >= 0 && selectedIndex < dataList.size()) {
            selectListener.onText(dataList.get(selectedIndex));
        }
    }

    public void setData(List<String> data) {
        dataList = data;
        // Example: 7 items select index 3; an empty list selects 0, which onDraw and doMove skip.
        selectedIndex = data.size() / 2;
        invalidate();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /** 把第一项移到末尾：选中项下移一位 */
    private void moveHeadToTail() {
        // Used at the last index: moving the head to the end puts the former first item under
        // selectedIndex, so scrolling wraps around.
        String head = dataList.get(0);
        dataList.remove(0);
        dataList.add(head);
    }

    /**
     * Used at index 0: the former last item lands under selectedIndex.
     */
    private void moveTailToHead() {
        String tail = dataList.get(dataList.size() - 1);
        dataList.remove(dataList.size() - 1);
        dataList.add(0, tail);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();
        // 按高度决定字号
        maxTextSize = viewHeight / 7.0f;
        // Example: a 700px-high view gives 100px for the centre text and a 50px minimum, so items
        // are spaced 140px apart.
        minTextSize = maxTextSize / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dataList.isEmpty()) {
            return;
        }
        drawData(canvas);
    }

    private void drawData(Canvas canvas) {
        // The parabola reaches 0 at a quarter of the height; in a 700px view, an offset of 175px
        // shrinks the text to minTextSize and the alpha to 120.
        float scale = parabola(viewHeight / 4.0f, scrollOffset);
        float size = (maxTextSize - minTextSize) * scale + minTextSize;
        paint.setTextSize(size);
        paint.setColor(textColor);
        paint.setAlpha((int) ((255 - 120) * scale + 120));
        float x = (float) (viewWidth / 2.0);
        float y = (float) (viewHeight / 2.0 + scrollOffset);
        FontMetricsInt fmi = paint.getFontMetricsInt();
        // Subtracting the middle of the font's top and bottom centres the text vertically on y
        // instead of standing it on y.
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
        canvas.drawText(dataList.get(selectedIndex), x, baseline, paint);
        // 上方的项
        for (int i = 1; selectedIndex - i >= 0; i++) {
            drawOtherText(canvas, i, -1);
        }
        // 下方的项
        for (int i = 1; selectedIndex + i < dataList.size(); i++) {
            drawOtherText(canvas, i, 1);
        }
    }

    /**
     * @param position 与选中项相隔的项数
     * @param type 1表示向下绘制，-1表示向上绘制
     */
    private void drawOtherText(Canvas canvas, int position, int type) {
        // Distance from the centre is the position times the item spacing, plus the offset when
        // the offset points the same way. Example: spacing 140 and offset 30 put the item one
        // below at 170 and the item one above at 110.
        float d = MARGIN_ALPHA * minTextSize * position + type * scrollOffset;
        float scale = parabola(viewHeight / 4.0f, d);
        float size = (maxTextSize - minTextSize) * scale + minTextSize;
        paint.setTextSize(size);
        paint.setAlpha((int) ((255 - 120) * scale + 120));
        float y = (float) (viewHeight / 2.0 + type * d);
        FontMetricsInt fmi = paint.getFontMetricsInt();
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
        canvas.drawText(dataList.get(selectedIndex + type * position),
                (float) (viewWidth / 2.0), baseline, paint);
    }

    /**
     * 抛物线：离中心越远比例越小，超出zero时为0
     */
    private float parabola(float zero, float x) {
        // With zero at 175: x = 0 gives 1, x = 87.5 gives 0.75, and 175 or beyond gives 0.
        float f = (float) (1 - Math.pow(x / zero, 2));
        return f < 0 ? 0 : f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            doDown(event);
            break;
        case MotionEvent.ACTION_MOVE:
            doMove(event);
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            doUp();
            break;
        }
        // The event is always consumed, so the view receives the whole gesture.
        return true;
    }

    private void doDown(MotionEvent event) {
        // A new touch stops a running snap-back, so the finger takes over the offset where it
        // stands.
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        lastDownY = event.getY();
    }

    private void doMove(MotionEvent event) {
        if (dataList.isEmpty()) {
            return;
        }
        // Whole pixels only; the fraction stays in lastDownY for the next move.
        int delta = (int) (event.getY() - lastDownY);
        scrollOffset += delta;
        lastDownY += delta;
        float itemSpace = MARGIN_ALPHA * minTextSize;
        // Crossing half an item changes the selection and shifts the offset by one spacing, so the
        // drawing stays continuous: with spacing 140, an offset of 75 becomes -65 with the
        // previous item centred. At most one step is taken per move event.
        if (scrollOffset > itemSpace / 2) {
            // 往下滑超过半项：选中上一项
            if (selectedIndex > 0) {
                selectedIndex--;
            } else {
                moveTailToHead();
            }
            scrollOffset -= itemSpace;
        } else if (scrollOffset < -itemSpace / 2) {
            if (selectedIndex < dataList.size() - 1) {
                selectedIndex++;
            } else {
                moveHeadToTail();
            }
            scrollOffset += itemSpace;
        }
        invalidate();
    }

    private void doUp() {
        // 抬起手后回到中间位置
        if (Math.abs(scrollOffset) < 0.0001) {
            scrollOffset = 0;
            notifySelected();
            return;
        }
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        // Any earlier task is cancelled first; the new one starts immediately and repeats every
        // 10ms.
        scrollTask = new PickerScrollTask(this, updateHandler);
        timer.schedule(scrollTask, 0, 10);
    }
}
