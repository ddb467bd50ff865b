/*
 * Runs the game's menu: one layout holds three FrameLayouts (main menu, mode gallery, level grid),
 * and only the one matching currentScene is visible. Back steps from the level scene to the option
 * scene to the main scene. All settings and progress live in the "data" SharedPreferences: sound
 * flags, theme, chosen mode, per-mode unlock level and per-level scores. The gallery and grid
 * re-read these each time they are shown and on every resume, then notify their adapters. Tapping
 * an unlocked grid cell launches BuildBlockActivity with that level. An interstitial is requested
 * at creation, and a top banner is attached on resume.
 */
package com.ralvator.buildblock;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvator.buildblock.util.SoundPoolTool;
import com.ralvator.util.MyGameActivity;

import java.util.ArrayList;
import java.util.Map;

public class MainActivity extends Activity {
	/**
	 * These are the values of currentScene, which stays 0 until onCreate sets MAIN_SCENE.
	 * onKeyDown passes Back to the default handling only in MAIN_SCENE.
	 */
	public static final int MAIN_SCENE = 1;
	public static final int OPTION_SCENE = 2;
	public static final int LEVEL_SCENE = 3;

	private int currentScene = 0;
	private FrameLayout mainView;
	private FrameLayout optionView;
	private FrameLayout levelView;

	private Button setButton;
	private Button startButton;
	private Button moreButton;
	private Button musicButton;
	private Button effectButton;
	private Button helpButton;

	/**
	 * Both flags are read from "music" and "effect" (default true) in onResume and on every
	 * ButtonListener click. effectState decides whether each select sound plays.
	 */
	private boolean musicState;
	private boolean effectState;
	/**
	 * This is the zero-based index of the highest unlocked level in the current mode, read from
	 * "topLevel"+mode. Cells with position <= topLevel are playable, so 0 unlocks only the first
	 * cell.
	 */
	private int topLevel;
	private LevelAdapter levelAdapter;
	private ImageAdapter optionAdapter;
	private SoundPoolTool sound;
	/**
	 * This backs LevelAdapter and is refilled in place by getLevelInfos, so the adapter always
	 * reads the same list.
	 */
	private ArrayList<LevelInfo> mlevelList;

	/**
	 * Holds the level count per mode, indexed by gallery position. getOptionInfos sums that many
	 * score keys, and getLevelInfos sizes mlevelList from it.
	 */
	private int[] levels = { 16, 16, 16 };
	/**
	 * These arrays are filled by getOptionInfos and passed by reference to ImageAdapter. Refilling
	 * them and calling notifyDataSetChanged therefore updates the gallery without building a new
	 * adapter.
	 */
	int[] totalScores = new int[3];
	int[] topLevels = new int[3];
	/**
	 * The selected mode, read from "mode" (default 0). It indexes levels and forms part of the
	 * per-mode preference keys.
	 */
	private int mode;

	private com.inmobi.monetization.IMInterstitial interstitial;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 全屏显示
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// 去掉标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// requestWindowFeature only takes effect when called before setContentView, so this call
		// must stay after it.
		setContentView(R.layout.main);

		// Each scene init binds its views and listeners, and the option and level inits also load
		// their data from preferences before building their adapters.
		initMainScene();
		initOptionScene();
		initLevelScene();

		// 初始场景为主场景
		currentScene = MAIN_SCENE;
		mainView.setVisibility(View.VISIBLE);
		optionView.setVisibility(View.GONE);
		levelView.setVisibility(View.GONE);
		sound = new SoundPoolTool(this);
		loadIMAd();

	}

	/**
	 * Requests an interstitial and shows it from onInterstitialLoaded once its state is READY. The
	 * other callbacks are empty, so a failed load simply leaves no ad.
	 */
	private void loadIMAd() {
		// Initialize the SDK before loading the interstitial
		com.inmobi.commons.InMobi.initialize(this,
				"YOUR_INMOBI_APP_ID");
		interstitial = new com.inmobi.monetization.IMInterstitial(this,
				"YOUR_INMOBI_APP_ID");
		com.inmobi.monetization.IMInterstitialListener interstitalListener = new com.inmobi.monetization.IMInterstitialListener() {

			@Override
			public void onShowInterstitialScreen(
					com.inmobi.monetization.IMInterstitial ad) {
			}

			@Override
			public void onLeaveApplication(
					com.inmobi.monetization.IMInterstitial ad) {
			}

			@Override
			public void onInterstitialLoaded(
					com.inmobi.monetization.IMInterstitial ad) {
				// Show the ad only if is ready.
				if (interstitial
						.getState() == com.inmobi.monetization.IMInterstitial.State.READY) {
					interstitial.show();
				}
			}

			@Override
			public void onInterstitialInteraction(
					com.inmobi.monetization.IMInterstitial ad,
					Map<String, String> params) {
			}

			@Override
			public void onInterstitialFailed(
					com.inmobi.monetization.IMInterstitial ad,
					com.inmobi.monetization.IMErrorCode errorCode) {
			}

			@Override
			public void onDismissInterstitialScreen(
					com.inmobi.monetization.IMInterstitial ad) {
			}
		};
		interstitial.setIMInterstitialListener(interstitalListener);

		// Start fetching an ad
		interstitial.loadInterstitial();
	}

	/**
	 * Every main-menu button gets its own ButtonListener, but they all share one onClick that
	 * dispatches on the view id.
	 */
	private void initMainScene() {
		mainView = (FrameLayout) findViewById(R.id.mainview);
		startButton = (Button) findViewById(R.id.startButton);
		setButton = (Button) findViewById(R.id.setButton);
		moreButton = (Button) findViewById(R.id.moreButton);
		musicButton = (Button) findViewById(R.id.musicButton);
		effectButton = (Button) findViewById(R.id.effectButton);
		helpButton = (Button) findViewById(R.id.helpButton);

		startButton.setOnClickListener(new ButtonListener());
		setButton.setOnClickListener(new ButtonListener());
		moreButton.setOnClickListener(new ButtonListener());
		musicButton.setOnClickListener(new ButtonListener());
		effectButton.setOnClickListener(new ButtonListener());
		helpButton.setOnClickListener(new ButtonListener());
	}

	class ButtonListener implements OnClickListener {

		/**
		 * Both sound flags are re-read from preferences on every click, so the toggles act on the
		 * stored values. The select sound plays before the switch, so turning effects off still
		 * plays once, because effectState is true at that moment.
		 */
		public void onClick(View v) {
			SharedPreferences sharedPre = getSharedPreferences("data",
					MODE_APPEND);
			musicState = sharedPre.getBoolean("music", true);
			effectState = sharedPre.getBoolean("effect", true);
			// 获得sharepreference参数写入器
			Editor editor = sharedPre.edit();
			if (effectState) {
				sound.play(sound.SELECT);
			}

			switch (v.getId()) {
			// Start only moves to the option scene; the level grid is reached from the gallery
			// there.
			case R.id.startButton:
				currentScene = OPTION_SCENE;
				switchScene();
				break;

			case R.id.setButton:
				showSetThemeDialog();
				break;

			case R.id.moreButton:
				Intent intent = new Intent(MainActivity.this,
						MyGameActivity.class);
				startActivity(intent);
				break;

			case R.id.musicButton:
				// Flips the stored flag and swaps the background. For example, stored true writes
				// false and shows musicoff_bg. musicState itself is only refreshed on the next
				// click or resume.
				if (musicState) {
					editor.putBoolean("music", false);
					musicButton.setBackgroundResource(R.drawable.musicoff_bg);
				} else {
					editor.putBoolean("music", true);
					musicButton.setBackgroundResource(R.drawable.musicon_bg);
				}
				// Without commit the toggled value is never written, so the button image and the
				// stored flag would disagree on the next resume.
				editor.commit();
				break;

			case R.id.effectButton:
				if (effectState) {
					editor.putBoolean("effect", false);
					effectButton.setBackgroundResource(R.drawable.effectoff_bg);
				} else {
					editor.putBoolean("effect", true);
					effectButton.setBackgroundResource(R.drawable.effecton_bg);
				}
				editor.commit();
				break;

			case R.id.helpButton:
				showHelpDialog();
				break;

			default:
				break;
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		SharedPreferences sharedPre = getSharedPreferences("data",
				MODE_APPEND);
		musicState = sharedPre.getBoolean("music", true);
		effectState = sharedPre.getBoolean("effect", true);
		if (musicState) {
			musicButton.setBackgroundResource(R.drawable.musicon_bg);
		} else {
			musicButton.setBackgroundResource(R.drawable.musicoff_bg);
		}
		if (effectState) {
			effectButton.setBackgroundResource(R.drawable.effecton_bg);
		} else {
			effectButton.setBackgroundResource(R.drawable.effectoff_bg);
		}
		getLevelInfos();
		levelAdapter.notifyDataSetChanged();

		// The banner is created and added on the first resume only; each resume requests a new ad
		// for it, and onDestroy releases it.
		if (adView == null) {
			adView = new com.google.ads.AdView(this,
					com.google.ads.AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.FILL_PARENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
			params.topMargin = 0;
			params.gravity = Gravity.TOP;
			this.addContentView(adView, params);
		}
		com.google.ads.AdRequest quest = new com.google.ads.AdRequest();
		adView.loadAd(quest);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back on the option or level scene moves one scene up and consumes the event. Only from
		// the main scene does it reach Activity's default Back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if (currentScene == OPTION_SCENE) {
				currentScene = MAIN_SCENE;
				switchScene();
				return true;
			}
			if (currentScene == LEVEL_SCENE) {
				currentScene = OPTION_SCENE;
				switchScene();
				return true;
			}
			if (currentScene != MAIN_SCENE) {
				return true;
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	private com.google.ads.AdView adView;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (adView != null)
			adView.destroy();
	}

	/**
	 * Applies currentScene on the UI thread. The option and level scenes reload from preferences
	 * and notify their adapters before becoming visible; any other value shows the main scene.
	 */
	private void switchScene() {
		runOnUiThread(new Runnable() {
			public void run() {
				if (currentScene == OPTION_SCENE) {
					getOptionInfos();
					optionAdapter.notifyDataSetChanged();
					mainView.setVisibility(View.GONE);
					optionView.setVisibility(View.VISIBLE);
					levelView.setVisibility(View.GONE);
				} else if (currentScene == LEVEL_SCENE) {
					getLevelInfos();
					levelAdapter.notifyDataSetChanged();
					mainView.setVisibility(View.GONE);
					optionView.setVisibility(View.GONE);
					levelView.setVisibility(View.VISIBLE);
				} else {
					mainView.setVisibility(View.VISIBLE);
					optionView.setVisibility(View.GONE);
					levelView.setVisibility(View.GONE);
				}
			}
		});
	}

	private void showHelpDialog() {
		runOnUiThread(new Runnable() {

			public void run() {
				final HelpDialog dialog = new HelpDialog(MainActivity.this,
						R.style.customdialog);
				dialog.show();
				Button closeButton = (Button) dialog.findViewById(R.id.clbutton);
				closeButton.setOnClickListener(new OnClickListener() {

					public void onClick(View v) {
						dialog.dismiss();
						if (effectState) {
							sound.play(sound.SELECT);
						}
					}
				});
			}
		});
	}

	/**
	 * The tapped row is stored as "theme": 0 for the default entry and 1 to 3 for the themes, in
	 * the order of items.
	 */
	private void showSetThemeDialog() {
		final String[] items = new String[] {
				getResources().getString(R.string.default0),
				getResources().getString(R.string.theme1),
				getResources().getString(R.string.theme2),
				getResources().getString(R.string.theme3) };
		Dialog dialog = new AlertDialog.Builder(this)
				.setTitle(getResources().getString(R.string.themeset))
				.setItems(items, new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						SharedPreferences sharedPre = getSharedPreferences(
								"data", MODE_APPEND);
						android.content.SharedPreferences.Editor editor = sharedPre
								.edit();
						editor.putInt("theme", which);
						editor.commit();
						dialog.dismiss();
					}
				}).create();
		dialog.show();
	}

	/**
	 * Tapping a gallery item stores its position as "mode" before switching. getLevelInfos, called
	 * from switchScene, then builds the grid for that mode.
	 */
	private void initOptionScene() {
		optionView = (FrameLayout) findViewById(R.id.optionview);
		Gallery levelGallery = (Gallery) findViewById(R.id.level_gallery);
		ImageButton back = (ImageButton) findViewById(R.id.option_back);
		back.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				if (effectState) {
					sound.play(sound.SELECT);
				}
				currentScene = MAIN_SCENE;
				switchScene();
			}
		});
		// Fills totalScores and topLevels before the adapter receives references to them.
		getOptionInfos();

		levelGallery.setAdapter(new ImageAdapter(this, totalScores, topLevels));
		optionAdapter = (ImageAdapter) levelGallery.getAdapter();
		levelGallery.setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				SharedPreferences sharedPre = getSharedPreferences("data",
						MODE_APPEND);
				Editor edit = sharedPre.edit();
				edit.putInt("mode", position);
				edit.commit();
				if (effectState) {
					sound.play(sound.SELECT);
				}
				currentScene = LEVEL_SCENE;
				switchScene();
			}
		});
	}

	/**
	 * For each mode i, topLevels[i] comes from "topLevel"+i, and totalScores[i] is the sum of
	 * "score"+i+"level"+j for j < levels[i]. For example, mode 2 sums score2level0 through
	 * score2level15. Totals are zeroed first so repeated calls do not accumulate.
	 */
	private void getOptionInfos() {
		SharedPreferences sharedPre = getSharedPreferences("data",
				MODE_APPEND);

		for (int i = 0; i < 3; i++) {
			totalScores[i] = 0;
			topLevels[i] = sharedPre.getInt("topLevel" + i, 0);
		}
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < levels[i]; j++) {
				totalScores[i] += sharedPre.getInt("score" + i + "level" + j, 0);
			}

		}
	}

	/**
	 * getCount returns imageId.length, and each position also indexes levels, totalScores and
	 * topLevels. All four must therefore have the same number of entries, currently 3.
	 */
	class ImageAdapter extends BaseAdapter {
		private LayoutInflater flater;
		/**
		 * These initial arrays are replaced in the constructor by the activity's own arrays, which
		 * is what lets the gallery see getOptionInfos' updates.
		 */
		int[] totalScores = new int[3];
		int[] topLevels = new int[3];
		private Typeface font;

		public ImageAdapter(MainActivity context, int[] scores, int[] topLevel) {
			flater = LayoutInflater.from(context);
			font = Typeface.createFromAsset(context.getAssets(), "font.ttf");
			this.totalScores = scores;
			this.topLevels = topLevel;
		}

		private int[] imageId = { R.drawable.chuji, R.drawable.zhongji,
				R.drawable.gaoji };

		public int getCount() {
			return imageId.length;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			ItemView itemView;
			// A new cell inflates optionitem and caches its child views in the tag. A recycled
			// cell reuses them instead of looking them up again.
			if (convertView == null) {
				itemView = new ItemView();
				convertView = flater.inflate(R.layout.optionitem, parent, false);
				itemView.image = (ImageView) convertView
						.findViewById(R.id.image);
				itemView.scoreText = (TextView) convertView
						.findViewById(R.id.scoretext);
				itemView.score = (TextView) convertView
						.findViewById(R.id.score);
				itemView.levelComplete = (TextView) convertView
						.findViewById(R.id.levelcomplete);
				convertView.setTag(itemView);
			} else {
				itemView = (ItemView) convertView.getTag();
			}
			itemView.image.setBackgroundResource(imageId[position]);
			itemView.scoreText.setTypeface(font);
			itemView.score.setTypeface(font);
			itemView.levelComplete.setTypeface(font);
			itemView.score.setText("" + totalScores[position]);
			// Shows unlocked levels over the total; for example, topLevels 3 in a 16-level mode
			// reads 3/16.
			itemView.levelComplete.setText(topLevels[position] + "/"
					+ levels[position]);
			return convertView;
		}

		private final class ItemView {
			public ImageView image;
			public TextView scoreText;
			public TextView score;
			public TextView levelComplete;
		}

	}

	private void initLevelScene() {
		levelView = (FrameLayout) findViewById(R.id.levelview);
		GridView levelLayout = (GridView) findViewById(R.id.levelChoose);
		ImageButton back = (ImageButton) findViewById(R.id.level_back);
		back.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				if (effectState) {
					sound.play(sound.SELECT);
				}
				currentScene = OPTION_SCENE;
				switchScene();
			}
		});

		// The list must exist before getLevelInfos fills it and before LevelAdapter reads its
		// size.
		mlevelList = new ArrayList<LevelInfo>();
		getLevelInfos();
		levelLayout.setAdapter(new LevelAdapter());
		levelAdapter = (LevelAdapter) levelLayout.getAdapter();
		levelLayout.setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Taps on locked cells are ignored. An unlocked tap passes the zero-based
				// position, so the cell labelled 1 sends level 0.
				if (position <= topLevel) {
					if (effectState) {
						sound.play(sound.SELECT);
					}
					Intent intent = new Intent(MainActivity.this,
							BuildBlockActivity.class);
					intent.putExtra("level", position);
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * Rebuilds mlevelList only when its size differs from levels[mode], then sets 1-based level
	 * numbers and scores from "score"+mode+"level"+i. For example, mode 1 with i 4 reads
	 * score1level4 for level 5. Finally it refreshes topLevel for that mode.
	 */
	private void getLevelInfos() {
		SharedPreferences sharedPre = getSharedPreferences("data",
				MODE_APPEND);
		mode = sharedPre.getInt("mode", 0);
		if (mlevelList.size() != levels[mode]) {
			mlevelList.clear();
			for (int i = 0; i < levels[mode]; i++) {
				mlevelList.add(new LevelInfo());
			}
		}
		for (int i = 0; i < levels[mode]; i++) {
			LevelInfo levelInfo = mlevelList.get(i);
			levelInfo.level = i + 1;
			levelInfo.score = sharedPre.getInt("score" + mode + "level" + i, 0);
		}
		topLevel = sharedPre.getInt("topLevel" + mode, 0);
	}

	private class LevelInfo {
		int level;
		int score;
	}

	/**
	 * The lock state comes from the activity's topLevel. Callers therefore run getLevelInfos
	 * before notifyDataSetChanged so locks and scores match.
	 */
	class LevelAdapter extends BaseAdapter {
		private LayoutInflater flater;
		private Typeface font;
		SharedPreferences sharedPre;

		public LevelAdapter() {
			this.flater = LayoutInflater.from(MainActivity.this
					.getApplicationContext());
			font = Typeface.createFromAsset(MainActivity.this.getAssets(),
					"font.ttf");
			sharedPre = getSharedPreferences("data", MODE_APPEND);
		}

		public int getCount() {
			return mlevelList.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			LevelInfo levelInfo = mlevelList.get(position);
			ItemView itemView;
			if (convertView == null) {
				itemView = new ItemView();
				convertView = flater.inflate(R.layout.levelitem, parent, false);
				itemView.image = (ImageView) convertView
						.findViewById(R.id.levelimage);
				itemView.level = (TextView) convertView
						.findViewById(R.id.level);
				itemView.starimage = (ImageView) convertView
						.findViewById(R.id.starimage);

				convertView.setTag(itemView);
			} else {
				itemView = (ItemView) convertView.getTag();
			}
			// Cells past topLevel show a lock, no number and zero stars. Unlocked cells show their
			// 1-based number and a star image chosen by score.
			if (position > topLevel) {
				itemView.image.setBackgroundResource(R.drawable.lock);
				itemView.level.setVisibility(View.GONE);
				itemView.starimage.setBackgroundResource(R.drawable.star0);
			} else {
				itemView.image.setBackgroundResource(R.drawable.unlock);
				itemView.level.setVisibility(View.VISIBLE);
				itemView.level.setTypeface(font);
				itemView.level.setText(levelInfo.level + "");
				int score = levelInfo.score;
				// The thresholds are strict: 1801 or more gives three stars, 1401 to 1800 two, 801
				// to 1400 one, and anything lower none. So exactly 1800 gives two stars.
				if (score > 1800) {
					itemView.starimage.setBackgroundResource(R.drawable.star3);
				} else if (score > 1400) {
					itemView.starimage.setBackgroundResource(R.drawable.star2);
				} else if (score > 800) {
					itemView.starimage.setBackgroundResource(R.drawable.star1);
				} else {
					itemView.starimage.setBackgroundResource(R.drawable.star0);
				}

			}

			return convertView;
		}

		private final class ItemView {
			public ImageView image;
			public TextView level;
			public ImageView starimage;
		}

	}
}
