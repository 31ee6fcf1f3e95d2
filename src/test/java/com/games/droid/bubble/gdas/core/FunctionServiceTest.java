/*
 * Runs FunctionService against the local AdTestSupport.Server and checks two of its jobs. When the
 * online parameter dv names a new version, it downloads the config that ds points to, saves it to
 * a file, fills the app's ad lists and then fetches their icons. Images enqueued on the app's ad
 * loader are downloaded, kept in memory and on disk, and reported to the Handler in their message;
 * a URL that failed is not requested again.
 */
package com.games.droid.bubble.gdas.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.games.droid.bubble.gdas.AdTestSupport;
import com.games.droid.bubble.gdas.ApplicationListener;
import com.games.droid.bubble.gdas.Config;
import com.games.droid.bubble.gdas.Settings;
import com.games.droid.bubble.gdas.model.AdImage;
import com.games.droid.bubble.gdas.model.AdItem;
import com.games.droid.bubble.gdas.util.BitmapCache;
import com.games.droid.bubble.gdas.util.IoUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class FunctionServiceTest {
	private final ApplicationListener app = (ApplicationListener) RuntimeEnvironment.getApplication();
	/**
	 * Built in the constructor because the server's constructor throws a checked exception; stop()
	 * closes it after each test.
	 */
	private final AdTestSupport.Server server;
	private ServiceController<FunctionService> service;

	public FunctionServiceTest() throws Exception {
		server = new AdTestSupport.Server();
	}

	@After
	public void stop() {
		server.close();
		if (service != null) service.destroy();
	}

	@Test
	public void newVersionDownloadsSavesAndFillsTheAdListThenFetchesItsIcons() throws Exception {
		// Icon and adimg are bare file names; the asserts below show they become URLs under
		// /ads/images on the same server as the config.
		byte[] json = ("{title:'Top games',list:[{name:'Go',pname:'com.x.go',url:'market://details?id=com.x.go',"
				+ "icon:'dl_go_ic.png'}],tp:[{url:'market://details?id=com.x.tp',adimg:'dl_tp.png'}]}").getBytes();
		server.files.put("/ads/conf/ads.json", json);
		server.files.put("/ads/images/dl_go_ic.png", AdTestSupport.png());
		AdTestSupport.params("ds", server.url("/ads/conf/ads.json"), "dv", "2");
		MobclickAgent.updateOnlineConfig(app);
		shadowOf(Looper.getMainLooper()).idle();
		service = AdTestSupport.startService();

		String icon = server.url("/ads/images/dl_go_ic.png");
		// Waiting for the icon means the config was parsed, the list filled and the icon fetch
		// done.
		AdTestSupport.await(() -> AdTestSupport.cached(icon));
		// The icon name was rewritten to its full URL.
		assertEquals(icon, ((AdItem) app.getAdList().get(0)).icon);
		assertEquals(server.url("/ads/images/dl_tp.png"), ((AdItem) app.getSecondaryAdList().get(0)).adimg);
		assertEquals("Top games", Config.featuredTitle);
		// The version from dv is stored once the download is done.
		assertEquals("2", app.settings.getDv());
		// The saved file holds the bytes exactly as served.
		assertArrayEquals(json, IoUtil.readBytes(app.openFileInput(Config.AD_CONFIG_FILE)));

		// After the list is emptied, onCreate refills it before it returns, with no looper run in
		// between.
		app.setAdList(new ArrayList());
		app.onCreate();
		assertEquals("com.x.go", ((AdItem) app.getAdList().get(0)).pname);
	}

	@Test
	public void imagesGoToTheCacheAndAnswerTheirHandlerAndAFailedUrlIsNotAskedAgain() throws Exception {
		server.files.put("/img/dl_a.png", AdTestSupport.png());
		server.files.put("/img/dl_b.png", AdTestSupport.png());
		Map<String, Integer> status = new ConcurrentHashMap<String, Integer>();
		Map<String, Bitmap> bitmaps = new ConcurrentHashMap<String, Bitmap>();
		// image.label holds the requested URL, as the lookups by a and bad below show; arg1
		// carries the status code.
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				AdImage image = (AdImage) msg.obj;
				status.put(image.label, msg.arg1);
				if (image.bitmap != null) bitmaps.put(image.label, image.bitmap);
			}
		};
		String a = server.url("/img/dl_a.png"), b = server.url("/img/dl_b.png"), bad = server.url("/img/dl_c.png");
		app.getAdLoader().enqueue(AdMessageDispatcher.createHandlerMessage(a, handler.obtainMessage()));
		// Both requests are queued before the service starts, which then takes them from the
		// loader.
		app.getAdLoader().enqueue(AdMessageDispatcher.createHandlerMessage(bad, handler.obtainMessage()));
		service = AdTestSupport.startService();
		AdTestSupport.await(() -> status.size() == 2);

		// 200 for the served file, 404 for dl_c.png, which the server does not hold.
		assertEquals(200, (int) status.get(a));
		assertNotNull(bitmaps.get(a));
		assertNotNull(BitmapCache.getBitmap(BitmapCache.md5(a)));
		// The disk copy is named by the md5 of the URL under Settings.cachePath, the same key as
		// in memory.
		assertEquals(true, new File(Settings.cachePath, BitmapCache.md5(a)).exists());
		assertEquals(404, (int) status.get(bad));
		assertNull(bitmaps.get(bad));
		// The failed URL is now refused.
		assertFalse(FunctionService.isUrlAllowed(bad));

		app.getAdLoader().enqueue(AdMessageDispatcher.createHandlerMessage(bad, handler.obtainMessage()));
		app.getAdLoader().enqueue(AdMessageDispatcher.createHandlerMessage(b, handler.obtainMessage()));
		// Three entries only need b's answer, since bad already has its key.
		AdTestSupport.await(() -> status.size() == 3);
		// The server saw dl_c.png once, so the second request for it was never sent.
		assertEquals(1, server.hits("/img/dl_c.png"));
	}
}
