// Stand-in of libGDX's Gdx (engine of the 0.9 line, not served): the statics the game reaches the host through.
package com.badlogic.gdx;

import com.badlogic.gdx.graphics.GL20;

public class Gdx {
	public static Graphics graphics;
	public static Input input;
	public static Files files;
	public static GL20 gl;
}
