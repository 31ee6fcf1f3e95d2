// Stand-in of libGDX's Game (engine of the 0.9 line, not served): an ApplicationListener that shows one Screen at a time.
package com.badlogic.gdx;

/**
 * Forwards no callbacks to the screen, unlike libGDX's Game.
 */
public abstract class Game implements ApplicationListener {
	private Screen screen;

	public void setScreen(Screen screen) {
		if (this.screen != null) this.screen.hide();
		this.screen = screen;
		if (screen != null) screen.show();
	}

	public Screen getScreen() {
		return screen;
	}
}
