// Stand-in of the AdMob SDK's InterstitialAd: no ad network here, every load fails with no fill, so none is ever loaded and show() shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
	private String adUnitId;
	private AdListener listener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public String getAdUnitId() {
		return adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		AdRequest.failNoFill(listener);
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
