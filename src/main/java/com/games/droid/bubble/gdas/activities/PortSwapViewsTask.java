/*
 * Runnable that hides the activity's progress bar and shows its close button; it touches views, so
 * it must run on the UI thread.
 */
package com.games.droid.bubble.gdas.activities;

import android.view.View;

class PortSwapViewsTask implements Runnable {

    final PortInterstitialActivity activity;

    PortSwapViewsTask(PortInterstitialActivity act) {
        activity = act;
    }

    @Override
    public void run() {
        activity.progressBar.setVisibility(View.GONE);
        activity.closeButton.setVisibility(View.VISIBLE);
    }

}
