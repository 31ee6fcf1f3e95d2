/*
 * Handles a menu button press: plays the select sound when not muted, then fades the menu stage
 * out over half a second, after which FadeCompleteListener switches to the shop screen.
 */
package com.games.droid.bubble.screen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.FadeOut;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.games.droid.bubble.game.Assets;

class MenuPlayClickListener implements ClickListener {
	final MenuScreen outerScreen;

	MenuPlayClickListener(MenuScreen screen) {
		this.outerScreen = screen;
	}

	public void click(Actor actor, float x, float y) {
		if (this.outerScreen.game.muted == 0) {
			Assets.selectSound.play();
		}
		this.outerScreen.stage.getRoot()
				.action(
						FadeOut.$(0.5F).setCompletionListener(
								new FadeCompleteListener(this)));
	}
}
