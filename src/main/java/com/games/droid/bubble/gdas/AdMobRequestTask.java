/*
 * Starts a load of the shared interstitial when none is loaded yet, adding location and keyword
 * targeting only when Config turns targeting on. It reads AdController and Config statics and
 * returns at once; the load result comes later through the ad's AdListener callbacks, which set
 * interstitialLoaded.
 */
package com.games.droid.bubble.gdas;

import android.app.Activity;
import android.location.Location;

import com.games.droid.bubble.gdas.util.AppUtil;
import com.games.droid.bubble.gdas.util.Logger;
import com.google.android.gms.ads.AdRequest;

class AdMobRequestTask implements Runnable {

    private final Activity activity;

    AdMobRequestTask(final Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Logger.logTagged("Ads.RequestThread", Thread.currentThread().getName() + "-Admob");
        // Skip when an ad is already loaded, so a repeated preload does not replace a ready ad.
        if (!AdController.interstitialLoaded) {
            AdRequest.Builder builder = new AdRequest.Builder();
            // Location needs targeting on and a positive location option; a null last-known
            // location is simply left out.
            if (Config.targetingEnabled && Config.AD_OPT_LOCATION_CONFIG > 0) {
                Location location = AppUtil.getLastLocation(activity);
                if (location != null) {
                    builder.setLocation(location);
                }
            }
            if (Config.targetingEnabled && Config.keywords != null) {
                for (String keyword : Config.keywords) {
                    builder.addKeyword(keyword);
                }
            }
            AdRequest request = builder.build();
            Logger.logTagged("Ads.InterstitialAd", "keywords:" + request.getKeywords());
            Logger.logTagged("Ads.InterstitialAd", "location:" + request.getLocation());

            AdController.interstitialAd.loadAd(request);
        }
    }
}
