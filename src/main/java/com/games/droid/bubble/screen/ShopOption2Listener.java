/*
 * Opens the confirm dialog for shop option 2: with no dialog showing, it sets gameFlag to 2 and
 * reveals message buttons 0, 1, 2 and 14, and the confirm button then forwards the choice to the
 * handler.
 */
package com.games.droid.bubble.screen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;

import com.games.droid.bubble.game.Assets;

class ShopOption2Listener implements ClickListener{
	ShopScreen parent;
	ShopOption2Listener(ShopScreen p)
	{
		parent=p;
	}
	@Override
	public void click(Actor actor, float x, float y) {
		if(parent.msgButtons[0].visible==false)
		{
			if(parent.game.muted==0)Assets.selectSound.play();        
		    parent.game.gameFlag=2;
		    parent.msgButtons[0].visible=true;
		    parent.msgButtons[1].visible=true;
		    parent.msgButtons[2].visible=true;
		    parent.msgButtons[14].visible=true;
		}
	}
}
