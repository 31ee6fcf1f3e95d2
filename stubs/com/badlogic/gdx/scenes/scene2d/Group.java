// Stand-in of libGDX's old scene2d Group (engine of the 0.9 line, not served): actors placed in its units, the last added
// on top.
package com.badlogic.gdx.scenes.scene2d;

import java.util.ArrayList;

public class Group extends Actor {
	private final ArrayList<Actor> children = new ArrayList<Actor>();

	void addActor(Actor actor) {
		actor.parent = this;
		children.add(actor);
	}

	public void act(float delta) {
		super.act(delta);
		for (int i = 0; i < children.size(); i++)
			children.get(i).act(delta);
	}

	// The top-most visible child at (x, y); invisible actors are not hit.
	public Actor hit(float x, float y) {
		for (int i = children.size() - 1; i >= 0; i--) {
			Actor child = children.get(i);
			Actor hit = child.visible ? child.hit(x - child.x, y - child.y) : null;
			if (hit != null) return hit;
		}
		return null;
	}
}
