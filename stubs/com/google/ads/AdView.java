package com.google.ads;

import android.app.Activity;
import android.view.View;

/**
 * Stand-in for the old AdMob SDK's banner (not the ad service): a view that requests no ad, makes
 * no network call and shows nothing.
 */
public class AdView extends View {
	public AdView(final Activity pActivity, final AdSize pAdSize, final String pAdUnitId) {
		super(pActivity);
	}

	public void loadAd(final AdRequest pAdRequest) {
	}

	public void destroy() {
	}
}
