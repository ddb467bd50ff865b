package org.anddev.andengine.engine.handler;

/**
 * Stand-in for AndEngine's per-frame callback.
 */
public interface IUpdateHandler {
	public void onUpdate(final float pSecondsElapsed);

	public void reset();
}
