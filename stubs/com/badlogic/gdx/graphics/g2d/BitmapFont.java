// Stand-in of libGDX's BitmapFont (engine of the 0.9 line, not served): reads an AngelCode BMFont text file for its line
// height and page images (which must be there); scale and colour are kept, drawing draws nothing.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

public class BitmapFont {
	public enum HAlignment {
		LEFT, CENTER, RIGHT
	}

	private float lineHeight = -1, scaleX = 1, scaleY = 1;
	float r = 1, g = 1, b = 1, a = 1;

	public BitmapFont(FileHandle file) {
		String dir = file.path().substring(0, file.path().lastIndexOf('/') + 1);
		for (String line : new String(file.readBytes()).split("\r?\n")) {
			for (String pair : line.trim().split("\\s+")) {
				if (line.startsWith("common ") && pair.startsWith("lineHeight="))
					lineHeight = Float.parseFloat(pair.substring(11));
				if (line.startsWith("page ") && pair.startsWith("file=")
						&& !Gdx.files.internal(dir + pair.substring(5).replace("\"", "")).exists())
					throw new RuntimeException("Couldn't load font page: " + pair);
			}
		}
		if (lineHeight < 0) throw new RuntimeException("Invalid font file: " + file.path());
	}

	public void setScale(float scale) {
		setScale(scale, scale);
	}

	public void setScale(float scaleX, float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	public void setColor(float r, float g, float b, float a) {
		this.r = r;
		this.g = g;
		this.b = b;
		this.a = a;
	}

	public float getLineHeight() {
		return lineHeight * scaleY;
	}

	/**
	 * Returns nothing, while libGDX returns the drawn text's bounds.
	 */
	public void drawMultiLine(SpriteBatch batch, CharSequence text, float x, float y, float alignWidth, HAlignment alignment) {
	}
}
