/*
 * Picks a house interstitial from the remote "ad_interstitial" config and opens the matching
 * activity, or falls back to AdController.showInterstitial when nothing is chosen. The style
 * config selects full-screen (0) or orientation-specific (1) ads, and style 2 alternates by
 * Settings' current index. The application object does the choosing, and the index advances only
 * after a house ad starts, so a fallback leaves the rotation where it was.
 */
package com.games.droid.bubble.gdas;

import android.app.Activity;
import android.content.Intent;

import com.games.droid.bubble.gdas.activities.AdMainActivity;
import com.games.droid.bubble.gdas.activities.PortInterstitialActivity;
import com.games.droid.bubble.gdas.activities.PortInterstitialActivity2;
import com.games.droid.bubble.gdas.util.AppUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

class InterstitialLaunchTask implements Runnable {
    private final Activity activity;

    InterstitialLaunchTask(final Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent launchIntent = null;
        Map adInfoMap = null;
        Map adInterstitialMap = AppUtil.parseBraceMap(MobclickAgent.getConfigParams(activity, "ad_interstitial"));
        // The cast throws ClassCastException unless the Application object implements
        // ApplicationListener.
        ApplicationListener app = (ApplicationListener) activity.getApplicationContext();
        int type = Config.FEATURE_IAD_STYLE_CONFIG;
        // mode 2 alternates between the two interstitial kinds
        if (Config.FEATURE_IAD_STYLE_CONFIG == 2) {
            // Even index gives type 0, odd gives 1: index 4 shows a full-screen ad, index 5 a
            // portrait or landscape one.
            type = Settings.getCurrIndex() % 2;
        }
        if (type == 0) {
            adInfoMap = app.chooseFullScreenAd(activity, adInterstitialMap, Settings.getCurrIndex(), false);
            if (adInfoMap != null && adInfoMap.size() > 0) {
                String pname = (String) adInfoMap.get("pname");
                String img = (String) adInfoMap.get("img");
                // Duration comes from the config in seconds with a default of 10; "15" becomes
                // 15000 ms.
                int duration = AppUtil.parseInt((String) adInterstitialMap.get("duration"), 10) * 1000;
                launchIntent = AdMainActivity.createIntent(activity, pname, img, duration);
            }
        } else if (type == 1) {
            // Orientation picks both chooser and activity: portrait uses PortInterstitialActivity,
            // landscape PortInterstitialActivity2, each defaulting to 8 seconds.
            if (AppUtil.isPortrait(activity)) {
                adInfoMap = app.choosePortraitAd(activity, adInterstitialMap, Settings.getCurrIndex(), false);
                if (adInfoMap != null && adInfoMap.size() > 0) {
                    String pname = (String) adInfoMap.get("pname");
                    String img = (String) adInfoMap.get("img");
                    int duration = AppUtil.parseInt((String) adInterstitialMap.get("duration"), 8) * 1000;
                    launchIntent = PortInterstitialActivity.createIntent(activity, pname, img, duration);
                }
            } else {
                adInfoMap = app.chooseLandscapeAd(activity, adInterstitialMap, Settings.getCurrIndex(), false);
                if (adInfoMap != null && adInfoMap.size() > 0) {
                    String pname = (String) adInfoMap.get("pname");
                    String img = (String) adInfoMap.get("img");
                    int duration = AppUtil.parseInt((String) adInterstitialMap.get("duration"), 8) * 1000;
                    launchIntent = PortInterstitialActivity2.createIntent(activity, pname, img, duration);
                }
            }
        }

        // Any other type value, or an empty choice, leaves the intent null and uses the network
        // interstitial instead.
        if (launchIntent != null) {
            activity.startActivity(launchIntent);
            Settings.incrementCurrIndex();
        } else {
            AdController.showInterstitial(activity);
        }
    }
}
