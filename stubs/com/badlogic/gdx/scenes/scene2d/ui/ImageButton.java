// Stand-in of libGDX's old scene2d ImageButton (engine of the 0.9 line, not served): a button showing an image.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class ImageButton extends Button {
	public ImageButton(TextureRegion region) {
		super(region);
	}

	public Image getImage() {
		return image;
	}
}
