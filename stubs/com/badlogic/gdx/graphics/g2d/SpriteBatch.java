// Stand-in of libGDX's SpriteBatch (engine of the 0.9 line, not served): the renderer is not rebuilt, so it draws nothing.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.math.Matrix4;

public class SpriteBatch {
	public void setProjectionMatrix(Matrix4 projection) {
	}

	public void begin() {
	}

	public void end() {
	}

	public void setBlendFunction(int srcFunc, int dstFunc) {
	}

	public void dispose() {
	}
}
