// Stand-in of libGDX's old scene2d OnActionCompleted (engine of the 0.9 line, not served).
package com.badlogic.gdx.scenes.scene2d;

public interface OnActionCompleted {
	void completed(Action action);
}
