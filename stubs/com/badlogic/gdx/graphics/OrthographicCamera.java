// Stand-in of libGDX's OrthographicCamera (engine of the 0.9 line, not served): an axis-aligned view of the world, y up,
// that maps screen pixels back to world units.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

public class OrthographicCamera {
	public final Vector3 position = new Vector3();
	public final Matrix4 combined = new Matrix4();
	public float viewportWidth, viewportHeight;

	public OrthographicCamera(float viewportWidth, float viewportHeight) {
		this.viewportWidth = viewportWidth;
		this.viewportHeight = viewportHeight;
	}

	/**
	 * yDown is ignored, while libGDX flips the y axis when it is true.
	 */
	public void setToOrtho(boolean yDown, float viewportWidth, float viewportHeight) {
		this.viewportWidth = viewportWidth;
		this.viewportHeight = viewportHeight;
		position.set(viewportWidth / 2, viewportHeight / 2, 0);
	}

	public void update() {
	}

	// Screen pixels (y down, over the whole view) to world units.
	public Vector3 unproject(Vector3 v) {
		float w = Gdx.graphics.getWidth(), h = Gdx.graphics.getHeight();
		v.x = position.x + (v.x / w - 0.5f) * viewportWidth;
		v.y = position.y + ((h - v.y) / h - 0.5f) * viewportHeight;
		return v;
	}
}
