// Stand-in of libGDX's old scene2d Actor (engine of the 0.9 line, not served): public bounds and visibility, a colour
// whose alpha the fades change, and actions run by Stage.act.
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.graphics.Color;

import java.util.ArrayList;

public class Actor {
	public float x, y, width, height;
	public boolean visible = true;
	public final Color color = new Color(1, 1, 1, 1);
	public Group parent;
	private final ArrayList<Action> actions = new ArrayList<Action>();

	public void action(Action action) {
		action.target = this;
		actions.add(action);
	}

	public void act(float delta) {
		for (int i = 0; i < actions.size(); i++) {
			Action action = actions.get(i);
			action.act(delta);
			if (action.isDone()) {
				actions.remove(i--);
				if (action.listener != null) action.listener.completed(action);
			}
		}
	}

	// This actor when (x, y), in its own units, is inside it; null otherwise.
	public Actor hit(float x, float y) {
		return x >= 0 && x < width && y >= 0 && y < height ? this : null;
	}

	// True when this actor takes the touch; it then gets the touch-up too.
	public boolean touchDown(float x, float y, int pointer) {
		return false;
	}

	public void touchUp(float x, float y, int pointer) {
	}
}
