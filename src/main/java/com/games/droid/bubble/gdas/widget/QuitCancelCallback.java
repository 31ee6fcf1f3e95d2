package com.games.droid.bubble.gdas.widget;

/**
 * What the quit dialog's "no" does besides closing the dialog.
 */
public interface QuitCancelCallback {
  /**
   * Called on "no"; closing the dialog is not this method's job.
   */
  void onCancel();
}
