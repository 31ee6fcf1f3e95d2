/*
 * Handles the menu's start button: it plays the select sound unless muted and fades out the menu
 * stage. StartGameCompletion then changes screens.
 */
package com.games.droid.bubble.screen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.FadeOut;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.games.droid.bubble.game.Assets;

class StartGameListener implements ClickListener {
	final MenuScreen screen;

	StartGameListener(MenuScreen screen) {
		this.screen = screen;
	}

	@Override
	public void click(Actor actor, float x, float y) {
		if(screen.game.muted == 0) 
			Assets.selectSound.play();
		
		// The fade acts on the root group, so all actors fade together over 0.5 seconds. Passing
		// this lets the completion reach the menu screen's game.
		screen.stage.getRoot().action(FadeOut.$(0.5f).setCompletionListener(new StartGameCompletion(this)));								
	}
}
