package com.games.droid.bubble.screen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.FadeOut;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.games.droid.bubble.game.Assets;

class ContinueListener implements ClickListener {
	final MenuScreen screen;

	ContinueListener(MenuScreen screen) {
		this.screen = screen;
	}

	@Override
	public void click(Actor actor, float x, float y) {
		if(screen.game.muted == 0) 
			Assets.selectSound.play();
		
		// The screen changes only when the half-second fade ends.
		screen.stage.getRoot().action(FadeOut.$(0.5f).setCompletionListener(new ContinueCompletion(this)));
	}
}
