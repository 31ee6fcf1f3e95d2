/*
 * Runnable that finds the ad_area layout in MoreAppsListActivity and hands it to
 * AdController.showGoogleBanner, so it must run after that activity has set its content view.
 */
package com.games.droid.bubble.gdas.activities;

import android.widget.LinearLayout;

import com.games.droid.bubble.R;
import com.games.droid.bubble.gdas.AdController;

class AdAreaLoader implements Runnable {

    final MoreAppsListActivity activity;

    AdAreaLoader(MoreAppsListActivity act) {
        activity = act;
    }

    @Override
    public void run() {
        LinearLayout adArea = (LinearLayout) activity.findViewById(R.id.ad_area);
        AdController.showGoogleBanner(activity, adArea);
    }

}
