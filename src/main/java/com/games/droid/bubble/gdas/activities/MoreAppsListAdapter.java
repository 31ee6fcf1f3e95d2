/*
 * Backs the more-apps list by reading MoreAppsListActivity.appList directly for its count and
 * items. getView inflates a row once, caches its widgets in a ListRowHolder tag, and fills the
 * numbered name, description and icon on every call.
 */
package com.games.droid.bubble.gdas.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.games.droid.bubble.R;
import com.games.droid.bubble.gdas.model.AdItem;
import com.games.droid.bubble.gdas.widget.UrlImageView;

public class MoreAppsListAdapter extends BaseAdapter {

    final MoreAppsListActivity activity;

    public MoreAppsListAdapter(MoreAppsListActivity act) {
        activity = act;
    }

    public int getCount() {
        // Read from the activity on every call, so the count follows the list's current size.
        return activity.appList.size();
    }

    public Object getItem(int position) {
        return activity.appList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        AdItem ad = (AdItem) activity.appList.get(position);
        ListRowHolder holder;
        if (convertView != null) {
            // A recycled row already carries the holder set as its tag when it was first inflated.
            holder = (ListRowHolder) convertView.getTag();
        } else {
            holder = new ListRowHolder();
            convertView = activity.getLayoutInflater().inflate(R.layout.adcommon_more_list_row, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.name);
            holder.descText = (TextView) convertView.findViewById(R.id.desc);
            holder.icon = (UrlImageView) convertView.findViewById(R.id.icon);
            holder.freeIcon = (ImageView) convertView.findViewById(R.id.free);
            convertView.setTag(holder);
        }
        // Numbers rows from 1, e.g. position 0 shows "1. " followed by the ad's name.
        holder.nameText.setText(new StringBuilder(String.valueOf(position + 1)).append(". ").append(ad.name).toString());
        holder.descText.setText(ad.desc);
        holder.icon.loadImage(activity, ad.icon);
        return convertView;
    }

}
