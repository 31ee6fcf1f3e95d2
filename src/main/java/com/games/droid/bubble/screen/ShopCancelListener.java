/*
 * Closes the shop's message dialog: each click plays the select sound unless muted and hides all
 * fifteen message buttons, leaving gameFlag as it was.
 */
package com.games.droid.bubble.screen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;

import com.games.droid.bubble.game.Assets;

class ShopCancelListener implements ClickListener{
	ShopScreen parent;
	ShopCancelListener(ShopScreen p)
	{
		parent=p;
	}
	@Override
	public void click(Actor actor, float x, float y) {
		if(parent.game.muted==0)Assets.selectSound.play();        
		for(int i=0;i<15;i++)
		{
			parent.msgButtons[i].visible=false;
		}
	}
}
