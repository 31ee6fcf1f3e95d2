package com.games.droid.bubble.game;

import com.games.droid.bubble.gdas.widget.AdDialogModel;

/**
 * The quit dialog's "yes" in the game: it ends the game by finishing the activity.
 */
class WidgetAdListener implements AdDialogModel
{
	final GameActivity activity;
	/**
	 * The activity that onQuit finishes; the listener keeps it for as long as it lives.
	 */
	WidgetAdListener(GameActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onQuit()
	{
		activity.finish();
	}
}
