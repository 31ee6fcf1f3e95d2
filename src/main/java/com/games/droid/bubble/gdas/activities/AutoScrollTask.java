/*
 * Timer task that sends message 1 to the activity's handler, so the gallery advance runs on the
 * handler's thread and not on the timer's.
 */
package com.games.droid.bubble.gdas.activities;

import java.util.TimerTask;

class AutoScrollTask extends TimerTask {

    final MoreAppsListActivity activity;

    AutoScrollTask(MoreAppsListActivity act) {
        activity = act;
    }

    @Override
    public void run() {
        activity.handler.sendEmptyMessage(1);
    }

}
