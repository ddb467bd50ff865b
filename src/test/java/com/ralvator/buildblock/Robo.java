/*
 * Helpers shared by the game tests. data and store read and write the data preferences that the
 * app keeps its settings and scores in. idle advances Robolectric's main looper clock, running
 * every task that falls due. get and set reach private fields by reflection. shows tells which
 * drawable resource a view's background came from.
 */
package com.ralvator.buildblock;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import java.lang.reflect.Field;
import java.time.Duration;

import org.robolectric.RuntimeEnvironment;

/** Test helpers: the game's stored data, the main clock, private fields and drawables. */
final class Robo {
	static SharedPreferences data() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("data", Context.MODE_PRIVATE);
	}

	static void store(Object... keysAndValues) {
		SharedPreferences.Editor editor = data().edit();
		// Arguments alternate key and value. A Boolean is stored as a boolean and any other value
		// is cast to Integer, so other types throw, and an odd argument count runs past the end of
		// the array.
		for (int i = 0; i < keysAndValues.length; i += 2) {
			Object value = keysAndValues[i + 1];
			if (value instanceof Boolean) {
				editor.putBoolean((String) keysAndValues[i], (Boolean) value);
			} else {
				editor.putInt((String) keysAndValues[i], (Integer) value);
			}
		}
		// commit writes synchronously, so the values are there when the next activity is set up.
		editor.commit();
	}

	static void idle(long millis) {
		// Runs every main-looper task due within the given span as the clock moves forward,
		// including delayed ones such as the engine's timers.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@SuppressWarnings("unchecked")
	static <T> T get(Object target, String name) {
		// Walks up the class chain so fields declared in base classes such as the engine activity
		// are found; the first match wins.
		for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field field = c.getDeclaredField(name);
				field.setAccessible(true);
				return (T) field.get(target);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("no field " + name);
	}

	static void set(Object target, String name, Object value) throws Exception {
		// Looks only in the object's own class, not its superclasses, unlike get.
		Field field = target.getClass().getDeclaredField(name);
		field.setAccessible(true);
		field.set(target, value);
	}

	/** Whether the view's background was made from the given drawable resource. */
	static boolean shows(View view, int drawable) {
		// Relies on the resource id Robolectric's shadow records when a drawable is created from a
		// resource.
		return shadowOf(view.getBackground()).getCreatedFromResId() == drawable;
	}
}
