package com.games.droid.bubble.screen;

import android.os.Message;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.OnActionCompleted;

/**
 * When the play fade ends, this opens the confirm screen for world 3 and notifies the handler with
 * message 0.
 */
class PlayFadeOutListener implements OnActionCompleted {
	
	final PlayClickListener owner;
	
	PlayFadeOutListener(PlayClickListener p) {
		this.owner = p;
	}
	
	@Override
	public void completed(Action action) {
		
		owner.owner.game.selectedWorld = 3;
		owner.owner.game.setScreen(owner.owner.game.confirmScreen);
		
		Message m = Message.obtain(owner.owner.handler, 0);
		owner.owner.handler.sendMessage(m);				
	}
}
