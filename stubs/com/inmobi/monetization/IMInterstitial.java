package com.inmobi.monetization;

import android.app.Activity;

/**
 * Stand-in for InMobi's interstitial (not the ad service): a load makes no network call and always
 * fails with no ad, so the interstitial is never READY and show displays nothing.
 */
public class IMInterstitial {
	private IMInterstitialListener mListener;

	public IMInterstitial(final Activity pActivity, final String pAppId) {
	}

	public void setIMInterstitialListener(final IMInterstitialListener pListener) {
		this.mListener = pListener;
	}

	public void loadInterstitial() {
		if(this.mListener != null) {
			this.mListener.onInterstitialFailed(this, IMErrorCode.NO_FILL);
		}
	}

	public State getState() {
		return State.INIT;
	}

	public void show() {
	}

	public static enum State {
		INIT, READY
	}
}
