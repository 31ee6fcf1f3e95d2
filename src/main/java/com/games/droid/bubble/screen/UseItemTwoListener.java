/*
 * Spends one slotTwo charge to replace the launch bubble with a colour 10 bubble. The decrement is
 * saved straight away, and the hit sound plays unless muted.
 */
package com.games.droid.bubble.screen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.games.droid.bubble.game.Assets;
import com.games.droid.bubble.game.GameBoard;

class UseItemTwoListener implements ClickListener {
    final GameScreen screen;
                    
    UseItemTwoListener(GameScreen screen) {
            this.screen = screen;
    }
	
	@Override
	public void click(Actor actor, float x, float y) {
		// Nothing happens while lost or in the menu, during a shot, when the launch bubble is
		// already at level 9 or above, or when slotTwo is 0 or less. launchBubble must be non-null
		// once this is reached.
		if(screen.world.state == GameBoard.STATE_LOST || 
				screen.world.state == GameBoard.STATE_MENU ||
				screen.world.movingBubble != null ||
				screen.world.launchBubble.level >= 9 ||
				screen.game.slotTwo <= 0)				
			return;
		else {
			screen.game.slotTwo--;
			screen.game.saveData();
			if(screen.game.muted == 0)
				Assets.ballHitSound.play();
			// The body is destroyed in the physics world first, then the reference is cleared and
			// createLaunchBubble builds the replacement.
			screen.world.world.destroyBody(screen.world.launchBubble.body);
			screen.world.launchBubble = null;
			// Colour 10 is set before createLaunchBubble, which reads launchColor.
			screen.world.launchColor = 10;		
			screen.world.createLaunchBubble();			
		}
	}
}
