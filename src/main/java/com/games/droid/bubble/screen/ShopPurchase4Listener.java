/*
 * Starts the 50-coin purchase that ShopConfirmListener charges under flag 4 for five more slotOne
 * uses. Clicks are ignored while message button 0 shows; a short balance gets the warning built
 * from buttons 0 and 3 plus text 4 for countryCode "kr" or 8 otherwise, and enough coins set
 * gameFlag 4 and open the confirm dialog.
 */
package com.games.droid.bubble.screen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;

import com.games.droid.bubble.game.Assets;

class ShopPurchase4Listener implements ClickListener{
	ShopScreen parent;
	ShopPurchase4Listener(ShopScreen p)
	{
		parent=p;
	}
	@Override
	public void click(Actor actor, float x, float y) {
		if(parent.msgButtons[0].visible==false)
		{
			if(parent.game.muted==0)Assets.selectSound.play();        
			// 49 coins takes the warning path and 50 takes the confirm path.
			if(parent.game.totalScore<50)
			{
				parent.msgButtons[0].visible=true;
				parent.msgButtons[3].visible=true;
				if(parent.game.activity.countryCode.equals("kr"))
				{
					parent.msgButtons[4].visible=true;
				}
				else
				{
					parent.msgButtons[8].visible=true;
				}
			}
			else
			{
				parent.game.gameFlag=4;
			    parent.msgButtons[0].visible=true;
			    parent.msgButtons[1].visible=true;
			    parent.msgButtons[2].visible=true;
			    // The confirm text is 5 for "kr" and 9 for any other country code.
			    if(parent.game.activity.countryCode.equals("kr"))
				{
					parent.msgButtons[5].visible=true;
				}
				else
				{
					parent.msgButtons[9].visible=true;
				}
			}
		}
	}
}
