// Stand-in of libGDX's TextureRegion (engine of the 0.9 line, not served): a named area of an atlas page, by its size.
package com.badlogic.gdx.graphics.g2d;

public class TextureRegion {
	int width, height;

	public int getRegionWidth() {
		return width;
	}

	public int getRegionHeight() {
		return height;
	}
}
