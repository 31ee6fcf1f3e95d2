/*
 * Logs each Google banner lifecycle event under the Ads.Banner tag, each after calling the
 * superclass, and changes no state.
 */
package com.games.droid.bubble.gdas;

import com.games.droid.bubble.gdas.util.Logger;
import com.google.android.gms.ads.AdListener;

class BannerAdListener extends AdListener {
	
	public void onAdClosed() {
		super.onAdClosed();
		Logger.logTagged("Ads.Banner", "Google Banner onAdClosed...");
	}
	public void onAdFailedToLoad(int errorCode) {
		super.onAdFailedToLoad(errorCode);
		Logger.logTagged("Ads.Banner", "Google Banner onAdFailedToLoad...");
	}
	public void onAdLeftApplication() {
		super.onAdLeftApplication();
		Logger.logTagged("Ads.Banner", "Google Banner onAdLeftApplication...");
	}
	public void onAdLoaded() {
		super.onAdLoaded();
		// Reads the shared AdController.adView, so it reports the unit of whichever view the
		// controller holds at that moment.
		Logger.logTagged("Ads.Banner", "Google Banner onAdLoaded,ad unit id:" + AdController.adView.getAdUnitId());
	}
	public void onAdOpened() {
		super.onAdOpened();
		Logger.logTagged("Ads.Banner", "Google Banner onAdOpened...");
	}
}
