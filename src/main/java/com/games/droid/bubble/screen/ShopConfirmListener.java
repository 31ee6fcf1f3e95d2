/*
 * Carries out the choice held in game.gameFlag when the dialog's confirm button is pressed, after
 * hiding the dialog and playing the sound. Flags up to 2 go to the handler as message 6; flags 4
 * to 6 spend coins for five more uses of one slot, then save.
 */
package com.games.droid.bubble.screen;

import android.os.Message;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;

import com.games.droid.bubble.game.Assets;

class ShopConfirmListener implements ClickListener{
	ShopScreen parent;
	ShopConfirmListener(ShopScreen p)
	{
		parent=p;
	}
	@Override
	public void click(Actor actor, float x, float y) {
		for(int i=0;i<15;i++)
		{
			parent.msgButtons[i].visible=false;
		}
		if(parent.game.muted==0)Assets.selectSound.play(); 
		if(parent.game.gameFlag<=2)
		{
			// options 0-2 are passed on to the handler
            Message lMsg = Message.obtain(parent.handler, 6);
			parent.handler.sendMessage(lMsg);
		}
		else
		{
			if(parent.game.totalScore>0)
			{
				if(parent.game.gameFlag==4)
				{
					parent.game.totalScore-=50;
					parent.game.slotOne+=5;
				}
				else if(parent.game.gameFlag==5)
				{
					parent.game.totalScore-=100;
					parent.game.slotTwo+=5;
				}
				else if(parent.game.gameFlag==6)
				{
					parent.game.totalScore-=75;
					parent.game.slotThree+=5;
				}	    
				// Keeps the score non-negative: 30 coins under flag 5 would give 30 - 100 = -70,
				// which is stored as 0.
				if(parent.game.totalScore<0)
				{
					parent.game.totalScore=0;
				}
				parent.game.saveData();
			}
		}
	}
}
