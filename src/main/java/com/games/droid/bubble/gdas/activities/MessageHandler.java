/*
 * Handles messages on the thread whose Looper it was created on; message 1, sent by
 * AutoScrollTask, advances the gallery by one item.
 */
package com.games.droid.bubble.gdas.activities;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

class MessageHandler extends Handler {

    final MoreAppsListActivity activity;

    MessageHandler(MoreAppsListActivity act) {
        activity = act;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            // A simulated right d-pad press moves the gallery forward one item, then the dots are
            // refreshed with false.
            activity.gallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
            activity.updateDots(false);
            break;
        default:
            break;
        }
    }

}
