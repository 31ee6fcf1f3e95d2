/*
 * Shows QuitDialog through AdController.showWidgetAd and checks each control: the gallery image,
 * an icon ad, the more-games button, two ways to dismiss, and the quit button, which runs the
 * callback. The first test has HouseAds serve the ads. The second has no ad list and checks that
 * the dialog takes its ads from the online parameters.
 */
package com.games.droid.bubble.gdas.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.games.droid.bubble.gdas.AdController;
import com.games.droid.bubble.gdas.AdTestSupport;
import com.games.droid.bubble.gdas.activities.HouseAds;
import com.games.droid.bubble.gdas.activities.MoreAppsListActivity;
import com.games.droid.bubble.gdas.model.AdItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

// What the game calls on BACK in its main menu; opening it from the game is the game's test.
@RunWith(RobolectricTestRunner.class)
public class QuitDialogTest {
	/**
	 * Left null in the second test, so close() checks for it.
	 */
	private HouseAds ads;
	/**
	 * Counts runs of the quit callback given to showWidgetAd.
	 */
	private int quits;

	@After
	public void close() {
		if (ads != null) ads.close();
	}

	private QuitDialog show() {
		return show(ads.host);
	}

	private QuitDialog show(Activity host) {
		AdController.showWidgetAd(host, () -> quits++);
		// Robolectric's latest dialog is the one showWidgetAd just opened.
		QuitDialog dialog = (QuitDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	/**
	 * The parent of view 20 holds the image at child 2 and the quit button at child 4, as the test
	 * uses them.
	 */
	private static ViewGroup content(Dialog dialog) {
		return (ViewGroup) dialog.findViewById(20).getParent();
	}

	@Test
	public void eachButtonAndAdDoesItsJob() throws Exception {
		ads = new HouseAds();
		QuitDialog dialog = show();
		ImageView image = (ImageView) content(dialog).getChildAt(2);
		// Read before the tap, since the dialog closes on it.
		AdItem imageAd = dialog.galleryAd;
		// the served images are 4 px wide, the bundled placeholder 240 px
		AdTestSupport.await(() -> ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 4);
		image.performClick();
		assertFalse(dialog.isShowing());
		assertEquals(imageAd.url, ads.storeOpened());

		dialog = show();
		ViewGroup icon = (ViewGroup) dialog.findViewById(40);
		String name = ((TextView) icon.getChildAt(1)).getText().toString();
		icon.performClick();
		// The icon's name lowercased gives the package: "Go" leads to com.x.go, "Run" to
		// com.x.run.
		assertEquals("market://details?id=com.x." + name.toLowerCase(), ads.storeOpened());

		// View 20 starts MoreAppsListActivity.
		show().findViewById(20).performClick();
		assertEquals(MoreAppsListActivity.class.getName(),
				shadowOf(ads.app).getNextStartedActivity().getComponent().getClassName());

		dialog = show();
		// View 100 closes the dialog without quitting.
		dialog.findViewById(100).performClick();
		assertFalse(dialog.isShowing());
		dialog = show();
		dialog.onBackPressed();
		// BACK closes the dialog only once the main looper runs.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		HouseAds.assertLogged("quit_event", "back");
		// Neither dismissal ran the quit callback.
		assertEquals(0, quits);

		dialog = show();
		content(dialog).getChildAt(4).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(1, quits);
		// The callback, not the dialog, decides whether the host finishes; here it only counts.
		assertFalse(ads.host.isFinishing());
	}

	@Test
	public void beforeAnyAdListTheOnlineParametersNameTheAds() {
		// Of the two ad_msg entries the icon must show Alpha, the one keyed com.x.a.
		AdTestSupport.params("ad_msg", "{nodot=Beta}{com.x.a=Alpha}", "ad_interstitial", "{pname=com.x.b}");
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		QuitDialog dialog = show(host);
		ViewGroup icon = (ViewGroup) dialog.findViewById(40);
		assertEquals("Alpha", ((TextView) icon.getChildAt(1)).getText().toString());
		icon.performClick();
		// Started from the host activity here, not from the application.
		assertTrue(shadowOf(host).getNextStartedActivity().getDataString().endsWith("id=com.x.a"));
		// The image opens the package named by ad_interstitial.
		content(show(host)).getChildAt(2).performClick();
		assertTrue(shadowOf(host).getNextStartedActivity().getDataString().endsWith("id=com.x.b"));
	}
}
