/* Stand-in for the Chartboost ad SDK (an ad service these machines cannot reach): only the members this project calls; it shows no ads. */
package com.chartboost.sdk;

import android.app.Activity;

public class Chartboost {
	private static Chartboost instance;

	public static Chartboost sharedChartboost() {
		if (instance == null) {
			instance = new Chartboost();
		}
		return instance;
	}

	public void onCreate(Activity activity, String appId, String appSignature, Object delegate) {
	}

	public void startSession() {
	}

	public void showInterstitial() {
	}

	public void onStart(Activity activity) {
	}

	public void onStop(Activity activity) {
	}

	/** No interstitial is ever open, so the back key is never taken. */
	public boolean onBackPressed() {
		return false;
	}

	public void onDestroy(Activity activity) {
	}
}
