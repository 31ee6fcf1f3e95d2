/*
 * Checks the ad choices that AdController makes from the online parameters written to shared
 * preferences: whether the banner goes into a layout, the start ad from the second launch onwards,
 * the fill ad on pauses and game overs until its answer limits, and where "more apps" leads. Each
 * test calls into AdController, runs the main looper so posted work runs, then reads the started
 * intents from Robolectric's shadows.
 */
package com.games.droid.bubble.gdas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;

import com.games.droid.bubble.gdas.activities.AdMainActivity;
import com.games.droid.bubble.gdas.activities.MoreAppsListActivity;
import com.games.droid.bubble.gdas.activities.PortInterstitialActivity;
import com.games.droid.bubble.gdas.core.FunctionService;
import com.games.droid.bubble.gdas.model.AdItem;
import com.games.droid.bubble.gdas.util.AppUtil;
import com.games.droid.bubble.game.GameActivity;
import com.google.android.gms.ads.AdView;
import com.umeng.analytics.MobclickAgent;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class AdControllerTest {
	private final ApplicationListener app = (ApplicationListener) RuntimeEnvironment.getApplication();
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	/**
	 * Only the start-ad test starts the service; stop() destroys it after each test so its worker
	 * does not outlive the test.
	 */
	private ServiceController<FunctionService> service;

	@After
	public void stop() {
		if (service != null) service.destroy();
	}

	/**
	 * Writes the parameters, asks for an online config update and idles the main looper, so the
	 * update has been applied before the code under test runs.
	 */
	private void online(String... keyValues) {
		AdTestSupport.params(keyValues);
		MobclickAgent.updateOnlineConfig(app);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void bannerGoesIntoTheLayoutUnlessItsIntervalIsZero() {
		LinearLayout layout = new LinearLayout(activity);
		online("ad_config", "{adb_delay=0}", "ad_pubids", "{gadb=banner-7}");
		AdController.showGoogleBanner(activity, layout);
		assertEquals(0, layout.getChildCount());

		// Only ad_config is rewritten here; ad_pubids keeps banner-7 from the earlier commit, so
		// -1 puts an AdView with that unit id into the layout.
		online("ad_config", "{adb_delay=-1}");
		AdController.showGoogleBanner(activity, layout);
		assertEquals("banner-7", ((AdView) layout.getChildAt(0)).getAdUnitId());
	}

	@Test
	public void fromTheSecondLaunchTheStartAdShowsTheHouseAdOfTheCachedImageAndStyleTwoAlternatesItsKind() throws Exception {
		try (AdTestSupport.Server server = new AdTestSupport.Server()) {
			server.files.put("/ads/images/start_fsport.png", AdTestSupport.png());
			server.files.put("/ads/images/start_port.png", AdTestSupport.png());
			AdTestSupport.params("ds", server.url("/ads/conf/ads.json"),
					"ad_interstitial", "{pname=com.x.start}{img=start_ic.png}{execount=-1}", "sdk_config", "{iad_style=2}");
			// Recreating the application applies the parameters and sends the service intent that
			// startService then picks up.
			AdTestSupport.playStoreInstalledTheApp();
			shadowOf(Looper.getMainLooper()).idle();
			service = AdTestSupport.startService();
			String image = server.url("/ads/images/start_fsport.png");
			// The download runs on the service's own thread, so the test polls until the fsport
			// image is in the bitmap cache.
			AdTestSupport.await(() -> AdTestSupport.cached(image));

			GameActivity first = Robolectric.buildActivity(GameActivity.class).setup().get();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			// The first launch shows no start ad; only the second one opens AdMainActivity with
			// the ad's package and the cached image URL.
			assertNull(shadowOf(first).getNextStartedActivity());
			GameActivity second = Robolectric.buildActivity(GameActivity.class).setup().get();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			Intent ad = shadowOf(second).getNextStartedActivity();
			assertEquals(AdMainActivity.class.getName(), ad.getComponent().getClassName());
			assertEquals("com.x.start", ad.getStringExtra("pname"));
			assertEquals(image, ad.getStringExtra("img"));

			// the next start fetches the image of the kind that its launch shows
			app.applyConfigParams();
			String port = server.url("/ads/images/start_port.png");
			AdTestSupport.await(() -> AdTestSupport.cached(port));
			GameActivity third = Robolectric.buildActivity(GameActivity.class).setup().get();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			ad = shadowOf(third).getNextStartedActivity();
			assertEquals(PortInterstitialActivity.class.getName(), ad.getComponent().getClassName());
			assertEquals(port, ad.getStringExtra("img"));
		}
	}

	/**
	 * Calls the method the given number of times, then drains every started intent and counts
	 * those for com.x.fill; the draining leaves nothing behind to be counted by the next call.
	 */
	private int fillAdsAfter(int calls, Consumer<Activity> call) {
		for (int i = 0; i < calls; i++) call.accept(activity);
		shadowOf(Looper.getMainLooper()).idle();
		int shown = 0;
		for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null;) {
			if ("com.x.fill".equals(next.getStringExtra("pname"))) shown++;
		}
		return shown;
	}

	@Test
	public void everyNthPauseOrGameOverShowsAFillAdUntilItsAnswersReachTheLimit() {
		// Example: pause_count=2 makes four handleBackKey calls into two turns, one of which goes
		// to the fill ad; fail_count=1 makes each of two game overs a turn, again giving one fill
		// ad.
		AdTestSupport.params("ad_config", "{pause_count=2}{fail_count=1}", "sdk_config", "{fad_style=0}",
				"ad_fill", "{pname=com.x.fill}{img=fill_ic.png}{execount=2}{nocount=1}{sumcount=9}");
		AdTestSupport.playStoreInstalledTheApp();
		// the fill ad takes every other turn with InMobi's
		assertEquals(1, fillAdsAfter(4, AdController::handleBackKey));
		assertEquals(1, fillAdsAfter(2, AdController::onGameOver));
		AppUtil.recordAnswer(app, "com.x.fill", "no");
		// One recorded "no" reaches nocount=1, so the fill ad is no longer shown.
		assertEquals(0, fillAdsAfter(2, AdController::onGameOver));
	}

	@Test
	public void moreAppsOpensTheListElseAStorePageOfAnAppNotInstalledElseTheDeveloperPage() {
		AdTestSupport.params("ad_interstitial", "{pname=com.x.one}", "ad_msg", "{count=1}{com.x.two=Two}");
		shadowOf(app.getPackageManager()).installPackage(packageInfo("com.x.two"));
		AdController.showMoreApps(activity);
		// com.x.two is installed, so the store page of com.x.one, which is not installed, opens.
		assertEquals("https://play.google.com/store/apps/details?id=com.x.one",
				shadowOf(activity).getNextStartedActivity().getDataString());

		shadowOf(app.getPackageManager()).installPackage(packageInfo("com.x.one"));
		AdController.showMoreApps(activity);
		// With both apps installed, the developer's store page opens instead.
		assertEquals("https://play.google.com/store/apps/developer?id=" + Config.DEVELOPER_ID,
				shadowOf(activity).getNextStartedActivity().getDataString());

		AdItem ad = new AdItem();
		ad.pname = "com.x.three";
		app.setAdList(Arrays.asList(ad));
		AdController.showMoreApps(activity);
		// Once an ad list is set, the more-apps list activity opens in place of a store page.
		assertEquals(MoreAppsListActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * A PackageInfo carrying only the package name, enough for the shadow package manager to
	 * report the app as installed.
	 */
	private static android.content.pm.PackageInfo packageInfo(String name) {
		android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
		info.packageName = name;
		return info;
	}
}
