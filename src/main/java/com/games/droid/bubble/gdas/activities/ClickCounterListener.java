/*
 * Counts clicks on a view of MoreAppsListActivity and toggles the stored debug mode on clicks 10,
 * 20, 30 and so on, but only while Config.FEATURE_DEBUG_CONFIG is on.
 */
package com.games.droid.bubble.gdas.activities;

import android.view.View;

import com.games.droid.bubble.gdas.Config;
import com.games.droid.bubble.gdas.Settings;

class ClickCounterListener implements View.OnClickListener {

    final MoreAppsListActivity activity;

    /**
     * Never reset, so the count keeps climbing across toggles.
     */
    private int clickCount;

    ClickCounterListener(MoreAppsListActivity act) {
        this.activity = act;
        this.clickCount = 0;
    }

    @Override
    public void onClick(View v) {
        clickCount++;
        // every tenth click flips the debug mode, if the switch is allowed
        if (clickCount % 10 == 0 && Config.FEATURE_DEBUG_CONFIG) {
            Settings.setDebugMode(!Settings.isDebugMode());
        }
    }

}
