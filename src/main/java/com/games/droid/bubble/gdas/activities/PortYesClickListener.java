/*
 * Forwards a click to PortInterstitialActivity.closeAd with the tag "yes" and the install flag set
 * to true.
 */
package com.games.droid.bubble.gdas.activities;

import android.view.View;

class PortYesClickListener implements View.OnClickListener {

    final PortInterstitialActivity activity;

    PortYesClickListener(PortInterstitialActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.closeAd("yes", true);
    }

}
