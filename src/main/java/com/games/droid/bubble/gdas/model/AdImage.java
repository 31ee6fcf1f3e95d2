/*
 * Plain holder pairing a text label with a bitmap; no behavior.
 */
package com.games.droid.bubble.gdas.model;

import android.graphics.Bitmap;

public class AdImage {
    public String label;
    public Bitmap bitmap;
}
