package com.inmobi.monetization;

import java.util.Map;

/**
 * Stand-in for InMobi's interstitial callbacks.
 */
public interface IMInterstitialListener {
	public void onShowInterstitialScreen(IMInterstitial pInterstitial);

	public void onLeaveApplication(IMInterstitial pInterstitial);

	public void onInterstitialLoaded(IMInterstitial pInterstitial);

	public void onInterstitialInteraction(IMInterstitial pInterstitial, Map<String, String> pParams);

	public void onInterstitialFailed(IMInterstitial pInterstitial, IMErrorCode pErrorCode);

	public void onDismissInterstitialScreen(IMInterstitial pInterstitial);
}
