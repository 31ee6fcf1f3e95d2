package com.games.droid.bubble.screen;

import android.os.Message;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.OnActionCompleted;

/**
 * After the fade, sets selectedWorld to 1, shows the confirm screen, then posts message 0 to the game
 * handler.
 */
class WorldOneFadeListener implements OnActionCompleted {
	final WorldOneClickListener parentListener;

	WorldOneFadeListener(WorldOneClickListener listener) {
		this.parentListener = listener;
	}

	public void completed(Action action) {
		// selectedWorld is set before setScreen so the confirm screen can read it when it is shown.
		this.parentListener.outerScreen.game.selectedWorld = 1;
		this.parentListener.outerScreen.game
				.setScreen(this.parentListener.outerScreen.game.confirmScreen);
		Message msg = Message.obtain(
				this.parentListener.outerScreen.handler, 0);
		this.parentListener.outerScreen.handler.sendMessage(msg);
	}
}
