/*
 * Drives the notifier through three triggers: a connectivity broadcast with FunctionService
 * running, a full GameActivity lifecycle, and a direct showNotification call. Each test first sets
 * the system clock to the real time, then sets online parameters through AdTestSupport.params
 * before the code under test runs. The posted notifications and their tap intents are read from
 * Robolectric's NotificationManager shadow.
 */
package com.games.droid.bubble.gdas.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.games.droid.bubble.gdas.AdTestSupport;
import com.games.droid.bubble.gdas.ApplicationListener;
import com.games.droid.bubble.gdas.Settings;
import com.games.droid.bubble.gdas.model.AdItem;
import com.games.droid.bubble.gdas.util.Status;
import com.games.droid.bubble.game.GameActivity;
import com.umeng.analytics.MobclickAgent;

import java.time.Duration;
import java.time.Instant;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The queued actions fall due on Robolectric's clock (set to now), which the core's classes read here. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.games.droid.bubble.gdas.core")
public class AdNotifierTest {
	private final ApplicationListener app = (ApplicationListener) RuntimeEnvironment.getApplication();
	/**
	 * Only the first test starts the service, so stop() checks for null.
	 */
	private ServiceController<FunctionService> service;

	@After
	public void stop() {
		if (service != null) service.destroy();
	}

	/**
	 * Each time AdTestSupport.await tries the condition, the main looper first runs 10 s ahead, so
	 * delayed posts fire without real waiting.
	 */
	private static void advanceUntil(Callable<Boolean> condition) throws Exception {
		AdTestSupport.await(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
			return condition.call();
		});
	}

	@Test
	public void connectivityChangeLeadsToTheConfiguredMessageWithinTheDailyCount() throws Exception {
		SystemClock.setCurrentTimeMillis(Instant.now().toEpochMilli());
		// count=1 is the daily limit that the second broadcast below must not push past; com.x.msg
		// is the package the message links to.
		AdTestSupport.params("ad_msg", "{count=1}{interval=1}{title=Play today}{com.x.msg=Msg Game}",
				"ad_config", "{msg_delay=-1}");
		MobclickAgent.updateOnlineConfig(app);
		app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
		// Delivers the broadcast on the main looper before the service starts.
		shadowOf(Looper.getMainLooper()).idle();
		service = AdTestSupport.startService();

		advanceUntil(() -> Settings.getMsgCount() == 1);
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification message = shadowOf(manager).getAllNotifications().get(0);
		assertEquals("Play today", shadowOf(message).getContentTitle());
		// The tap intent carries a market link built from the package key in ad_msg.
		assertEquals("market://details?id=com.x.msg",
				shadowOf(message.contentIntent).getSavedIntent().getData().toString());

		// A second connectivity change runs until the service stops itself, and the count must
		// still be 1.
		app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
		advanceUntil(() -> shadowOf(service.get()).isStoppedBySelf());
		assertEquals(1, Settings.getMsgCount());
	}

	@Test
	public void aGameLaunchLeadsToOneLaunchNotificationPerInterval() {
		SystemClock.setCurrentTimeMillis(Instant.now().toEpochMilli());
		// No title is given here, so the notification's title below, "Free Game of the Day", does
		// not come from ad_msg.
		AdTestSupport.params("ad_msg", "{com.x.launch=Launch Game}", "ad_config", "{launch_interval=3600}");
		app.onCreate();
		ShadowLooper main = shadowOf(Looper.getMainLooper());
		Robolectric.buildActivity(GameActivity.class).setup().pause().stop().destroy();
		// 130 s of looper time lets the queued launch notification fall due.
		main.idleFor(Duration.ofSeconds(130));
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification launch = shadowOf(manager).getAllNotifications().get(0);
		assertEquals("Free Game of the Day", shadowOf(launch).getContentTitle());
		assertEquals("https://play.google.com/store/apps/details?id=com.x.launch",
				shadowOf(launch.contentIntent).getSavedIntent().getData().toString());

		// A second launch inside the 3600 s interval must leave the last launch time as it was, so
		// no second launch notification is shown.
		long shown = Settings.getLastLaunchTime();
		Robolectric.buildActivity(GameActivity.class).setup().pause().stop().destroy();
		main.idleFor(Duration.ofSeconds(130));
		assertEquals(shown, Settings.getLastLaunchTime());
	}

	@Test
	public void aStoreLinkIsPostedEvenWhereTheStoreAppCannotBeLaunched() {
		SystemClock.setCurrentTimeMillis(Instant.now().toEpochMilli());
		Settings.setGpStatus(Status.ACTIVE.toString());
		AdItem ad = new AdItem();
		ad.pname = "com.x.data";
		ad.url = "market://details?id=com.x.data";
		app.setAdList(Arrays.asList(ad));
		// Called directly, with the store status set to ACTIVE and a one-item ad list holding the
		// package.
		app.getNotifier().showNotification(false, "com.x.data");
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The posted intent's data is the item's url as given.
		assertEquals("market://details?id=com.x.data",
				shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent().getDataString());
	}
}
