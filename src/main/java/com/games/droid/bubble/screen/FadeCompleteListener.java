package com.games.droid.bubble.screen;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.OnActionCompleted;

/**
 * Runs once the menu fade-out completes and moves the game to the screen held in shopScreen.
 */
class FadeCompleteListener implements OnActionCompleted {
	final MenuPlayClickListener parentListener;

	FadeCompleteListener(MenuPlayClickListener listener) {
		this.parentListener = listener;
	}

	public void completed(Action action) {
		this.parentListener.outerScreen.game
				.setScreen(this.parentListener.outerScreen.game.shopScreen);
	}
}
