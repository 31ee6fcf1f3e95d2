/*
 * Shows the second interstitial for com.x.go three times from the image HouseAds cached, and
 * leaves it each time by another way: the close button, a tap on the image, and BACK. Only the
 * image tap opens the store. After the three exits the answers stored for the package and the
 * logged analytics event are checked.
 */
package com.games.droid.bubble.gdas.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.games.droid.bubble.gdas.util.BitmapCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PortInterstitialActivity2Test {
	private HouseAds ads;

	@After
	public void close() {
		ads.close();
	}

	private PortInterstitialActivity2 show() {
		// A delay of 0 is passed here, against 3000 in the other interstitial's test.
		return Robolectric.buildActivity(PortInterstitialActivity2.class,
				PortInterstitialActivity2.createIntent(ads.host, "com.x.go", ads.image, 0)).setup().get();
	}

	@Test
	public void showsImageWithCloseButtonAndEachWayOut() throws Exception {
		ads = new HouseAds();
		PortInterstitialActivity2 ad = show();
		ImageView image = (ImageView) ad.findViewById(122);
		assertSame(BitmapCache.getBitmap(BitmapCache.md5(ads.image)), ((BitmapDrawable) image.getDrawable()).getBitmap());
		ViewGroup container = (ViewGroup) image.getParent();
		// The close button is the container's second child, beside the image; it finishes the
		// screen without opening the store.
		container.getChildAt(1).performClick();
		assertTrue(ad.isFinishing());
		assertNull(ads.storeOpened());

		ad = show();
		ad.findViewById(122).performClick();
		assertTrue(ad.isFinishing());
		assertEquals("market://details?id=com.x.go", ads.storeOpened());

		ad = show();
		ad.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(ad.isFinishing());
		// One exit of each kind leaves each of the three counts at 1.
		assertEquals("1,1,1", ads.answers("com.x.go"));
		// Only checks that some iad_event carried action=no, whichever exit sent it.
		HouseAds.assertLogged("iad_event", "no");
	}
}
