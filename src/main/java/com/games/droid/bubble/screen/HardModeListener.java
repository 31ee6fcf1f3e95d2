package com.games.droid.bubble.screen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;

class HardModeListener implements ClickListener {
	final GameScreen screen;

	HardModeListener(GameScreen screen) {
		this.screen = screen;
	}

	@Override
	public void click(Actor actor, float x, float y) {
		// Saved at once, so the mode persists; the 100 passed to vibrate is the feedback on each
		// toggle.
		screen.game.vibrateFlag = 1;
		screen.game.saveData();
		screen.game.vibrate(100);
		
		// Buttons 2 and 3 swap, so exactly one mode button is visible.
		screen.menuButtons[2].visible = false;
		screen.menuButtons[3].visible = true;
	}
}
