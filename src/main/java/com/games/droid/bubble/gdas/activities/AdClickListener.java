/*
 * Reports a click on the interstitial image to handleAdAction as "adview" with install set, so the
 * store listing opens when an ad was found.
 */
package com.games.droid.bubble.gdas.activities;

import android.view.View;

class AdClickListener implements View.OnClickListener {

    final PortInterstitialActivity2 activity;

    AdClickListener(PortInterstitialActivity2 act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.handleAdAction("adview", true);
    }

}
