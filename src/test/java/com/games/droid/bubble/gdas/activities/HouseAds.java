package com.games.droid.bubble.gdas.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.games.droid.bubble.gdas.AdTestSupport;
import com.games.droid.bubble.gdas.ApplicationListener;
import com.games.droid.bubble.gdas.core.FunctionService;
import com.games.droid.bubble.gdas.util.AppUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

/**
 * House ads as the app gets them: installed from Play, online parameters naming an ad config and
 * an interstitial image on a local server, fetched by FunctionService into the cache.
 */
public final class HouseAds implements AutoCloseable {
	public final ApplicationListener app = (ApplicationListener) RuntimeEnvironment.getApplication();
	public final AdTestSupport.Server server = new AdTestSupport.Server();
	/** The interstitial image of com.x.go, in the cache. */
	public final String image = server.url("/ads/images/go_full.png");
	public final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
	private final ServiceController<FunctionService> service;

	/**
	 * Returns only once the ad list holds both ads and the interstitial image and the Run icon are
	 * in the cache, so callers can read them without waiting.
	 */
	public HouseAds() throws Exception {
		byte[] png = AdTestSupport.png();
		// All five images are the same PNG; only their paths differ.
		for (String name : new String[] { "go_full", "go_ic", "run_ic", "go_tp", "run_tp" })
			server.files.put("/ads/images/" + name + ".png", png);
		server.files.put("/ads/conf/ads.json", ("{list:[{name:'Go',desc:'Go far',icon:'go_ic.png',"
				+ "url:'market://details?id=com.x.go'},{name:'Run',desc:'Run fast',icon:'run_ic.png',"
				+ "url:'market://details?id=com.x.run'}],tp:[{url:'market://details?id=com.x.go',"
				+ "adimg:'go_tp.png'},{url:'market://details?id=com.x.run',adimg:'run_tp.png'}]}").getBytes());
		// These name the ad config on the local server and make com.x.go the interstitial, with
		// the image field above.
		AdTestSupport.params("ds", server.url("/ads/conf/ads.json"), "dv", "1", "sdk_config", "{tp_enable=1}",
				"ad_interstitial", "{pname=com.x.go}{img=" + image + "}");
		AdTestSupport.playStoreInstalledTheApp();
		// Runs the work queued by the install broadcast before the service starts.
		shadowOf(Looper.getMainLooper()).idle();
		service = AdTestSupport.startService();
		AdTestSupport.await(() -> app.getAdList().size() == 2 && AdTestSupport.cached(image)
				&& AdTestSupport.cached(server.url("/ads/images/run_ic.png")));
	}

	/** The store page the last tap opened, or null. */
	public String storeOpened() {
		// Each call takes the next started intent, so a second call after one tap returns null.
		Intent intent = shadowOf(app).getNextStartedActivity();
		if (intent == null) return null;
		// A tap must open the Play Store app itself, not just any handler of market: links.
		assertEquals(ApplicationListener.googlePlayPackage, intent.getComponent().getPackageName());
		return intent.getDataString();
	}

	/** Asserts the analytics event was sent with this action. */
	public static void assertLogged(String event, String action) {
		assertTrue(event + " " + action, ShadowLog.getLogsForTag("MobclickAgent").stream()
				.anyMatch(l -> l.msg.startsWith("onEvent " + event) && l.msg.contains("action=" + action)));
	}

	/** The yes, no and back answers recorded for a package. */
	public String answers(String pname) {
		return AppUtil.loadProperties(app).getProperty(pname);
	}

	@Override
	public void close() {
		server.close();
		service.destroy();
	}
}
