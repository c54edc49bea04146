/*
 * Shows the main screen's interstitial as soon as an ad has finished loading.
 */
package com.mirorex.sqlnote;

import com.google.android.gms.ads.AdListener;

class MainAdListener extends AdListener {
	final MainActivity mainActivity;

	MainAdListener(MainActivity activity) {
		this.mainActivity = activity;
	}

	@Override
	public void onAdLoaded() {
		this.mainActivity.showInterstitial();
	}
}
