/*
 * Reports a click on the close button to handleAdAction as "no" without install, so the activity
 * only logs, records and closes.
 */
package com.games.droid.bubble.gdas.activities;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final PortInterstitialActivity2 activity;

    CloseClickListener(PortInterstitialActivity2 act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.handleAdAction("no", false);
    }

}
