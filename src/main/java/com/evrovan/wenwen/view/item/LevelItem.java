/*
 * Plays a user's level animation on a row of views: a line, a background bar, a start face that
 * slides along the bar, a progress bar and an end face. initViews must run first, since it finds
 * the views and loads four XML animations whose listeners chain line, background and start face
 * one after another. showLevel resets the views, stores the progress, posts the layout and starts
 * the line animation, which sets the chain off. When the start face finishes, startTranslate
 * slides it and grows the progress bar, and later steps call startEndAnimation and startFadeOut.
 * Every position is a progress percentage of the background width, converted by percentToPx.
 */
package com.evrovan.wenwen.view.item;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.bean.User;
import com.evrovan.wenwen.utils.DensityUtils;
import com.evrovan.wenwen.utils.LogUtils;

public class LevelItem extends AbstractUIView
{
    private static final String TAG = LevelItem.class.getSimpleName();

    View lineView;
    View backgroundView;
    View startFaceView;
    View endView;
    View progressView;
    TextView levelEndText;
    TextView levelStartText;

    Animation lineAnimation;
    Animation backgroundAnimation;
    Animation startFaceAnimation;
    Animation progressAnimation;

    /**
     * Created on the constructing thread's looper; scheduleLayout posts the layout runnable to it.
     */
    Handler handler = new Handler();

    /**
     * Percentage of the background width, set by showLevel and read by every position calculation
     * here and in the layout runnable.
     */
    int progress;
    View parentView;
    Context context;
    LevelListener listener;

    public LevelItem(View parentView, LevelListener listener, Context context)
    {
        this.parentView = parentView;
        this.context = context;
        this.listener = listener;
    }

    public void initViews()
    {
        this.lineView = parentView.findViewById(R.id.view_line);
        this.backgroundView = parentView.findViewById(R.id.view_background);
        this.startFaceView = parentView.findViewById(R.id.view_startFace);
        this.endView = parentView.findViewById(R.id.view_endView);
        this.progressView = parentView.findViewById(R.id.view_progress);
        this.levelEndText = (TextView)parentView.findViewById(R.id.tv_level_end);
        this.levelStartText = (TextView)parentView.findViewById(R.id.tv_level_start);

        initAnimations();
        scheduleLayout();
    }

    public void showLevel(User user)
    {
        // Resetting first means a replay starts with every view hidden and the start face back at
        // margin zero, even if an earlier run left translated views behind.
        resetViews();
        setProgress(user.getLevelInfo().getProgress());
        // Posted again because the new progress changes the end view's margin and the progress
        // bar's width.
        scheduleLayout();

        if (lineView != null)
        {
            lineView.startAnimation(lineAnimation);
        }

        if (user != null)
        {
            levelEndText.setText("LV" + user.getLevel());
            levelStartText.setText("LV" + user.getLevel());
        }
    }

    /**
     * 初始化Animation
     */
    private void initAnimations()
    {
        // Each listener receives this item and starts the next step, giving the order line,
        // background, start face, then startTranslate.
        lineAnimation = AnimationUtils.loadAnimation(context,R.anim.anim_level_line);
        lineAnimation.setAnimationListener(new LineAnimationListener(this));
        backgroundAnimation = AnimationUtils.loadAnimation(context,R.anim.anim_level_background);
        backgroundAnimation.setAnimationListener(new BackgroundAnimationListener(this));
        startFaceAnimation = AnimationUtils.loadAnimation(context,R.anim.anim_level_start_face);
        startFaceAnimation.setAnimationListener(new StartFaceAnimationListener(this));
        progressAnimation = AnimationUtils.loadAnimation(context,R.anim.anim_level_progress);
        progressAnimation.setAnimationListener(new ProgressAnimationListener(this));
    }

    /**
     * 重置所有View
     */
    private void resetViews()
    {
        // clearAnimation drops any transformation kept by fillAfter, so each hidden view returns
        // to its layout position.
        if (lineView != null)
        {
            lineView.clearAnimation();
            lineView.setVisibility(View.GONE);
        }

        if (backgroundView != null)
        {
            backgroundView.clearAnimation();
            backgroundView.setVisibility(View.GONE);
        }

        if (startFaceView != null)
        {
            startFaceView.clearAnimation();
            // INVISIBLE rather than GONE keeps the start face's space in the layout until its own
            // animation shows it.
            startFaceView.setVisibility(View.INVISIBLE);
        }

        if (endView != null)
        {
            endView.clearAnimation();
            endView.setVisibility(View.GONE);
        }

        if (progressView != null)
        {
            progressView.clearAnimation();
            progressView.setVisibility(View.GONE);
        }
        layoutStartFace();
    }

    /**
     * 显示头像的位移动画
     */
    final void startTranslate()
    {
        Log.d("Test","start translate...");
        // Slides from x 0 to percentToPx(progress), the offset LayoutLevelViewsRunnable gives the
        // end view; fillAfter holds the face there until HideStartFaceRunnable clears it.
        TranslateAnimation animation = new TranslateAnimation(Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, percentToPx(getProgress2()), Animation.ABSOLUTE, 0,Animation.ABSOLUTE,  0);
        animation.setDuration(500);
        animation.setFillAfter(true);
        animation.setInterpolator(new AccelerateInterpolator() );
        animation.setAnimationListener(new TranslateAnimationListener(this));
        startFaceView.startAnimation(animation);
        progressView.startAnimation(progressAnimation);
    }

    /**
     * 头像显示完后的位移动画
     */
    final void startEndAnimation()
    {
        // false lets each child keep its own interpolator instead of sharing the set's.
        AnimationSet set = new AnimationSet(false);

        if (getProgress2() > 30)
        {//往上go... 头像位移和淡出
            TranslateAnimation translateUp = new TranslateAnimation(
                    Animation.ABSOLUTE, 0, Animation.ABSOLUTE, DensityUtils.dipToPx(context, 3.3f),
                    Animation.ABSOLUTE, 0, Animation.ABSOLUTE, -DensityUtils.dipToPx(context, 13.3f)
            );
            translateUp.setDuration(50);
            translateUp.setFillAfter(true);
            // Horizontal pull-back in dp: progress plus 10 by default, 2 times progress minus 40
            // from 70 up, and progress itself from 40 to 50; 35 gives 45, 45 gives 45, 60 gives 70
            // and 80 gives 120.
            int distance = getProgress2() + 10;

            if (getProgress2() >= 70) {
                distance = getProgress2() + (getProgress2() - 40);
            }
            if (getProgress2() >= 40 && getProgress2() <= 50) {
                distance = getProgress2();
            }

            // Starts where translateUp ends, 3.3 dp right and 13.3 dp up, after its 50 ms offset,
            // and ends distance dp to the left and 40 dp up while alphaHidden fades the view over
            // the same 300 ms.
            TranslateAnimation translateNear = new TranslateAnimation(
                    Animation.ABSOLUTE, DensityUtils.dipToPx(context, 3.3f),  Animation.ABSOLUTE, -DensityUtils.dipToPx(context, distance),
                    Animation.ABSOLUTE, -DensityUtils.dipToPx(context, 13.3f), Animation.ABSOLUTE, -DensityUtils.dipToPx(context, 40));
            translateNear.setDuration(300);
            translateNear.setStartOffset(50);
            translateNear.setFillAfter(true);

            AlphaAnimation alphaHidden = new AlphaAnimation(1.0f, 0.0f);
            alphaHidden.setDuration(300);
            alphaHidden.setStartOffset(50);
            alphaHidden.setFillAfter(true);
            set.addAnimation(translateUp);
            set.addAnimation(translateNear);
            set.addAnimation(alphaHidden);
        } else {
            // For progress up to 30 the distance is 30 minus progress, or 20 minus progress above
            // 20; 10 gives 20 dp to the right, while 25 gives minus 5, so the face ends 5 dp to
            // the left, 45 dp up.
            int distance = 30 - getProgress2();
            if (getProgress2() > 20 && getProgress2() <= 30) {
                distance = 20 - getProgress2();
            }
            TranslateAnimation translateDown = new TranslateAnimation(
                    Animation.ABSOLUTE, 0, Animation.ABSOLUTE, DensityUtils.dipToPx(context, distance),
                    Animation.ABSOLUTE, 0, Animation.ABSOLUTE, -DensityUtils.dipToPx(context, 45));
            translateDown.setDuration(500);
            translateDown.setFillAfter(true);
            AlphaAnimation alphaHidden = new AlphaAnimation(1.0f, 0.0f);
            alphaHidden.setDuration(500);
            alphaHidden.setFillAfter(true);
            set.addAnimation(translateDown);
            set.addAnimation(alphaHidden);
        }

        set.setAnimationListener(new EndAnimationListener(this));
        endView.startAnimation(set);//开始显示小脑袋返回
    }

    /**
     * 淡出消失
     */
    final void startFadeOut()
    {
        // One animation instance drives both the background and the progress bar, and its listener
        // is attached once.
        AlphaAnimation alphaHidden = new AlphaAnimation(1.0f, 0.0f);
        alphaHidden.setDuration(300);
        alphaHidden.setFillAfter(true);
        alphaHidden.setAnimationListener(new FadeOutAnimationListener(this));
        backgroundView.startAnimation(alphaHidden);
        progressView.startAnimation(alphaHidden);
    }


    int percentToPx(int percent)
    {
        // Multiplies before dividing so only the result is truncated: a 333 px width at 50 percent
        // gives 166. Returns 0 while backgroundView has no width yet.
        return backgroundView.getWidth() * percent / 100;
    }

    /**
     * 开始布局等级View
     */
    private void scheduleLayout()
    {
        handler.postDelayed(new LayoutLevelViewsRunnable(this), 200);
    }

    /**
     * 布局，并居中显示初始位置的头像
     */
    private void layoutStartFace()
    {
        if (startFaceView != null)
        {
            //布局头像
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    (int) context.getResources().getDimension(R.dimen.level_face_width),
                    (int) context.getResources().getDimension(R.dimen.level_face_height));
            // Zero margins put the start face back at the left edge, where startTranslate's slide
            // begins.
            params.setMargins(0, 0, 0, 0);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            startFaceView.setLayoutParams(params);
        }
    }

    /**
     * 获取当前的进度
     */
    final int getProgress2()
    {
        return this.progress;
    }

    private void setProgress(int progress)
    {
        this.progress = progress;
        LogUtils.debug(TAG, "current progress-->"+ this.progress);
    }
}
