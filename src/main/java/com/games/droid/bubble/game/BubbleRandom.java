/*
 * nextBubble maps a Random's next int to 0 to 7, e.g. -13 % 8 gives -5, returned as 5.
 */
package com.games.droid.bubble.game;

import java.util.Random;

public class BubbleRandom {
	int[] counts = new int[9];

	int colorCount = 8;

	int index = 0;

	public int nextBubble(Random random) {
		int i = random.nextInt() % 8;
		return i < 0 ? -i : i;
	}

	public int passThrough(int value) {
		return value;
	}
}
