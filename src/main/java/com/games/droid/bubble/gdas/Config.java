package com.games.droid.bubble.gdas;

import com.games.droid.bubble.R;

public class Config {
	
	/**
	 * Drawable resource ids for the full-screen ad images, in a fixed a-d order.
	 */
	public static final int LOCAL_AD_IMAGES[] = new int[] {
			R.drawable.adcommon_full_a, R.drawable.adcommon_full_b,
			R.drawable.adcommon_full_c, R.drawable.adcommon_full_d };
	
	public static boolean debugOverride = false;
	
	public static String AD_CONFIG_FILE = "data";
	public static String AD_CACHE_FILE = "cache";
	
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
	public static float scaleFactor = 2.0f;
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
	
	/*
	 * Values of the online parameters (ad_config, ad_pubids, ad_opt, sdk_config), applied by
	 * ApplicationListener.applyConfigParams over these defaults.
	 */
	public static String inmobiAppId = "";
	public static String[] keywords;
	public static float bannerAlpha = 1.0f;
	/** Location targeting is on when above 0. */
	public static int AD_OPT_LOCATION_CONFIG = 0;
	public static boolean targetingEnabled = false;
	public static boolean googleEnabled = false;
	/** 0 full-screen, 1 by orientation, 2 alternates by Settings.getCurrIndex(). */
	public static int FEATURE_IAD_STYLE_CONFIG = 0;
	public static int FEATURE_FAD_STYLE_CONFIG = 0;
	public static boolean showGallery = false;
	public static int pauseInterval = 3;
	public static int failInterval = 3;
	/** Seconds; 0 disables the launch notification. */
	public static int launchInterval = 60 * 60 * 8;
	/** Seconds between message notifications; never 0. */
	public static int messageInterval = 60 * 60 * 8;
	/** Seconds since the last ad time before a banner shows; 0 never, below 0 always. */
	public static int bannerIntervalSeconds = -1;
	/** Seconds since the last data ad; 0 never, below 0 always. */
	public static int dataAdInterval = -1;
	/** Below 0 the quit dialog rotates its entry animations. */
	public static int quitAnimation = 0;
	/** Lets ten taps toggle debug mode. */
	public static boolean FEATURE_DEBUG_CONFIG = false;
	public static String AD_DS = "";
	public static String AD_IMAGES_DIR = "";
	public static String AD_APPS_DIR = "";
	public static boolean AD_OPT_ADS_CONFIG = true;
	public static int AD_OPT_ADMOB_CONFIG = 1;
	public static int AD_SUCCESS_COUNT_CONFIG = 0;
	public static int AD_QUIT_CONFIG = 0;
	public static int AD_OPT_INMOBI_CONFIG = 0;
	public static int AD_OPT_RATE_CONFIG = 0;
	public static boolean FEATURE_PUSH_ENABLE_CONFIG = false;
	public static boolean FEATURE_BANNER_ENABLE_CONFIG = false;
	public static boolean SCREEN_PORTRAIT = true;
	public static String DEVELOPER_ID = "";
	/** Launches counted by Settings, set by AdController.initAds. */
	public static int startCount = 0;
}
