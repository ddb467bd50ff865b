/*
 * Loads one sound clip into a SoundPool of up to five streams when constructed and replays it on
 * each play call.
 */
package com.ralvator.buildblock.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.ralvator.buildblock.R;

public class SoundPoolTool {
    
	private SoundPool soundPool;
	
    private int select;
	
	public static int SELECT = 1;
	

	//构造函数，Sound类 
	@SuppressWarnings("deprecation")
	public SoundPoolTool(Context context) {
	     //第一个参数是可以支持的声音数量，第二个参数是声音类型，第三个参数是声音的品质
	     soundPool = new SoundPool(5, AudioManager.STREAM_SYSTEM, 5); 
	  
	     // SoundPool loads in the background, so a play call made before loading finishes may stay
	     // silent.
	     select = soundPool.load(context, R.raw.select, 0);            
	} 
     
	public void play(int role){
		
		// Ignores role and plays the clip at full left and right volume, priority 0, with no loop
		// at normal rate.
		soundPool.play(select, 1, 1, 0, 0, 1);   
		
	}
}
