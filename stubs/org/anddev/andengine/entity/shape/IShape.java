package org.anddev.andengine.entity.shape;

/**
 * Stand-in for AndEngine's shape interface: what a shape modifier changes.
 */
public interface IShape {
	public void setRotation(final float pRotation);
}
