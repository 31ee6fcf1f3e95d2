// Stand-in of libGDX's old scene2d Action (engine of the 0.9 line, not served): runs on an actor until done, then calls
// its completion listener once.
package com.badlogic.gdx.scenes.scene2d;

public abstract class Action {
	protected Actor target;
	OnActionCompleted listener;

	public Action setCompletionListener(OnActionCompleted listener) {
		this.listener = listener;
		return this;
	}

	public abstract void act(float delta);

	public abstract boolean isDone();
}
