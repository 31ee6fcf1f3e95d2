package com.games.droid.bubble.gdas.widget;

import android.os.Handler;
import android.os.Message;

import com.games.droid.bubble.gdas.model.AdImage;

/**
 * Receives FunctionService's reply to an image download and shows the bitmap on the view, unless
 * the view has moved on to another URL meanwhile.
 */
class ImageLoadHandler extends Handler {
  final UrlImageView view;

  ImageLoadHandler(UrlImageView view) {
    this.view = view;
  }

  @Override
  public void handleMessage(Message msg) {
    AdImage image = (AdImage) msg.obj;
    // The label check drops a late reply once the view has moved to another URL; a null image or
    // bitmap is ignored.
    if (image != null && image.bitmap != null && image.label.equals(view.imageUrl)) {
      view.showBitmap(image.bitmap, image.label);
    }
  }
}
