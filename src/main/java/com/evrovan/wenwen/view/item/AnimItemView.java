/*
 * A self-contained layout that inflates an arrow-animation layout into itself and slides its
 * arrows with a chain of translate animations. Every constructor runs initViews, so the children
 * and animations exist as soon as the view is built. The view starts GONE. showAndAnimate reveals
 * it and starts the first animation, and the listeners attached to each animation, each holding
 * this view, take it from there. clearAnimation and hideKeepSpace both stop every arrow. They
 * differ only in whether the view then gives up its layout space.
 */
package com.evrovan.wenwen.view.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.utils.DensityUtils;

public class AnimItemView extends RelativeLayout{
	
	ImageView arrowOne;
	ImageView arrowTwo;
	ImageView arrowThree;
	ImageView verticalArrowOne;
	ImageView verticalArrowTwo;
	ImageView verticalArrowThree;
	
	TranslateAnimation bigRightAnim;
	TranslateAnimation smallRightAnim;
	TranslateAnimation secondBigRightAnim;
	TranslateAnimation secondBigLeftAnim;
	TranslateAnimation smallLeftAnim;
	TranslateAnimation bigLeftAnim;
	
	public AnimItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public AnimItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

	public AnimItemView(Context context) {
		super(context);
		initViews();
	}
	
	/**
	 * Adds the inflated layout as children of this RelativeLayout, then finds the arrows among
	 * them. The view starts GONE, so it takes no space until showAndAnimate is called.
	 */
	public void initViews(){
		inflate(getContext(), R.layout.animation_item, this);
		arrowOne = (ImageView) findViewById(R.id.d1);
		arrowTwo = (ImageView) findViewById(R.id.d2);
		arrowThree = (ImageView) findViewById(R.id.d3);
		verticalArrowOne = (ImageView) findViewById(R.id.d1v);
		verticalArrowTwo = (ImageView) findViewById(R.id.d2v);
		verticalArrowThree = (ImageView) findViewById(R.id.d3v);
		createAnimations();
		setVisibility(View.GONE);
	}
	
	public void showAndAnimate(){
		setVisibility(View.VISIBLE);
		// Only arrowOne starts directly. Later steps depend on the listeners set in
		// createAnimations.
		arrowOne.startAnimation(bigRightAnim);
	}
	
	/**
	 * Overrides View.clearAnimation without calling super. It clears the six child arrows, not
	 * this view's own animation, and then collapses the view to GONE.
	 */
	@Override
	public void clearAnimation(){
		arrowOne.clearAnimation();
		arrowTwo.clearAnimation();
		arrowThree.clearAnimation();
		
		verticalArrowOne.clearAnimation();
		verticalArrowTwo.clearAnimation();
		verticalArrowThree.clearAnimation();
		setVisibility(View.GONE);
	}
	
	/**
	 * Same as clearAnimation, except it uses INVISIBLE, so the surrounding layout keeps the gap
	 * this view occupied.
	 */
	public void hideKeepSpace(){
		arrowOne.clearAnimation();
		arrowTwo.clearAnimation();
		arrowThree.clearAnimation();
		
		verticalArrowOne.clearAnimation();
		verticalArrowTwo.clearAnimation();
		verticalArrowThree.clearAnimation();
		setVisibility(View.INVISIBLE);
	}
	
	/**
	 * The offsets are given in dp and converted with the view's context. The big steps are ±12 dp
	 * over 100 ms and the small steps ±3 dp over 200 ms, all along x only.
	 */
	private void createAnimations() {
		bigRightAnim = new TranslateAnimation(0, DensityUtils.dpToPx(getContext(), 12), 0, 0);
		bigRightAnim.setDuration(100);
		bigLeftAnim = new TranslateAnimation(0, DensityUtils.dpToPx(getContext(), -12), 0, 0);
		bigLeftAnim.setDuration(100);
		
		smallRightAnim = new TranslateAnimation(0, DensityUtils.dpToPx(getContext(), 3), 0, 0);
		smallRightAnim.setDuration(200);
		smallLeftAnim = new TranslateAnimation(0, DensityUtils.dpToPx(getContext(), -3), 0, 0);
		smallLeftAnim.setDuration(200);

		secondBigRightAnim = new TranslateAnimation(0, DensityUtils.dpToPx(getContext(), 12), 0, 0);
		secondBigRightAnim.setDuration(100);
		secondBigLeftAnim = new TranslateAnimation(0, DensityUtils.dpToPx(getContext(), -12), 0, 0);
		secondBigLeftAnim.setDuration(100);
		
		bigRightAnim.setAnimationListener(new ItemBigRightListener(this));
		smallRightAnim.setAnimationListener(new ItemSmallRightListener(this));
		secondBigRightAnim.setAnimationListener(new ItemSecondBigRightListener(this));
		secondBigLeftAnim.setAnimationListener(new ItemSecondBigLeftListener(this));
		smallLeftAnim.setAnimationListener(new ItemSmallLeftListener(this));
		bigLeftAnim.setAnimationListener(new ItemBigLeftListener(this));
	}
	
}
