/*
 * Drives a BuildBlockActivity the way a player would. The constructor builds and sets up the
 * activity with a level extra, then advances the clock so the level finishes loading. touch turns
 * camera coordinates into surface pixels and dispatches the event on the engine's surface view.
 * drop, tap and stack are built from touch plus clock advances. field, state and layer read
 * private state by reflection through Robo.get.
 */
package com.ralvator.buildblock;

import static com.ralvator.buildblock.Robo.get;
import static com.ralvator.buildblock.Robo.idle;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ralvator.buildblock.util.AbstractBaseActivity;
import com.ralvator.buildblock.util.BlockSprite;

import java.util.List;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.Shape;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Plays BuildBlockActivity as a player does: touches on its surface view, the clock advanced. */
final class Game {
	final ActivityController<BuildBlockActivity> controller;
	final BuildBlockActivity activity;
	private final View surface;

	Game(int level) {
		controller = Robolectric.buildActivity(BuildBlockActivity.class, new Intent().putExtra("level", level)).setup();
		activity = controller.get();
		surface = activity.findViewById(R.id.andengine_surface);
		// Advances the clock so the level can finish loading before a test touches it.
		idle(100);
	}

	/** A touch at a point given in camera units. */
	void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Scales each camera coordinate by surface size over camera size; if the surface were
		// twice CAMERA_WIDTH wide, camera x 300 would become pixel 600.
		surface.dispatchTouchEvent(MotionEvent.obtain(now, now, action,
				x * surface.getWidth() / AbstractBaseActivity.CAMERA_WIDTH, y * surface.getHeight() / AbstractBaseActivity.CAMERA_HEIGHT, 0));
	}

	void drop(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		// The pick-up must run before the release, or the release finds no dragged block.
		idle(50);
		touch(MotionEvent.ACTION_UP, x, y);
		idle(50);
	}

	void tap(Shape button) {
		// Aims 5 units inside the button's top-left corner so the touch lands on the shape.
		touch(MotionEvent.ACTION_DOWN, button.getX() + 5, button.getY() + 5);
		touch(MotionEvent.ACTION_UP, button.getX() + 5, button.getY() + 5);
		idle(100);
	}

	/** Drops each tray block gently on the middle of the base, letting each settle. */
	void stack() {
		// This is the activity's own list, so it shrinks as drops take blocks; each drop must take
		// the head of the tray, or the loop does not end.
		List<BlockSprite> tray = get(activity, "hopeBlocks");
		BlockSprite base = this.<List<BlockSprite>>field("staticBlocks").get(0);
		float lift = activity.metrics.density * 40;
		while (!tray.isEmpty()) {
			// Smaller y is higher on screen, so the minimum over the base and dropped blocks is
			// the top of the pile.
			float top = base.getY();
			for (BlockSprite block : this.<List<BlockSprite>>field("dynamicBlocks")) {
				top = Math.min(top, block.getY());
			}
			BlockSprite next = tray.get(0);
			// Aims the centre 5 units plus half of getQh above the pile, and adds the lift back
			// because dragging raises the block by that much.
			drop(base.getX() + base.getWidthScaled() / 2, top - 5 - next.getQh() / 2f + lift);
			// Lets the block settle before the next pile top is measured.
			idle(1500);
		}
	}

	int state() {
		return field("gameState");
	}

	<T> T field(String name) {
		return get(activity, name);
	}

	List<Shape> layer(int index) {
		Scene scene = get(get(activity, "mEngine"), "mScene");
		// Returns the layer's live entity list, so the test sees later additions and removals.
		return get(scene.getLayer(index), "mEntities");
	}
}
