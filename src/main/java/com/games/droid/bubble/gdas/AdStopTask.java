/*
 * When run, asks AdController to show the fail ad for the activity it holds.
 */
package com.games.droid.bubble.gdas;

import android.app.Activity;

class AdStopTask implements Runnable {

    private final Activity activity;

    AdStopTask(final Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AdController.showFailAd(activity);
    }
}
