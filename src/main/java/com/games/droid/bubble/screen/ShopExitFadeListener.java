/*
 * Ends the shop exit by switching the game to the main menu screen once the root fade-out started
 * by ShopExitListener completes.
 */
package com.games.droid.bubble.screen;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.OnActionCompleted;

class ShopExitFadeListener implements OnActionCompleted{
	ShopExitListener parent;
	ShopExitFadeListener(ShopExitListener p)
	{
		parent=p;
	}
	@Override
	public void completed(Action action) 
	{
		parent.parent.game.setScreen(parent.parent.game.mainMenuScreen);
	}
}
