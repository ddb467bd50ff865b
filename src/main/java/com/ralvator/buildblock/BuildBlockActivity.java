/*
 * Runs one level of a block-stacking physics game on AndEngine with Box2D, with a banner ad and an
 * interstitial ad. onLoadScene reads the difficulty from preferences and the level number from the
 * intent, then parses an XML level whose entity tags go through addBlocks into lists of static
 * bodies and of bodiless sprites waiting to be dragged. A touch takes the first waiting sprite as
 * a drag sprite, and releasing it drops a dynamic body on the update thread. A per-frame handler
 * drives the states READY, GAME, TIMING and OVER: a block falling off screen loses the level,
 * while lasting through a ten-second clock wins it and stores progress. The reset and next-level
 * buttons tear down every list and reload a level.
 */
package com.ralvator.buildblock;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.hardware.SensorManager;
import android.opengl.GLES11;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.inmobi.commons.InMobi;
import com.inmobi.monetization.IMErrorCode;
import com.inmobi.monetization.IMInterstitial;
import com.inmobi.monetization.IMInterstitialListener;
import com.ralvator.buildblock.util.AbstractBaseActivity;
import com.ralvator.buildblock.util.BlockSprite;
import com.ralvator.buildblock.util.PhysicsPolygon;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.RotationModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.level.LevelLoader;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.util.Debug;
import org.anddev.andengine.util.SAXUtils;
import org.anddev.andengine.util.modifier.IModifier;
import org.xml.sax.Attributes;

/**
 * Also acts as the scene touch listener, so every touch on the game scene reaches
 * onSceneTouchEvent, which handles touches only while gameState is STATE_GAME.
 */
public class BuildBlockActivity extends AbstractBaseActivity implements Scene.IOnSceneTouchListener{
		
	private AdView adView;
	/**
	 * Indexed by mode, so mode 0 has 24 levels, mode 1 has 16 and mode 2 has 8; gotoNextLevel
	 * wraps currLevel back to 0 at this count.
	 */
	private int[] levels = new int[]{24,16,8};//每种难度的关卡数
	private ArrayList<BlockSprite> staticBlocks;//静态的方块
	private ArrayList<BlockSprite> dynamicBlocks;//动态的方块	
	/**
	 * Filled by the loader for each entity whose attr is not 0. These sprites have no body and are
	 * taken front to back by getDragBlock.
	 */
	private ArrayList<BlockSprite> hopeBlocks;//拖拽区的方块
	/**
	 * Set from ACTION_DOWN until ACTION_UP; while it is set, a further DOWN reuses it instead of
	 * taking another waiting block.
	 */
	private BlockSprite dragBlock;//当前处于拖动状态的方块(拖拽时显示、放下时消失)
	/**
	 * Captured in STATE_READY after loading. The level reaches the timing phase once
	 * dynamicBlocks.size() equals this count, that is, once every waiting block has been dropped.
	 */
	private int blockNum = 0;//hopeBlocks的数量
	private LevelLoader levelLoader;
	private Sprite clockBg;//计时背景
	private Sprite timeZhen;//计时指针
	private Sprite resetButton;//重新开始按钮
	private Sprite chooseButton;//选择关卡按钮
	private Sprite nextButton;//下一关按钮	
	private ChangeableText scoreString;//分数文本	
	private ChangeableText timeUseString;//时间文本	
	private Sprite loseBg;//失败时出现的背景图片
	private Sprite winBg;//胜利时出现的背景图片
	private Sprite starGet;//这次获得几颗星
	private int gameState = STATE_READY;//游戏状态
	/**
	 * Once-guard, so showTiming and showIMAd run only on the first TIMING frame; resetGame clears
	 * it.
	 */
	private boolean isTiming = false;//是否处于计时动画中
	private float timing = 10.0f;//计时时间
	private float gameTime = 0.0f;//游戏进行的时间	
	/**
	 * Once-guard, so winGame or loseGame runs only on the first OVER frame; resetGame clears it.
	 */
	private boolean gameOver = false;//游戏是否结束
	private boolean win = false;//游戏是否胜利
	/**
	 * Starting score; winGame subtracts 10 points for each second of gameTime.
	 */
	private int currScore = 2000;//现在的分数
	private int currLevel;//当前关卡数目
	int mode;//难度
	
	/**
	 * The first update frame only hides the loading image, and the state machine starts on the
	 * next frame.
	 */
	private boolean loadComplete = false;
	
	public PhysicsWorld mPhysicsWorld;//物理世界对象
	private IMInterstitial interstitial;
	
	/**
	 * Created with the activity, so it is bound to the looper of the thread that builds the
	 * activity. showIMAd posts here so that loadInterstitial is called on that thread and not on
	 * the update thread; the message content is ignored.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler=new Handler(){
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			interstitial.loadInterstitial();
		};
	};
	
	/**
	 * The banner is added to the content view at most once, pinned top-right, and stays there
	 * across pauses until onDestroy releases it.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if(adView == null){//横幅只添加一次,之后每次恢复只重新请求广告
			adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			params.topMargin = 0;
			params.gravity = Gravity.TOP | Gravity.RIGHT;
			this.addContentView(adView, params);
		}
		AdRequest quest = new AdRequest();
		adView.loadAd(quest);
	}

	@Override
	protected void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}
	
	/**
	 * logic runs on the engine's update thread, so the visibility change is posted to the UI
	 * thread. Before the first onResume adView is null, and nothing happens.
	 */
	private void hideAdmobAd(){
		if(adView != null){
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					adView.setVisibility(View.GONE);
				}
			});
		}
	}
	
	/**
	 * Counterpart of hideAdmobAd, called when a level is lost or reaches the timing phase; it is
	 * posted to the UI thread for the same reason.
	 */
	private void showAdmobAd(){
		if(adView != null){
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					adView.setVisibility(View.VISIBLE);
				}
			});
		}
	}
	
	@Override
	public Scene onLoadScene() {//在这边初始化物理世界,刚体,精灵
		this.mEngine.registerUpdateHandler(new FPSLogger());//注册为每秒输出日志信息
		this.mPhysicsWorld = new PhysicsWorld(new Vector2(0,SensorManager.GRAVITY_EARTH),false);//初始化物理世界,参数为重力加速度和是否允许休眠
		
		final Scene scene = new Scene(3);//创建场景,有三层,第一层(0)是背景,第二层(1)是方块,第三层(2)是游戏状态图
		scene.setBackgroundEnabled(false);
		scene.getLayer(LAYER_BACKGROUND).addEntity(new Sprite(0,0,CAMERA_WIDTH,CAMERA_HEIGHT,bgRegion));//给背景层添加背景图组件
		
		//加载关卡-----------------------------------------------------------------------------------
		levelLoader = new LevelLoader();
		// mode picks both the asset folder and the levels[] entry. Values 0 and 1 map to their own
		// folders, and every other value maps to the third one.
		SharedPreferences sharedPre = getSharedPreferences("data", MODE_APPEND);
		mode = sharedPre.getInt("mode", 0);	
		// Falls back to level 0 when the intent carries no level extra.
		currLevel = getIntent().getIntExtra("level", 0);
		String modestr = "chuji";
		if(mode==0){
			modestr = "chuji";
		}else if(mode==1){
			modestr = "zhongji";
		}else {
			modestr = "gaoji";
		}
		// Level files are then read as level/<folder>/level<N>.lvl, where N is the number passed
		// to initLevel.
		levelLoader.setAssetBasePath("level/"+modestr+"/"); 
		levelLoader.registerEntityLoader("level", new LevelLoader.IEntityLoader() {
			@Override
			public void onLoadEntity(final String pEntityName, final Attributes pAttributes) {
			}
		});
		
		// Each entity tag must carry all eight integer attributes, because SAXUtils throws if any
		// of them is missing.
		levelLoader.registerEntityLoader(TAG_ENTITY, new LevelLoader.IEntityLoader() {
			@Override
			public void onLoadEntity(final String pEntityName, final Attributes pAttributes) {
				final int x = SAXUtils.getIntAttributeOrThrow(pAttributes, TAG_ENTITY_ATTRIBUTE_X);
				final int y = SAXUtils.getIntAttributeOrThrow(pAttributes, TAG_ENTITY_ATTRIBUTE_Y);
				final int width = SAXUtils.getIntAttributeOrThrow(pAttributes, TAG_ENTITY_ATTRIBUTE_WIDTH);
				final int height = SAXUtils.getIntAttributeOrThrow(pAttributes, TAG_ENTITY_ATTRIBUTE_HEIGHT);
				final int index = SAXUtils.getIntAttributeOrThrow(pAttributes, TAG_ENTITY_ATTRIBUTE_INDEX);
				final int attr = SAXUtils.getIntAttributeOrThrow(pAttributes, TAG_ENTITY_ATTRIBUTE_ATTR);
				final int qw = SAXUtils.getIntAttributeOrThrow(pAttributes, TAG_ENTITY_ATTRIBUTE_QW);
				final int qh = SAXUtils.getIntAttributeOrThrow(pAttributes, TAG_ENTITY_ATTRIBUTE_QH);
				// width and height size the block where it sits in the level, while qw and qh are
				// stored for the copy made when it is dragged out.
				addBlocks(x, y, width, height, index, attr , qw , qh , scene);
			}
		});
		
		//初始化数组
		
		staticBlocks = new ArrayList<BlockSprite>();
		dynamicBlocks = new ArrayList<BlockSprite>();
		hopeBlocks = new ArrayList<BlockSprite>();
		//设置关卡
		initLevel(currLevel);
		//初始化精灵
		initAllSprite(scene);
		
		scene.registerUpdateHandler(mPhysicsWorld);//给场景注册物理世界
		// All game logic runs from this per-frame handler on the update thread, and
		// pSecondsElapsed is what advances gameTime.
		scene.registerUpdateHandler(new IUpdateHandler(){
			@Override
			public void reset() {				
			}
			@Override
			public void onUpdate(float pSecondsElapsed) {
				logic(scene,pSecondsElapsed);
			}});		
		scene.setOnSceneTouchListener(this);//给主场景注册监听器
		return scene;

	} 
	
	/**
	 * 初始化关卡
	 * @param level
	 */
	private void initLevel(int level){
		// An IOException, such as a missing level file, is only logged and leaves the lists empty.
		// blockNum then becomes 0, and the next frames go straight to the timing phase because 0
		// dynamic blocks already equals 0.
		try {
			levelLoader.loadLevelFromAsset(this, "level"+level+".lvl");
		} catch (final IOException e) {
			Debug.e(e);
		}
	}
	
	/**
	 * 加载方块
	 * @param x
	 * @param y
	 * @param index
	 * @param scene
	 */
	private void addBlocks(int x,int y,int width,int height,int index,int attr,int qw,int qh,Scene scene){//这个方法不仅是给场景加入方块的,同时要把方块加入那三个存储方块list的
		// Routing relies on how the type constants are ordered. Every index up to CIRCLE_ZI is a
		// circle. Above RECT_ZI, leaving out the two stand types, only indices above SHAPE_UG
		// become triangles, and the rest add no sprite at all. Everything else, the stand types
		// included, becomes a box. addPhysicBlocks repeats these tests, so the two must change
		// together.
		if(index <= CIRCLE_ZI){//为圆形
			addCircleBlocks(x, y, width, height, index, attr , qw , qh ,scene);
		}else if((index>RECT_ZI && index !=STAND_YELLOW && index !=STAND_ZI)){
			if (index>SHAPE_UG) {//为三角形
				addTrianBlocks(x, y, width, height, index, attr , qw , qh ,scene);
			}
		}else {//为矩形或石头
			addRectBlocks(x, y, width, height, index, attr , qw , qh ,scene);
		}
	}
	
	//创建圆形方块
	private void addCircleBlocks(int x, int y,int width,int height,int index,int attr,int qw , int qh ,Scene scene){
		// attr 0 gives a fixed body placed by the level. Any other attr makes the sprite a
		// bodiless entry in the drag queue that keeps qw and qh for its drag copy.
		BlockSprite block = getBlockSprite(index,width,height);
		block.setInUse(true);
		block.setPosition(x, y);//设置方块的图形组件
		if(attr == 0){
			Body body = PhysicsFactory.createCircleBody(mPhysicsWorld, block,BodyType.StaticBody,circleFixtureDef);//创建一个刚体
			block.setBody(body);//给方块设置刚体
			staticBlocks.add(block);//把方块加入到场景静态方块列表中
		}else{
			hopeBlocks.add(block);//把方块加入到hopelist中
			block.setQw(qw);
			block.setQh(qh);
		}
		scene.getLayer(LAYER_GAME).addEntity(block);//给场景加入方块层的方块
	}
	
	private void addRectBlocks(int x, int y,int width,int height,int index,int attr,int qw , int qh ,Scene scene){
		Body body;
		BlockSprite block = getBlockSprite(index,width,height);
		block.setInUse(true);
		block.setPosition(x, y);
		if(attr == 0){
			// The three stone types get stoneFixtureDef, the three RECT_HALF types get the smooth
			// fixture, and every other box type gets the rough one.
			if(index == LONG_HALFSTONE||index == RECT_STONE||index == LONG_STONE){//为石头
				body = PhysicsFactory.createBoxBody(mPhysicsWorld, block,BodyType.StaticBody, stoneFixtureDef);
			}else if(index ==RECT_HALFBLUE||index ==RECT_HALFGREEN||index ==RECT_HALFRED){//为光滑的方块
				body = PhysicsFactory.createBoxBody(mPhysicsWorld, block,BodyType.StaticBody,rectSmoothFixtureDef);
			}else {//为普通方块
				body = PhysicsFactory.createBoxBody(mPhysicsWorld, block,BodyType.StaticBody,rectRoughFixtureDef);
			}
			block.setBody(body);
			staticBlocks.add(block);
		}else{
			hopeBlocks.add(block);
			block.setQw(qw);
			block.setQh(qh);
		}
		scene.getLayer(LAYER_GAME).addEntity(block);
	}
	
	private void addTrianBlocks(int x, int y,int width,int height,int index,int attr,int qw , int qh ,Scene scene){
		Body body = null;
		BlockSprite block = getBlockSprite(index,width,height);
		block.setInUse(true);
		block.setPosition(x, y);//设置方块的图形组件
		if(attr == 0){
			// The right and left orientations each have two types sharing one PhysicsPolygon
			// builder; the bottom orientation has three.
			if(index == TRIAN_RIGHT||index == TRIAN_RIGHTXIE){//右倒90
				body = PhysicsPolygon.createTrianRightBody(mPhysicsWorld, block,BodyType.StaticBody, trianFixtureDef);
			}else if(index == TRIAN_LEFT||index == TRIAN_LEFTXIE){//左倒90
				body = PhysicsPolygon.createTrianLeftBody(mPhysicsWorld, block,BodyType.StaticBody, trianFixtureDef);
			}else if(index == TRIAN_BOTTOM||index == TRIAN_GREEN||index == TRIAN_YELLOW){//正放
				body = PhysicsPolygon.createTrianBottomBody(mPhysicsWorld, block,BodyType.StaticBody, trianFixtureDef);
			}
			block.setBody(body);
			staticBlocks.add(block);
		}else{
			hopeBlocks.add(block);  
			block.setQw(qw);
			block.setQh(qh);
		}
		scene.getLayer(LAYER_GAME).addEntity(block);
	}
	

	/**
	 * 得到要拖动的方块
	 * @param scene
	 * @return
	 */
	private BlockSprite getDragBlock(final Scene scene){
		if(hopeBlocks.size()!=0&&dragBlock == null){
			final BlockSprite block = hopeBlocks.remove(0);
			final BlockSprite sprite =getBlockSprite(block.getType(),block.getQw(),block.getQh());
			runOnUpdateThread(new Runnable() {
				
				@Override
				public void run() {
					scene.getLayer(LAYER_GAME).removeEntity(block);
					block.setInUse(false);
					scene.getLayer(LAYER_GAME).addEntity(sprite);
					sprite.setInUse(true);
				}
			});
			return sprite;
		}
		return null;
	}
	
	@Override
	public boolean onSceneTouchEvent(final Scene pScene, TouchEvent pSceneTouchEvent) {
		if(mPhysicsWorld !=null&&gameState == STATE_GAME){
			if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN ){
				if(dragBlock == null){//正在拖动时不再取新的方块
					dragBlock = getDragBlock(pScene);//取得第一个拖拽区的方块
				}
				if(dragBlock!=null){
					if(effectState){
						selectSound.play();
					}
					// Centres the sprite horizontally on the finger and lifts it 40 density-scaled
					// pixels so the finger does not hide it. At density 2.0, a touch at y 500 on a
					// sprite 40 high puts its top at 500 - 20 - 80 = 400.
					dragBlock.setPosition(pSceneTouchEvent.getX() - dragBlock.getWidthScaled() / 2, pSceneTouchEvent.getY() - dragBlock.getHeightScaled() / 2 - metrics.density * 40);//居中
				}	
				return true;
			}else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE){
				if(dragBlock != null){//如果此时正出于可拖拽的状态
					dragBlock.setPosition(pSceneTouchEvent.getX() - dragBlock.getWidthScaled() / 2, pSceneTouchEvent.getY() - dragBlock.getHeightScaled() / 2 - metrics.density * 40);//居中
				}
				return true;
			}else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
				if(dragBlock!=null){
					// The drop runs later on the update thread on the block taken here; dragBlock is
					// cleared at once, so a touch before the drop runs starts a new drag.
					final BlockSprite dropBlock = dragBlock;
					dragBlock = null;
					runOnUpdateThread(new Runnable() {
						public void run() {
							addPhysicBlocks(dropBlock, pScene);
							pScene.getLayer(LAYER_GAME).removeEntity(dropBlock);//删除dragBlock
							dropBlock.setInUse(false);
						}
					});
				}
				return true;
			}
		}
		return false;
	}
	/**
	 * 在拖动区加入了一个方块所以要在主场景中加入一块可见的物理方块
	 * @param blockTemp
	 * @param pScene
	 */
	private void addPhysicBlocks(BlockSprite blockTemp,Scene pScene){
		if(blockTemp!=null){
			if(effectState){
				// The modulo keeps any block type inside the sound array; with 10 sounds, type 38
				// plays sound 8.
				putSounds[blockTemp.getType()%putSounds.length].play();
			}
			
			BlockSprite block = getBlockSprite(blockTemp.getType(), (int)blockTemp.getWidthScaled(), (int)blockTemp.getHeightScaled());
			block.setPosition(blockTemp.getX(), blockTemp.getY());//设置方块的图形组件
			Body body = null;
			if(block.getType() <= CIRCLE_ZI){
				body = PhysicsFactory.createCircleBody(mPhysicsWorld, block,BodyType.DynamicBody,circleFixtureDef);//有圆形ID,是圆型
			}else if((block.getType() > RECT_ZI && block.getType() != STAND_YELLOW && block.getType() != STAND_ZI)){
				if (block.getType() > SHAPE_UG) {//为三角形
					if(block.getType() == TRIAN_BOTTOM||block.getType() == TRIAN_YELLOW||block.getType() == TRIAN_GREEN){//正放
						body = PhysicsPolygon.createTrianBottomBody(mPhysicsWorld, block,BodyType.DynamicBody, trianFixtureDef);
					}else if (block.getType() == TRIAN_RIGHT||block.getType() == TRIAN_RIGHTXIE) {//右倒90
						body = PhysicsPolygon.createTrianRightBody(mPhysicsWorld, block,BodyType.DynamicBody, trianFixtureDef);
					}else if (block.getType() == TRIAN_TOP||block.getType() == TRIAN_TOPGREEN) {//倒放
						body = PhysicsPolygon.createTrianTopBody(mPhysicsWorld, block,BodyType.DynamicBody, trianFixtureDef);
					}else if (block.getType() == TRIAN_LEFT||block.getType() == TRIAN_LEFTXIE) {//左倒90
						body = PhysicsPolygon.createTrianLeftBody(mPhysicsWorld, block,BodyType.DynamicBody, trianFixtureDef);
					}
				}
			}else {//为矩形或石头
				if(block.getType() == RECT_HALFBLUE||block.getType()==RECT_HALFGREEN||block.getType()==RECT_HALFRED){
					body = PhysicsFactory.createBoxBody(mPhysicsWorld, block,BodyType.DynamicBody,rectSmoothFixtureDef);//动力刚体
				}else{
					body = PhysicsFactory.createBoxBody(mPhysicsWorld, block,BodyType.DynamicBody,rectRoughFixtureDef);//动力刚体
				}
			}
			body.setBullet(true);//设置为子弹模式，碰撞检测更激烈
			block.setInUse(true);
			block.setUpdatePhysics(false);
			// resetGame later finds this connector by its shape to unregister it and destroy its
			// body, so every dynamic block needs a connector registered here.
			mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(block, body, true, true,false,false));//这行建立了精灵与刚体的同步
	
			pScene.getLayer(LAYER_GAME).addEntity(block);//加入场景第二层，方块显示层上
			dynamicBlocks.add(block);//把方块加入到动态方块列表中
		}
	}
	
	
	/**
	 * 初始化所有精灵
	 */
	private void initAllSprite(final Scene scene){
		//初始化计时背景
		if(clockBg == null){
			clockBg = new Sprite(0,0,256,256,timeBgRegion);
			clockBg.setBlendFunction(GLES11.GL_SRC_ALPHA, GLES11.GL_ONE_MINUS_SRC_ALPHA);//设置混合模式
			clockBg.setAlpha(0.8f);//设置透明度
		}
		//初始化计时指针精灵
		if(timeZhen == null){
			timeZhen = new Sprite(0,0,25,95,timeZhenRegion);
		}	
		
		//初始化重新开始按钮
		if(resetButton == null){
			resetButton = new Sprite(0, 0,83,60,resetRegion){//可点击的精灵创建方法
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX, final float pTouchAreaLocalY){
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
						if(effectState){
							buttonSound.play();
						}
						runOnUpdateThread(new Runnable() {
							@Override
							public void run() {
								resetGame(scene);
							}
						});
					}
					return true;
				}};
		}
		//初始化选择关卡按钮
		if(chooseButton == null){
			chooseButton = new Sprite(0,0,83,60,chooseRegion){//可点击精灵
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
						if(effectState){
							buttonSound.play();
						}
						finish();//结束本场景，返回到选择界面
					}
					return true;
				}};
		}
		//初始化下一关卡按钮
		if(nextButton == null){
			nextButton = new Sprite(0,0,83,60,nextRegion){
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
						if(effectState){
							buttonSound.play();
						}
						runOnUpdateThread(new Runnable() {
							@Override
							public void run() {
								gotoNextLevel(scene);
							}
						});
					}
					return true;
				}};
		}
		//初始化胜利背景图
		if(winBg == null){
			// The win and lose panels are drawn at 80 percent of their texture region size, and
			// the button offsets in winGame and loseGame are measured against these scaled sizes.
			winBg = new Sprite(0,0,winBgRegion.getWidth()*0.8f,winBgRegion.getHeight()*0.8f,winBgRegion);
		}
		//初始化时间页面文字
		if(timeUseString == null){
			// Holds up to 4 characters, so elapsed times up to 9999 seconds fit; the score text
			// below allows 5.
			timeUseString = new ChangeableText(0, 0, mFont,"0", "XXXX".length()); 
		}	
		//初始化分数文本
		if(scoreString == null){
			scoreString = new ChangeableText(0, 0, mFont,"0", "XXXXX".length()); 
		}
		//初始化"这次获得几颗星"精灵
		if(starGet == null){
			starGet = new Sprite(0, 0, 111, 32, starRegion);
		}
		//初始化失败背景图
		if(loseBg == null){
			loseBg = new Sprite(0,0,loseBgRegion.getWidth()*0.8f,loseBgRegion.getHeight()*0.8f,loseBgRegion);
		}
	}
	
	/**
	 * 判断是否有方块落到底下
	 * @return
	 */
	private boolean isAnyBlockBelowCamera(){
		boolean belowCamera = false;
		for (int i = 0; i < dynamicBlocks.size(); i++) {
			if(dynamicBlocks.get(i).getY()>CAMERA_HEIGHT){
				belowCamera = true;
				break;
			}
		}
		return belowCamera;
	}

	/**
	 * 隐藏loading界面
	 */
	public void hideLoadingImage(){
		runOnUiThread(new Thread(){
			public void run() {
				ImageView loadImage = (ImageView) findViewById(R.id.loadingImage);
				loadImage.setVisibility(View.GONE);
			};
		});
	}
	
	/**
	 * 游戏逻辑
	 * @param scene
	 * @param pSecondsElapsed
	 */
	private void logic(Scene scene,float pSecondsElapsed){
		
		
		
		if(loadComplete==false){
			loadComplete = true;
			hideLoadingImage();
		}else{
			
			
			switch (gameState) {
			case STATE_READY://初始状态
				// Runs after the level has loaded and before any drop, so blockNum is the number
				// of blocks the player must place.
				blockNum = hopeBlocks.size();//记录初始方块数量	
				if(musicState){
					backMusic.play();
				}
				gameState = STATE_GAME;
				hideAdmobAd();
				break;
			case STATE_GAME://游戏开始状态
				gameTime += pSecondsElapsed;
				handle_stateGame();
				break;
			case STATE_TIMING://显示计时状态
				handle_stateTiming();
				if(isTiming==false){//第一次执行
					isTiming = true;
					showTiming(scene);
					// An interstitial is requested only on even level numbers; see showIMAd.
					showIMAd();
				}
				break;
			case STATE_OVER://游戏结束状态
				if(gameOver==false){//第一次执行
					gameOver = true;
					if(win){
						winGame(scene);
					}else {
						loseGame(scene);
					}
				}
				break;
			default:
				break;
			}
			
		}
		
	}
	
	/**
	 * 游戏主逻辑
	 */
	private void handle_stateGame(){
		if(isAnyBlockBelowCamera()){//如果有方块落到下方,游戏失败
			showAdmobAd();
			gameState = STATE_OVER;
			win = false;
		}else {
			if (blockNum == dynamicBlocks.size()) {//所有方块都已放下,开始计时
				showAdmobAd();
				gameState = STATE_TIMING;
			}
		}		
	}

	/**
	 * 计时状态游戏逻辑
	 */
	private void handle_stateTiming(){
			if(isAnyBlockBelowCamera()){//如果有方块落到下方,游戏失败
				gameState = STATE_OVER;
				win = false;
			}
	}
	
	/**
	 * 显示计时界面
	 * @param scene
	 */
	private void showTiming(Scene scene){		
		if(effectState){
			timingSound.play();//播放计时音效
		}
		if(musicState){
			backMusic.pause();
		}
		
		RotationModifier animate = new RotationModifier(timing, 0, 360,
				new IShapeModifier.IShapeModifierListener() { //设置计时指针的旋转角度和时长
					@Override
					public void onModifierFinished(
							IModifier<IShape> pModifier,
							IShape pItem) {
						if(gameState == STATE_TIMING){
							win = true;
							gameState = STATE_OVER;
						}
					}
		});
		
		clockBg.setPosition((CAMERA_WIDTH-clockBg.getWidthScaled())/2,(CAMERA_HEIGHT-clockBg.getHeightScaled())/2);//设置背景图组件，居于屏幕正中
		timeZhen.setPosition(clockBg.getX()+(clockBg.getWidthScaled()-timeZhen.getWidthScaled())/2,clockBg.getY()+64);//设置旋转组件，水平居于背景图的正中
		
		timeZhen.addShapeModifier(animate);
		// The pivot is 16 pixels above the pointer's bottom, so the 95-pixel pointer turns about y
		// 79 in its own coordinates.
		timeZhen.setRotationCenterY(timeZhen.getHeightScaled()-16);//设置旋转中心坐标
		animate.setRemoveWhenFinished(true);//动画结束后移除
		
		scene.getLayer(LAYER_OVER).addEntity(clockBg);
		scene.getLayer(LAYER_OVER).addEntity(timeZhen);//场景中显示背景图和指针
		
	}
	
	/**
	 * 展示游戏胜利的界面
	 * @param scene
	 */
	private void winGame(final Scene scene){
		//将计时层中的使用对象全部删除。
				if(musicState){
					backMusic.pause();
				}
				if(effectState){
					timingSound.pause();
					winSound.play();
				}
			
				runOnUpdateThread(new Runnable() {
					public void run() {
						scene.getLayer(LAYER_OVER).removeEntity(clockBg);
						scene.getLayer(LAYER_OVER).removeEntity(timeZhen);
						timeZhen.clearShapeModifiers();
					}
				});
				
				
				winBg.setPosition((CAMERA_WIDTH-winBg.getWidthScaled())/2,(CAMERA_HEIGHT-winBg.getHeightScaled())/2);//设置胜利背景显示出来的位置
				resetButton.setPosition(winBg.getX()+10,winBg.getY()+(winBg.getHeightScaled()-resetButton.getHeightScaled()/2));
				chooseButton.setPosition(winBg.getX()+130,winBg.getY()+(winBg.getHeightScaled()-chooseButton.getHeightScaled()/2));
				nextButton.setPosition(winBg.getX()+245,winBg.getY()+(winBg.getHeightScaled()-nextButton.getHeightScaled()/2));
				timeUseString.setText((int) gameTime+"");
				timeUseString.setPosition(winBg.getX()+170, winBg.getY()+110);
				// The score is 2000 minus 10 per second of gameTime, truncated and floored at 0.
				// For example, 25.7 s gives (int)(2000 - 257) = 1743, which earns two stars.
				int score =(int) (currScore - gameTime*10);
				if(score < 0){
					score = 0;
				}
				scoreString.setText(score+"");
				scoreString.setPosition(winBg.getX()+170, winBg.getY()+160);
				
				// Above 1800 (roughly under 20 s) earns three stars, above 1400 two, above 800
				// one, and anything lower none. The star texture's source is replaced so that
				// starGet shows the matching image.
				if(score > 1800){
					starTexture.clearTextureSources();
					TextureRegionFactory.createFromAsset(starTexture, this, "star3.odx", 0, 0);
				}else if(score > 1400){
					starTexture.clearTextureSources();
					TextureRegionFactory.createFromAsset(starTexture, this, "star2.odx", 0, 0);
				}else if(score > 800){
					starTexture.clearTextureSources();
					TextureRegionFactory.createFromAsset(starTexture, this, "star1.odx", 0, 0);
				}else{
					starTexture.clearTextureSources();
					TextureRegionFactory.createFromAsset(starTexture, this, "star0.odx", 0, 0);
				}
				
				starGet.setPosition(winBg.getX()+(winBg.getWidthScaled()-starGet.getWidthScaled())/2,winBg.getY()+winBg.getHeightScaled()-starGet.getHeightScaled()-40);
				
				scene.getLayer(LAYER_OVER).addEntity(winBg);
				scene.getLayer(LAYER_OVER).addEntity(resetButton);
				scene.getLayer(LAYER_OVER).addEntity(chooseButton);
				scene.getLayer(LAYER_OVER).addEntity(nextButton);
				scene.getLayer(LAYER_OVER).addEntity(timeUseString);
				scene.getLayer(LAYER_OVER).addEntity(scoreString);
				scene.getLayer(LAYER_OVER).addEntity(starGet);
				scene.registerTouchArea(resetButton);
				scene.registerTouchArea(chooseButton);
				scene.registerTouchArea(nextButton);

				// Progress is keyed by mode: topLevel<mode> holds the next unlocked level index
				// and score<mode>level<level> holds the best score. Winning level 4 in mode 0 with
				// topLevel0 at 4 stores 5, and score0level4 is replaced only by a higher score.
				SharedPreferences sharedPre = getSharedPreferences("data", MODE_APPEND);
				int topLevel = sharedPre.getInt("topLevel"+mode, 0);
				int levelScore = sharedPre.getInt("score"+mode+"level"+currLevel, 0);
				SharedPreferences.Editor edit = sharedPre.edit();
				if(currLevel >= topLevel){
					edit.putInt("topLevel"+mode, currLevel+1);
				}
				if(score > levelScore){
					if(effectState){
						newScoreSound.play();
					}
					edit.putInt("score"+mode+"level" + currLevel, score);
				}
				edit.commit();
	}
	
	/**
	 * 展示游戏失败的界面
	 * @param scene
	 */
	private void loseGame(final Scene scene){
		//将计时层中的使用对象全部删除。		
		if(musicState){
			backMusic.pause();
		}
		if(effectState){
			timingSound.pause();
			loseSound.play();
		}
	
		runOnUpdateThread(new Runnable() {
			public void run() {
				scene.getLayer(LAYER_OVER).removeEntity(clockBg);
				scene.getLayer(LAYER_OVER).removeEntity(timeZhen);
				timeZhen.clearShapeModifiers();
			}
		});
				
		loseBg.setPosition((CAMERA_WIDTH-loseBg.getWidthScaled())/2,(CAMERA_HEIGHT-loseBg.getHeightScaled())/2);
		resetButton.setPosition(loseBg.getX()+10,loseBg.getY()+(loseBg.getHeightScaled()-resetButton.getHeightScaled()/2));
		chooseButton.setPosition(loseBg.getX()+245,loseBg.getY()+(loseBg.getHeightScaled()-chooseButton.getHeightScaled()/2));
				
		scene.getLayer(LAYER_OVER).addEntity(loseBg);
		scene.getLayer(LAYER_OVER).addEntity(resetButton);
		scene.getLayer(LAYER_OVER).addEntity(chooseButton);
		scene.registerTouchArea(resetButton);
		scene.registerTouchArea(chooseButton);
	}
	
	/**
	 * 重新开始游戏
	 * @param scene
	 */
	private void resetGame(Scene scene){
		//删除所有刚体和精灵
		for (int i = 0; i < staticBlocks.size(); i++) {
			mPhysicsWorld.destroyBody(staticBlocks.get(i).getBody());
			scene.getLayer(LAYER_GAME).removeEntity(staticBlocks.get(i));
			staticBlocks.get(i).setInUse(false);
		}
		staticBlocks.clear();
		for (int i = 0; i < hopeBlocks.size(); i++) {
			scene.getLayer(LAYER_GAME).removeEntity(hopeBlocks.get(i));
			hopeBlocks.get(i).setInUse(false);
		}
		hopeBlocks.clear();
		for (int i = 0; i < dynamicBlocks.size(); i++) {
			// Each dynamic block is found through its connector. The connector is unregistered
			// before its body is destroyed, so nothing keeps updating the sprite from a destroyed
			// body.
			PhysicsConnector connector = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(
					dynamicBlocks.get(i));
			mPhysicsWorld.unregisterPhysicsConnector(connector);
			mPhysicsWorld.destroyBody(connector.getBody());
			scene.getLayer(LAYER_GAME).removeEntity(dynamicBlocks.get(i));
		}
		dynamicBlocks.clear();
		if (dragBlock != null) {
			scene.getLayer(LAYER_GAME).removeEntity(dragBlock);
			dragBlock.setInUse(false);
			dragBlock = null;
		}
			
		// win decides which overlay set to remove, so it is cleared only further down, after this
		// branch.
		if(win){
			scene.getLayer(LAYER_OVER).removeEntity(winBg);
			scene.getLayer(LAYER_OVER).removeEntity(starGet);
			scene.getLayer(LAYER_OVER).removeEntity(scoreString);
			scene.getLayer(LAYER_OVER).removeEntity(timeUseString);
			scene.getLayer(LAYER_OVER).removeEntity(resetButton);
			scene.getLayer(LAYER_OVER).removeEntity(chooseButton);
			scene.getLayer(LAYER_OVER).removeEntity(nextButton);
			scene.unregisterTouchArea(resetButton);
			scene.unregisterTouchArea(chooseButton);
			scene.unregisterTouchArea(nextButton);
		}else {
			scene.getLayer(LAYER_OVER).removeEntity(loseBg);
			scene.getLayer(LAYER_OVER).removeEntity(resetButton);
			scene.getLayer(LAYER_OVER).removeEntity(chooseButton);
			scene.unregisterTouchArea(resetButton);
			scene.unregisterTouchArea(chooseButton);
		}
		
		//初始化全局变量
		
	    
		blockNum = 0;		
		isTiming = false;
		gameTime = 0;
		gameOver = false;			
		win = false;
		currScore = 2000;
		
		initLevel(currLevel);
	
		gameState = STATE_READY;		
	}

	/**
	 * 到下一关
	 * @param scene
	 */
	private void gotoNextLevel(Scene scene){
		currLevel++;
		if(currLevel >= levels[mode]){
			currLevel = 0;
		}
		resetGame(scene);
	}
	
	@Override
	protected int getLayoutID() {
		return R.layout.game;
	}

	@Override
	protected int getRenderSurfaceViewID() {
		return R.id.andengine_surface;
	}
	
	@Override
	public void onGameResumed() {
		super.onGameResumed();
		if(musicState){
			if(backMusic!=null){
				if(!backMusic.isPlaying()){
					backMusic.play();//播放背景音乐
				}
				
			}
		}
	}

	@Override
	public void onGamePaused() {
		super.onGamePaused();
		if(musicState){
			if(backMusic!=null){
				if(backMusic.isPlaying()){
					backMusic.pause();//停止播放背景音乐
				}
			
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		
		InMobi.initialize(this, "YOUR_INMOBI_APP_ID");
		
		// InMobi Interstitial
		interstitial = new IMInterstitial(this, "YOUR_INMOBI_APP_ID");
	    interstitial.setIMInterstitialListener(new IMInterstitialListener() {
			@Override
			public void onShowInterstitialScreen(IMInterstitial ad) {
			}
			@Override
			public void onLeaveApplication(IMInterstitial ad) {
			}
			@Override
			public void onInterstitialLoaded(IMInterstitial ad) {
				if (interstitial.getState() == IMInterstitial.State.READY) {
					interstitial.show();
			    }
			}
			@Override
			public void onInterstitialInteraction(IMInterstitial ad,Map<String, String> params) {
				
			}
			@Override
			public void onInterstitialFailed(IMInterstitial ad,IMErrorCode errorCode) {
			}
			@Override
			public void onDismissInterstitialScreen(IMInterstitial ad) {
			}
		});

	}
	
	
	/**
	 * Called on the update thread. Because levels are counted from 0, levels 0, 2, 4 and so on
	 * request an interstitial, and odd levels never do.
	 */
	public void showIMAd(){
		if(currLevel%2==0){
			handler.sendEmptyMessage(0);
		}
	}

}
