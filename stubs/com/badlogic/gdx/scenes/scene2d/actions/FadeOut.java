// Stand-in of libGDX's old scene2d FadeOut (engine of the 0.9 line, not served): the actor's alpha goes from 1 to 0 over
// the duration.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;

public class FadeOut extends Action {
	private float duration, time;

	public static FadeOut $(float duration) {
		FadeOut action = new FadeOut();
		action.duration = duration;
		return action;
	}

	public void act(float delta) {
		time += delta;
		target.color.a = isDone() ? 0 : 1 - time / duration;
	}

	public boolean isDone() {
		return time >= duration;
	}
}
