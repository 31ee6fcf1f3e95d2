/*
 * Same role as GoogleInterstitialListener but with short fixed-range delays and without touching
 * AdController.failedLoads, so retries after failures never back off. Closes and failed loads
 * cancel any pending AdController.interstitialRunnable and repost it; the other events only update
 * interstitialLoaded.
 */
package com.games.droid.bubble.gdas;

import android.app.Activity;

import com.games.droid.bubble.gdas.util.AppUtil;
import com.games.droid.bubble.gdas.util.Logger;
import com.google.android.gms.ads.AdListener;

class GoogleInterstitialListenerAlt extends AdListener {

    private final Activity activity;

    GoogleInterstitialListenerAlt(final Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        AdController.interstitialLoaded = false;

        Logger.logTagged("Ads.InterstitialAd", "Google InterstitialAd onAdClosed...");

        // nextInt(2) gives 0 or 1, so the next preload runs 2 or 3 seconds after the close.
        int interval = AdController.random.nextInt(2) + 2;
        Logger.logTagged("Ads.InterstitialAd", "Preload ad for next request after " + interval + " seconds!");
        // Removing first leaves at most one pending preload on the handler.
        AdController.handler.removeCallbacks(AdController.interstitialRunnable);
        if (AppUtil.isNetworkConnected(activity)) {
            AdController.handler.postDelayed(AdController.interstitialRunnable, interval * 1000);
        } else {
            // Without a network the retry waits a flat 30 seconds.
            AdController.handler.postDelayed(AdController.interstitialRunnable, 30 * 1000);
        }
    }

    @Override
    public void onAdFailedToLoad(final int errorCode) {
        super.onAdFailedToLoad(errorCode);
        AdController.interstitialLoaded = false;

        Logger.logTagged("Ads.InterstitialAd", "Google InterstitialAd onAdFailedToLoad...");

        // 3 to 5 seconds on every failure, no matter how many came before.
        int interval = AdController.random.nextInt(3) + 3;
        Logger.logTagged("Ads.InterstitialAd", "Preload ad for next request after " + interval + " seconds!");
        AdController.handler.removeCallbacks(AdController.interstitialRunnable);
        if (AppUtil.isNetworkConnected(activity)) {
            AdController.handler.postDelayed(AdController.interstitialRunnable, interval * 1000);
        } else {
            AdController.handler.postDelayed(AdController.interstitialRunnable, 30 * 1000);
        }
    }

    @Override
    public void onAdLeftApplication() {
        super.onAdLeftApplication();
        AdController.interstitialLoaded = false;

        Logger.logTagged("Ads.InterstitialAd", "Google InterstitialAd onAdLeftApplication...");
    }

    /**
     * Marks the ad ready so the request task skips further loads until an open, close or failure
     * clears the flag.
     */
    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        AdController.interstitialLoaded = true;

        Logger.logTagged("Ads.InterstitialAd",
                "Google InterstitialAd onAdLoaded..." + AdController.interstitialAd.getAdUnitId());
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
        AdController.interstitialLoaded = false;

        Logger.logTagged("Ads.InterstitialAd", "Google InterstitialAd onAdOpened...");
    }
}
