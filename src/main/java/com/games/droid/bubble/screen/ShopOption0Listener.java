/*
 * Opens the confirm dialog for shop option 0: unless a dialog is already up, it sets gameFlag to 0
 * and shows message buttons 0, 1, 2 and 12, so that ShopConfirmListener later posts this choice to
 * the handler.
 */
package com.games.droid.bubble.screen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;

import com.games.droid.bubble.game.Assets;

class ShopOption0Listener implements ClickListener{
	ShopScreen parent;
	ShopOption0Listener(ShopScreen p)
	{
		parent=p;
	}
	@Override
	public void click(Actor actor, float x, float y) {
		if(parent.msgButtons[0].visible==false)
		{
			if(parent.game.muted==0)Assets.selectSound.play();        
		    parent.game.gameFlag=0;
		    parent.msgButtons[0].visible=true;
		    parent.msgButtons[1].visible=true;
		    parent.msgButtons[2].visible=true;
		    parent.msgButtons[12].visible=true;
		}
	}
}
