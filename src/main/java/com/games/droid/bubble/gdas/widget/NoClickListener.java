/*
 * Handles the no button. It logs a quit_event with source no, dismisses the dialog, then calls
 * noCallback.onCancel if a callback was set.
 */
package com.games.droid.bubble.gdas.widget;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class NoClickListener implements View.OnClickListener {
  final QuitDialog dialog;

  NoClickListener(QuitDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.source = "no";
    HashMap<String, String> map = dialog.app.buildAdParams(dialog.source, null);
    MobclickAgent.onEvent(dialog.activity, "quit_event", map);
    dialog.dismiss();
    if (dialog.noCallback != null) {
      dialog.noCallback.onCancel();
    }
  }
}
