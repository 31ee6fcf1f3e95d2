/*
 * Checks the more-apps screen built from the house ads. HouseAds serves two ads and their images,
 * AdController.showMoreApps asks for the screen, and the test builds the activity from the intent
 * that call left on the application. It reads the second list row and the gallery's dots, taps a
 * row and a gallery item, and reads the store page each tap opened through HouseAds.storeOpened.
 */
package com.games.droid.bubble.gdas.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.games.droid.bubble.R;
import com.games.droid.bubble.gdas.AdController;
import com.games.droid.bubble.gdas.util.BitmapCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsListActivityTest {
	/**
	 * Made inside the test and closed by close() after it, which shuts the local server and
	 * destroys the service.
	 */
	private HouseAds ads;

	@After
	public void close() {
		ads.close();
	}

	// The gallery's rotation starts 2 s after onCreate; under Robolectric a gallery scroll never
	// ends (its clock stands still while the looper runs), so this runs the looper no more after
	// setup and destroys the screen, which stops the rotation.
	@Test
	public void listsTheAdsWithIconsAndAGalleryWithDotsAndTapsOpenTheStore() throws Exception {
		ads = new HouseAds();
		AdController.showMoreApps(ads.host);
		// getNextStartedActivity takes the intent showMoreApps started off the queue, so the
		// activity gets whatever extras that call put in it.
		ActivityController<MoreAppsListActivity> screen = Robolectric.buildActivity(MoreAppsListActivity.class,
				shadowOf(ads.app).getNextStartedActivity()).setup();
		MoreAppsListActivity more = screen.get();

		ListView list = more.getListView();
		// Child 1 is the second ad in ads.json, "Run"; its name text shows the 1-based position in
		// front: "2. Run".
		View row = list.getChildAt(1);
		assertEquals("2. Run", ((TextView) row.findViewById(R.id.name)).getText().toString());
		assertEquals("Run fast", ((TextView) row.findViewById(R.id.desc)).getText().toString());
		// assertSame, not equals: the icon drawn must be the very Bitmap BitmapCache holds under
		// the md5 of the icon's URL, the one HouseAds waited to see cached.
		assertSame(BitmapCache.getBitmap(BitmapCache.md5(ads.server.url("/ads/images/run_ic.png"))),
				((BitmapDrawable) ((ImageView) row.findViewById(R.id.icon)).getDrawable()).getBitmap());
		ViewGroup dots = (ViewGroup) more.findViewById(R.id.navigation);
		assertEquals(View.VISIBLE, more.gallery.getVisibility());
		// One dot per gallery item, two here, with the first drawn from the selected-dot drawable.
		assertEquals(2, dots.getChildCount());
		assertEquals(R.drawable.adcommon_dot_selected,
				shadowOf(((ImageView) dots.getChildAt(0)).getDrawable()).getCreatedFromResId());

		// Position 1 is Run, so its market link must be the page opened.
		list.performItemClick(row, 1, 1);
		assertEquals("market://details?id=com.x.run", ads.storeOpened());
		// Position 0 of the gallery is the Go ad.
		more.gallery.performItemClick(more.gallery.getSelectedView(), 0, 0);
		assertEquals("market://details?id=com.x.go", ads.storeOpened());
		screen.destroy();
	}
}
