/*
 * Responds to the second world button only when at least two worlds are unlocked: it plays the
 * select sound unless muted and fades the world-select stage out over half a second, handing
 * completion to ExitFadeOutListener.
 */
package com.games.droid.bubble.screen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.FadeOut;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.games.droid.bubble.game.Assets;

class WorldTwoClickListener implements ClickListener {
	final WorldSelectScreen2 outerScreen;

	WorldTwoClickListener(WorldSelectScreen2 screen) {
		this.outerScreen = screen;
	}

	public void click(Actor actor, float x, float y) {
		// While world 2 is locked, a press does nothing, not even the sound.
		if (this.outerScreen.game.worldsUnlocked >= 2) {
			if (this.outerScreen.game.muted == 0) {
				Assets.selectSound.play();
			}
			this.outerScreen.stage
					.getRoot()
					.action(
							FadeOut.$(0.5F)
									.setCompletionListener(
											new ExitFadeOutListener(this)));
		}
	}
}
