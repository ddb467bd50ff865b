/*
 * Starts the app's launcher activity under Robolectric and prints its first screen as an indented
 * tree. The launcher activity is found by resolving a MAIN/LAUNCHER intent for this package, then
 * built and set up. print walks the window's view tree, skipping hidden subtrees, and prints each
 * shown view that has one of the app's resource ids, with its class and any TextView text.
 */
package com.ralvator.buildblock;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the game under Robolectric, its host here: run with -Dtest=Launcher. It resolves the
 * manifest's launcher activity, sets it up and prints what its first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	@Test
	public void start() throws Exception {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
		// asSubclass throws if the resolved class is not an Activity.
		Class<? extends Activity> main = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(main, launch).setup().get();
		System.out.println(main.getSimpleName() + " shows:");
		print(activity.getWindow().getDecorView(), "  ");
	}

	private void print(View view, String indent) {
		if (!view.isShown()) {
			return;
		}
		// Ids above 0 whose top byte is 0x7f belong to the app's own resources; a view without an
		// id returns -1 and is skipped, but its children are still walked.
		if (view.getId() > 0 && (view.getId() >>> 24) == 0x7f) {
			String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
			System.out.println(indent + view.getResources().getResourceEntryName(view.getId())
					+ " (" + view.getClass().getSimpleName() + ")" + text);
			// Only printed views deepen the indent, so containers without app ids add no depth.
			indent += "  ";
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent);
			}
		}
	}
}
