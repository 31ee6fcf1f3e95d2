package com.games.droid.bubble.gdas.widget;

/**
 * What the quit dialog's "yes" does; without one the dialog finishes its activity.
 */
public interface AdDialogModel {
  /**
   * Called on "yes"; whether the activity then finishes is up to the implementation.
   */
  void onQuit();
}
