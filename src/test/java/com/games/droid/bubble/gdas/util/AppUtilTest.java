/*
 * Three separate checks on the util code. On its first start FunctionService stores the country
 * and an address for the last known location, with Geocoder shadowed to answer one fixed address.
 * isWifiConnected is false when the device has no wifi network info. Loading the stored answers a
 * hundred times must not leave file descriptors open.
 */
package com.games.droid.bubble.gdas.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;

import com.games.droid.bubble.gdas.AdTestSupport;
import com.games.droid.bubble.gdas.Settings;
import com.games.droid.bubble.gdas.core.FunctionService;
import com.sun.management.UnixOperatingSystemMXBean;

import java.io.FileOutputStream;
import java.lang.management.ManagementFactory;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppUtilTest.OneAddressGeocoder.class)
public class AppUtilTest {

	/** The geocoder's answer for any location. */
	@Implements(Geocoder.class)
	public static class OneAddressGeocoder {
		static Address address;

		/**
		 * Ignores the coordinates and maxResults and always answers a one-element list.
		 */
		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			return Arrays.asList(address);
		}
	}

	private ServiceController<FunctionService> service;

	@After
	public void stop() {
		if (service != null) service.destroy();
	}

	@Test
	public void firstStartStoresCountryAndAddressOfTheLastKnownLocation() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(37.42);
		location.setLongitude(-122.08);
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
				.simulateLocation(location);
		Address address = new Address(Locale.US);
		address.setCountryName("United States");
		address.setAddressLine(0, "1600 Amphitheatre Pkwy");
		address.setAddressLine(1, "Mountain View, CA");
		address.setAddressLine(2, "United States");
		OneAddressGeocoder.address = address;

		service = AdTestSupport.startService();
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(app);
		// The location key appears only once the service has geocoded, so its presence is the
		// signal to check.
		AdTestSupport.await(() -> settings.contains("location"));
		assertEquals("United States", Settings.getCountryName());
		assertEquals("1600 Amphitheatre Pkwy Mountain View, CA", settings.getString("location", null));
	}

	@Test
	public void aDeviceWithoutWifiIsNotOnWifi() {
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		assertFalse(AppUtil.isWifiConnected(app));
	}

	@Test
	public void readingTheAnswersLeavesNoFileOpen() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// Mode 0 is Context.MODE_PRIVATE; the file holds one package's answers as a properties
		// line.
		try (FileOutputStream out = app.openFileOutput(com.games.droid.bubble.gdas.Config.AD_CACHE_FILE, 0)) {
			out.write("com.x.go=1,0,0".getBytes());
		}
		// The cast works only on a Unix JVM that gives a count of open file descriptors.
		UnixOperatingSystemMXBean os = (UnixOperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();
		long open = os.getOpenFileDescriptorCount();
		for (int i = 0; i < 100; i++)
			assertEquals("1,0,0", AppUtil.loadProperties(app).getProperty("com.x.go"));
		// If every load left a descriptor open the count would rise by about 100; fewer than 50
		// extra leave room for unrelated ones.
		assertTrue(os.getOpenFileDescriptorCount() < open + 50);
	}
}
