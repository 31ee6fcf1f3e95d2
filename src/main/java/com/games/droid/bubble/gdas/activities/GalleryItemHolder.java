/*
 * Per-cell cache of a gallery item's image view, stored as the view's tag by
 * GalleryAdapter.getView.
 */
package com.games.droid.bubble.gdas.activities;

import com.games.droid.bubble.gdas.widget.UrlImageView;

class GalleryItemHolder {

    final GalleryAdapter owner;
    UrlImageView image;

    GalleryItemHolder(GalleryAdapter o) {
        this.owner = o;
    }

}
