package com.evrovan.wenwen.utils.images;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Detects pinch zoom from the touches it is fed and reports it to a ScaleListenerBase.
 */
public class ScaleDetector {

	private final ScaleGestureDetector detector;

	public ScaleDetector(Context context, ScaleListenerBase listener) {
		detector = new ScaleGestureDetector(context, new Relay(this, listener));
	}

	public boolean onTouchEvent(MotionEvent event) {
		return detector.onTouchEvent(event);
	}

	/**
	 * The scale change since the last onScale, e.g. 1.1 for fingers moving 10% apart.
	 */
	public float getScaleFactor() {
		return detector.getScaleFactor();
	}

	public boolean isInProgress() {
		return detector.isInProgress();
	}

	public float getFocusX() {
		return detector.getFocusX();
	}

	public float getFocusY() {
		return detector.getFocusY();
	}

	/**
	 * Passes the platform detector's callbacks on, with this detector in place of it.
	 */
	static class Relay implements ScaleGestureDetector.OnScaleGestureListener {
		private final ScaleDetector owner;
		private final ScaleListenerBase listener;

		Relay(ScaleDetector owner, ScaleListenerBase listener) {
			this.owner = owner;
			this.listener = listener;
		}

		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			return listener.onScale(owner, detector.getFocusX(), detector.getFocusY());
		}

		@Override
		public boolean onScaleBegin(ScaleGestureDetector detector) {
			return listener.onScaleBegin(owner);
		}

		@Override
		public void onScaleEnd(ScaleGestureDetector detector) {
			listener.onScaleEnd(owner);
		}
	}
}
