package com.games.droid.bubble.screen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.FadeOut;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.games.droid.bubble.game.Assets;

/**
 * When clicked, fades out the stage and then switches to the confirm screen,
 * provided enough worlds are unlocked.
 */
class PlayClickListener implements ClickListener {
	
	final WorldSelectScreen2 owner;
	
	PlayClickListener(WorldSelectScreen2 p) {
		this.owner = p;
	}
	
	@Override
	public void click(Actor actor, float x, float y) {				
		// If the world has been unlocked								
		if(owner.game.worldsUnlocked >= 3) {				
			if(owner.game.muted == 0)Assets.selectSound.play();								
			owner.stage.getRoot().action(FadeOut.$(0.5f).setCompletionListener(new PlayFadeOutListener(this)));
		}
	}
}
