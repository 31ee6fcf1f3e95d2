/*
 * Leaves the shop with a half-second fade of the whole stage and hands the screen switch to
 * ShopExitFadeListener, which runs when that fade completes.
 */
package com.games.droid.bubble.screen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.FadeOut;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;

import com.games.droid.bubble.game.Assets;

class ShopExitListener implements ClickListener{
	ShopScreen parent;
	ShopExitListener(ShopScreen p)
	{
		parent=p;
	}
	@Override
	public void click(Actor actor, float x, float y) {
		// Ignored while a dialog is open, since msgButtons[0] is shown with every dialog.
		if(parent.msgButtons[0].visible==false)
		{
			if(parent.game.muted==0)Assets.selectSound.play();        
			parent.stage.getRoot().action(FadeOut.$(0.5f).setCompletionListener(new ShopExitFadeListener(this)));		
		}
	}
}
