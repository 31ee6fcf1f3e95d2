// Stand-in of libGDX's old scene2d ClickListener (engine of the 0.9 line, not served): told of a click on a button, at
// the point in the button's units.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;

public interface ClickListener {
	void click(Actor actor, float x, float y);
}
