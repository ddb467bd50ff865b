package org.anddev.andengine.util.modifier;

/**
 * Stand-in for AndEngine's modifier: changes an item over time, frame by frame.
 */
public interface IModifier<T> {
	public void onUpdate(final float pSecondsElapsed, final T pItem);

	public boolean isFinished();

	public boolean isRemoveWhenFinished();

	public void setRemoveWhenFinished(final boolean pRemoveWhenFinished);
}
