/*
 * Builds a QuitDialog from the given activity and model and shows it at once when run. Dialogs
 * need the UI thread, which RunOnUiRunnable can supply.
 */
package com.games.droid.bubble.gdas;

import android.app.Activity;

import com.games.droid.bubble.gdas.widget.AdDialogModel;
import com.games.droid.bubble.gdas.widget.QuitDialog;

class ShowDialogTask implements Runnable {

    private final Activity activity;
    private final AdDialogModel dialogModel;

    ShowDialogTask(final Activity activity, final AdDialogModel dialogModel) {
        this.activity = activity;
        this.dialogModel = dialogModel;
    }

    @Override
    public void run() {
        QuitDialog dialog = new QuitDialog(activity, dialogModel);
        dialog.show();
    }
}
