package com.inmobi.commons;

import android.app.Activity;

/**
 * Stand-in for the InMobi SDK's entry point (not the ad service): it sets nothing up and makes no
 * network call.
 */
public class InMobi {
	public static void initialize(final Activity pActivity, final String pAppId) {
	}
}
