/*
 * Starts loading AdController.inmobiInterstitial when it exists and is not already loaded;
 * otherwise it only logs the running thread's name.
 */
package com.games.droid.bubble.gdas;

import com.games.droid.bubble.gdas.util.Logger;

class InmobiRequestTask implements Runnable {

    @Override
    public void run() {
        Logger.logTagged("Ads.RequestThread", Thread.currentThread().getName() + "-Inmobi");
        if (AdController.inmobiInterstitial != null && !AdController.inmobiLoaded) {
            Logger.logTagged("Ads.Inmobi", "preloadAd inmobiInterstitialAd ");
            AdController.inmobiInterstitial.loadInterstitial();
        }
    }
}
