/*
 * Runs a shaking-dots wait animation inside a container view and, five seconds after it starts,
 * hides it and shows a result view. bindDots must be called before startShake or stopShake: it
 * looks up the six dot images in root and builds the six translate animations, each wired to a
 * listener that receives this helper. startShake only shows the container and starts the first
 * animation on dot1; further steps come from those listeners, and ShowResultTask ends the run
 * through stopShake.
 */
package com.evrovan.wenwen.view.item;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.evrovan.wenwen.R;
import com.evrovan.wenwen.utils.DensityUtils;

public class ShakeAnimHelper {
	private Context context;
	private View root;
	private View container;
	ImageView dot1;
	ImageView dot2;
	ImageView dot3;
	ImageView vDot1;
	ImageView vDot2;
	ImageView vDot3;
	TranslateAnimation dotRightOut,dotLeftOut,dotRightIn,dotLeftIn,
	dotRightReturn,dotLeftReturn;
	View resultView;
	
	public ShakeAnimHelper(Context context, View root, View container, View views) {
		super();
		this.root = root;
		this.context = context;
		this.container = container;
		this.resultView = views;
	}
	
	public void bindDots() {
		dot1 = (ImageView)root.findViewById(R.id.d1);
		dot2 = (ImageView)root.findViewById(R.id.d2);
		dot3 = (ImageView)root.findViewById(R.id.d3);
		
		vDot1 = (ImageView)root.findViewById(R.id.d1v);
		vDot2 = (ImageView)root.findViewById(R.id.d2v);
		vDot3 = (ImageView)root.findViewById(R.id.d3v);
		
		createAnimations();
	}
	
	public void startShake() {
		container.setVisibility(View.VISIBLE);
        dot1.startAnimation(dotRightOut);
        
        //五秒之后出结果
		new Handler().postDelayed(new ShowResultTask(this), 5000);
		Log.e("animation", "start");
	}
	
	public void stopShake() {
		dot1.clearAnimation();
		dot2.clearAnimation();
		dot3.clearAnimation();
		vDot1.clearAnimation();
		vDot2.clearAnimation();
		vDot3.clearAnimation();
		container.setVisibility(View.GONE);
	}

	/**
	 * All six animations move only along X, starting at 0. The out and return animations end at
	 * the pixel value DensityUtils.dip2px gives for plus or minus 12 and last 100 ms. The in
	 * animations end at plus or minus 3 and last 200 ms.
	 */
	private void createAnimations() {
		dotRightOut = new TranslateAnimation(
				0, DensityUtils.dip2px(context, 12),
                0, 0);
        dotRightOut.setDuration(100);
        
		dotLeftOut = new TranslateAnimation(
				0, DensityUtils.dip2px(context, -12),
                0, 0);
        dotLeftOut.setDuration(100);
        
		dotRightIn = new TranslateAnimation(
				0, DensityUtils.dip2px(context, 3),
				0, 0);
		dotRightIn.setDuration(200);
                
		dotLeftIn = new TranslateAnimation(
				0, DensityUtils.dip2px(context, -3),
				0, 0);
		dotLeftIn.setDuration(200);
		
		dotRightReturn = new TranslateAnimation(
				0, DensityUtils.dip2px(context, 12),
				0, 0);
		dotRightReturn.setDuration(100);
        
		dotLeftReturn = new TranslateAnimation(
				0, DensityUtils.dip2px(context, -12),
				0, 0);
		dotLeftReturn.setDuration(100);
        
        dotRightOut.setAnimationListener(new DotRightOutListener(this));
        dotRightIn.setAnimationListener(new DotRightInListener(this));
        
        dotRightReturn.setAnimationListener(new DotRightReturnListener(this));
        dotLeftReturn.setAnimationListener(new DotLeftReturnListener(this));
        
        dotLeftIn.setAnimationListener(new DotLeftInListener(this));
        dotLeftOut.setAnimationListener(new DotLeftOutListener(this));
	}
}
