/*
 * Collects shared compile-time constants: block type ids, scene layer indexes, game state codes
 * and the XML element and attribute names of entity records. Fields declared in an interface are
 * implicitly public static final, so any class can read them, or implement the interface to use
 * them unqualified. Each of the three int groups starts at zero and counts up by one, so each is a
 * dense index range, and the ranges overlap across groups.
 */
package com.ralvator.buildblock.util;

public interface Constant {
	
	/**
	 * Each id is the previous one plus one, so the 45 block ids run from 0 to 44 with no gaps:
	 * LONG_GUNZI is 8, RECT_BLUE 14, SHAPE_7 24 and TRIAN_TOPGREEN 44. Inserting a name in the
	 * middle shifts every later value.
	 */
	public int CIRCLE_BLUE = 0;
	public int CIRCLE_DINGZI = CIRCLE_BLUE + 1;
	public int CIRCLE_GREEN = CIRCLE_DINGZI + 1;
	public int CIRCLE_GREEN1 = CIRCLE_GREEN + 1;
	public int CIRCLE_HALFRED = CIRCLE_GREEN1 + 1;
	public int CIRCLE_RED = CIRCLE_HALFRED + 1;
	public int CIRCLE_YELLOW = CIRCLE_RED + 1;
	public int CIRCLE_ZI = CIRCLE_YELLOW + 1;
	public int LONG_GUNZI = CIRCLE_ZI + 1;
	public int LONG_HALFSTONE = LONG_GUNZI + 1;
	public int LONG_QIAO = LONG_HALFSTONE + 1;
	public int LONG_STONE = LONG_QIAO + 1;
	public int LONG_WOOD = LONG_STONE + 1;
	public int LONG_YELLOW = LONG_WOOD + 1;
	public int RECT_BLUE = LONG_YELLOW + 1;
	public int RECT_DARKRED = RECT_BLUE + 1;
	public int RECT_GREEN = RECT_DARKRED + 1;
	public int RECT_HALFBLUE = RECT_GREEN + 1;
	public int RECT_HALFGREEN = RECT_HALFBLUE + 1;
	public int RECT_HALFRED = RECT_HALFGREEN + 1;
	public int RECT_RED = RECT_HALFRED + 1;
	public int RECT_STONE = RECT_RED + 1;
	public int RECT_YELLOW = RECT_STONE + 1;
	public int RECT_ZI = RECT_YELLOW + 1;
	public int SHAPE_7 = RECT_ZI + 1;
	public int SHAPE_AO = SHAPE_7 + 1;
	public int SHAPE_G = SHAPE_AO + 1;
	public int SHAPE_L = SHAPE_G + 1;
	public int SHAPE_L1 = SHAPE_L + 1;
	public int SHAPE_LL = SHAPE_L1 + 1;
	public int SHAPE_SHI = SHAPE_LL + 1;
	public int SHAPE_T = SHAPE_SHI + 1;
	public int SHAPE_T2 = SHAPE_T + 1;
	public int SHAPE_UG = SHAPE_T2 + 1;
	public int STAND_YELLOW = SHAPE_UG + 1;
	public int STAND_ZI = STAND_YELLOW + 1;
	public int TRIAN_BOTTOM = STAND_ZI + 1;
	public int TRIAN_LEFT = TRIAN_BOTTOM + 1;
	public int TRIAN_LEFTXIE = TRIAN_LEFT + 1;
	public int TRIAN_RIGHT = TRIAN_LEFTXIE + 1;
	public int TRIAN_RIGHTXIE = TRIAN_RIGHT + 1;
	public int TRIAN_TOP = TRIAN_RIGHTXIE + 1;
	public int TRIAN_YELLOW = TRIAN_TOP + 1;
	public int TRIAN_GREEN = TRIAN_YELLOW + 1;
	public int TRIAN_TOPGREEN = TRIAN_GREEN + 1;
	
	//定义游戏场景层
	public int LAYER_BACKGROUND = 0;
	/**
	 * Layers take 0 to 2 and states 0 to 3, restarting at zero, so a bare number such as 1 could
	 * be a layer, a state or a block id; only the context says which group it belongs to.
	 */
	public int LAYER_GAME = LAYER_BACKGROUND + 1;
	public int LAYER_OVER = LAYER_GAME + 1;

	//游戏状态定义
	public int STATE_READY = 0; //准备状态
	public int STATE_GAME = STATE_READY + 1; //游戏中状态
	public int STATE_TIMING = STATE_GAME + 1; //计时中..
	public int STATE_OVER = STATE_TIMING +1;
	
	//xml标签定义
	String TAG_ENTITY = "entity";
	/**
	 * These are only element and attribute names; nothing here fixes how their string values are
	 * parsed into numbers.
	 */
	String TAG_ENTITY_ATTRIBUTE_TYPE = "type";
	String TAG_ENTITY_ATTRIBUTE_INDEX = "index";
	String TAG_ENTITY_ATTRIBUTE_QW = "qw";
	String TAG_ENTITY_ATTRIBUTE_QH = "qh";
	String TAG_ENTITY_ATTRIBUTE_X = "x";
	String TAG_ENTITY_ATTRIBUTE_Y = "y";
	String TAG_ENTITY_ATTRIBUTE_WIDTH = "width";
	String TAG_ENTITY_ATTRIBUTE_HEIGHT = "height";
	String TAG_ENTITY_ATTRIBUTE_ATTR = "attr"; //积木被消除前的状态
}
