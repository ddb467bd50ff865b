/*
 * Sets up the game engine and loads the shared assets that every game screen uses, then hands out
 * reusable block sprites. The engine calls onLoadEngine first, which picks the camera size from
 * the display and builds the engine with sound and music turned on. onLoadResources then reads the
 * locale and saved preferences, and loads the font, the interface textures, the block textures,
 * the sounds and the looping music. The block regions go into an array whose index is the block
 * type. onLoadComplete records the display metrics. getBlockSprite reads the regions array and the
 * blocks pool, both created inside onLoadResources, so it works only after that method has run.
 * CAMERA_WIDTH and CAMERA_HEIGHT are static, so a size change made by one instance is seen by all
 * code that reads them.
 */
package com.ralvator.buildblock.util;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.DisplayMetrics;

import java.io.IOException;
import java.util.ArrayList;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.ui.activity.LayoutGameActivity;

/**
 * Subclasses must supply onLoadScene; the protected regions and public fields filled here are what
 * they build their scenes from.
 */
public abstract class AbstractBaseActivity extends LayoutGameActivity implements
		Constant, PhysicConstant {
	/**
	 * These start as 720x480 and are replaced by 800x480 in onLoadEngine when the display is
	 * exactly 800x480 in either orientation; since they are static, the change lasts for any later
	 * reader in the process.
	 */
	public static int CAMERA_WIDTH = 720;
	public static int CAMERA_HEIGHT = 480;

	// 音乐音效开关,一开始设为开
	public boolean effectState = true;
	/**
	 * Both switches are overwritten in onLoadResources from the saved "effect" and "music"
	 * preferences, and the defaults there are also true.
	 */
	public boolean musicState = true;
	public Camera mCamera;
	public Font mFont;
	/**
	 * Stays null until onLoadComplete runs.
	 */
	public DisplayMetrics metrics;
	/**
	 * A 512x512 atlas for the font glyphs; both this texture and mFont must be loaded for text to
	 * draw.
	 */
	private Texture mFontTexture;
	// 选择语言
	public boolean chinese;
	// 音效
	public Music backMusic,timingSound;
	/**
	 * Index i holds grab(i+1).ogg, so index 0 is grab1.ogg and index 9 is grab10.ogg.
	 */
	public Sound[] putSounds;// grab1~10.ogg
	public Sound selectSound;// select.wav
	public Sound buttonSound;// button.wav
	public Sound winSound;// win.ogg
	public Sound loseSound;// fail.ogg
	public Sound newScoreSound;// newscore.ogg
	// 背景背景统一标量(1024*512)
	protected TextureRegion bgRegion;
	/**
	 * 1024x512 texture backing bgRegion; which image fills it depends on the saved theme.
	 */
	private Texture bgTexture;
	// 计时器背景,指针标量
	protected TextureRegion timeBgRegion;
	protected TextureRegion timeZhenRegion;
	/**
	 * reset, choose and next, like the win and lose backgrounds, load a file chosen by language:
	 * with chinese true reset.odx is used, otherwise reset2.odx.
	 */
	protected TextureRegion resetRegion;
	protected TextureRegion chooseRegion;
	protected TextureRegion nextRegion;
	private Texture timeBgTexture;
	private Texture timeZhenTexture;
	private Texture resetTexture;
	private Texture chooseTexture;
	private Texture nextTexture;
	// 闯关结束弹出窗口win&lose背景标量
	protected TextureRegion winBgRegion;
	private Texture winBgTexture;
	protected TextureRegion loseBgRegion;
	private Texture loseBgTexture;
	// 星星标量
	protected TextureRegion starRegion;
	/**
	 * Unlike the other textures this one is protected, so subclasses can reach the texture as well
	 * as its region.
	 */
	protected Texture starTexture;

	/**
	 * Each block region is loaded from "<name>.odx" and also stored in regions in declaration
	 * order, and that position is its block type: circle_blueRegion is type 0, long_gunziRegion
	 * type 8, rect_blueRegion type 14, shape_7Region type 24, stand_yellowRegion type 34 and
	 * trian_topgreenRegion type 44.
	 */
	protected  TextureRegion circle_blueRegion;
	protected  TextureRegion circle_dingziRegion;
	protected  TextureRegion circle_greenRegion;
	protected  TextureRegion circle_green1Region;
	protected  TextureRegion circle_halfredRegion;
	protected  TextureRegion circle_redRegion;
	protected  TextureRegion circle_yellowRegion;
	protected  TextureRegion circle_ziRegion;
	protected  TextureRegion long_gunziRegion;
	protected  TextureRegion long_halfstoneRegion;
	protected  TextureRegion long_qiaoRegion;
	protected  TextureRegion long_stoneRegion;
	protected  TextureRegion long_woodRegion;
	protected  TextureRegion long_yellowRegion;
	protected  TextureRegion rect_blueRegion;
	protected  TextureRegion rect_darkredRegion;
	protected  TextureRegion rect_greenRegion;
	protected  TextureRegion rect_halfblueRegion;
	protected  TextureRegion rect_halfgreenRegion;
	protected  TextureRegion rect_halfredRegion;
	protected  TextureRegion rect_redRegion;
	protected  TextureRegion rect_stoneRegion;
	protected  TextureRegion rect_yellowRegion;
	protected  TextureRegion rect_ziRegion;
	protected  TextureRegion shape_7Region;
	protected  TextureRegion shape_aoRegion;
	protected  TextureRegion shape_gRegion;
	protected  TextureRegion shape_lRegion;
	protected  TextureRegion shape_l1Region;
	protected  TextureRegion shape_llRegion;
	protected  TextureRegion shape_shiRegion;
	protected  TextureRegion shape_tRegion;
	protected  TextureRegion shape_t2Region;
	protected  TextureRegion shape_ugRegion;
	protected  TextureRegion stand_yellowRegion;
	protected  TextureRegion stand_ziRegion;
	protected  TextureRegion trian_bottomRegion;
	protected  TextureRegion trian_leftRegion;
	protected  TextureRegion trian_leftxieRegion;
	protected  TextureRegion trian_rightRegion;
	protected  TextureRegion trian_rightxieRegion;
	protected  TextureRegion trian_topRegion;
	protected  TextureRegion trian_yellowRegion;
	protected  TextureRegion trian_greenRegion;
	protected  TextureRegion trian_topgreenRegion;

	/**
	 * One texture per block region, sized separately for each block, for example 512x64 for
	 * long_gunzi and 32x32 for circle_dingzi.
	 */
	private  Texture circle_blueTexture;
	private  Texture circle_dingziTexture;
	private  Texture circle_greenTexture;
	private  Texture circle_green1Texture;
	private  Texture circle_halfredTexture;
	private  Texture circle_redTexture;
	private  Texture circle_yellowTexture;
	private  Texture circle_ziTexture;
	private  Texture long_gunziTexture;
	private  Texture long_halfstoneTexture;
	private  Texture long_qiaoTexture;
	private  Texture long_stoneTexture;
	private  Texture long_woodTexture;
	private  Texture long_yellowTexture;
	private  Texture rect_blueTexture;
	private  Texture rect_darkredTexture;
	private  Texture rect_greenTexture;
	private  Texture rect_halfblueTexture;
	private  Texture rect_halfgreenTexture;
	private  Texture rect_halfredTexture;
	private  Texture rect_redTexture;
	private  Texture rect_stoneTexture;
	private  Texture rect_yellowTexture;
	private  Texture rect_ziTexture;
	private  Texture shape_7Texture;
	private  Texture shape_aoTexture;
	private  Texture shape_gTexture;
	private  Texture shape_lTexture;
	private  Texture shape_l1Texture;
	private  Texture shape_llTexture;
	private  Texture shape_shiTexture;
	private  Texture shape_tTexture;
	private  Texture shape_t2Texture;
	private  Texture shape_ugTexture;
	private  Texture stand_yellowTexture;
	private  Texture stand_ziTexture;
	private  Texture trian_bottomTexture;
	private  Texture trian_leftTexture;
	private  Texture trian_leftxieTexture;
	private  Texture trian_rightTexture;
	private  Texture trian_rightxieTexture;
	private  Texture trian_topTexture;
	private  Texture trian_yellowTexture;
	private  Texture trian_greenTexture;
	private  Texture trian_topgreenTexture;
	
	/**
	 * Pool of every sprite that getBlockSprite creates; the code here only adds to it and never
	 * removes from it.
	 */
	private ArrayList<BlockSprite> blocks;
	/**
	 * 45 block regions indexed by block type, built near the end of onLoadResources.
	 */
	private TextureRegion[] regions;

	/**
	 * The camera size is chosen before the Camera and the ratio policy are built, so both use the
	 * final size. The first EngineOptions argument asks for full screen, and sound and music must
	 * be enabled here for the sound and music factories used later.
	 */
	@Override
	public Engine onLoadEngine() {
		// A local metrics object used only for the size check; the metrics field is filled
		// separately in onLoadComplete.
		final DisplayMetrics mMetrics=new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(mMetrics);
		// Only an exact pixel match changes the size: 480x800 becomes 800x480, while 1280x720
		// keeps 720x480 and relies on the ratio policy to scale.
		if((mMetrics.widthPixels==800&&mMetrics.heightPixels==480)||(mMetrics.widthPixels==480&&mMetrics.heightPixels==800)){
			CAMERA_WIDTH=800;
			CAMERA_HEIGHT=480;
		}
		// The camera starts at the origin and covers the full CAMERA_WIDTH by CAMERA_HEIGHT area.
		this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		return new Engine(new EngineOptions(true,EngineOptions.ScreenOrientation.LANDSCAPE,
				new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT),
				mCamera).setNeedsSound(true).setNeedsMusic(true));
	}

	/**
	 * Order matters here: the language flag is set first because several file names depend on it,
	 * the preferences are read before the background because the theme picks its file, and the
	 * blocks pool is created last.
	 */
	@Override
	public void onLoadResources() {
		Resources res = getResources();
		Configuration config = res.getConfiguration();
		// Only the language code is compared, so any Chinese locale such as zh_CN or zh_TW sets
		// chinese to true, and every other language uses the "2" asset files.
		if (config.locale.getLanguage().equals("zh")) {
			chinese = true;
		} else {
			chinese = false;
		}
		//初始化游戏字体
		FontFactory.setAssetBasePath("");
		// The font renders at size 23, antialiased, in opaque green made from argb(255, 0, 139,
		// 0), from font.ttf at the asset root because the base path is empty.
		this.mFontTexture = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mFont = FontFactory.createFromAsset(this.mFontTexture, this, "font.ttf", 23, true, Color.argb(255, 0, 139, 0));
		// The texture and the font are registered with separate managers; both calls are needed
		// before text can draw.
		this.mEngine.getTextureManager().loadTexture(this.mFontTexture);
		this.mEngine.getFontManager().loadFont(this.mFont);
		//初始化game_bg皮肤主题
		TextureRegionFactory.setAssetBasePath("gfx/");
		// Missing keys fall back to theme 0 with effects and music on.
		final SharedPreferences sharedPre = getSharedPreferences("data", MODE_APPEND);
		// The theme number becomes part of the file name, so theme 2 loads "gamebg2.odx", and a
		// missing key gives "gamebg0.odx".
		int theme = sharedPre.getInt("theme", 0);
		effectState = sharedPre.getBoolean("effect",true);
		musicState = sharedPre.getBoolean("music",true);
		// Each region is placed at 0,0 of its own texture, so every texture holds one image.
		this.bgTexture = new Texture(1024, 512, TextureOptions.BILINEAR);
		bgRegion = TextureRegionFactory.createFromAsset(bgTexture, this, "gamebg"+theme+".odx", 0, 0);
		this.timeBgTexture = new Texture(256, 256, TextureOptions.BILINEAR);
		timeBgRegion = TextureRegionFactory.createFromAsset(timeBgTexture, this, "timebg.odx", 0, 0);
		this.timeZhenTexture = new Texture(32, 128, TextureOptions.BILINEAR);
		timeZhenRegion = TextureRegionFactory.createFromAsset(timeZhenTexture, this, "timezhen.odx", 0, 0);
		this.resetTexture = new Texture(128, 128, TextureOptions.BILINEAR);
		// The language check here is a ternary, so a change to the chinese flag after this point
		// does not reload these images.
		resetRegion = TextureRegionFactory.createFromAsset(resetTexture, this, chinese?"reset.odx":"reset2.odx", 0, 0);
		this.chooseTexture = new Texture(128, 128, TextureOptions.BILINEAR);
		chooseRegion = TextureRegionFactory.createFromAsset(chooseTexture, this, chinese?"choose.odx":"choose2.odx", 0, 0);
		this.nextTexture = new Texture(128, 128, TextureOptions.BILINEAR);
		nextRegion = TextureRegionFactory.createFromAsset(nextTexture, this, chinese?"next.odx":"next2.odx", 0, 0);
		this.winBgTexture = new Texture(512, 512, TextureOptions.BILINEAR);
		winBgRegion = TextureRegionFactory.createFromAsset(winBgTexture, this, chinese?"win.odx":"win2.odx", 0, 0);
		this.loseBgTexture = new Texture(512, 512, TextureOptions.BILINEAR);
		loseBgRegion = TextureRegionFactory.createFromAsset(loseBgTexture, this, chinese?"lose.odx":"lose2.odx", 0, 0);
		this.starTexture = new Texture(512, 512,TextureOptions.BILINEAR);
		// The star region starts at 0,0 of a 512x512 texture; this texture and the interface
		// textures above are loaded together in the single call that follows.
		starRegion = TextureRegionFactory.createFromAsset(starTexture, this, "star0.odx", 0, 0);
		//载入基本不变的纹理
		mEngine.getTextureManager().loadTextures(bgTexture,timeBgTexture,timeZhenTexture,resetTexture,chooseTexture,nextTexture,winBgTexture,loseBgTexture,starTexture);
		
		// Circle block textures; after these come the long and rect blocks, each texture paired
		// with the region created on the next line.
		this.circle_blueTexture = new Texture(256, 256, TextureOptions.BILINEAR);
		circle_blueRegion = TextureRegionFactory.createFromAsset(circle_blueTexture, this, "circle_blue.odx", 0, 0);
		this.circle_dingziTexture = new Texture(32, 32, TextureOptions.BILINEAR);
		circle_dingziRegion = TextureRegionFactory.createFromAsset(circle_dingziTexture, this, "circle_dingzi.odx", 0, 0);
		this.circle_greenTexture = new Texture(256, 256, TextureOptions.BILINEAR);
		circle_greenRegion = TextureRegionFactory.createFromAsset(circle_greenTexture, this, "circle_green.odx", 0, 0);
		this.circle_green1Texture = new Texture(256, 256, TextureOptions.BILINEAR);
		circle_green1Region = TextureRegionFactory.createFromAsset(circle_green1Texture, this, "circle_green1.odx", 0, 0);
		this.circle_halfredTexture = new Texture(256, 256, TextureOptions.BILINEAR);
		circle_halfredRegion = TextureRegionFactory.createFromAsset(circle_halfredTexture, this, "circle_halfred.odx", 0, 0);
		this.circle_redTexture = new Texture(256, 256, TextureOptions.BILINEAR);
		circle_redRegion = TextureRegionFactory.createFromAsset(circle_redTexture, this, "circle_red.odx", 0, 0);
		this.circle_yellowTexture = new Texture(64, 64, TextureOptions.BILINEAR);
		circle_yellowRegion = TextureRegionFactory.createFromAsset(circle_yellowTexture, this, "circle_yellow.odx", 0, 0);
		this.circle_ziTexture = new Texture(256, 256, TextureOptions.BILINEAR);
		circle_ziRegion = TextureRegionFactory.createFromAsset(circle_ziTexture, this, "circle_zi.odx", 0, 0);
		this.long_gunziTexture = new Texture(512, 64, TextureOptions.BILINEAR);
		long_gunziRegion = TextureRegionFactory.createFromAsset(long_gunziTexture, this, "long_gunzi.odx", 0, 0);
		this.long_halfstoneTexture = new Texture(128, 64, TextureOptions.BILINEAR);
		long_halfstoneRegion = TextureRegionFactory.createFromAsset(long_halfstoneTexture, this, "long_halfstone.odx", 0, 0);
		this.long_qiaoTexture = new Texture(512, 32, TextureOptions.BILINEAR);
		long_qiaoRegion = TextureRegionFactory.createFromAsset(long_qiaoTexture, this, "long_qiao.odx", 0, 0);
		this.long_stoneTexture = new Texture(512, 64, TextureOptions.BILINEAR);
		long_stoneRegion = TextureRegionFactory.createFromAsset(long_stoneTexture, this, "long_stone.odx", 0, 0);
		this.long_woodTexture = new Texture(512, 32, TextureOptions.BILINEAR);
		long_woodRegion = TextureRegionFactory.createFromAsset(long_woodTexture, this, "long_wood.odx", 0, 0);
		this.long_yellowTexture = new Texture(64, 32, TextureOptions.BILINEAR);
		long_yellowRegion = TextureRegionFactory.createFromAsset(long_yellowTexture, this, "long_yellow.odx", 0, 0);
		this.rect_blueTexture = new Texture(64, 64, TextureOptions.BILINEAR);
		rect_blueRegion = TextureRegionFactory.createFromAsset(rect_blueTexture, this, "rect_blue.odx", 0, 0);
		this.rect_darkredTexture = new Texture(256, 256, TextureOptions.BILINEAR);
		rect_darkredRegion = TextureRegionFactory.createFromAsset(rect_darkredTexture, this, "rect_darkred.odx", 0, 0);
		this.rect_greenTexture = new Texture(256, 256, TextureOptions.BILINEAR);
		rect_greenRegion = TextureRegionFactory.createFromAsset(rect_greenTexture, this, "rect_green.odx", 0, 0);
		this.rect_halfblueTexture = new Texture(256, 256, TextureOptions.BILINEAR);
		rect_halfblueRegion = TextureRegionFactory.createFromAsset(rect_halfblueTexture, this, "rect_halfblue.odx", 0, 0);
		this.rect_halfgreenTexture = new Texture(256, 256, TextureOptions.BILINEAR);
		rect_halfgreenRegion = TextureRegionFactory.createFromAsset(rect_halfgreenTexture, this, "rect_halfgreen.odx", 0, 0);
		this.rect_halfredTexture = new Texture(256, 256, TextureOptions.BILINEAR);
		rect_halfredRegion = TextureRegionFactory.createFromAsset(rect_halfredTexture, this, "rect_halfred.odx", 0, 0);
		this.rect_redTexture = new Texture(256, 256, TextureOptions.BILINEAR);
		rect_redRegion = TextureRegionFactory.createFromAsset(rect_redTexture, this, "rect_red.odx", 0, 0);
		this.rect_stoneTexture = new Texture(256, 256, TextureOptions.BILINEAR);
		rect_stoneRegion = TextureRegionFactory.createFromAsset(rect_stoneTexture, this, "rect_stone.odx", 0, 0);
		this.rect_yellowTexture = new Texture(64, 64, TextureOptions.BILINEAR);
		rect_yellowRegion = TextureRegionFactory.createFromAsset(rect_yellowTexture, this, "rect_yellow.odx", 0, 0);
		this.rect_ziTexture = new Texture(256, 256, TextureOptions.BILINEAR);
		rect_ziRegion = TextureRegionFactory.createFromAsset(rect_ziTexture, this, "rect_zi.odx", 0, 0);
		
		// Shape and stand block textures; shape_ll and shape_t are the only non-square shape
		// textures.
		this.shape_7Texture = new Texture(128, 128, TextureOptions.BILINEAR);
		shape_7Region = TextureRegionFactory.createFromAsset(shape_7Texture, this, "shape_7.odx", 0, 0);
		this.shape_aoTexture = new Texture(128, 128, TextureOptions.BILINEAR);
		shape_aoRegion = TextureRegionFactory.createFromAsset(shape_aoTexture, this, "shape_ao.odx", 0, 0);
		this.shape_gTexture = new Texture(128, 128, TextureOptions.BILINEAR);
		shape_gRegion = TextureRegionFactory.createFromAsset(shape_gTexture, this, "shape_g.odx", 0, 0);
		this.shape_lTexture = new Texture(128, 128, TextureOptions.BILINEAR);
		shape_lRegion = TextureRegionFactory.createFromAsset(shape_lTexture, this, "shape_l.odx", 0, 0);
		this.shape_l1Texture = new Texture(128, 128, TextureOptions.BILINEAR);
		shape_l1Region = TextureRegionFactory.createFromAsset(shape_l1Texture, this, "shape_l1.odx", 0, 0);
		this.shape_llTexture = new Texture(128, 256, TextureOptions.BILINEAR);
		shape_llRegion = TextureRegionFactory.createFromAsset(shape_llTexture, this, "shape_ll.odx", 0, 0);
		this.shape_shiTexture = new Texture(128, 128, TextureOptions.BILINEAR);
		shape_shiRegion = TextureRegionFactory.createFromAsset(shape_shiTexture, this, "shape_shi.odx", 0, 0);
		this.shape_tTexture = new Texture(256, 128, TextureOptions.BILINEAR);
		shape_tRegion = TextureRegionFactory.createFromAsset(shape_tTexture, this, "shape_t.odx", 0, 0);
		this.shape_t2Texture = new Texture(128, 128, TextureOptions.BILINEAR);
		shape_t2Region = TextureRegionFactory.createFromAsset(shape_t2Texture, this, "shape_t2.odx", 0, 0);
		this.shape_ugTexture = new Texture(128, 128, TextureOptions.BILINEAR);
		shape_ugRegion = TextureRegionFactory.createFromAsset(shape_ugTexture, this, "shape_ug.odx", 0, 0);
		this.stand_yellowTexture = new Texture(32, 128, TextureOptions.BILINEAR);
		stand_yellowRegion = TextureRegionFactory.createFromAsset(stand_yellowTexture, this, "stand_yellow.odx", 0, 0);
		this.stand_ziTexture = new Texture(32, 64, TextureOptions.BILINEAR);
		stand_ziRegion = TextureRegionFactory.createFromAsset(stand_ziTexture, this, "stand_zi.odx", 0, 0);

		// Triangle block textures, the last group in the type order.
		this.trian_bottomTexture = new Texture(128, 64, TextureOptions.BILINEAR);
		trian_bottomRegion = TextureRegionFactory.createFromAsset(trian_bottomTexture, this, "trian_bottom.odx", 0, 0);
		this.trian_leftTexture = new Texture(64, 64, TextureOptions.BILINEAR);
		trian_leftRegion = TextureRegionFactory.createFromAsset(trian_leftTexture, this, "trian_left.odx", 0, 0);
		this.trian_leftxieTexture = new Texture(256, 64, TextureOptions.BILINEAR);
		trian_leftxieRegion = TextureRegionFactory.createFromAsset(trian_leftxieTexture, this, "trian_leftxie.odx", 0, 0);
		this.trian_rightTexture = new Texture(64, 64, TextureOptions.BILINEAR);
		trian_rightRegion = TextureRegionFactory.createFromAsset(trian_rightTexture, this, "trian_right.odx", 0, 0);
		this.trian_rightxieTexture = new Texture(256, 64, TextureOptions.BILINEAR);
		trian_rightxieRegion = TextureRegionFactory.createFromAsset(trian_rightxieTexture, this, "trian_rightxie.odx", 0, 0);
		this.trian_topTexture = new Texture(128, 64, TextureOptions.BILINEAR);
		trian_topRegion = TextureRegionFactory.createFromAsset(trian_topTexture, this, "trian_top.odx", 0, 0);
		this.trian_yellowTexture = new Texture(128, 64, TextureOptions.BILINEAR);
		trian_yellowRegion = TextureRegionFactory.createFromAsset(trian_yellowTexture, this, "trian_yellow.odx", 0, 0);
		this.trian_greenTexture = new Texture(256, 128, TextureOptions.BILINEAR);
		trian_greenRegion = TextureRegionFactory.createFromAsset(trian_greenTexture, this, "trian_green.odx", 0, 0);
		this.trian_topgreenTexture = new Texture(256, 128, TextureOptions.BILINEAR);
		trian_topgreenRegion = TextureRegionFactory.createFromAsset(trian_topgreenTexture, this, "trian_topgreen.odx", 0, 0);
		
		// The order of this array and regions must match entry for entry: index i here is the
		// texture behind region i, and that index is the block type used by getBlockSprite.
		final Texture[] texturesTemp = new Texture[]{
			circle_blueTexture,circle_dingziTexture,circle_greenTexture,circle_green1Texture,
			circle_halfredTexture,circle_redTexture,circle_yellowTexture,circle_ziTexture,
			long_gunziTexture,long_halfstoneTexture,long_qiaoTexture,long_stoneTexture,
			long_woodTexture,long_yellowTexture,rect_blueTexture,rect_darkredTexture,
			rect_greenTexture,rect_halfblueTexture,rect_halfgreenTexture,rect_halfredTexture,
			rect_redTexture,rect_stoneTexture,rect_yellowTexture,rect_ziTexture,
			shape_7Texture,shape_aoTexture,shape_gTexture,shape_lTexture,
			shape_l1Texture,shape_llTexture,shape_shiTexture,shape_tTexture,
			shape_t2Texture,shape_ugTexture,stand_yellowTexture,stand_ziTexture,
			trian_bottomTexture,trian_leftTexture,trian_leftxieTexture,trian_rightTexture,
			trian_rightxieTexture,trian_topTexture,trian_yellowTexture,trian_greenTexture,
			trian_topgreenTexture
		};
		// Entries stay in the same order as texturesTemp, so regions[type] is the image for that
		// block type.
		this.regions = new TextureRegion[]{
				circle_blueRegion,circle_dingziRegion,circle_greenRegion,circle_green1Region,
				circle_halfredRegion,circle_redRegion,circle_yellowRegion,circle_ziRegion,
				long_gunziRegion,long_halfstoneRegion,long_qiaoRegion,long_stoneRegion,
				long_woodRegion,long_yellowRegion,rect_blueRegion,rect_darkredRegion,
				rect_greenRegion,rect_halfblueRegion,rect_halfgreenRegion,rect_halfredRegion,
				rect_redRegion,rect_stoneRegion,rect_yellowRegion,rect_ziRegion,
				shape_7Region,shape_aoRegion,shape_gRegion,shape_lRegion,
				shape_l1Region,shape_llRegion,shape_shiRegion,shape_tRegion,
				shape_t2Region,shape_ugRegion,stand_yellowRegion,stand_ziRegion,
				trian_bottomRegion,trian_leftRegion,trian_leftxieRegion,trian_rightRegion,
				trian_rightxieRegion,trian_topRegion,trian_yellowRegion,trian_greenRegion,
				trian_topgreenRegion
		};
		// Loads all 45 block textures, one call per texture.
		for(int i=0;i<texturesTemp.length;i++){
			mEngine.getTextureManager().loadTextures(texturesTemp[i]);
		}
		// One IOException stops everything after it in this block: if grab3.ogg fails,
		// putSounds[0] and [1] are set but putSounds[2] to [9], the other sounds and both music
		// tracks stay null, and the error is only printed.
		try {
			//音效初始化
			SoundFactory.setAssetBasePath("audio/");
			// Ten slots for grab1.ogg through grab10.ogg; the loop bound comes from the array
			// length, so resizing the array changes how many files are read.
			putSounds = new Sound[10];
			for (int i = 0; i < putSounds.length; i++) {
				putSounds[i] = SoundFactory.createSoundFromAsset(
						this.getSoundManager(), this, "grab" + (i + 1) + ".ogg");
			}
			selectSound = SoundFactory.createSoundFromAsset(
					this.getSoundManager(), this, "select.wav");
			buttonSound = SoundFactory.createSoundFromAsset(
					this.getSoundManager(), this, "button.wav");
			winSound = SoundFactory.createSoundFromAsset(this.getSoundManager(),
					this, "win.ogg");
			loseSound = SoundFactory.createSoundFromAsset(
					this.getSoundManager(), this, "fail.ogg");
			newScoreSound = SoundFactory.createSoundFromAsset(
					this.getSoundManager(), this, "newscore.ogg");
			// 音乐背景初始化
			MusicFactory.setAssetBasePath("audio/");
			// Music objects are streamed tracks separate from the short Sound effects, and both
			// tracks come from the same audio/ folder.
			backMusic = MusicFactory.createMusicFromAsset(
					mEngine.getMusicManager(), this, "back.ogg");
			timingSound = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this, "timing.ogg");
			// Both tracks repeat once played until they are stopped.
			backMusic.setLooping(true);
			timingSound.setLooping(true);

		} catch (IOException e) {
			// The exception is not rethrown, so loading goes on and the blocks pool is still
			// created.
			e.printStackTrace();
		}
		// Created after all assets, so a call to getBlockSprite before onLoadResources finishes
		// fails on a null list.
		blocks = new ArrayList<BlockSprite>();
	}

	/**
	 * AndEngine calls this after onLoadResources, so a subclass can use every region, sound and
	 * font loaded above.
	 */
	@Override
	public abstract Scene onLoadScene();

	@Override
	public void onLoadComplete() {
		// Taken from the resources, unlike the window-based check in onLoadEngine.
		metrics = getResources().getDisplayMetrics(); 
	}
	/**
	 * Reuses a pooled sprite or creates one. Example: getBlockSprite(3, 100, 40) returns the first
	 * free type-3 sprite whose scaled size truncates to 100x40, so a 100.7x40.2 sprite matches. If
	 * none matches it creates a 100x40 sprite with circle_green1Region. Type 45 or higher returns
	 * null, and a negative type throws on the array access.
	 */
	public BlockSprite getBlockSprite(final int type, final int width,
			final int height) {
		BlockSprite block;
		// A linear scan from the start, so the first match in insertion order wins and the cost
		// grows with the pool size.
		for (int i = 0; i < blocks.size(); i++) {
			if (!blocks.get(i).isInUse() && blocks.get(i).getType() == type
					&& (int) blocks.get(i).getWidthScaled() == width
					&& (int) blocks.get(i).getHeightScaled() == height) {
				// The sprite's in-use flag is not changed here.
				return blocks.get(i);// 直接返回已经创建过的对象.
			}
		}
		if (type < regions.length) {
			// A new block starts at the origin with the requested size and the region at index
			// type, so type numbers follow the order of regions.
			block = new BlockSprite(0, 0, width, height, this.regions[type]);
			// New sprites join the pool marked free, so an identical request made before the flag
			// changes returns this same object.
			block.setInUse(false);
			block.setType(type);
			blocks.add(block);// 将创建的对象加入到容器中
		} else {
			// Out-of-range types add nothing to the pool.
			block = null;
		}
		return block;
	}
}
