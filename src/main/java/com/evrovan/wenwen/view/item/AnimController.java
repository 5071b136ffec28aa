/*
 * Drives a row of arrow images found in a host activity by sliding them sideways with a chain of
 * translate animations. The constructor only stores the activity and the container. initViews must
 * run before start or stop, because it looks up the six arrows and builds the animations, and
 * until then those fields are null. start makes the container visible and launches only the first
 * animation. Each animation carries a listener built around this controller, and those listeners
 * hold whatever sequencing follows. stop clears every arrow and hides the container again.
 */
package com.evrovan.wenwen.view.item;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.utils.DensityUtils;

public class AnimController {
	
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
	
	private Activity activity;
	private View container;
	
	public AnimController(Activity activity, View container) {
        this.activity = activity;
        this.container = container;
    }
	
	/**
	 * The arrows are looked up through the activity rather than the container, so their ids must
	 * be in the activity's current content view. The container starts INVISIBLE, which keeps its
	 * layout space.
	 */
	void initViews() {
		arrowOne = (ImageView) activity.findViewById(R.id.d1);
		arrowTwo = (ImageView) activity.findViewById(R.id.d2);
		arrowThree = (ImageView) activity.findViewById(R.id.d3);
		verticalArrowOne = (ImageView) activity.findViewById(R.id.d1v);
		verticalArrowTwo = (ImageView) activity.findViewById(R.id.d2v);
		verticalArrowThree = (ImageView) activity.findViewById(R.id.d3v);
		createAnimations();
		container.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Only arrowOne is animated here. Whatever runs after bigRightAnim is left to the listeners
	 * attached in createAnimations.
	 */
	public void start(){
		container.setVisibility(View.VISIBLE);
		arrowOne.startAnimation(bigRightAnim);
		Log.e("start","started");
	}
	
	/**
	 * Clears all six arrows, horizontal and vertical, and hides the container without giving up
	 * its space.
	 */
	public void stop(){
		arrowOne.clearAnimation();
		arrowTwo.clearAnimation();
		arrowThree.clearAnimation();
		
		verticalArrowOne.clearAnimation();
		verticalArrowTwo.clearAnimation();
		verticalArrowThree.clearAnimation();
		container.setVisibility(View.INVISIBLE);
		Log.e("animation","end");
	}
	
	/**
	 * Every animation moves along x only, from 0 to a dp offset converted to pixels by
	 * DensityUtils. The big moves go 12 dp in 100 ms and the small moves 3 dp in 200 ms, with left
	 * and right mirrored by sign. The secondBig pair repeats the big offsets as separate objects
	 * so each can carry its own listener.
	 */
	private void createAnimations() {
		bigRightAnim = new TranslateAnimation(0, DensityUtils.dpToPx(activity, 12), 0, 0);
		bigRightAnim.setDuration(100);
		bigLeftAnim = new TranslateAnimation(0, DensityUtils.dpToPx(activity, -12), 0, 0);
		bigLeftAnim.setDuration(100);
		
		smallRightAnim = new TranslateAnimation(0, DensityUtils.dpToPx(activity, 3), 0, 0);
		smallRightAnim.setDuration(200);
		smallLeftAnim = new TranslateAnimation(0, DensityUtils.dpToPx(activity, -3), 0, 0);
		smallLeftAnim.setDuration(200);

		secondBigRightAnim = new TranslateAnimation(0, DensityUtils.dpToPx(activity, 12), 0, 0);
		secondBigRightAnim.setDuration(100);
		secondBigLeftAnim = new TranslateAnimation(0, DensityUtils.dpToPx(activity, -12), 0, 0);
		secondBigLeftAnim.setDuration(100);
		
		bigRightAnim.setAnimationListener(new ControllerBigRightListener(this));
		smallRightAnim.setAnimationListener(new ControllerSmallRightListener(this));
		secondBigRightAnim.setAnimationListener(new ControllerSecondBigRightListener(this));
		secondBigLeftAnim.setAnimationListener(new ControllerSecondBigLeftListener(this));
		smallLeftAnim.setAnimationListener(new ControllerSmallLeftListener(this));
		bigLeftAnim.setAnimationListener(new ControllerBigLeftListener(this));
	}
	
}
