package com.games.droid.bubble.game;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

import java.time.Duration;

/**
 * Starts the game: builds GameActivity in Robolectric, runs its loop for five seconds and prints
 * each screen that it shows. Run with: mvn -B -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void run() {
		GameActivity activity = Robolectric.setupActivity(GameActivity.class);
		Object shown = null;
		// 300 frames of 16 ms make about five seconds, one step per frame at 60 fps.
		for (int frame = 0; frame < 300; frame++) {
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
			// Prints only when the screen changes, so each showing is printed once.
			if (activity.game.getScreen() != shown)
				System.out.println("screen: " + (shown = activity.game.getScreen()).getClass().getSimpleName());
		}
	}
}
