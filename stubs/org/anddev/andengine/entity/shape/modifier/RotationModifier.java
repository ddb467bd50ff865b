package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;

/**
 * Stand-in for AndEngine's rotation modifier: turns its shape from one angle to another over its
 * duration, then tells its listener once.
 */
public class RotationModifier implements IShapeModifier {
	private final float mDuration;
	private final float mFromRotation;
	private final float mToRotation;
	private final IShapeModifierListener mShapeModifierListener;
	private float mSecondsElapsed;
	private boolean mFinished;
	private boolean mRemoveWhenFinished = true;

	public RotationModifier(final float pDuration, final float pFromRotation, final float pToRotation, final IShapeModifierListener pShapeModifierListener) {
		this.mDuration = pDuration;
		this.mFromRotation = pFromRotation;
		this.mToRotation = pToRotation;
		this.mShapeModifierListener = pShapeModifierListener;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed, final IShape pShape) {
		if(this.mFinished) {
			return;
		}
		this.mSecondsElapsed = Math.min(this.mDuration, this.mSecondsElapsed + pSecondsElapsed);
		pShape.setRotation(this.mFromRotation + (this.mToRotation - this.mFromRotation) * this.mSecondsElapsed / this.mDuration);
		if(this.mSecondsElapsed >= this.mDuration) {
			this.mFinished = true;
			if(this.mShapeModifierListener != null) {
				this.mShapeModifierListener.onModifierFinished(this, pShape);
			}
		}
	}

	@Override
	public boolean isFinished() {
		return this.mFinished;
	}

	@Override
	public boolean isRemoveWhenFinished() {
		return this.mRemoveWhenFinished;
	}

	@Override
	public void setRemoveWhenFinished(final boolean pRemoveWhenFinished) {
		this.mRemoveWhenFinished = pRemoveWhenFinished;
	}
}
