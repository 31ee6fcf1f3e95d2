package com.games.droid.bubble.screen;

import android.os.Message;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.OnActionCompleted;

/**
 * Runs after the world fade ends and moves to the exit screen.
 */
class WorldFadeListener implements OnActionCompleted{
	WorldButtonListener parent;
	WorldFadeListener(WorldButtonListener p)
	{
		parent=p;
	}
	@Override
	public void completed(Action action) 
	{
		// Resets the challenge world to 1 on every entry through this path.
		parent.parent.game.challengeWorld=1;
		
		parent.parent.game.setScreen(parent.parent.game.exitScreen);
		// Message code 0 notifies the handler after the screen switch.
		Message lMsg = Message
				.obtain(parent.parent.handler, 0);		
		parent.parent.handler.sendMessage(lMsg);
	}
}
