package com.games.droid.bubble.screen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.games.droid.bubble.game.Assets;

/**
 * Plays the select sound unless muted and opens the game's more-apps list without fading the
 * menu.
 */
class ExitClickListener implements ClickListener {
	final MenuScreen outerScreen;

	ExitClickListener(MenuScreen screen) {
		this.outerScreen = screen;
	}

	public void click(Actor actor, float x, float y) {
		if (this.outerScreen.game.muted == 0)
			Assets.selectSound.play();
		this.outerScreen.game.showMoreApps();
	}
}
