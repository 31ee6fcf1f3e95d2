/*
 * Maps the row index saved by LevelClickListener into world four's block of normalLevel values and
 * posts message 1. StageMessageHandler then clears the list and starts gameplay.
 */
package com.games.droid.bubble.game;

import android.os.Message;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.OnActionCompleted;

/**
 * Fade-completion callback for selectedWorld 4: stores the chosen level in normalLevel, then posts message
 * 1.
 */
class UnlockLevelFiveAction implements OnActionCompleted
{
	final LevelClickListener clickListener;
	UnlockLevelFiveAction(LevelClickListener listener)
	{
		clickListener = listener;
	}
	@Override
	public void completed(Action action)
	{
		// Row index 0 gives level 301, matching the 300 offset used when LevelClickListener
		// checked bestNormalLevel.
		clickListener.game.normalLevel = (clickListener.selectedIndex + 1 + 300);
		Message msg = Message.obtain(clickListener.game.handler, 1);
		clickListener.game.handler.sendMessage(msg);
	}
}
