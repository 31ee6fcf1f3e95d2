// Stand-in of libGDX's Graphics (engine of the 0.9 line, not served): screen size and frame timing.
package com.badlogic.gdx;

public interface Graphics {
	int getWidth();

	int getHeight();

	float getDeltaTime();

	int getFramesPerSecond();
}
