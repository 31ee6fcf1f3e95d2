/*
 * Sets up the purchase that ShopConfirmListener charges under flag 5, adding five slotTwo uses.
 * Clicks do nothing while message button 0 is visible; otherwise a short balance shows the warning
 * dialog, and an adequate one sets gameFlag 5 and shows confirm, cancel and a country-specific
 * text.
 */
package com.games.droid.bubble.screen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;

import com.games.droid.bubble.game.Assets;

/**
 * Purchase button with a 100-coin threshold. It shares warning texts 4 and 8 with the other
 * purchases.
 */
class ShopPurchase5Listener implements ClickListener{
	ShopScreen parent;
	ShopPurchase5Listener(ShopScreen p)
	{
		parent=p;
	}
	@Override
	public void click(Actor actor, float x, float y) {
		if(parent.msgButtons[0].visible==false)
		{
			if(parent.game.muted==0)Assets.selectSound.play();        
			// Exactly 100 coins passes, because the test is strictly less than.
			if(parent.game.totalScore<100)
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
				parent.game.gameFlag=5;
			    parent.msgButtons[0].visible=true;
			    parent.msgButtons[1].visible=true;
			    parent.msgButtons[2].visible=true;
			    // The confirm text is 7 for countryCode "kr" and 11 otherwise; both sit at the
			    // shared text position set in ShopScreen.
			    if(parent.game.activity.countryCode.equals("kr"))
				{
					parent.msgButtons[7].visible=true;
				}
				else
				{
					parent.msgButtons[11].visible=true;
				}
			}
		}
	}
}
