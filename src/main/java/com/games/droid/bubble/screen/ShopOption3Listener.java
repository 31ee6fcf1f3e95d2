/*
 * Handles shop option 3 without a confirm dialog: when no dialog is open, it sets gameFlag to 3,
 * plays the sound unless muted, and fades the stage out over half a second before
 * ShopOption3FadeListener posts to the handler.
 */
package com.games.droid.bubble.screen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.FadeOut;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;

import com.games.droid.bubble.game.Assets;

class ShopOption3Listener implements ClickListener{
	ShopScreen parent;
	ShopOption3Listener(ShopScreen p)
	{
		parent=p;
	}
	@Override
	public void click(Actor actor, float x, float y) {
		if(parent.msgButtons[0].visible==false)
		{
			if(parent.game.muted==0)Assets.selectSound.play();        
		    parent.game.gameFlag=3;
			parent.stage.getRoot().action(FadeOut.$(0.5f).setCompletionListener(new ShopOption3FadeListener(this)));		
		}
	}
}
