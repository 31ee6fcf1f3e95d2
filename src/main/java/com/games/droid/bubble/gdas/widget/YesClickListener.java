/*
 * Handles the yes button. It logs a quit_event with source yes and dismisses the dialog, then
 * calls yesCallback.onQuit if one was given, and otherwise finishes the host activity.
 */
package com.games.droid.bubble.gdas.widget;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class YesClickListener implements View.OnClickListener {
  final QuitDialog dialog;

  YesClickListener(QuitDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.source = "yes";
    HashMap<String, String> map = dialog.app.buildAdParams(dialog.source, null);
    MobclickAgent.onEvent(dialog.activity, "quit_event", map);
    dialog.dismiss();
    if (dialog.yesCallback != null) {
      dialog.yesCallback.onQuit();
    } else {
      dialog.activity.finish();
    }
  }
}
