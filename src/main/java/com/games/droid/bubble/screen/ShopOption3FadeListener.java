/*
 * Completes shop option 3 when the stage fade-out begun by ShopOption3Listener ends, by posting
 * message 5 to the game's handler; it does not change screens itself.
 */
package com.games.droid.bubble.screen;

import android.os.Message;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.OnActionCompleted;

class ShopOption3FadeListener implements OnActionCompleted{
	ShopOption3Listener parent;
	ShopOption3FadeListener(ShopOption3Listener p)
	{
		parent=p;
	}
	@Override
	public void completed(Action action) {		
		Message lMsg = Message
				.obtain(parent.parent.game.handler, 5);
		parent.parent.game.handler.sendMessage(lMsg);	
	}
}
