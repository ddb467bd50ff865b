package com.ralvator.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvator.buildblock.R;

/**
 * List of other games; appIcon, appName, appInfo and appPackage are parallel arrays, and row i
 * reads index i from each.
 */
public class MyGameActivity extends Activity {

	/**
	 * Each of the four arrays holds 24 entries. getCount uses this array's length, so a shorter
	 * sibling array would throw ArrayIndexOutOfBoundsException in getView or onItemClick.
	 */
	private int[] appIcon ={
			R.drawable.jewelquest5,
			R.drawable.buttoncrush,
			R.drawable.jewelmatch3,
			R.drawable.jewelquest4,
			R.drawable.candyflow,
			R.drawable.candyquest,
			R.drawable.jewelquest3,
			R.drawable.jewelmatch2,
			R.drawable.jewelquest2,
			R.drawable.gemsmission,
			R.drawable.ballpuzzle,
			R.drawable.bubbleattack,
			R.drawable.jewelcareer,
			R.drawable.traffic,
			R.drawable.unblock,
			R.drawable.fruitswipe,
			R.drawable.jewelmyth,
			R.drawable.jewelquest,
			R.drawable.bubble2,
			R.drawable.superstacker,
			R.drawable.egyptjewel,
			R.drawable.jewelmaze,
			R.drawable.angkorquest,
			R.drawable.jewelmatch
	};
	private String[] appName ={
			"Jewel Quest5","Buttons Crush","Jewel Match3","Jewel Quest4","Candy Flow","Candy Quest","Jewel Quest3",
			"Jewel Match2","Jewel Quest2","Gems Mission","Ball's Puzzle","Bubble Attack","Jewels Career",
			"Traffic Unblock","Unblock Pro","Fruit Swipe","Jewel Myth","Jewel Quest","Frozen Bubble2",
			"Super Stacker","Egypt Jewels","Jewel Maze","Angkor Quest","Jewel Match"};
	private String[] appInfo={
			"Brain & Puzzle",
			"Brain & Puzzle",
			"Brain & Puzzle",
			"Brain & Puzzle",
			"Brain & Puzzle",
			"Brain & Puzzle",
			"Brain & Puzzle",
			"Brain & Puzzle",
			"Brain & Puzzle",
			"Brain & Puzzle",
			"Brain & Puzzle",
			"Brain & Puzzle",
			"Brain & Puzzle",
			"Brain & Puzzle",
			"Brain & Puzzle",
			"Brain & Puzzle",
			"Brain & Puzzle",
			"Arcade & Action",
			"Brain & Puzzle",
			"Brain & Puzzle",
			"Brain & Puzzle",
			"Brain & Puzzle",
			"Brain & Puzzle",
			"Brain & Puzzle"
	};
	private String[] appPackage={
			"com.ibubblegame.jewelquest5",
			"com.ibubblegame.buttonscrush",
			"com.ibubblegame.jewelmatch3",
			"com.ibubblegame.jewelquest4",
			"com.ibubblegame.candyflow",
			"com.ibubblegame.candyquest",
			"com.ibubblegame.jewelquest3",
			"com.ibubblegame.jewelmatch2",
			"com.ibubblegame.jewelquest2",
			"com.ibubblegame.gemsmission",
			"com.ibubblegame.ballpuzzle",
			"com.ibubblegame.bubbleattack",
			"com.ibubblegame.jewelscareer",
			"com.ibubblegame.trafficunblock",
			"com.ibubblegame.unblock",
			"com.ibubblegame.fruitswipe",
			"com.ralvator.jewelmyth",
			"com.ralvator.jewelquest",
			"com.ralvator.bubble2",
			"com.ralvator.buildblock",
			"com.ralvator.egyptjewels",
			"com.ralvator.jewelmaze",
			"com.ralvator.angkorquest",
			"com.ralvator.jewelmatch"
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mygame);
		setTitle("More Game");
		// The layout must hold a ListView with id list, or findViewById returns null and
		// setAdapter throws.
		ListView lv = (ListView)findViewById(R.id.list);
		// The adapter is created empty; its rows come from the getCount and getView overrides
		// rather than from added AppInfo items.
		lv.setAdapter(new AppAdapter(this,R.layout.mygameitem));
		lv.setOnItemClickListener(new OnItemClickListener(){
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The row position indexes the parallel arrays; with no app that handles market
				// links, the tap does nothing.
				Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+appPackage[position]));
				try {
					startActivity(myIntent);
				} catch (ActivityNotFoundException e) {
				}
			}
		});
	}
	
	/**
	 * Extends ArrayAdapter but never adds items to it; both overrides read the outer arrays
	 * instead.
	 */
	private class AppAdapter extends ArrayAdapter<AppInfo>{
		public AppAdapter(Context ct,int resourceId) {
			super(ct, resourceId);
		}

		@Override
		public int getCount() {
			// Gives 24 rows, from the icon array rather than the adapter's own empty list.
			return appIcon.length;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			AppHolder appHolder = null;
			// A recycled view already carries its holder in the tag, so the child lookups run only
			// once for each inflated row.
			if(convertView!=null){
				appHolder=(AppHolder) convertView.getTag();
			}else{
				// attachToRoot is false because the ListView adds the row itself. The item layout
				// must contain iconid, myappname and myappinfo.
				convertView=getLayoutInflater().inflate(R.layout.mygameitem, parent,false);
				appHolder=new AppHolder();
				appHolder.appIcon = (ImageView) convertView.findViewById(R.id.iconid);
				appHolder.appName = (TextView) convertView.findViewById(R.id.myappname);
				appHolder.appInfo = (TextView) convertView.findViewById(R.id.myappinfo);
				convertView.setTag(appHolder);
			}
			// Set on every call, not only after inflating, because a recycled view keeps the color
			// of the row it last showed. Even positions get light gray and odd ones gray, so
			// position 3 is GRAY.
			if(position%2==0){
				convertView.setBackgroundColor(Color.LTGRAY);	
			}else{
				convertView.setBackgroundColor(Color.GRAY);	
			}
			
			// All three views are refilled each time for the same recycling reason, with position
			// indexing the arrays directly.
			appHolder.appIcon.setImageResource(appIcon[position]);
			appHolder.appName.setText(appName[position]);
			appHolder.appInfo.setText(appInfo[position]);
			
			return convertView;
		}
	}
	
	/**
	 * Per-row cache stored in the row's tag. Its fields share the array names but hold views, not
	 * data.
	 */
	class AppHolder {
		ImageView appIcon;
		TextView appName;
		TextView appInfo;
	}
	
	class AppInfo{
		
	}
}
