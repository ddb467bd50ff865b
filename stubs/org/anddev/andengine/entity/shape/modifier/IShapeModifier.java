package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.util.modifier.IModifier;

/**
 * Stand-in for AndEngine's shape modifier and its listener.
 */
public interface IShapeModifier extends IModifier<IShape> {
	public static interface IShapeModifierListener {
		public void onModifierFinished(final IModifier<IShape> pShapeModifier, final IShape pShape);
	}
}
