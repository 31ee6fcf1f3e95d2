// Stand-in of libGDX's GL20 (engine of the 0.9 line, not served): no renderer here, so its calls do nothing.
package com.badlogic.gdx.graphics;

public class GL20 {
	public static final int GL_COLOR_BUFFER_BIT = 16384;

	public void glClear(int mask) {
	}

	public void glViewport(int x, int y, int width, int height) {
	}
}
