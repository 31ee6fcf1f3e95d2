/*
 * Handles the shared interstitial's events, keeping AdController.interstitialLoaded in step and
 * scheduling the next preload on the shared handler. After a close or a failed load it reposts
 * AdController.interstitialRunnable, first removing any pending copy so only one preload is
 * queued. The delay grows with failedLoads after failures and is longer without a network.
 * Opening, leaving the app and loading only update the flags.
 */
package com.games.droid.bubble.gdas;

import android.app.Activity;

import com.games.droid.bubble.gdas.util.AppUtil;
import com.games.droid.bubble.gdas.util.Logger;
import com.google.android.gms.ads.AdListener;

/**
 * Drives the retry schedule for the shared interstitial; failedLoads grows on failures and resets on
 * every other event.
 */
class GoogleInterstitialListener extends AdListener {

    private final Activity activity;

    GoogleInterstitialListener(final Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        AdController.interstitialLoaded = false;
        AdController.failedLoads = 0;

        Logger.logTagged("Ads.InterstitialAd", "Google InterstitialAd onAdClosed...");

        // nextInt(5) gives 0 to 4, so the next preload comes 6 to 10 seconds after the close.
        int interval = AdController.random.nextInt(5) + 6;
        Logger.logTagged("Ads.InterstitialAd", "Preload ad for next request after " + interval + " seconds!");
        AdController.handler.removeCallbacks(AdController.interstitialRunnable);
        if (AppUtil.isNetworkConnected(activity)) {
            AdController.handler.postDelayed(AdController.interstitialRunnable, interval * 1000);
        } else {
            AdController.handler.postDelayed(AdController.interstitialRunnable, 30 * 1000);
        }
    }

    @Override
    public void onAdFailedToLoad(final int errorCode) {
        super.onAdFailedToLoad(errorCode);
        AdController.interstitialLoaded = false;

        // The count is logged before the cap, so the log may read 13 while the stored value drops
        // back to 12.
        AdController.failedLoads += 1;
        Logger.logTagged("Ads.InterstitialAd",
                "Google InterstitialAd onAdFailedToLoad,already fail " + AdController.failedLoads + " times");
        if (AdController.failedLoads > 12) {
            AdController.failedLoads = 12;
        }

        // Delay is 5 to 7 seconds plus failedLoads: after the third failure 8 to 10 s, and at the
        // cap of 12 at most 19 s.
        int interval = AdController.random.nextInt(3) + 5 + AdController.failedLoads;
        Logger.logTagged("Ads.InterstitialAd", "Preload ad for next request after " + interval + " seconds!");
        AdController.handler.removeCallbacks(AdController.interstitialRunnable);
        if (AppUtil.isNetworkConnected(activity)) {
            AdController.handler.postDelayed(AdController.interstitialRunnable, interval * 1000);
        } else {
            // Offline the wait is 30 s plus failedLoads, so at most 42 s.
            AdController.handler.postDelayed(AdController.interstitialRunnable, (30 + AdController.failedLoads) * 1000);
        }
    }

    /**
     * Nothing is rescheduled here; clearing the flag only lets a later request task load again.
     */
    @Override
    public void onAdLeftApplication() {
        super.onAdLeftApplication();
        AdController.interstitialLoaded = false;
        AdController.failedLoads = 0;

        Logger.logTagged("Ads.InterstitialAd", "Google InterstitialAd onAdLeftApplication...");
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        AdController.interstitialLoaded = true;
        AdController.failedLoads = 0;

        Logger.logTagged("Ads.InterstitialAd",
                "Google InterstitialAd onAdLoaded..." + AdController.interstitialAd.getAdUnitId());
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
        AdController.interstitialLoaded = false;
        AdController.failedLoads = 0;

        Logger.logTagged("Ads.InterstitialAd", "Google InterstitialAd onAdOpened...");
    }
}
