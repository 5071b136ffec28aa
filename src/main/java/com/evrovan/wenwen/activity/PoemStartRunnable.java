/*
 * Shows the loaded poem, then starts its enlarge animation; PoetryHandler posts it 300 ms after
 * shrinking.
 */
package com.evrovan.wenwen.activity;

class PoemStartRunnable implements Runnable {

	final PoetryHandler handler;

	PoemStartRunnable(PoetryHandler poetryHandler) {
		this.handler = poetryHandler;
	}

	@Override
	public void run() {
		handler.activity2.showPoem();
		handler.activity2.startEnlarge();
	}
}
