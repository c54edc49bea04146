/*
 * Shows the detail screen's interstitial as soon as an ad has finished loading.
 */
package com.mirorex.sqlnote;

import com.google.android.gms.ads.AdListener;

class DetailAdListener extends AdListener {
	final Tampil tampilActivity;

	DetailAdListener(Tampil activity) {
		this.tampilActivity = activity;
	}

	@Override
	public void onAdLoaded() {
		this.tampilActivity.showInterstitial();
	}
}
