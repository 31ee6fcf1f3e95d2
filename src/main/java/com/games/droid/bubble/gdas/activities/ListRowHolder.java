/*
 * Per-row cache of a list row's widgets, stored as the row's tag by MoreAppsListAdapter.getView.
 */
package com.games.droid.bubble.gdas.activities;

import android.widget.ImageView;
import android.widget.TextView;

import com.games.droid.bubble.gdas.widget.UrlImageView;

class ListRowHolder {
    TextView nameText;
    TextView descText;
    UrlImageView icon;
    ImageView freeIcon;
}
