// Stand-in of libGDX's MathUtils (engine of the 0.9 line, not served): the helpers the game calls.
package com.badlogic.gdx.math;

import java.util.Random;

public class MathUtils {
	public static final float radiansToDegrees = (float) (180 / Math.PI);
	private static final Random random = new Random();

	// A whole number from start to end, both included.
	public static int random(int start, int end) {
		return start + random.nextInt(end - start + 1);
	}
}
