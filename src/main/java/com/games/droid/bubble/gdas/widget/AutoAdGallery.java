/*
 * Gallery that moves less per swipe, because the horizontal fling speed is cut to a sixth before
 * the stock Gallery handling runs.
 */
package com.games.droid.bubble.gdas.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

public class AutoAdGallery extends Gallery {

  public AutoAdGallery(Context context) {
    super(context);
  }

  public AutoAdGallery(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public AutoAdGallery(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
    // For example, 1200 px/s becomes 200 px/s; the vertical velocity passes through unchanged.
    velocityX /= 6;
    return super.onFling(e1, e2, velocityX, velocityY);
  }

}
