/*
 * Forwards a click to PortInterstitialActivity.closeAd with the tag "adview" and the install flag
 * set to true.
 */
package com.games.droid.bubble.gdas.activities;

import android.view.View;

class PortAdviewTapListener implements View.OnClickListener {

    final PortInterstitialActivity activity;

    PortAdviewTapListener(PortInterstitialActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.closeAd("adview", true);
    }

}
