package com.games.droid.bubble.screen;

import android.os.Message;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.OnActionCompleted;

/**
 * Runs once the start fade ends, then leaves for the confirm screen.
 */
class StartFadeListener implements OnActionCompleted{
	StartClickListener parent;
	StartFadeListener(StartClickListener p)
	{
		parent=p;
	}
	@Override
	public void completed(Action action) {	
		// The selected world is set before the screen switch, so the confirm screen shows world
		// 4.
		parent.parent.game.selectedWorld = 4;
		parent.parent.game.setScreen(parent.parent.game.confirmScreen);
		// Message code 0 goes to the game's handler after the screen switch.
		Message lMsg = Message.obtain(parent.parent.handler, 0);        
		parent.parent.handler.sendMessage(lMsg);
	}
}
