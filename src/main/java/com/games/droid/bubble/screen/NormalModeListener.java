/*
 * Stores vibrateFlag 0 and saves it at once. It gives a vibration as feedback, then shows menu
 * button 2 in place of button 3, the reverse of HardModeListener.
 */
package com.games.droid.bubble.screen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;

class NormalModeListener implements ClickListener {
	final GameScreen screen;

	NormalModeListener(GameScreen screen) {
		this.screen = screen;
	}

	@Override
	public void click(Actor actor, float x, float y) {
		screen.game.vibrateFlag = 0;
		screen.game.saveData();
		// The vibration runs even though the flag was just set to 0.
		screen.game.vibrate(100);
		
		screen.menuButtons[3].visible = false;
		screen.menuButtons[2].visible = true;
	}
}
