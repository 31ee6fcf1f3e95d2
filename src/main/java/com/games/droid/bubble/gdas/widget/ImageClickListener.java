/*
 * Handles taps on the promotion image. It opens galleryAd through app.openAdInStore, or
 * app.openDeveloperPage when no ad was picked, then logs a quit_event with source img or img_no
 * and dismisses the dialog.
 */
package com.games.droid.bubble.gdas.widget;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class ImageClickListener implements View.OnClickListener {
  final QuitDialog dialog;

  ImageClickListener(QuitDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    if (dialog.galleryAd != null) {
      dialog.source = "img";
      dialog.app.openAdInStore(dialog.activity, dialog.galleryAd);
    } else {
      dialog.source = "img_no";
      dialog.app.openDeveloperPage(dialog.activity);
    }
    HashMap<String, String> map = dialog.app.buildAdParams(dialog.source, dialog.galleryAd);
    MobclickAgent.onEvent(dialog.activity, "quit_event", map);
    dialog.dismiss();
  }
}
