package com.games.droid.bubble.screen;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.OnActionCompleted;

class StartGameCompletion implements OnActionCompleted {
	final StartGameListener listener;

	StartGameCompletion(StartGameListener listener) {
		this.listener = listener;
	}

	@Override
	public void completed(Action action) {
		// challengeMode is reset to 0 for a fresh start, then the world select screen opens.
		listener.screen.game.challengeMode = 0;
		listener.screen.game.setScreen(listener.screen.game.worldSelectScreen);
	}
}
