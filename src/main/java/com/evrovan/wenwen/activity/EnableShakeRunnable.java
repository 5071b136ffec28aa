/*
 * Sets canShake back to true; PoetryHandler posts it 1000 ms after a shake, so shakes are ignored
 * until then.
 */
package com.evrovan.wenwen.activity;

class EnableShakeRunnable implements Runnable {

	final PoetryHandler handler;

	EnableShakeRunnable(PoetryHandler poetryHandler) {
		this.handler = poetryHandler;
	}

	@Override
	public void run() {
		handler.activity2.canShake = true;
	}

}
