package com.games.droid.bubble.screen;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.OnActionCompleted;

/**
 * Runs once the menu fade-out completes and moves the game to the screen held in shopScreen.
 */
class FadeCompleteListener implements OnActionCompleted {
	final MenuPlayClickListener parentListener;

	FadeCompleteListener(MenuPlayClickListener paramMenuPlayClickListener) {
		this.parentListener = paramMenuPlayClickListener;
	}

	public void completed(Action paramAction) {
		this.parentListener.outerScreen.game
				.setScreen(this.parentListener.outerScreen.game.shopScreen);
	}
}
