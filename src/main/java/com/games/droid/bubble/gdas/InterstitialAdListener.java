/*
 * Drives one throwaway Google interstitial: the listener holds the ad it was made for, shows it
 * from onAdLoaded and otherwise only logs events with a tmp prefix. It reads and changes no
 * AdController state.
 */
package com.games.droid.bubble.gdas;

import com.games.droid.bubble.gdas.util.Logger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Listener for one-off interstitials from showInterstitial; it shows the ad as soon as it loads
 * instead of keeping it.
 */
class InterstitialAdListener extends AdListener {

    /**
     * Each instance is bound to one ad, since showInterstitial creates a new ad and listener per
     * request.
     */
    private final InterstitialAd interstitial;

    InterstitialAdListener(InterstitialAd interstitial) {
        this.interstitial = interstitial;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        Logger.logTagged("Ads.InterstitialAd", "tmp onAdLoaded");
        // isLoaded is checked again, so show is called only on an ad the SDK reports as ready.
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
        Logger.logTagged("Ads.InterstitialAd", "tmp onAdOpened");
    }

    @Override
    public void onAdLeftApplication() {
        super.onAdLeftApplication();
        Logger.logTagged("Ads.InterstitialAd", "tmp onAdLeftApplication");
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        Logger.logTagged("Ads.InterstitialAd", "tmp onAdClosed");
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        Logger.logTagged("Ads.InterstitialAd", "tmp onAdFailedToLoad");
    }
}
