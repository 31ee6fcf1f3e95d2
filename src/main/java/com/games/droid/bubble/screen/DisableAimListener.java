package com.games.droid.bubble.screen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.games.droid.bubble.game.Assets;
import com.games.droid.bubble.game.GameBoard;

class DisableAimListener implements ClickListener {
	final GameScreen screen;

	DisableAimListener(GameScreen screen) {
		this.screen = screen;
	}

	@Override
	public void click(Actor actor, float x, float y) {
		// Ignored when lost or in the menu; the exact inverse of EnableAimListener.
		if(screen.world.state != GameBoard.STATE_LOST && screen.world.state != GameBoard.STATE_MENU) {
			if(screen.game.muted == 0) 
				Assets.selectSound.play();
		
			// Brings button 3 back, hides 4 and sets passes to 0.
			screen.itemButtons[3].visible = true;
			screen.itemButtons[4].visible = false;
		
			screen.game.passes = 0;		
		}
		else
			return;										
	}
}
