/*
 * Opens the confirm dialog for shop option 1: when message button 0 is hidden, it sets gameFlag to
 * 1 and shows message buttons 0, 1 and 2 together with text 13, ready for ShopConfirmListener.
 */
package com.games.droid.bubble.screen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;

import com.games.droid.bubble.game.Assets;

class ShopOption1Listener implements ClickListener{
	ShopScreen parent;
	ShopOption1Listener(ShopScreen p)
	{
		parent=p;
	}
	@Override
	public void click(Actor actor, float x, float y) {
		if(parent.msgButtons[0].visible==false)
		{
			if(parent.game.muted==0)Assets.selectSound.play();        
		    parent.game.gameFlag=1;
		    parent.msgButtons[0].visible=true;
		    parent.msgButtons[1].visible=true;
		    parent.msgButtons[2].visible=true;
		    parent.msgButtons[13].visible=true;
		}
	}
}
