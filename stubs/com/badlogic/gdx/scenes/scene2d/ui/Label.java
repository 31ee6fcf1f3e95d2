// Stand-in of libGDX's old scene2d Label (engine of the 0.9 line, not served): a line of text in a font and colour,
// drawn by nothing here; it takes no touches.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class Label extends Actor {
	public static class LabelStyle {
		public BitmapFont font;
		public Color fontColor;

		public LabelStyle(BitmapFont font, Color fontColor) {
			this.font = font;
			this.fontColor = fontColor;
		}
	}

	final LabelStyle style;
	CharSequence text;
	int alignment;

	public Label(CharSequence text, LabelStyle style) {
		this.style = style;
		this.text = text;
	}

	public Label(CharSequence text, LabelStyle style, String name) {
		this(text, style);
	}

	public void setText(CharSequence text) {
		this.text = text;
	}

	public void setAlignment(int alignment) {
		this.alignment = alignment;
	}

	public Actor hit(float x, float y) {
		return null;
	}
}
