package com.games.droid.bubble.screen;

import android.os.Message;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.OnActionCompleted;

/**
 * Runs after the exit fade ends: it switches to the result screen in state 2 and posts message 0
 * to the owner's handler.
 */
class ExitFadeOutListener implements OnActionCompleted {
	
	final WorldTwoClickListener outerScreen;
	
	ExitFadeOutListener(WorldTwoClickListener s) {
		this.outerScreen = s;
	}
	
	@Override
	public void completed(Action action) {			
		
		outerScreen.outerScreen.game.selectedWorld = 2;
		outerScreen.outerScreen.game.setScreen(outerScreen.outerScreen.game.confirmScreen);
		
		// The message goes through the handler, which runs it on the thread that owns that handler
		// rather than the render thread.
		Message m = Message.obtain(outerScreen.outerScreen.handler, 0);
		outerScreen.outerScreen.handler.sendMessage(m);				
	}
}
