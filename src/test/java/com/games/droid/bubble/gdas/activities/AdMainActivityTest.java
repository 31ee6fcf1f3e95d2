/*
 * Opens AdMainActivity for one house ad from a HouseAds fixture with a 5000 ms close time, and
 * checks each way it can close: a tap near the top, a tap lower down that opens the store page,
 * BACK, and the timeout. Each way finishes the activity, adds to the package's answer counts and
 * logs its action under full_event.
 */
package com.games.droid.bubble.gdas.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.games.droid.bubble.R;
import com.games.droid.bubble.gdas.util.BitmapCache;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdMainActivityTest {
	/**
	 * Created by the test and closed after it.
	 */
	private HouseAds ads;

	@After
	public void close() {
		ads.close();
	}

	/**
	 * Each call builds a new activity from the fixture's host, the package com.x.go, the given
	 * image and a 5000 ms close time.
	 */
	private AdMainActivity show(String img) {
		return Robolectric.buildActivity(AdMainActivity.class,
				AdMainActivity.createIntent(ads.host, "com.x.go", img, 5000)).setup().get();
	}

	private static void tap(AdMainActivity ad, float x, float y) {
		ad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		ad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void showsTheCachedAdAndEachAnswerClosesItAndIsRecorded() throws Exception {
		ads = new HouseAds();
		AdMainActivity ad = show(ads.image);
		ViewGroup content = (ViewGroup) ad.findViewById(android.R.id.content);
		// The bitmap shown is the same instance the bitmap cache holds for the image URL, as the
		// background of the content's first child's first child.
		BitmapDrawable shown = (BitmapDrawable) ((ViewGroup) content.getChildAt(0)).getChildAt(0).getBackground();
		assertSame(BitmapCache.getBitmap(BitmapCache.md5(ads.image)), shown.getBitmap());
		// A tap at y=20 closes the ad without opening the store; a tap at y=400 opens the market
		// URL of com.x.go.
		tap(ad, 100, 20);
		assertTrue(ad.isFinishing());
		assertNull(ads.storeOpened());

		ad = show(ads.image);
		tap(ad, 100, 400);
		assertTrue(ad.isFinishing());
		assertEquals("market://details?id=com.x.go", ads.storeOpened());

		ad = show(ads.image);
		ad.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(ad.isFinishing());

		// A drawable resource id passed as the image string makes the activity show that bundled
		// drawable.
		ad = show("" + R.drawable.adcommon_full_a);
		ViewGroup bundled = (ViewGroup) ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(R.drawable.adcommon_full_a, shadowOf(bundled.getChildAt(0).getBackground()).getCreatedFromResId());
		// With no answer, the ad finishes itself once the 5000 ms have passed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
		assertTrue(ad.isFinishing());

		// After the four closes the package's recorded answers read 1,1,1, and each close logged
		// its own action.
		assertEquals("1,1,1", ads.answers("com.x.go"));
		for (String action : new String[] { "no", "yes", "back", "auto" })
			HouseAds.assertLogged("full_event", action);
	}
}
