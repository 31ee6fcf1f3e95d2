package com.games.droid.bubble.gdas.widget;

import android.content.DialogInterface;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * A dismissal that no button logged (BACK) is logged as the "back" source.
 */
class QuitDismissListener implements DialogInterface.OnDismissListener {
  final QuitDialog dialog;

  QuitDismissListener(QuitDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onDismiss(DialogInterface d) {
    // A button sets source before dismissing, so null means none was pressed; setting it here also
    // stops a second log.
    if (dialog.source == null) {
      dialog.source = "back";
      HashMap<String, String> map = dialog.app.buildAdParams(dialog.source, null);
      MobclickAgent.onEvent(dialog.activity, "quit_event", map);
    }
  }
}
