/*
 * Forwards a click to PortInterstitialActivity.closeAd with the tag "no" and the install flag set
 * to false.
 */
package com.games.droid.bubble.gdas.activities;

import android.view.View;

class PortNoClickListener implements View.OnClickListener {

    final PortInterstitialActivity activity;

    PortNoClickListener(PortInterstitialActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.closeAd("no", false);
    }

}
