// Stand-in of libGDX's old scene2d Button (engine of the 0.9 line, not served): a region at its natural size that takes
// the touches on it and clicks when the touch ends over it.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class Button extends Actor {
	final Image image;
	private ClickListener listener;

	public Button(TextureRegion region) {
		image = new Image(region);
		width = image.width;
		height = image.height;
	}

	public void setClickListener(ClickListener listener) {
		this.listener = listener;
	}

	public boolean touchDown(float x, float y, int pointer) {
		return true;
	}

	public void touchUp(float x, float y, int pointer) {
		if (listener != null) listener.click(this, x, y);
	}
}
