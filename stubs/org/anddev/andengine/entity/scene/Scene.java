package org.anddev.andengine.entity.scene;

import java.util.ArrayList;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * Stand-in for AndEngine's scene (it draws nothing): layers of entities, touch areas and update
 * handlers. Each frame runs its update handlers, then the modifiers of the entities in its layers.
 * A touch goes to the first registered touch area that contains it and takes it, else to the
 * scene's touch listener.
 */
public class Scene {
	private final ArrayList<Layer> mLayers = new ArrayList<Layer>();
	private final ArrayList<Shape> mTouchAreas = new ArrayList<Shape>();
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private IOnSceneTouchListener mOnSceneTouchListener;

	public Scene(final int pLayerCount) {
		for(int i = 0; i < pLayerCount; i++) {
			this.mLayers.add(new Layer());
		}
	}

	public Layer getLayer(final int pLayerIndex) {
		return this.mLayers.get(pLayerIndex);
	}

	public void setBackgroundEnabled(final boolean pEnabled) {
		// no background is drawn either way
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	public void registerTouchArea(final Shape pTouchArea) {
		this.mTouchAreas.add(pTouchArea);
	}

	public void unregisterTouchArea(final Shape pTouchArea) {
		this.mTouchAreas.remove(pTouchArea);
	}

	public void setOnSceneTouchListener(final IOnSceneTouchListener pOnSceneTouchListener) {
		this.mOnSceneTouchListener = pOnSceneTouchListener;
	}

	public void onUpdate(final float pSecondsElapsed) {
		for(final IUpdateHandler updateHandler : new ArrayList<IUpdateHandler>(this.mUpdateHandlers)) {
			updateHandler.onUpdate(pSecondsElapsed);
		}
		for(final Layer layer : this.mLayers) {
			for(final Shape entity : new ArrayList<Shape>(layer.mEntities)) {
				entity.onUpdate(pSecondsElapsed);
			}
		}
	}

	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		final float x = pSceneTouchEvent.getX();
		final float y = pSceneTouchEvent.getY();
		for(final Shape touchArea : new ArrayList<Shape>(this.mTouchAreas)) {
			// Local coordinates are a plain offset from the area's corner here; AndEngine also
			// undoes the area's rotation.
			if(touchArea.contains(x, y) && touchArea.onAreaTouched(pSceneTouchEvent, x - touchArea.getX(), y - touchArea.getY())) {
				return true;
			}
		}
		return this.mOnSceneTouchListener != null && this.mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
	}

	public static class Layer {
		private final ArrayList<Shape> mEntities = new ArrayList<Shape>();

		public void addEntity(final Shape pEntity) {
			this.mEntities.add(pEntity);
		}

		public boolean removeEntity(final Shape pEntity) {
			return this.mEntities.remove(pEntity);
		}
	}

	public static interface IOnSceneTouchListener {
		public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent);
	}
}
