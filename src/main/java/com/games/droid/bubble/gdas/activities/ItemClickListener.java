/*
 * Handles a tap on the looping ad gallery: it wraps the position onto
 * MoreAppsListActivity.galleryList, logs a "more_event" analytics event, then opens the ad's store
 * listing.
 */
package com.games.droid.bubble.gdas.activities;

import android.view.View;
import android.widget.AdapterView;

import com.games.droid.bubble.gdas.ApplicationListener;
import com.games.droid.bubble.gdas.model.AdItem;
import com.umeng.analytics.MobclickAgent;

class ItemClickListener implements AdapterView.OnItemClickListener {

    final MoreAppsListActivity activity;

    ItemClickListener(MoreAppsListActivity act) {
        activity = act;
    }

    @Override
    public void onItemClick(AdapterView<?> adp, View v, int pos, long id) {
        int count = activity.galleryList.size();
        // Same modulo as GalleryAdapter.getItem, e.g. 4 ads and position 9 give index 1, logged as
        // "img[1]".
        AdItem ad = (AdItem) activity.galleryList.get(pos % count);
        if (ad != null) {
            ApplicationListener app = (ApplicationListener) activity.getApplication();
            MobclickAgent.onEvent(activity, "more_event", app.buildAdParams("img[" + pos % count + "]", ad));
            app.openAdInStore(activity, ad);
        }
    }

}
