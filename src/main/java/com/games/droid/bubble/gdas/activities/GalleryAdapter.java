/*
 * Feeds a Gallery an endless run of ad images by reporting Integer.MAX_VALUE items and wrapping
 * every position onto the ad list. getView reuses cells through a GalleryItemHolder tag and loads
 * each ad's image URL into a UrlImageView.
 */
package com.games.droid.bubble.gdas.activities;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import com.games.droid.bubble.R;
import com.games.droid.bubble.gdas.model.AdItem;
import com.games.droid.bubble.gdas.util.AppUtil;
import com.games.droid.bubble.gdas.widget.UrlImageView;

import java.util.List;

public class GalleryAdapter extends BaseAdapter {

    final MoreAppsListActivity activity;

    @SuppressWarnings("rawtypes")
    private List items;
    private Context context;

    @SuppressWarnings("rawtypes")
    public GalleryAdapter(MoreAppsListActivity act, Context context, List adList) {
        activity = act;
        this.context = context;
        items = adList;
    }

    public int getCount() {
        return Integer.MAX_VALUE;
    }

    /**
     * Wraps the position onto the list, e.g. with 3 ads position 7 gives index 1; an empty list
     * makes the modulo throw ArithmeticException.
     */
    public Object getItem(int position) {
        return items.get(position % items.size());
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        AdItem ad = (AdItem) getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adcommon_more_gallery_item, null);
            GalleryItemHolder holder = new GalleryItemHolder(this);
            holder.image = (UrlImageView) convertView.findViewById(R.id.image);
            convertView.setTag(holder);
        }
        // The layout params are set again on every call, recycled cells included: full width and
        // 120 dp high.
        Gallery.LayoutParams params = new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, AppUtil.dpToPx(context, 120));
        convertView.setLayoutParams(params);
        GalleryItemHolder holder = (GalleryItemHolder) convertView.getTag();
        // The context passed to the constructor must be an Activity, since it is cast here for the
        // image load.
        holder.image.loadImage((Activity) context, ad.adimg);
        return convertView;
    }

}
