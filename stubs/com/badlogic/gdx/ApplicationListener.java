// Stand-in of libGDX's ApplicationListener (engine of the 0.9 line, not served): what the host loop calls.
package com.badlogic.gdx;

/**
 * Has no resize(int, int), unlike libGDX's ApplicationListener, whose host calls it on size
 * changes.
 */
public interface ApplicationListener {
	void create();

	void render();

	void pause();

	void resume();

	void dispose();
}
