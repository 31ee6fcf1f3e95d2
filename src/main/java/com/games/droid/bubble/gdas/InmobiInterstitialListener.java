/*
 * Keeps AdController's InMobi interstitial state current: each callback sets the shared
 * inmobiLoaded flag and inmobiState code, and the dismiss and failure callbacks also schedule the
 * next preload on the shared handler. Only a successful load sets the flag to true; showing,
 * leaving the app, dismissal and failure all clear it, so the controller never shows the same ad
 * twice. Preloads wait a short random delay when the network is up and 30 seconds when it is not.
 */
package com.games.droid.bubble.gdas;

import android.app.Activity;

import com.games.droid.bubble.gdas.util.AppUtil;
import com.games.droid.bubble.gdas.util.Logger;
import com.inmobi.monetization.IMErrorCode;
import com.inmobi.monetization.IMInterstitial;
import com.inmobi.monetization.IMInterstitialListener;

import java.util.Map;

class InmobiInterstitialListener implements IMInterstitialListener {

    private final Activity activity;

    InmobiInterstitialListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismissInterstitialScreen(IMInterstitial ad) {
        AdController.inmobiLoaded = false;
        Logger.logTagged("Ads.Inmobi", "inmobi InterstitialAd onDismissInterstitialScreen,preload next request");
        // nextInt(2) + 2 gives 2 or 3 seconds.
        int interval = AdController.random.nextInt(2) + 2;
        Logger.logTagged("Ads.Inmobi", "Preload ad for next request after " + interval + " seconds!");
        // Any pending preload is removed first so that only one is queued.
        AdController.handler.removeCallbacks(AdController.preloadRunnable);
        if(AppUtil.isNetworkConnected(activity)) {
            AdController.handler.postDelayed(AdController.preloadRunnable, interval * 1000);
        } else {
            AdController.handler.postDelayed(AdController.preloadRunnable, 30000);
        }
        AdController.inmobiState = 4;
    }

    @Override
    public void onInterstitialFailed(IMInterstitial ad, IMErrorCode err) {
        AdController.inmobiLoaded = false;
        Logger.logTagged("Ads.Inmobi", "inmobi InterstitialAd onInterstitialFailed...");
        // nextInt(3) + 2 gives 2, 3 or 4 seconds.
        int interval = AdController.random.nextInt(3) + 2;
        Logger.logTagged("Ads.Inmobi", "Preload ad for next request after " + interval + " seconds!");
        AdController.handler.removeCallbacks(AdController.preloadRunnable);
        if(AppUtil.isNetworkConnected(activity)) {
            AdController.handler.postDelayed(AdController.preloadRunnable, interval * 1000);
        } else {
            AdController.handler.postDelayed(AdController.preloadRunnable, 30000);
        }

        AdController.inmobiState = 3;
    }

    @Override
    public void onInterstitialInteraction(IMInterstitial ad, Map params) {
    }

    @Override
    public void onInterstitialLoaded(IMInterstitial ad) {
        AdController.inmobiLoaded = true;
        Logger.logTagged("Ads.Inmobi", "inmobi InterstitialAd onInterstitialLoaded...");
        AdController.inmobiState = 2;
    }

    @Override
    public void onLeaveApplication(IMInterstitial ad) {
        AdController.inmobiLoaded = false;
        Logger.logTagged("Ads.Inmobi", "inmobi InterstitialAd onLeaveApplication...");
        AdController.inmobiState = 1;
    }

    @Override
    public void onShowInterstitialScreen(IMInterstitial ad) {
        // No preload is scheduled here; the next one comes from dismissal or from the controller's
        // state-0 check.
        AdController.inmobiLoaded = false;
        Logger.logTagged("Ads.Inmobi", "inmobi InterstitialAd onShowInterstitialScreen...");
        AdController.inmobiState = 0;
    }
}
