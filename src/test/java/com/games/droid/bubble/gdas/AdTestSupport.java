package com.games.droid.bubble.gdas;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;

import com.games.droid.bubble.gdas.core.FunctionService;
import com.games.droid.bubble.gdas.util.BitmapCache;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPackageManager;

/** Shared by the ad framework's tests: online parameters, a local HTTP server, the service. */
public final class AdTestSupport {

	/** Serves the given paths (others 404) on this machine and counts the requests per path. */
	public static final class Server implements AutoCloseable {
		public final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
		public final Map<String, Integer> hits = new ConcurrentHashMap<String, Integer>();
		private final HttpServer http;

		public Server() throws IOException {
			// Port 0 takes a free port; the server listens on loopback only.
			http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			http.createContext("/", exchange -> {
				String path = exchange.getRequestURI().getPath();
				// Every request is counted, 404s too.
				hits.merge(path, 1, Integer::sum);
				byte[] body = files.get(path);
				// A length of -1 sends no body, as a 404 here needs none.
				exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
				// Closing the body ends the exchange, even when nothing was written.
				try (OutputStream out = exchange.getResponseBody()) {
					if (body != null) out.write(body);
				}
			});
			http.start();
		}

		public String url(String path) {
			return "http://127.0.0.1:" + http.getAddress().getPort() + path;
		}

		public int hits(String path) {
			return hits.getOrDefault(path, 0);
		}

		@Override
		public void close() {
			// 0 stops at once without waiting for open exchanges.
			http.stop(0);
		}
	}

	/** The online parameters as the Umeng stand-in reads them: key, value, key, value... */
	public static void params(String... keyValues) {
		SharedPreferences.Editor editor = RuntimeEnvironment.getApplication()
				.getSharedPreferences("umeng_online_config", 0).edit();
		// Keys not given keep their earlier values; an odd count throws on the last key.
		for (int i = 0; i < keyValues.length; i += 2) editor.putString(keyValues[i], keyValues[i + 1]);
		// commit writes at once, so the next read already sees the values.
		editor.commit();
	}

	/** Starts FunctionService as the system does on the intent that AdMessageDispatcher sent. */
	public static ServiceController<FunctionService> startService() {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertTrue("service started", intent != null
				&& FunctionService.class.getName().equals(intent.getComponent().getClassName()));
		// Created, then given one start command with start id 1, as the system would deliver it.
		return Robolectric.buildService(FunctionService.class, intent).create().startCommand(0, 1);
	}

	/** Runs the main looper until the condition holds (the worker runs on its own thread). */
	public static void await(Callable<Boolean> condition) throws Exception {
		// Gives up after 30 s.
		long end = System.currentTimeMillis() + 30000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			// Sleeps so the worker can progress, then idles to run what it posted to the main
			// thread.
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** The image of this URL is in the bitmap cache. */
	public static boolean cached(String url) {
		// The cache is keyed by the md5 of the URL.
		return BitmapCache.getBitmap(BitmapCache.md5(url)) != null;
	}

	/** The Play store is here and installed this app: Settings' status is ACTIVE from the next start on. */
	public static void playStoreInstalledTheApp() {
		ApplicationListener app = (ApplicationListener) RuntimeEnvironment.getApplication();
		ShadowPackageManager pm = shadowOf(app.getPackageManager());
		ComponentName store = new ComponentName(ApplicationListener.googlePlayPackage, "Store");
		pm.addActivityIfNotPresent(store);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		pm.addIntentFilterForActivity(store, launcher);
		// The installer is set before onCreate so the new start sees it.
		app.getPackageManager().setInstallerPackageName(app.getPackageName(), ApplicationListener.googlePlayPackage);
		app.onCreate();
	}

	public static byte[] png() throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", out);
		return out.toByteArray();
	}
}
