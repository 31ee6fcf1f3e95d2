/*
 * Keeps MoreAppsListActivity.currentPage equal to the gallery's selected position and refreshes
 * the dots after each change.
 */
package com.games.droid.bubble.gdas.activities;

import android.view.View;
import android.widget.AdapterView;

class SelectionListener implements AdapterView.OnItemSelectedListener {

    final MoreAppsListActivity activity;

    SelectionListener(MoreAppsListActivity act) {
        activity = act;
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View v, int pos, long id) {
        // Stores the raw position as given, not wrapped by the ad count, though the gallery
        // reports positions up to Integer.MAX_VALUE.
        activity.currentPage = pos;
        activity.updateDots(false);
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
        // Do nothing
    }

}
