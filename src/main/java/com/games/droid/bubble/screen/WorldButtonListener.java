package com.games.droid.bubble.screen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.FadeOut;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;

import com.games.droid.bubble.game.Assets;

/**
 * Click handler for the first world button; it starts the fade out to the exit screen.
 */
class WorldButtonListener implements ClickListener{
	WorldSelectScreen parent;
	WorldButtonListener(WorldSelectScreen p)
	{
		parent=p;
	}
	@Override
	public void click(Actor actor, float x, float y) {
		if(parent.game.muted==0)Assets.selectSound.play();        
		// The screen switch is deferred to the fade completion listener.
		parent.stage.getRoot().action(FadeOut.$(0.5f).setCompletionListener(new WorldFadeListener(this)));		
		
	}
}
