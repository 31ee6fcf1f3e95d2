package com.games.droid.bubble.screen;

import android.os.Message;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.OnActionCompleted;

class ContinueCompletion implements OnActionCompleted {
	final ContinueListener listener;

	ContinueCompletion(ContinueListener listener) {
		this.listener = listener;
	}

	@Override
	public void completed(Action action) {
		// Continue sets challengeMode and challengeWorld to 1 before showing the exit screen.
		listener.screen.game.challengeMode = 1;
		listener.screen.game.challengeWorld = 1;
		listener.screen.game.setScreen(listener.screen.game.exitScreen);		
		// Message 0 goes to the handler after the screen switch.
		Message msg = Message.obtain(listener.screen.game.handler, 0);
		listener.screen.game.handler.sendMessage(msg);						
	}
}
