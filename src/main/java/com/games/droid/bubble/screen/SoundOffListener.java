/*
 * Unmutes the game by storing muted = 0 and saving it, then swaps menu button 1 for button 0.
 */
package com.games.droid.bubble.screen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.games.droid.bubble.game.Assets;

class SoundOffListener implements ClickListener {
	final GameScreen screen;

	SoundOffListener(GameScreen screen) {
		this.screen = screen;
	}

	@Override
	public void click(Actor actor, float x, float y) {
		screen.game.muted = 0;
		screen.game.saveData();
		// muted was just set to 0, so this check always passes and the select sound plays as
		// confirmation.
		if(screen.game.muted == 0)
			Assets.selectSound.play();
		screen.menuButtons[1].visible = false;
		screen.menuButtons[0].visible = true;
	}
}
