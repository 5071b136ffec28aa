/*
 * Animates snowfall with a fixed set of flakes kept in parallel arrays indexed by flake. Call init
 * for the paint and setScreenSize for the bounds, both before startSnow scatters the flakes. After
 * that, each onDraw paints every flake and moves it one step, and flakes that leave the bounds are
 * reset above the top.
 */
package com.evrovan.wenwen.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * 飘雪背景：每次重绘时雪花下落一步，由页面定时调用invalidate驱动
 */
public class SnowView extends View {

    private static final int MAX_SNOW_COUNT = 40;

    private final float[] flakeX = new float[MAX_SNOW_COUNT];
    private final float[] flakeY = new float[MAX_SNOW_COUNT];
    private final float[] flakeSpeed = new float[MAX_SNOW_COUNT];
    private final float[] flakeDrift = new float[MAX_SNOW_COUNT];
    private final float[] flakeRadius = new float[MAX_SNOW_COUNT];

    private final Random random = new Random();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int screenHeight;
    private int screenWidth;
    private boolean snowing;

    public SnowView(Context context) {
        super(context);
    }

    public SnowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SnowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 准备画笔
     */
    public void init() {
        paint.setColor(0xFFFFFFFF);
        paint.setAlpha(200);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Height comes first, then width.
     */
    public void setScreenSize(int height, int width) {
        this.screenHeight = height;
        this.screenWidth = width;
    }

    /**
     * 在屏幕范围内随机撒下雪花并开始飘落
     */
    public void startSnow() {
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < MAX_SNOW_COUNT; i++) {
            resetFlake(i, density);
            // This overrides the reset height so the first frame shows flakes across the whole
            // screen instead of all above the top.
            flakeY[i] = random.nextInt(Math.max(1, screenHeight));
        }
        snowing = true;
    }

    private void resetFlake(int i, float density) {
        // Math.max keeps the bound at least 1, since nextInt rejects 0 before a size is set.
        flakeX[i] = random.nextInt(Math.max(1, screenWidth));
        // Flakes start up to a quarter screen above the top, so an 800-pixel screen gives y from
        // -200 to 0.
        flakeY[i] = -random.nextInt(Math.max(1, screenHeight / 4) + 1);
        // Each flake gets a per-frame fall of 1 to 4 dp, a sideways drift of -0.5 to 0.5 dp and a
        // radius of 1 to 3 dp.
        flakeSpeed[i] = (1 + random.nextFloat() * 3) * density;
        flakeDrift[i] = (random.nextFloat() - 0.5f) * density;
        flakeRadius[i] = (1 + random.nextFloat() * 2) * density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!snowing) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < MAX_SNOW_COUNT; i++) {
            canvas.drawCircle(flakeX[i], flakeY[i], flakeRadius[i], paint);
            // A flake moves after it is drawn, so speed is per redraw and depends on how often
            // invalidate is called.
            flakeY[i] += flakeSpeed[i];
            flakeX[i] += flakeDrift[i];
            // 落出屏幕的雪花从顶部重新开始
            if (flakeY[i] > screenHeight || flakeX[i] < 0 || flakeX[i] > screenWidth) {
                resetFlake(i, density);
            }
        }
    }
}
