/*
 * Closes the overlay and starts a new round through world.startGame, with no check on the board
 * state. It hides the same eight buttons as ExitToMenuListener but stays on the gameplay screen.
 */
package com.games.droid.bubble.screen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.games.droid.bubble.game.Assets;

class ResetListener implements ClickListener {
	final GameScreen screen;

	ResetListener(GameScreen screen) {
		this.screen = screen;
	}

	@Override
	public void click(Actor actor, float x, float y) {
		if(screen.game.muted == 0) 
			Assets.selectSound.play();
		
		screen.itemButtons[5].visible = false;	
		screen.itemButtons[6].visible = false;	
		screen.itemButtons[7].visible = false;
		screen.itemButtons[8].visible = false;
		
		screen.menuButtons[0].visible = false;
		screen.menuButtons[1].visible = false;
		screen.menuButtons[2].visible = false;
		screen.menuButtons[3].visible = false;
		
		// startGame is called last, after every overlay button is hidden.
		screen.world.startGame();										
	}
}
