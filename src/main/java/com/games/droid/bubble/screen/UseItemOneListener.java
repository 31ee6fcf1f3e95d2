package com.games.droid.bubble.screen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.games.droid.bubble.game.Assets;
import com.games.droid.bubble.game.GameBoard;

class UseItemOneListener implements ClickListener {
    final GameScreen screen;
                    
    UseItemOneListener(GameScreen screen) {
            this.screen = screen;
    }
	
	@Override
	public void click(Actor actor, float x, float y) {
		// Refused while lost or in the menu, while a bubble is in flight, when the launch bubble
		// already holds colour 9 or above, or with no charges. The check reads launchBubble.level,
		// so launchBubble must not be null here.
		if(screen.world.state == GameBoard.STATE_LOST || 
				screen.world.state == GameBoard.STATE_MENU ||
				screen.world.movingBubble != null ||
				screen.world.launchBubble.level >= 9 ||
				screen.game.slotOne <= 0)				
			return;
		else {
			// The charge is spent and saved before the bubble is swapped.
			screen.game.slotOne--;
			screen.game.saveData();
			if(screen.game.muted == 0)
				Assets.ballHitSound.play();
			// The old body is removed from the physics world before the reference is dropped, so
			// no orphan body is left behind.
			screen.world.world.destroyBody(screen.world.launchBubble.body);
			screen.world.launchBubble = null;
			// Colour 9 is the value createLaunchBubble then uses.
			screen.world.launchColor = 9;		
			screen.world.createLaunchBubble();			
		}
	}
}
