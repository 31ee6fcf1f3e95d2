package com.games.droid.bubble.screen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.FadeOut;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.games.droid.bubble.game.Assets;

/**
 * Plays the select sound unless muted and fades the stage out before leaving for the confirm
 * screen.
 */
class WorldOneClickListener implements ClickListener {
	final WorldSelectScreen2 outerScreen;

	WorldOneClickListener(WorldSelectScreen2 screen) {
		this.outerScreen = screen;
	}

	public void click(Actor actor, float x, float y) {
		if (this.outerScreen.game.muted == 0)
			Assets.selectSound.play();
		this.outerScreen.stage
				.getRoot()
				.action(
						FadeOut.$(0.5F).setCompletionListener(
								new WorldOneFadeListener(this)));
	}
}
