// Stand-in of libGDX's old scene2d Stage (engine of the 0.9 line, not served): a width x height space, y up, stretched
// over the screen; as an InputProcessor it hands a touch to the top-most visible actor under it. Drawing draws nothing.
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;

public class Stage implements InputProcessor {
	private final float width, height;
	private final Group root = new Group();
	private Actor touched;
	private float localX, localY;

	public Stage(float width, float height, boolean stretch) {
		this.width = width;
		this.height = height;
	}

	public void addActor(Actor actor) {
		root.addActor(actor);
	}

	public Group getRoot() {
		return root;
	}

	public void act(float delta) {
		root.act(delta);
	}

	public void draw() {
	}

	public void dispose() {
	}

	// The top-most visible actor under the screen point, leaving the point in that actor's units in localX, localY.
	private Actor hit(int x, int y) {
		localX = x * width / Gdx.graphics.getWidth();
		localY = (Gdx.graphics.getHeight() - y) * height / Gdx.graphics.getHeight();
		Actor hit = root.hit(localX, localY);
		for (Actor a = hit; a != null; a = a.parent) {
			localX -= a.x;
			localY -= a.y;
		}
		return hit;
	}

	public boolean touchDown(int x, int y, int pointer, int button) {
		touched = hit(x, y);
		if (touched != null && !touched.touchDown(localX, localY, pointer)) touched = null;
		return touched != null;
	}

	public boolean touchUp(int x, int y, int pointer, int button) {
		Actor down = touched;
		touched = null;
		if (down == null) return false;
		if (hit(x, y) == down) down.touchUp(localX, localY, pointer);
		return true;
	}

	public boolean touchDragged(int x, int y, int pointer) {
		return touched != null;
	}

	public boolean touchMoved(int x, int y) {
		return false;
	}

	public boolean scrolled(int amount) {
		return false;
	}

	public boolean keyDown(int keycode) {
		return false;
	}

	public boolean keyUp(int keycode) {
		return false;
	}

	public boolean keyTyped(char character) {
		return false;
	}
}
