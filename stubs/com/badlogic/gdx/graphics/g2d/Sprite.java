// Stand-in of libGDX's Sprite (engine of the 0.9 line, not served): a region with bounds, origin and rotation; drawing it
// draws nothing.
package com.badlogic.gdx.graphics.g2d;

public class Sprite extends TextureRegion {
	float x, y, spriteWidth, spriteHeight, originX, originY, rotation;

	public Sprite() {
	}

	/**
	 * Origin stays at 0,0, while libGDX centres it on the region.
	 */
	public Sprite(TextureRegion region) {
		width = region.width;
		height = region.height;
		spriteWidth = width;
		spriteHeight = height;
	}

	public void setBounds(float x, float y, float width, float height) {
		setPosition(x, y);
		spriteWidth = width;
		spriteHeight = height;
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void setOrigin(float originX, float originY) {
		this.originX = originX;
		this.originY = originY;
	}

	public void setRotation(float degrees) {
		rotation = degrees;
	}

	public void draw(SpriteBatch batch) {
	}
}
