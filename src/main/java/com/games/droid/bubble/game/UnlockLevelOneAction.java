package com.games.droid.bubble.game;

import android.os.Message;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.OnActionCompleted;

/**
 * Fade-completion callback for the bestChallengeLevel path: stores the chosen level and posts message 1 to
 * start the game.
 */
class UnlockLevelOneAction implements OnActionCompleted
{
	final LevelClickListener clickListener;
	UnlockLevelOneAction(LevelClickListener listener)
	{
		clickListener = listener;
	}
	@Override
	public void completed(Action action)
	{
		// Row index is zero-based, so row 0 becomes level 1.
		clickListener.game.challengeLevel = (clickListener.selectedIndex + 1);
		Message msg = Message.obtain(clickListener.game.handler, 1);
		clickListener.game.handler.sendMessage(msg);
	}
}
