package com.games.droid.bubble.screen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.games.droid.bubble.game.Assets;
import com.games.droid.bubble.game.GameBoard;

class EnableAimListener implements ClickListener {
	final GameScreen screen;

	EnableAimListener(GameScreen screen) {
		this.screen = screen;
	}

	@Override
	public void click(Actor actor, float x, float y) {
		// Ignored when lost or in the menu.
		if(screen.world.state != GameBoard.STATE_LOST && screen.world.state != GameBoard.STATE_MENU) {
			if(screen.game.muted == 0) 
				Assets.selectSound.play();
		
			// Button 3 is hidden and 4 shown, and passes is set to 1; DisableAimListener undoes
			// both.
			screen.itemButtons[3].visible = false;
			screen.itemButtons[4].visible = true;
		
			screen.game.passes = 1;		
		}
		else
			return;										
	}
}
