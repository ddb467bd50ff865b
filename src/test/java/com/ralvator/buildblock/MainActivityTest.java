/*
 * Tests MainActivity's three panes: the main buttons, the option gallery of modes and the level
 * grid. Progress and settings live in the data preferences; tests write them with store before
 * start, because the activity reads them during setup. Lists are checked by asking each adapter
 * for item views directly, and clicks are followed by a short clock advance so that posted work
 * runs. Further tests cover the theme and help dialogs, back-key navigation, the list of games and
 * the ad views.
 */
package com.ralvator.buildblock;

import static com.ralvator.buildblock.Robo.data;
import static com.ralvator.buildblock.Robo.get;
import static com.ralvator.buildblock.Robo.idle;
import static com.ralvator.buildblock.Robo.shows;
import static com.ralvator.buildblock.Robo.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.SoundPool;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.ads.AdView;
import com.inmobi.monetization.IMInterstitial;
import com.ralvator.util.MyGameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private MainActivity start() {
		// setup runs create, start and resume, so the activity is on screen when returned.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private void tap(MainActivity activity, int id) {
		activity.findViewById(id).performClick();
		// Lets any work posted by the click run before the test checks the result.
		idle(10);
	}

	private View item(MainActivity activity, int adapterViewId, int position) {
		AdapterView<?> view = activity.findViewById(adapterViewId);
		// Passing no recycled view makes the adapter inflate a fresh item, so the result does not
		// depend on layout having run.
		return view.getAdapter().getView(position, null, (ViewGroup) view);
	}

	private String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void startsOnTheMainSceneShowingTheStoredSoundFlags() {
		store("music", false);
		MainActivity activity = start();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.mainview).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.optionview).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.levelview).getVisibility());
		for (int id : new int[] {R.id.startButton, R.id.setButton, R.id.moreButton, R.id.musicButton, R.id.effectButton, R.id.helpButton}) {
			assertTrue(activity.findViewById(id).isShown());
		}
		assertTrue(shows(activity.findViewById(R.id.musicButton), R.drawable.musicoff_bg));
		assertTrue(shows(activity.findViewById(R.id.effectButton), R.drawable.effecton_bg));
	}

	@Test
	public void startShowsTheThreeModesWithTheirTotalsAndProgress() {
		// Mode 1 totals 1500 + 700 = 2200 and shows 3/16 from topLevel1. Mode 0 shows its own 100,
		// and mode 2 with no topLevel2 shows 0/16.
		store("topLevel1", 3, "score1level0", 1500, "score1level2", 700, "score0level0", 100);
		MainActivity activity = start();
		tap(activity, R.id.startButton);
		assertEquals(View.GONE, activity.findViewById(R.id.mainview).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.optionview).getVisibility());
		assertEquals(3, ((AdapterView<?>) activity.findViewById(R.id.level_gallery)).getAdapter().getCount());
		View zhongji = item(activity, R.id.level_gallery, 1);
		assertTrue(shows(zhongji.findViewById(R.id.image), R.drawable.zhongji));
		assertEquals("2200", text(zhongji, R.id.score));
		assertEquals("3/16", text(zhongji, R.id.levelcomplete));
		assertEquals("100", text(item(activity, R.id.level_gallery, 0), R.id.score));
		assertEquals("0/16", text(item(activity, R.id.level_gallery, 2), R.id.levelcomplete));
	}

	@Test
	public void tappingAModeShowsItsLevelGridWithLocksAndStars() {
		// The scores straddle the star limits: 1801 gives three stars, 1800 and 1401 two, 1400 and
		// 801 one, and 800 none; cell 6 has no score. Mode 0's 2000 must not leak into mode 2.
		store("topLevel2", 6, "score2level0", 1801, "score2level1", 1800, "score2level2", 1401,
				"score2level3", 1400, "score2level4", 801, "score2level5", 800, "score0level0", 2000);
		MainActivity activity = start();
		tap(activity, R.id.startButton);
		AdapterView<?> gallery = activity.findViewById(R.id.level_gallery);
		// Clicking mode 2 stores it under mode and opens that mode's 16-cell grid.
		gallery.performItemClick(null, 2, 2);
		idle(10);
		assertEquals(2, data().getInt("mode", 0));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.levelview).getVisibility());
		assertEquals(16, ((AdapterView<?>) activity.findViewById(R.id.levelChoose)).getAdapter().getCount());
		int[] stars = {R.drawable.star3, R.drawable.star2, R.drawable.star2, R.drawable.star1, R.drawable.star1, R.drawable.star0, R.drawable.star0};
		for (int i = 0; i < stars.length; i++) {
			View cell = item(activity, R.id.levelChoose, i);
			assertTrue(shows(cell.findViewById(R.id.levelimage), R.drawable.unlock));
			assertEquals(String.valueOf(i + 1), text(cell, R.id.level));
			assertTrue("cell " + i, shows(cell.findViewById(R.id.starimage), stars[i]));
		}
		// topLevel2 is 6, so cells 0 to 6 are unlocked and cell 7 shows the lock with its number
		// hidden.
		View locked = item(activity, R.id.levelChoose, 7);
		assertTrue(shows(locked.findViewById(R.id.levelimage), R.drawable.lock));
		assertEquals(View.GONE, locked.findViewById(R.id.level).getVisibility());
	}

	@Test
	public void tappingAnUnlockedCellStartsThatLevelAndALockedOneNothing() {
		store("mode", 1, "topLevel1", 2);
		MainActivity activity = start();
		// With a mode already stored, the level grid is filled at start without tapping through
		// the panes.
		AdapterView<?> grid = activity.findViewById(R.id.levelChoose);
		// topLevel1 is 2, so cell 3 is locked and starts nothing, while cell 2 starts
		// BuildBlockActivity with level 2.
		grid.performItemClick(null, 3, 3);
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
		grid.performItemClick(null, 2, 2);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(BuildBlockActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(2, started.getIntExtra("level", -1));
	}

	@Test
	public void setOpensTheThemeDialogAndStoresTheChoice() {
		MainActivity activity = start();
		tap(activity, R.id.setButton);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(4, dialog.getListView().getAdapter().getCount());
		assertEquals("Theme 3", dialog.getListView().getAdapter().getItem(3));
		// Picking the third row stores theme 2.
		shadowOf(dialog).clickOnItem(2);
		assertEquals(2, data().getInt("theme", 0));
	}

	@Test
	public void musicAndEffectFlipTheirFlagsAndTheClickSoundFollowsEffects() {
		MainActivity activity = start();
		// The activity's sound helper holds the SoundPool whose played resources Robolectric
		// records.
		SoundPool pool = get(get(activity, "sound"), "soundPool");
		tap(activity, R.id.musicButton);
		assertFalse(data().getBoolean("music", true));
		assertTrue(shows(activity.findViewById(R.id.musicButton), R.drawable.musicoff_bg));
		// The select sound plays on a music toggle while effects are on.
		tap(activity, R.id.musicButton);
		assertTrue(data().getBoolean("music", false));
		assertTrue(shows(activity.findViewById(R.id.musicButton), R.drawable.musicon_bg));
		assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.select));

		tap(activity, R.id.effectButton);
		assertFalse(data().getBoolean("effect", true));
		assertTrue(shows(activity.findViewById(R.id.effectButton), R.drawable.effectoff_bg));
		shadowOf(pool).clearPlayed();
		tap(activity, R.id.musicButton);
		// With effects off, toggling music plays no select sound; turning effects back on restores
		// it.
		assertFalse(shadowOf(pool).wasResourcePlayed(R.raw.select));
		tap(activity, R.id.effectButton);
		assertTrue(shows(activity.findViewById(R.id.effectButton), R.drawable.effecton_bg));
		tap(activity, R.id.musicButton);
		assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.select));
	}

	@Test
	public void helpOpensTheHelpDialogAndItsButtonClosesIt() {
		MainActivity activity = start();
		tap(activity, R.id.helpButton);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof HelpDialog && dialog.isShowing());
		dialog.findViewById(R.id.clbutton).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void backStepsFromTheGridToTheOptionsToMainAndThenLeaves() {
		MainActivity activity = start();
		tap(activity, R.id.startButton);
		((AdapterView<?>) activity.findViewById(R.id.level_gallery)).performItemClick(null, 0, 0);
		idle(10);
		tap(activity, R.id.level_back);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.optionview).getVisibility());
		tap(activity, R.id.option_back);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.mainview).getVisibility());

		tap(activity, R.id.startButton);
		((AdapterView<?>) activity.findViewById(R.id.level_gallery)).performItemClick(null, 0, 0);
		idle(10);
		// On the grid, back is consumed and steps back to the options, then to the main pane.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		idle(10);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.optionview).getVisibility());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle(10);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.mainview).getVisibility());
		assertFalse(activity.isFinishing());
		// On the main pane the back key is not held back, and the activity finishes.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void moreListsTheGamesAndOpensTheStorePageOfATappedRow() {
		MainActivity main = start();
		tap(main, R.id.moreButton);
		Intent intent = shadowOf(main).getNextStartedActivity();
		// The intent started by the more button is used to build the games list activity.
		MyGameActivity activity = Robolectric.buildActivity(MyGameActivity.class, intent).setup().get();
		ListView list = activity.findViewById(R.id.list);
		assertEquals(24, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("Buttons Crush", ((TextView) row.findViewById(R.id.myappname)).getText().toString());
		assertEquals("Brain & Puzzle", ((TextView) row.findViewById(R.id.myappinfo)).getText().toString());
		assertEquals(Color.GRAY, ((ColorDrawable) row.getBackground()).getColor());
		// Rows alternate backgrounds: row 0 is light gray and row 1 gray.
		assertEquals(Color.LTGRAY, ((ColorDrawable) list.getAdapter().getView(0, null, list).getBackground()).getColor());
		// Clicking row 3 starts an ACTION_VIEW intent for that game's market page.
		list.performItemClick(row, 3, 3);
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.ibubblegame.jewelquest4", store.getDataString());
		// From here Robolectric refuses intents that no activity can handle; the second click must
		// not finish the activity.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		list.performItemClick(row, 3, 3);
		assertFalse(activity.isFinishing());
	}

	@Test
	public void adsGoThroughTheStandInsAndShowNothing() {
		// A pause and a resume after setup must leave a single banner in the content view.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().pause().resume().get();
		ViewGroup content = activity.findViewById(android.R.id.content);
		int banners = 0;
		for (int i = 0; i < content.getChildCount(); i++) {
			if (content.getChildAt(i) instanceof AdView) {
				banners++;
				// The banner draws no background.
				assertEquals(null, content.getChildAt(i).getBackground());
			}
		}
		assertEquals(1, banners);
		IMInterstitial interstitial = get(activity, "interstitial");
		// The interstitial is never ready, and the main buttons stay visible.
		assertNotEquals(IMInterstitial.State.READY, interstitial.getState());
		assertTrue(activity.findViewById(R.id.startButton).isShown());
	}
}
