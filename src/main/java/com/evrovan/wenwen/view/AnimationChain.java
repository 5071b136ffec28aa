/*
 * Shows the score earned as a large orange "+score" in the middle of a transparent dialog and
 * animates it. onCreate builds the text view, stores it in targetView and then calls
 * buildAnimations, which makes five animations and starts only the first (scale-in) on that view.
 * The other four are kept in package-visible fields. Each animation gets a listener built with
 * this dialog.
 */
package com.evrovan.wenwen.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evrovan.wenwen.R;

/**
 * 获得分数时的提示浮层：“+分数”依次放大出现、闪动、上移、缩小、淡出，五段动画放完后自动关闭
 */
public class AnimationChain extends Dialog {

    View targetView;
    Animation secondAnimation;
    Animation thirdAnimation;
    Animation fourthAnimation;
    Animation fifthAnimation;

    private final int score;

    public AnimationChain(Context context, int score) {
        super(context, R.style.ContentOverlay);
        this.score = score;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A transparent window background leaves only the text visible over the screen behind it.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(true);
        TextView scoreView = new TextView(getContext());
        scoreView.setText("+" + score);
        // Opaque orange in ARGB.
        scoreView.setTextColor(0xFFFF8A00);
        scoreView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 48);
        scoreView.setGravity(Gravity.CENTER);
        FrameLayout root = new FrameLayout(getContext());
        root.addView(scoreView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);
        // This must be set before buildAnimations, which starts the first animation on targetView.
        targetView = scoreView;
        buildAnimations();
    }

    private void buildAnimations() {
        // 1 放大出现
        Animation first = new ScaleAnimation(0f, 1f, 0f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // Grows from nothing to full size about the text's centre over 300 ms.
        first.setDuration(300);
        first.setAnimationListener(new RevealAnimationListener(this));
        // 2 闪动
        secondAnimation = new AlphaAnimation(1f, 0.4f);
        secondAnimation.setDuration(150);
        // Repeat count 1 with REVERSE plays 1 to 0.4 and then 0.4 back to 1, 300 ms in all, so the
        // text ends fully opaque.
        secondAnimation.setRepeatCount(1);
        secondAnimation.setRepeatMode(Animation.REVERSE);
        secondAnimation.setAnimationListener(new FadeAnimationListener(this));
        // 3 上移
        thirdAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1f);
        // Moves the text up by its own height over 300 ms. Without fillAfter it snaps back to its
        // start when done.
        thirdAnimation.setDuration(300);
        thirdAnimation.setAnimationListener(new SlideAnimationListener(this));
        // 4 缩小
        fourthAnimation = new ScaleAnimation(1f, 0.6f, 1f, 0.6f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, -0.5f);
        // The pivot Y of -0.5 lies half the text's height above its top, so it shrinks towards a
        // point above it. fillAfter keeps the 0.6 size afterwards.
        fourthAnimation.setDuration(200);
        fourthAnimation.setFillAfter(true);
        fourthAnimation.setAnimationListener(new ScaleAnimationListener(this));
        // 5 淡出
        fifthAnimation = new AlphaAnimation(1f, 0f);
        fifthAnimation.setDuration(300);
        // fillAfter keeps the text at alpha 0 once faded, instead of showing it again.
        fifthAnimation.setFillAfter(true);
        fifthAnimation.setAnimationListener(new DismissAnimationListener(this));
        targetView.startAnimation(first);
    }
}
