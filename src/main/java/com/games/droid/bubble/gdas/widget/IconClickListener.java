/*
 * Handles taps on the icon row. It opens moreAd through app.openAdInStore, or
 * app.openDeveloperPage when no ad was picked, then logs a quit_event with source icon or ic_no
 * and dismisses the dialog.
 */
package com.games.droid.bubble.gdas.widget;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class IconClickListener implements View.OnClickListener {
  final QuitDialog dialog;

  IconClickListener(QuitDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    if (dialog.moreAd != null) {
      dialog.source = "icon";
      dialog.app.openAdInStore(dialog.activity, dialog.moreAd);
    } else {
      dialog.source = "ic_no";
      dialog.app.openDeveloperPage(dialog.activity);
    }
    HashMap<String, String> map = dialog.app.buildAdParams(dialog.source, dialog.moreAd);
    MobclickAgent.onEvent(dialog.activity, "quit_event", map);
    dialog.dismiss();
  }
}
