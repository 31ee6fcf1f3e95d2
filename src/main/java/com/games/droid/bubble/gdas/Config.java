package com.games.droid.bubble.gdas;

import com.games.droid.bubble.R;

public class Config {
	
	/**
	 * Drawable resource ids for the full-screen ad images, in a fixed a-d order.
	 */
	public static final int bannerDrawables[] = new int[] {
			R.drawable.adcommon_full_a, R.drawable.adcommon_full_b,
			R.drawable.adcommon_full_c, R.drawable.adcommon_full_d };
	
	public static boolean debugOverride = false;
	
	public static String dataDir = "data";
	public static String cacheDir = "cache";
	
	public static String featuredTitle = "Featured Games";
	public static String ownerName = "";
	public static String appName = "";
	public static String versionCodeName = "";
	public static String packageLabel = "";
	
	public static int startupAdCount = 2;
	public static int interstitialInterval = 3;
	public static int bannerRefreshRate = 2;
	public static boolean showMoreApps = false;
	/**
	 * 8 hours: 60 * 60 * 8 = 28800 seconds.
	 */
	public static int onlineConfigIntervalSeconds = 60 * 60 * 8;
	public static int failCount = 0;
	/**
	 * -1 means no index has been used yet.
	 */
	public static int lastIndex = -1;
	/**
	 * Also 8 hours, 28800 seconds.
	 */
	public static int loadIntervalSeconds = 60 * 60 * 8;
	public static boolean showBanner = false;
	
	public static int adPosition = 1;
	public static int adOffset = 0;
	public static boolean autoLoad = true;
	public static boolean autoShow = true;
	public static float scaleFactor = (float) 2.0;
	public static boolean trackingEnabled = false;
	public static boolean testMode = false;
	public static boolean nativeAdsEnabled = false;
	public static boolean videoAdsEnabled = false;
	public static boolean fullscreenEnabled = true;
	
	public static int statJ = 0;
	public static int statK = 0;
	public static int statL = 0;
	public static int statM = 0;
	
	public static String appVersion = "1.2.0";
	public static String[] extraStrings;
	
	public static int keyA = 83;
	public static int keyB = 51;
	public static int keyC = 85;
	public static int keyD = 53;
	public static int keyE = 49;
	public static int keyF = 81;
	
	public static String sdkVersion = "1.0.0";
	public static String[] weekdayNames = { "Sun", "Mon", "Tue", "Wed", "Thur",
			"Fri", "Sat" };
	
	/**
	 * Placeholder ids must be replaced with real values before ads or analytics can work.
	 */
	public static String interstitialAdUnitId = "YOUR_ADMOB_AD_UNIT_ID";
	public static String bannerAdUnitId = "YOUR_ADMOB_AD_UNIT_ID";
	public static String umengAppKey = "YOUR_UMENG_APP_KEY";
	public static String channelName = "hotfreegame";
	public static boolean logEnabled = true;
}
