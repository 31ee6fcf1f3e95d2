// Stand-in of libGDX's old scene2d FadeIn (engine of the 0.9 line, not served): the actor's alpha goes from 0 to 1 over
// the duration.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;

public class FadeIn extends Action {
	private float duration, time;

	public static FadeIn $(float duration) {
		FadeIn action = new FadeIn();
		action.duration = duration;
		return action;
	}

	public void act(float delta) {
		time += delta;
		target.color.a = isDone() ? 1 : time / duration;
	}

	public boolean isDone() {
		return time >= duration;
	}
}
