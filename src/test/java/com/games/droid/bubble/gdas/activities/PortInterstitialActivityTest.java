/*
 * Shows the first interstitial for com.x.go four times from the image HouseAds cached. The close
 * button stays hidden until the main looper has run for the delay given to createIntent. Each
 * showing is left another way: the close button, view 102, the image, and BACK; only 102 and the
 * image open the store. The stored answers and the logged event are checked at the end.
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
import android.view.View;
import android.widget.ImageView;

import com.games.droid.bubble.gdas.util.BitmapCache;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PortInterstitialActivityTest {
	private HouseAds ads;

	@After
	public void close() {
		ads.close();
	}

	private PortInterstitialActivity show() {
		// 3000 ms is the wait before the close button may appear.
		return Robolectric.buildActivity(PortInterstitialActivity.class,
				PortInterstitialActivity.createIntent(ads.host, "com.x.go", ads.image, 3000)).setup().get();
	}

	@Test
	public void showsImageAndDownloadThenCloseAndEachWayOut() throws Exception {
		ads = new HouseAds();
		PortInterstitialActivity ad = show();
		ImageView image = (ImageView) ad.findViewById(101);
		assertSame(BitmapCache.getBitmap(BitmapCache.md5(ads.image)), ((BitmapDrawable) image.getDrawable()).getBitmap());
		assertEquals(View.VISIBLE, ad.findViewById(102).getVisibility());
		assertEquals(View.GONE, ad.closeButton.getVisibility());
		// Runs the main looper's clock forward by exactly the 3000 ms passed to createIntent, so
		// the posted reveal fires.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		assertEquals(View.VISIBLE, ad.closeButton.getVisibility());
		assertEquals(View.GONE, ad.progressBar.getVisibility());
		ad.closeButton.performClick();
		assertTrue(ad.isFinishing());
		assertNull(ads.storeOpened());

		ad = show();
		// View 102 opens the same store page as a tap on the image.
		ad.findViewById(102).performClick();
		assertTrue(ad.isFinishing());
		assertEquals("market://details?id=com.x.go", ads.storeOpened());

		ad = show();
		ad.findViewById(101).performClick();
		assertTrue(ad.isFinishing());
		assertEquals("market://details?id=com.x.go", ads.storeOpened());

		ad = show();
		ad.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(ad.isFinishing());
		assertNull(ads.storeOpened());
		// Four exits give "2,1,1": both that opened the store count in the first number, against
		// "1,1,1" in the other interstitial's test, where only the image opened it.
		assertEquals("2,1,1", ads.answers("com.x.go"));
		// Only checks that some iad_event carried action=adview.
		HouseAds.assertLogged("iad_event", "adview");
	}
}
