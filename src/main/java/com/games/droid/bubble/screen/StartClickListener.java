/*
 * Starts the fourth world from WorldSelectScreen2 once game.worldsUnlocked reaches 4, fading the
 * stage out over half a second and leaving the rest to StartFadeListener; with fewer worlds
 * unlocked a click does nothing, not even play the sound.
 */
package com.games.droid.bubble.screen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.FadeOut;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;

import com.games.droid.bubble.game.Assets;

class StartClickListener implements ClickListener{
	WorldSelectScreen2 parent;
	StartClickListener(WorldSelectScreen2 p)
	{
		parent=p;
	}
	@Override
	public void click(Actor actor, float x, float y) {
		if(parent.game.worldsUnlocked>=4)
		{	
			if(parent.game.muted==0)Assets.selectSound.play();        
			parent.stage.getRoot().action(FadeOut.$(0.5f).setCompletionListener(new StartFadeListener(this)));		
		}
	}
}
