/*
 * Leaves a game in progress for the main menu from any board state. It hides item buttons 5 to 8
 * and menu buttons 0 to 3, resets the bonus font scale, clears the board and switches screens.
 */
package com.games.droid.bubble.screen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.games.droid.bubble.game.Assets;

class ExitToMenuListener implements ClickListener {
	final GameScreen screen;

	ExitToMenuListener(GameScreen screen) {
		this.screen = screen;
	}

	@Override
	public void click(Actor actor, float x, float y) {
		// Unlike the aim toggles, this runs in any board state, lost and menu included.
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
		
		// bonusFont is put back to scale 1.0 before leaving, and clearAll runs while this screen
		// is still current, before setScreen switches away.
		screen.bonusFont.setScale(1.0f);
		screen.world.clearAll();
		screen.game.setScreen(screen.game.mainMenuScreen);										
	}
}
