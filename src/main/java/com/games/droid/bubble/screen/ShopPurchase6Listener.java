/*
 * Prepares the purchase that ShopConfirmListener charges under flag 6, taking 75 coins for five
 * more slotThree uses. Clicks are ignored while message button 0 shows, the warning text is 4 for
 * countryCode "kr" and 8 otherwise, and an affordable click sets gameFlag 6 and opens the confirm
 * dialog.
 */
package com.games.droid.bubble.screen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;

import com.games.droid.bubble.game.Assets;

/**
 * Purchase button with a 75-coin threshold. Below 75 it shows the warning dialog with close
 * button 3.
 */
class ShopPurchase6Listener implements ClickListener{
	ShopScreen parent;
	ShopPurchase6Listener(ShopScreen p)
	{
		parent=p;
	}
	@Override
	public void click(Actor actor, float x, float y) {
		if(parent.msgButtons[0].visible==false)
		{
			if(parent.game.muted==0)Assets.selectSound.play();        
			// Exactly 75 coins passes, because the test is strictly less than.
			if(parent.game.totalScore<75)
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
				parent.game.gameFlag=6;
			    parent.msgButtons[0].visible=true;
			    parent.msgButtons[1].visible=true;
			    parent.msgButtons[2].visible=true;
			    // The confirm text is 6 for "kr" and 10 for any other country code.
			    if(parent.game.activity.countryCode.equals("kr"))
				{
					parent.msgButtons[6].visible=true;
				}
				else
				{
					parent.msgButtons[10].visible=true;
				}
			}
		}	}
}
