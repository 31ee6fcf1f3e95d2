package com.games.droid.bubble.screen;

import android.os.Message;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.OnActionCompleted;

/**
 * Runs after the exit fade ends: it switches to the confirm screen for world 2 and posts message 0
 * to the owner's handler.
 */
class ExitFadeOutListener implements OnActionCompleted {
	
	final WorldTwoClickListener parentListener;
	
	ExitFadeOutListener(WorldTwoClickListener listener) {
		this.parentListener = listener;
	}
	
	@Override
	public void completed(Action action) {			
		
		parentListener.outerScreen.game.selectedWorld = 2;
		parentListener.outerScreen.game.setScreen(parentListener.outerScreen.game.confirmScreen);
		
		// The message goes through the handler, which runs it on the thread that owns that handler
		// rather than the render thread.
		Message m = Message.obtain(parentListener.outerScreen.handler, 0);
		parentListener.outerScreen.handler.sendMessage(m);				
	}
}
