/*
 * Checks what ApplicationListener.onCreate sets up: the online parameters parsed into Config, the
 * saved ad list read with its icons resolved against the ds URL, the cache file loaded into
 * appCache by the service, and later parameter updates forwarded to a registered activity. A
 * second test checks that the random full-screen ad comes round again once each ad has been shown.
 */
package com.games.droid.bubble.gdas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.games.droid.bubble.gdas.core.FunctionService;
import com.games.droid.bubble.gdas.model.AdItem;
import com.games.droid.bubble.gdas.util.JsonCallback;
import com.umeng.analytics.MobclickAgent;

import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class ApplicationListenerTest {

	/**
	 * An activity that keeps the last JSON handed to onJson, to show which parameters reach a
	 * registered JsonCallback.
	 */
	public static class ConfigScreen extends Activity implements JsonCallback {
		JSONObject received;

		@Override
		public void onJson(JSONObject result) {
			received = result;
		}
	}

	private ServiceController<FunctionService> service;

	@After
	public void stopService() {
		if (service != null) service.destroy();
	}

	@Test
	public void startAppliesParametersLoadsSavedAdsAndQueuesFirstActions() throws Exception {
		ApplicationListener app = (ApplicationListener) RuntimeEnvironment.getApplication();
		AdTestSupport.params("ad_config", "{pause_count=4}{fail_count=5}", "ad_pubids", "{gadb=banner-1}",
				"ad_opt", "{ad_alpha=-0.5}", "sdk_config", "{tp_enable=1}{qad_style=-1}",
				"ds", "http://localhost:1/ads/conf/ads.json");
		// The saved ad list and the cache line are written before onCreate, so the start reads
		// them.
		try (FileOutputStream out = app.openFileOutput(Config.AD_CONFIG_FILE, 0)) {
			out.write("{list:[{name:'Go',pname:'com.x.go',url:'market://details?id=com.x.go',icon:'go_ic.png'}]}"
					.getBytes());
		}
		try (FileOutputStream out = app.openFileOutput(Config.AD_CACHE_FILE, 0)) {
			out.write("com.x.go=1,2,0".getBytes());
		}
		app.onCreate();

		assertEquals(4, Config.pauseInterval);
		assertEquals(5, Config.failInterval);
		assertEquals("banner-1", Config.bannerAdUnitId);
		// A negative alpha reads back as its size: -0.5 gives 0.5.
		assertEquals(0.5f, Config.bannerAlpha, 0f);
		assertTrue(Config.showGallery);
		// tp_enable=1 turns on showGallery, and qad_style=-1 goes straight into quitAnimation.
		assertEquals(-1, Config.quitAnimation);
		AdItem ad = (AdItem) app.getAdList().get(0);
		assertEquals("http://localhost:1/ads/images/go_ic.png", ad.icon);
		service = AdTestSupport.startService();
		// The cache file is loaded by the service's worker, so the test polls until com.x.go reads
		// 1,2,0.
		AdTestSupport.await(() -> "1,2,0".equals(app.appCache.getProperty("com.x.go")));

		ConfigScreen screen = Robolectric.buildActivity(ConfigScreen.class).get();
		app.registerActivity(screen);
		AdTestSupport.params("ad_config", "{pause_count=7}");
		// After the update and an idle, the registered screen holds the raw ad_config string, and
		// Config has been parsed again to 7.
		MobclickAgent.updateOnlineConfig(screen);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("{pause_count=7}", screen.received.getString("ad_config"));
		assertEquals(7, Config.pauseInterval);
	}

	@Test
	public void theRandomFullScreenAdComesRoundAgainAfterEachPass() {
		ApplicationListener app = (ApplicationListener) RuntimeEnvironment.getApplication();
		AdItem ad = new AdItem();
		ad.pname = "com.x.go";
		app.setAdList(Arrays.asList(ad));
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		// With a single ad, both passes, i = 0 and i = 1, return com.x.go.
		for (int i = 0; i < 2; i++)
			assertEquals("com.x.go", app.chooseFullScreenAd(screen, new HashMap(), i, true).get("pname"));
	}
}
