/*
 * Mutes the game by storing muted = 1 and saving it, then shows menu button 1 in place of button
 * 0.
 */
package com.games.droid.bubble.screen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.games.droid.bubble.game.Assets;

class SoundOnListener implements ClickListener {
	final GameScreen screen;

	SoundOnListener(GameScreen screen) {
		this.screen = screen;
	}

	@Override
	public void click(Actor actor, float x, float y) {
		screen.game.muted = 1;
		screen.game.saveData();
		// muted was just set to 1, so this check never passes and no select sound plays on this
		// click.
		if(screen.game.muted == 0)
			Assets.selectSound.play();
		screen.menuButtons[0].visible = false;
		screen.menuButtons[1].visible = true;
	}
}
