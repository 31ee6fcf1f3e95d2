/*
 * Closes the in-game overlay and carries on the current round, with no state guard. The board
 * state and step time are changed directly on the world, and the same eight overlay buttons as in
 * ResetListener are hidden.
 */
package com.games.droid.bubble.screen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.games.droid.bubble.game.Assets;
import com.games.droid.bubble.game.GameBoard;

class ResetGameListener implements ClickListener {
	final GameScreen screen;

	ResetGameListener(GameScreen screen) {
		this.screen = screen;
	}

	@Override
	public void click(Actor actor, float x, float y) {
		if(screen.game.muted == 0) 
			Assets.selectSound.play();
		
		// Resumes the round by setting the play state and putting the step time back to normal, with
		// no restart.
		screen.world.state = GameBoard.STATE_PLAYING;
		screen.world.stepTime = screen.world.normalStep;
		
		// Hides item buttons 5 to 8 and menu buttons 0 to 3. The world state was already set
		// above, so the hidden buttons belong to a round that is running again.
		screen.itemButtons[5].visible = false;	
		screen.itemButtons[6].visible = false;	
		screen.itemButtons[7].visible = false;
		screen.itemButtons[8].visible = false;

		screen.menuButtons[0].visible = false;
		screen.menuButtons[1].visible = false;
		screen.menuButtons[2].visible = false;
		screen.menuButtons[3].visible = false;
										
	}
}
