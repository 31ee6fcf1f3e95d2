package com.games.droid.bubble.gdas.ext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.SurfaceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LiveWallpaperTest {

	@Test
	public void engineDrawsTheBackgroundWhileVisible() {
		GameForLiveWallpaper service = Robolectric.setupService(GameForLiveWallpaper.class);
		LiveWallpaperEngine engine = (LiveWallpaperEngine) service.onCreateEngine();
		// what the system grants once it has given the engine a window surface
		ReflectionHelpers.setField(engine, "mDrawingAllowed", true);
		SurfaceHolder holder = engine.getSurfaceHolder();
		engine.onSurfaceChanged(holder, 0, 320, 480);
		int first = bgFrames(holder);

		engine.onVisibilityChanged(true);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		int visible = bgFrames(holder);
		assertTrue(visible - first > 5);

		engine.onVisibilityChanged(false);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		assertEquals(visible, bgFrames(holder));
	}

	private static int bgFrames(SurfaceHolder holder) {
		Canvas c = holder.lockCanvas();
		holder.unlockCanvasAndPost(c);
		return shadowOf(c).getDescription().split("drawable/bg", -1).length - 1;
	}
}
