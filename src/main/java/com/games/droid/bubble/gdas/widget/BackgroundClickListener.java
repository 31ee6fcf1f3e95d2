/*
 * Counts taps on the dialog background. Every tenth tap logs a quit_event with source bg, flips
 * the debug mode when Config.FEATURE_DEBUG_CONFIG is on, and dismisses the dialog.
 */
package com.games.droid.bubble.gdas.widget;

import android.view.View;

import com.games.droid.bubble.gdas.Config;
import com.games.droid.bubble.gdas.Settings;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class BackgroundClickListener implements View.OnClickListener {
  final QuitDialog dialog;

  BackgroundClickListener(QuitDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.clickCount += 1;
    // The count is kept on the dialog, so taps 10, 20 and so on act, and taps 1 to 9 do nothing.
    if (dialog.clickCount % 10 == 0) {
      dialog.source = "bg";
      HashMap<String, String> map = dialog.app.buildAdParams(dialog.source, null);
      MobclickAgent.onEvent(dialog.activity, "quit_event", map);

      if (Config.FEATURE_DEBUG_CONFIG) {
        Settings.setDebugMode(!Settings.isDebugMode());
      }
      dialog.dismiss();
    }
  }
}
