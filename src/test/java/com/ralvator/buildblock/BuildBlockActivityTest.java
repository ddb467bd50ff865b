/*
 * Plays BuildBlockActivity end to end under Robolectric through the Game driver. Each test writes
 * preferences with store, then builds a Game for one level, drives it with touches and by
 * advancing the main looper clock, and checks private fields, scene layers, view state and the
 * saved scores. Fields are read by reflection, so a renamed field fails the test. Preferences must
 * be stored before the Game is built because the activity reads them while it is set up.
 */
package com.ralvator.buildblock;

import static com.ralvator.buildblock.Robo.data;
import static com.ralvator.buildblock.Robo.get;
import static com.ralvator.buildblock.Robo.idle;
import static com.ralvator.buildblock.Robo.store;
import static com.ralvator.buildblock.util.Constant.LAYER_GAME;
import static com.ralvator.buildblock.util.Constant.LAYER_OVER;
import static com.ralvator.buildblock.util.Constant.STATE_GAME;
import static com.ralvator.buildblock.util.Constant.STATE_OVER;
import static com.ralvator.buildblock.util.Constant.STATE_TIMING;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.google.ads.AdView;
import com.inmobi.monetization.IMInterstitial;
import com.ralvator.buildblock.util.BlockSprite;

import java.util.Arrays;
import java.util.List;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.entity.shape.Shape;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BuildBlockActivityTest {

	/** Counts the interstitial requests that the game makes. */
	static class CountingInterstitial extends IMInterstitial {
		/**
		 * How many times the activity asked for an interstitial; the music test reads it after
		 * putting this object into the activity's interstitial field.
		 */
		int loads;

		CountingInterstitial(Activity activity) {
			super(activity, "test");
		}

		@Override
		public void loadInterstitial() {
			// The call is counted first and then passed on, so the activity still sees whatever
			// the inherited load does.
			loads++;
			super.loadInterstitial();
		}
	}

	/**
	 * Reaches through the region's texture to its list of source paths, so a test can tell which
	 * image file a region was built from, for example gfx/star3.odx.
	 */
	private static List<String> sources(Object textureRegion) {
		return get(get(textureRegion, "mTexture"), "mTextureSources");
	}

	@Test
	public void theStoredModesLevelLoadsWithItsThemeAndTheLoadingImageHides() {
		// Mode 1 with theme 2 is stored before setup; the background is then expected to come from
		// gfx/gamebg2.odx.
		store("mode", 1, "theme", 2);
		Game game = new Game(3);
		List<BlockSprite> statics = game.field("staticBlocks");
		assertEquals(2, statics.size());
		for (BlockSprite block : statics) {
			assertEquals(BodyType.StaticBody, block.getBody().getType());
			assertTrue(game.layer(LAYER_GAME).contains(block));
		}
		assertEquals(220f, statics.get(0).getX(), 0.01f);
		assertEquals(43, statics.get(1).getType());
		List<BlockSprite> tray = game.field("hopeBlocks");
		assertEquals(Arrays.asList(20, 42), Arrays.asList(tray.get(0).getType(), tray.get(1).getType()));
		assertEquals(45f, tray.get(0).getWidthScaled(), 0.01f);
		assertEquals(Arrays.asList("gfx/gamebg2.odx"), sources(game.field("bgRegion")));
		assertEquals(View.GONE, game.activity.findViewById(R.id.loadingImage).getVisibility());
	}

	@Test
	public void aDraggedTrayBlockFollowsTheFingerAndFallsUntilItRestsOnTheBase() {
		Game game = new Game(0);
		// The drag lifts the block above the finger by 40 density-scaled units, so the expected y
		// values subtract it.
		float lift = game.activity.metrics.density * 40;
		game.touch(MotionEvent.ACTION_DOWN, 300, 300);
		BlockSprite dragged = game.field("dragBlock");
		assertEquals(100f, dragged.getWidthScaled(), 0.01f);
		assertEquals(60f, dragged.getHeightScaled(), 0.01f);
		// A touch at (300, 300) centres the 100 by 60 block on the finger: x is 300 - 50 = 250 and
		// y is 300 - 30 - lift.
		assertEquals(250f, dragged.getX(), 0.01f);
		assertEquals(270f - lift, dragged.getY(), 0.01f);
		// Once the pick-up has run, the block has left the tray and sits in the game layer.
		idle(50);
		assertTrue(game.<List<?>>field("hopeBlocks").isEmpty());
		assertTrue(game.layer(LAYER_GAME).contains(dragged));
		game.touch(MotionEvent.ACTION_MOVE, 320, 280);
		// The block follows a move with the same offsets: 320 - 50 = 270 and 280 - 30 - lift.
		assertEquals(270f, dragged.getX(), 0.01f);
		assertEquals(250f - lift, dragged.getY(), 0.01f);
		game.touch(MotionEvent.ACTION_UP, 320, 280);
		// The drop runs only once the clock is advanced; the dragged sprite is then replaced by a
		// new sprite in dynamicBlocks that has a dynamic body.
		idle(50);
		assertNull(game.field("dragBlock"));
		assertFalse(game.layer(LAYER_GAME).contains(dragged));
		BlockSprite dropped = game.<List<BlockSprite>>field("dynamicBlocks").get(0);
		Body body = game.activity.mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(dropped).getBody();
		assertEquals(BodyType.DynamicBody, body.getType());
		float start = dropped.getY();
		idle(200);
		assertTrue(dropped.getY() > start + 5);
		idle(3000);
		// After three seconds the block's y is expected at 400 - 60 = 340, its height above 400,
		// and the block has stopped.
		assertEquals(400f - 60f, dropped.getY(), 1f);
		assertEquals(0f, body.getLinearVelocity().len(), 0.01f);
	}

	@Test
	public void aSecondTouchDownKeepsTheDragAndATapBeforeTheDropRunsBreaksNothing() {
		Game game = new Game(0);
		game.touch(MotionEvent.ACTION_DOWN, 300, 300);
		idle(50);
		BlockSprite dragged = game.field("dragBlock");
		// A second ACTION_DOWN while dragging must keep the same dragged block.
		game.touch(MotionEvent.ACTION_DOWN, 320, 300);
		assertSame(dragged, game.field("dragBlock"));
		game.touch(MotionEvent.ACTION_UP, 320, 300);
		// This tap comes before any clock advance, so the drop from the first release has not yet
		// run; afterwards exactly one dynamic block must exist.
		game.touch(MotionEvent.ACTION_DOWN, 320, 300);
		game.touch(MotionEvent.ACTION_UP, 320, 300);
		idle(50);
		assertEquals(1, game.<List<?>>field("dynamicBlocks").size());
		assertFalse(game.layer(LAYER_GAME).contains(dragged));
	}

	@Test
	public void aStackThatSurvivesTheClockWinsAndStoresProgress() {
		Game game = new Game(0);
		// Stacking every tray block starts the timing state, with the timeZhen shape shown in the
		// over layer.
		game.stack();
		assertEquals(STATE_TIMING, game.state());
		assertTrue(game.layer(LAYER_OVER).contains(game.<Shape>field("timeZhen")));
		// Ten seconds of timing end the level as won; the win panel replaces timeZhen.
		idle(10000);
		assertEquals(STATE_OVER, game.state());
		List<Shape> panel = game.layer(LAYER_OVER);
		for (String name : new String[] {"winBg", "starGet", "scoreString", "timeUseString", "resetButton", "chooseButton", "nextButton"}) {
			assertTrue(name, panel.contains(game.<Shape>field(name)));
		}
		assertFalse(panel.contains(game.<Shape>field("timeZhen")));
		int score = data().getInt("score0level0", 0);
		// An untouched level scores a little under 2000, because the seconds spent stacking cost a
		// few points.
		assertTrue(score > 1980 && score < 2000);
		assertEquals(String.valueOf(score), get(game.field("scoreString"), "mText"));
		assertEquals("0", get(game.field("timeUseString"), "mText"));
		assertEquals(Arrays.asList("gfx/star3.odx"), sources(game.field("starRegion")));
		// Winning level 0 raises topLevel0 from 0 to 1.
		assertEquals(1, data().getInt("topLevel0", 0));
	}

	@Test
	public void aBlockDroppedOffTheBaseFallsBelowTheScreenAndLoses() {
		Game game = new Game(0);
		// x 650 lies off the base, so the block falls past the screen and the level is lost.
		game.drop(650, 300);
		idle(3000);
		assertEquals(STATE_OVER, game.state());
		assertFalse(game.<Boolean>field("win"));
		assertTrue(game.layer(LAYER_OVER).contains(game.<Shape>field("loseBg")));
		assertFalse(game.layer(LAYER_OVER).contains(game.<Shape>field("winBg")));
		// A loss writes nothing to preferences.
		assertTrue(data().getAll().isEmpty());
	}

	@Test
	public void resetReloadsTheLevelChooseLeavesAndNextPlaysTheNextLevelWrapping() {
		Game game = new Game(0);
		game.drop(650, 300);
		idle(3000);
		game.tap(game.<Shape>field("resetButton"));
		assertEquals(STATE_GAME, game.state());
		// Reset restores the level's single tray block and clears the dropped blocks and the over
		// layer.
		assertEquals(1, game.<List<?>>field("hopeBlocks").size());
		assertTrue(game.<List<?>>field("dynamicBlocks").isEmpty());
		assertTrue(game.layer(LAYER_OVER).isEmpty());
		game.stack();
		idle(10500);
		game.tap(game.<Shape>field("chooseButton"));
		// The choose button finishes the activity.
		assertTrue(game.activity.isFinishing());

		// Mode 2, level 7: after the win, next is expected to load level 0 and a fresh game state.
		store("mode", 2);
		game = new Game(7);
		game.stack();
		idle(10500);
		game.tap(game.<Shape>field("nextButton"));
		assertEquals(0, (int) game.<Integer>field("currLevel"));
		assertEquals(STATE_GAME, game.state());
		assertEquals(1, game.<List<?>>field("hopeBlocks").size());
		assertTrue(game.layer(LAYER_OVER).isEmpty());
	}

	@Test
	public void musicFollowsTheGameSoundsTheEffectFlagAndEvenLevelsAskForAnInterstitial() throws Exception {
		Game game = new Game(0);
		CountingInterstitial interstitial = new CountingInterstitial(game.activity);
		// The counting interstitial replaces the one built during setup, so only requests made
		// after this line are counted.
		Robo.set(game.activity, "interstitial", interstitial);
		Music music = game.activity.backMusic;
		assertTrue(music.isPlaying());
		game.controller.pause();
		assertFalse(music.isPlaying());
		game.controller.resume();
		// After resume the clock must advance before the music is playing again.
		idle(100);
		assertTrue(music.isPlaying());
		game.stack();
		// Timing stops the background music and plays the timing sound when effects are on.
		assertFalse(music.isPlaying());
		assertTrue(game.activity.timingSound.isPlaying());
		// Level 0 asks for an interstitial once when timing starts; level 1 below asks for none.
		assertEquals(1, interstitial.loads);
		ViewGroup content = game.activity.findViewById(android.R.id.content);
		// Exactly one banner is expected, and it is the last child of the content view.
		assertTrue(content.getChildAt(content.getChildCount() - 1) instanceof AdView);
		int banners = 0;
		for (int i = 0; i < content.getChildCount(); i++) {
			banners += content.getChildAt(i) instanceof AdView ? 1 : 0;
		}
		assertEquals(1, banners);

		// With effects off the timing sound stays silent while the state still becomes timing.
		store("effect", false);
		game = new Game(1);
		interstitial = new CountingInterstitial(game.activity);
		Robo.set(game.activity, "interstitial", interstitial);
		game.stack();
		assertEquals(STATE_TIMING, game.state());
		assertFalse(game.activity.timingSound.isPlaying());
		assertEquals(0, interstitial.loads);
	}

	@Test
	public void onlyABetterScoreIsKeptAndTheTopLevelNeverDrops() {
		// Stored progress is higher than this run can reach: topLevel0 5 must not drop to 1, and
		// 1999 must survive a new score just below 2000.
		store("topLevel0", 5, "score0level0", 1999, "score0level1", 100);
		Game game = new Game(0);
		game.stack();
		idle(10500);
		assertEquals(5, data().getInt("topLevel0", 0));
		assertEquals(1999, data().getInt("score0level0", 0));
		game = new Game(1);
		game.stack();
		idle(10500);
		// A weaker stored score of 100 for level 1 is replaced by the new one, above 1900.
		assertTrue(data().getInt("score0level1", 0) > 1900);
	}

	@Test
	public void slowPlayCostsTenPointsASecondDownToZero() {
		Game game = new Game(0);
		// Waiting 45 seconds costs 10 points a second, 450 in all, so the score falls from 2000 to
		// at most 1550, lower by the stacking time; that gives two stars.
		idle(45000);
		game.stack();
		idle(10500);
		int score = data().getInt("score0level0", 0);
		assertTrue(String.valueOf(score), score > 1520 && score <= 1550);
		assertEquals(Arrays.asList("gfx/star2.odx"), sources(game.field("starRegion")));

		// The stored score is reset to 0; otherwise the earlier score of about 1530 would stay as
		// the better one.
		store("score0level0", 0);
		game = new Game(0);
		// 205 seconds would cost 2050 points, more than 2000, so the score stops at 0 and earns no
		// star.
		idle(205000);
		game.stack();
		idle(10500);
		assertEquals("0", get(game.field("scoreString"), "mText"));
		assertEquals(Arrays.asList("gfx/star0.odx"), sources(game.field("starRegion")));
		assertEquals(0, data().getInt("score0level0", -1));
	}

	@Test
	public void everyLevelFileLoadsAndIsWonByStackingItsBlocksOnTheBase() {
		// Level counts per mode: 24 for mode 0 and 16 each for modes 1 and 2; every level must
		// load with a non-empty tray and be won by stack.
		int[] levels = {24, 16, 16};
		for (int mode = 0; mode < 3; mode++) {
			for (int level = 0; level < levels[mode]; level++) {
				store("mode", mode);
				Game game = new Game(level);
				assertFalse(game.<List<?>>field("hopeBlocks").isEmpty());
				game.stack();
				idle(10500);
				assertTrue(mode + "/" + level, game.<Boolean>field("win"));
				// Each activity is paused, stopped and destroyed before the next one is built.
				game.controller.pause().stop().destroy();
			}
		}
	}
}
