/*
 * When run, asks AdController to show the pause ad for the activity it holds.
 */
package com.games.droid.bubble.gdas;

import android.app.Activity;

class AdCheckTask implements Runnable {

    private final Activity activity;

    AdCheckTask(final Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AdController.showPauseAd(activity);
    }
}
