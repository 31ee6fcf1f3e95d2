/*
 * Wraps a task so that running it from any thread hands the task to the activity's UI thread
 * through runOnUiThread.
 */
package com.games.droid.bubble.gdas;

import android.app.Activity;

class RunOnUiRunnable implements Runnable {

    private final Activity activity;
    private final Runnable task;

    RunOnUiRunnable(final Activity activity, final Runnable task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public void run() {
        activity.runOnUiThread(task);
    }
}
