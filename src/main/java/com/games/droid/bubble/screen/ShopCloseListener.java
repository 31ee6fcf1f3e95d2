/*
 * Dismisses the not-enough-coins warning opened by the purchase listeners, playing the select
 * sound unless muted and hiding all fifteen message buttons, so the shop buttons accept clicks
 * again.
 */
package com.games.droid.bubble.screen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;

import com.games.droid.bubble.game.Assets;

class ShopCloseListener implements ClickListener{
	ShopScreen parent;
	ShopCloseListener(ShopScreen p)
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
