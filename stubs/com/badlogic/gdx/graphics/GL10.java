// Stand-in of libGDX's GL10 (engine of the 0.9 line, not served): the one constant the game clears with.
package com.badlogic.gdx.graphics;

public interface GL10 {
	int GL_COLOR_BUFFER_BIT = 16384;
}
