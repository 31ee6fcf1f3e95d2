/*
 * Handles the top banner. It calls AdController.showMoreApps, logs a quit_event with source more
 * and no ad attached, then dismisses the dialog.
 */
package com.games.droid.bubble.gdas.widget;

import android.view.View;

import com.games.droid.bubble.gdas.AdController;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class MoreClickListener implements View.OnClickListener {
  final QuitDialog dialog;

  MoreClickListener(QuitDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    AdController.showMoreApps(dialog.activity);

    dialog.source = "more";
    HashMap<String, String> map = dialog.app.buildAdParams(dialog.source, null);
    MobclickAgent.onEvent(dialog.activity, "quit_event", map);
    dialog.dismiss();
  }
}
