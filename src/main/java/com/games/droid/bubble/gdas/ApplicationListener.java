/*
 * Runs as the Android Application object and drives an in-app ad layer: at start it records
 * whether the store app installed anything, reads remote parameters into the static Config fields,
 * loads a cached ad list from the files directory and queues location and cache jobs on one shared
 * AdMessageDispatcher. Remote parameter updates arrive through applyOnlineConfig, which may queue
 * a fresh config download and pass the data to registered activities that implement JsonCallback.
 * Activities then ask chooseFullScreenAd, choosePortraitAd or chooseLandscapeAd for a
 * package-and-image pair, filtered by installed packages and per-package counters, and hand a
 * chosen AdItem to openAdInStore. Image downloads are queued only when BitmapCache has no bitmap
 * keyed by the md5 of the image URL.
 */
package com.games.droid.bubble.gdas;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.games.droid.bubble.gdas.core.AdAction;
import com.games.droid.bubble.gdas.core.AdMessageDispatcher;
import com.games.droid.bubble.gdas.core.AdNotifier;
import com.games.droid.bubble.gdas.core.FunctionService;
import com.games.droid.bubble.gdas.model.AdConfigParser;
import com.games.droid.bubble.gdas.model.AdItem;
import com.games.droid.bubble.gdas.util.AppUtil;
import com.games.droid.bubble.gdas.util.BitmapCache;
import com.games.droid.bubble.gdas.util.IoUtil;
import com.games.droid.bubble.gdas.util.Logger;
import com.games.droid.bubble.gdas.util.JsonCallback;
import com.games.droid.bubble.gdas.util.Status;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.Set;

import org.json.JSONObject;

public class ApplicationListener extends Application {
    /**
     * Created lazily by getAdLoader; every download, location and cache job in this class is
     * enqueued on this one instance.
     */
    private AdMessageDispatcher adLoader;
    /**
     * Static and shared by all three choose methods, so each random fallback, whichever method
     * runs it, moves on to the next entry of adList.
     */
    private static int rotationIndex = 0;
    private AdNotifier notifier;
    /**
     * Package name of the store app; used to test whether the store is installed, whether it
     * installed other packages, and as the explicit target for market links.
     */
    public static String googlePlayPackage = "com.android.vending";
    public Properties appCache = new Properties();
    /**
     * Main ad list, filled only by setAdList; its own object is also the lock that guards it and
     * adsByPackage.
     */
    private List adList = new ArrayList();
    /**
     * Second ad list from the config file's tp items, filled by setSecondaryAdList and guarded by
     * its own object.
     */
    private List secondaryAdList = new ArrayList();
    /**
     * Lookup by package name over adList, rebuilt in setAdList and extended on demand by
     * getAdByPackage.
     */
    private Map adsByPackage = new HashMap();
    /**
     * Activities registered by simple class name; applyOnlineConfig walks it to deliver new config
     * data.
     */
    private Map activeActivities = new Hashtable();
    public Settings settings;
    /**
     * Captured in onCreate before applyConfigParams can turn Config.googleEnabled off, so it keeps
     * the device result for the "gps" report parameter.
     */
    private boolean playServicesAvailable = false;
    
    @Override
    public void onCreate() {
        super.onCreate();
        // The Settings instance is created before any other Settings call in this method.
        settings = new Settings(getApplicationContext());
        String installSource = getInstallSource();
        // Stores the result of getInstallSource, which openAdInStore and openDeveloperPage later
        // test with Status.isActive.
        Settings.setGpStatus(installSource);
        // Only ever sets the flag to true here; applyConfigParams may later set it back to false
        // when the admob option is zero or less.
        if(GooglePlayServicesUtil.isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS) {
            Config.googleEnabled = true;
        }
        playServicesAvailable = Config.googleEnabled;
        // A null PackageInfo falls back to a fixed placeholder string instead of failing.
        PackageInfo pinfo = queryPackageInfo(getPackageName());
        Config.appVersion = (pinfo == null ? "unkonwn" : pinfo.versionName);
        // The listener is registered before updateOnlineConfig is called, so the result of that
        // fetch is delivered to it.
        MobclickAgent.setOnlineConfigureListener(new OnlineConfigListener(this));
        Logger.log("gp_status:" + Settings.getGpStatus());
        MobclickAgent.updateOnlineConfig(this);
        // Applies whatever parameters are already available at start; applyOnlineConfig runs the
        // same method again once the fetch reports back.
        applyConfigParams();
        // Loads the ad list saved by an earlier download, so ads are available before any network
        // result.
        loadLocalConfig();
        String countryName = Settings.getCountryName();
        // A location job is queued only while no country name has been stored; once one is saved,
        // later starts skip it.
        if(TextUtils.isEmpty(countryName)) {
            AdAction msg = new AdAction();
            msg.type = AdAction.GET_LOCATION;
            getAdLoader().enqueue(msg);
        }
        // The cache job is queued on every start, after the optional location job, on the same
        // dispatcher.
        AdAction msg = new AdAction();
        msg.type = AdAction.LOAD_CACHE;
        getAdLoader().enqueue(msg);
    }
    
    /*读取云端广告配置,联网读取配置的广告列表*/
    void applyOnlineConfig(JSONObject data) {
        /*load online config parameters*/
        applyConfigParams();
    	String ds = MobclickAgent.getConfigParams(this, "ds");
    	String cver = MobclickAgent.getConfigParams(this, "dv");
    	boolean valid = ds != null && ds.startsWith("http://");
    	if(valid) Config.AD_DS = ds;
    	// A download is considered only when the remote version is non-blank, not "0", and the URL
    	// is valid; a version of "0" turns off downloads.
    	if(cver!=null && valid && cver.trim().length()>0 && !cver.trim().equals("0")) {
    		String lver = settings.getDv();
    		Logger.log("cur:" + cver + ",local:" + lver);
    		// Equal versions mean the stored config is current. For a new version the file is
    		// queued only when its name ends in json or zip in either all-lower or all-upper case,
    		// and only while the ads option is on.
    		if(lver.equals(cver)) {
    			//not need update
    		}else {
    			if(
                ds.endsWith("json") || ds.endsWith("zip")
                 ||
                 ds.endsWith("JSON") || ds.endsWith("ZIP")
    			) {
    				if(Config.AD_OPT_ADS_CONFIG) {
    					AdAction msg = AdMessageDispatcher.createJsonMessage(ds, cver);
                        getAdLoader().enqueue(msg);
    				}
    			}
    		}
    	}
    	if(valid) {
            //load dir
            int lidx = ds.lastIndexOf('/');
            if (lidx > 0) ds = ds.substring(0, lidx);//this is dir
            lidx = ds.lastIndexOf('/');
            if (lidx > 0) ds = ds.substring(0, lidx);//this is root
    		Config.AD_IMAGES_DIR = ds + "/images";
    		Config.AD_APPS_DIR = ds + "/apps";
    	}
    	// Iterates under the same lock that registerActivity and unregisterActivity use, so the
    	// set of activities cannot change during delivery.
    	synchronized(activeActivities) {
    		for(Map.Entry entry : (Set<Map.Entry>)activeActivities.entrySet()) {
    			Activity activity = (Activity)entry.getValue();
    			Logger.log(activity + " onlineConfigureChanged method call");
    			// Only activities implementing JsonCallback receive the data; others are logged
    			// and skipped.
    			if(activity instanceof JsonCallback) {
                    //callback
    				JsonCallback callback = (JsonCallback)activity;
    				callback.onJson(data);
    			}
    		}
    	}
    }
    
    /*读取本地广告配置*/
    private void loadLocalConfig() {
    	try {
            // Repeats the URL and folder logic of applyOnlineConfig, so image and app folders are
            // set at start even when no download is needed.
            String ds = MobclickAgent.getConfigParams(this, "ds");
            boolean valid = ds != null && ds.startsWith("http://");
            // parse load config data dir..
            if (valid) {
                Config.AD_DS = ds;
                //load dir
                int lidx = ds.lastIndexOf('/');
                if (lidx > 0) ds = ds.substring(0, lidx);//this is dir
                lidx = ds.lastIndexOf('/');
                if (lidx > 0) ds = ds.substring(0, lidx);//this is root
                Config.AD_IMAGES_DIR = ds + "/images";
                Config.AD_APPS_DIR = ds + "/apps";
            }
	        File cache = getFilesDir();
	        // The config file is looked up by the fixed Config name in the app's private files
	        // directory, where a downloaded config is expected.
	        File adFile = new File(cache, Config.AD_CONFIG_FILE);
	        if(adFile.exists()) {
	        	Logger.log(Config.AD_CONFIG_FILE + " file exists!");
	        	FileInputStream fis = new FileInputStream(adFile);
	        	if(fis!=null) {
	                // The whole file is read into memory and parsed in one step; load must run
	                // before either list is read.
	                AdConfigParser acp = new AdConfigParser(IoUtil.readBytes(fis));
	                IoUtil.closeQuietly(fis);
	                acp.load();
	                // Both lists are replaced, and each setter drops any entry whose package is
	                // this app.
	                setAdList(acp.getListItems());
	                setSecondaryAdList(acp.getTpItems());
	        	}
	        } else {
                Logger.log(Config.AD_CONFIG_FILE + " file not exists!");
            }
    	}catch(Exception e) {
    		e.printStackTrace();
    	}
    }

    //apply config from remote server
    final void applyConfigParams() {
        Logger.logTagged("Ads.Config", "******************overrideConfigParams******************");
        //load ad_config
        String adconf = MobclickAgent.getConfigParams(this, "ad_config");
        // Each remote parameter holds a brace-style map string parsed by AppUtil.parseBraceMap.
        // Every lookup below passes the current Config value as the fallback, so a key that is
        // missing or unreadable keeps its old value.
        Map adMaps = AppUtil.parseBraceMap(adconf);
        Config.AD_SUCCESS_COUNT_CONFIG = AppUtil.parseInt((String)adMaps.get("success_count"), Config.AD_SUCCESS_COUNT_CONFIG);
        Config.pauseInterval = AppUtil.parseInt((String)adMaps.get("pause_count"), Config.pauseInterval);
         Config.failInterval = AppUtil.parseInt((String)adMaps.get("fail_count"), Config.failInterval);
        Config.AD_QUIT_CONFIG = AppUtil.parseInt((String)adMaps.get("quit"), Config.AD_QUIT_CONFIG);
         Config.messageInterval = AppUtil.parseInt((String)adMaps.get("msg_interval"), Config.messageInterval);
         Config.dataAdInterval = AppUtil.parseInt((String)adMaps.get("msg_delay"), Config.dataAdInterval);
         Config.bannerIntervalSeconds = AppUtil.parseInt((String)adMaps.get("adb_delay"), Config.bannerIntervalSeconds);
        Config.launchInterval = AppUtil.parseInt((String)adMaps.get("launch_interval"), Config.launchInterval);
        Logger.logTagged("Ads.Config", "Constants.AD_SUCCESS_COUNT_CONFIG:" + Config.AD_SUCCESS_COUNT_CONFIG);
        Logger.logTagged("Ads.Config", "Constants.AD_PAUSE_COUNT_CONFIG:" + Config.pauseInterval);
        Logger.logTagged("Ads.Config", "Constants.AD_FAIL_COUNT_CONFIG:" + Config.failInterval);
        Logger.logTagged("Ads.Config", "Constants.AD_QUIT_CONFIG:" + Config.AD_QUIT_CONFIG);
        Logger.logTagged("Ads.Config", "Constants.AD_MSG_INTERVAL_CONFIG:" + Config.messageInterval);
        Logger.logTagged("Ads.Config", "Constants.AD_MSG_DELAY_CONFIG:" + Config.dataAdInterval);
        Logger.logTagged("Ads.Config", "Constants.AD_ADB_DELAY_CONFIG:" + Config.bannerIntervalSeconds);
        Logger.logTagged("Ads.Config", "Constants.AD_LAUNCH_INTERVAL_CONFIG:" + Config.launchInterval);
        //load ad_pubids
        Map pubids = AppUtil.parseBraceMap(MobclickAgent.getConfigParams(this, "ad_pubids"));
        // The ad unit and app ids use trimOrDefault, so they take a remote value only when one is
        // given and otherwise keep the built-in ids.
        Config.bannerAdUnitId = AppUtil.trimOrDefault((String)pubids.get("gadb"), Config.bannerAdUnitId);
        Config.interstitialAdUnitId = AppUtil.trimOrDefault((String)pubids.get("gadi"), Config.interstitialAdUnitId);
        Config.inmobiAppId = AppUtil.trimOrDefault((String)pubids.get("imid"), Config.inmobiAppId);
        Logger.logTagged("Ads.Config", "Constants.PUB_ADMOB_BANNER_ID:" + Config.bannerAdUnitId);
        Logger.logTagged("Ads.Config", "Constants.PUB_ADMOB_INERSTITIAL_ID:" + Config.interstitialAdUnitId);
        Logger.logTagged("Ads.Config", "Constants.PUB_INMOBI_APP_ID:" +Config.inmobiAppId);
        //load ad_opt
        Map adopts = AppUtil.parseBraceMap(MobclickAgent.getConfigParams(this, "ad_opt"));
        // The keywords are a comma list split into an array.
        Config.keywords = AppUtil.split((String)adopts.get("ad_keys"), ",", true);
        Config.AD_OPT_LOCATION_CONFIG = AppUtil.parseInt((String)adopts.get("location"), Config.AD_OPT_LOCATION_CONFIG);
        Logger.logTagged("Ads.Config", "Constants.AD_OPT_KEYWORDS_CONFIG:" + Arrays.toString(Config.keywords));
        Logger.logTagged("Ads.Config", "Constants.AD_OPT_LOCATION_CONFIG:" + Config.AD_OPT_LOCATION_CONFIG);
        Config.AD_OPT_ADMOB_CONFIG = AppUtil.parseInt((String)adopts.get("admob"), Config.AD_OPT_ADMOB_CONFIG);
        Config.AD_OPT_INMOBI_CONFIG = AppUtil.parseInt((String)adopts.get("inmobi"), Config.AD_OPT_INMOBI_CONFIG);
        // An admob option of zero or less turns off Google ads for the rest of the process;
        // nothing in this class sets the flag back to true after onCreate.
        if(Config.AD_OPT_ADMOB_CONFIG<=0) {
            Config.googleEnabled = false;
            Logger.logTagged("Ads.Config", "Constants.AD_OPT_ADMOB_CONFIG value is "+Config.AD_OPT_ADMOB_CONFIG+",use inmobi ad platform");
        }
        Logger.logTagged("Ads.Config", "Constants.AD_OPT_ADMOB_CONFIG:" + Config.AD_OPT_ADMOB_CONFIG);
        Logger.logTagged("Ads.Config", "Constants.AD_OPT_INMOBI_CONFIG:" + Config.AD_OPT_INMOBI_CONFIG);
        Config.AD_OPT_RATE_CONFIG = AppUtil.parseInt((String)adopts.get("rate"), Config.AD_OPT_RATE_CONFIG);
        Config.AD_OPT_ADS_CONFIG = AppUtil.parseBool((String)adopts.get("ads"), Config.AD_OPT_ADS_CONFIG);
        Config.bannerAlpha = AppUtil.parseFloat((String)adopts.get("ad_alpha"), Config.bannerAlpha);
        // Negative alpha values are made positive, so a remote "-0.5" becomes 0.5.
        Config.bannerAlpha = Math.abs(Config.bannerAlpha);
        Logger.logTagged("Ads.Config", "Constants.AD_OPT_RATE_CONFIG:" + Config.AD_OPT_RATE_CONFIG);
        Logger.logTagged("Ads.Config", "Constants.AD_OPT_ADS_CONFIG:" + Config.AD_OPT_ADS_CONFIG);
        Logger.logTagged("Ads.Config", "Constants.AD_OPT_ADS_ALPHA:" + Config.bannerAlpha);
        //load sdk_config
        Map sdkconf = AppUtil.parseBraceMap(MobclickAgent.getConfigParams(this, "sdk_config"));
        Config.FEATURE_DEBUG_CONFIG = AppUtil.parseBool((String)sdkconf.get("debug"), Config.FEATURE_DEBUG_CONFIG);
        Config.showGallery = AppUtil.parseBool((String)sdkconf.get("tp_enable"), Config.showGallery);
        Config.FEATURE_PUSH_ENABLE_CONFIG = AppUtil.parseBool((String)sdkconf.get("adp_enable"), Config.FEATURE_PUSH_ENABLE_CONFIG);
        Config.FEATURE_BANNER_ENABLE_CONFIG = AppUtil.parseBool((String)sdkconf.get("adb_enable"), Config.FEATURE_BANNER_ENABLE_CONFIG);
        Config.targetingEnabled = AppUtil.parseBool((String)sdkconf.get("ad_opt"), Config.targetingEnabled);
        Config.FEATURE_IAD_STYLE_CONFIG = AppUtil.parseInt((String)sdkconf.get("iad_style"), Config.FEATURE_IAD_STYLE_CONFIG);
        // Keeps the style in 0, 1 or 2 whatever the remote value is. For example 7 gives 7 % 3 =
        // 1, and -4 gives -4 % 3 = -1, made 1 by Math.abs.
        Config.FEATURE_IAD_STYLE_CONFIG = Math.abs(Config.FEATURE_IAD_STYLE_CONFIG % 3);//0,1,2
        Config.quitAnimation = AppUtil.parseInt((String)sdkconf.get("qad_style"), Config.quitAnimation);
        Config.FEATURE_FAD_STYLE_CONFIG = AppUtil.parseInt((String)sdkconf.get("fad_style"), Config.FEATURE_FAD_STYLE_CONFIG);
        Logger.logTagged("Ads.Config", "Constants.FEATURE_DEBUG_CONFIG:" +Config.FEATURE_DEBUG_CONFIG);
        Logger.logTagged("Ads.Config", "Constants.FEATURE_TP_ENABLE_CONFIG:" + Config.showGallery);
        Logger.logTagged("Ads.Config", "Constants.FEATURE_PUSH_ENABLE_CONFIG:" + Config.FEATURE_PUSH_ENABLE_CONFIG);
        Logger.logTagged("Ads.Config", "Constants.FEATURE_BANNER_ENABLE_CONFIG:" + Config.FEATURE_BANNER_ENABLE_CONFIG);
        Logger.logTagged("Ads.Config", "Constants.FEATURE_AD_OPT_CONFIG:" + Config.targetingEnabled);
        Logger.logTagged("Ads.Config", "Constants.FEATURE_IAD_STYLE_CONFIG:" + Config.FEATURE_IAD_STYLE_CONFIG);
        Logger.logTagged("Ads.Config", "Constants.FEATURE_QAD_STYLE_CONFIG:" + Config.quitAnimation);
        Logger.logTagged("Ads.Config", "Constants.FEATURE_FAD_STYLE_CONFIG:" + Config.FEATURE_FAD_STYLE_CONFIG);
        
        Logger.logTagged("Ads.Config", "Constants.SYSTEM_GOOGLE_PLAY_SERVICE_SUCCESS:" + Config.googleEnabled);
        Logger.logTagged("Ads.Config", "Constants.AD_DS:" +Config.AD_DS);
        Logger.logTagged("Ads.Config", "Constants.AD_IMAGES_DIR:" +Config.AD_IMAGES_DIR);
        Logger.logTagged("Ads.Config", "Constants.AD_APPS_DIR:" +Config.AD_APPS_DIR);
        //handle cache logic
        applyInterstitialImages();
        applyFillImages();
    }
    
    /*queues downloads of interstitial images that are not cached yet*/
    private void applyInterstitialImages() {
    	// The ads option is read once; when it is off no download is queued, but names are still
    	// resolved.
    	boolean downloadAllowed = Config.AD_OPT_ADS_CONFIG;
        int style = Config.FEATURE_IAD_STYLE_CONFIG;
        // Style 2 alternates between full-screen (0) and framed (1) images using the index stored
        // in Settings.
        if(Config.FEATURE_IAD_STYLE_CONFIG==2) style = Settings.getCurrIndex() % 2;
    	Map imgConfigs = AppUtil.parseBraceMap(MobclickAgent.getConfigParams(this, "ad_interstitial"));
    	String imgNames[] = AppUtil.split((String)imgConfigs.get("img"), ",", true);
    	if(imgNames!=null && imgNames.length>0) {
    		for(int i=0;i<imgNames.length;i++) {
    			String imgName = imgNames[i];
    			String imgUrl = null;
    			if(TextUtils.isEmpty(imgName)) imgUrl = null;
    			else if(imgName.startsWith("http://")) {
                    imgUrl = imgName;
                }else if(imgName.indexOf("_ic.png")>=0) {
                    if(Config.SCREEN_PORTRAIT) {
                        // For example "foo_ic.png" in portrait with style 0 becomes
                        // "foo_fsport.png", and with style 1 becomes "foo_port.png"; landscape
                        // uses "_fsland.png" or "_land.png".
                        if(style==0) imgName = imgName.replace("_ic.png", "_fsport.png");
                        else imgName = imgName.replace("_ic.png", "_port.png");
                    }else {
                        //风景
                        if(style==0) imgName = imgName.replace("_ic.png", "_fsland.png");
                        else imgName = imgName.replace("_ic.png", "_land.png");
                    }
                    imgUrl = Config.AD_IMAGES_DIR + "/" + imgName;
                }else if(!imgName.equalsIgnoreCase("lcl.png")) {//lcl.png表示跳过
    				imgUrl = Config.AD_IMAGES_DIR + "/" + imgName;
    			}
                if(imgUrl!=null && imgUrl.startsWith("http://")) {
                    // The cache key is the md5 of the full URL, the same key the choose methods
                    // use to check that an image is ready.
                    if(BitmapCache.getBitmap(BitmapCache.md5(imgUrl))==null) {
                        //不存在
                        if(AppUtil.isPortrait(this) && downloadAllowed && FunctionService.isUrlAllowed(imgUrl)) {
                            AdAction msg = AdMessageDispatcher.createMessage(imgUrl);
                            getAdLoader().enqueue(msg);
                        }
                    }
                }
    		}
    	}
    }
    
    /*queues downloads of fill images that are not cached yet*/
    private void applyFillImages() {
    	boolean downloadAllowed = Config.AD_OPT_ADS_CONFIG;
        // The fill style has only two variants: an even value picks full-screen images and an odd
        // positive value picks framed ones. A negative odd value gives -1, which also picks
        // framed.
        int style = Config.FEATURE_FAD_STYLE_CONFIG % 2;
    	Map imgConfigs = AppUtil.parseBraceMap(MobclickAgent.getConfigParams(this, "ad_fill"));
    	// Resolves names and queues downloads the same way as applyInterstitialImages, but from
    	// the "ad_fill" parameter.
    	String imgNames[] = AppUtil.split((String)imgConfigs.get("img"), ",", true);
    	if(imgNames!=null && imgNames.length>0) {
    		for(int i=0;i<imgNames.length;i++) {
    			String imgName = imgNames[i];
    			String imgUrl = null;
    			if(TextUtils.isEmpty(imgName)) imgUrl = null;
    			else if(imgName.startsWith("http://")) {
                    imgUrl = imgName;
                }else if(imgName.indexOf("_ic.png")>=0) {
                    if(Config.SCREEN_PORTRAIT) {
                        if(style==0) imgName = imgName.replace("_ic.png", "_fsport.png");
                        else imgName = imgName.replace("_ic.png", "_port.png");
                    }else {
                        //风景
                        if(style==0) imgName = imgName.replace("_ic.png", "_fsland.png");
                        else imgName = imgName.replace("_ic.png", "_land.png");
                    }
                    imgUrl = Config.AD_IMAGES_DIR + "/" + imgName;
                }else if(!imgName.equalsIgnoreCase("lcl.png")) {//lcl.png表示跳过
    				imgUrl = Config.AD_IMAGES_DIR + "/" + imgName;
    			}
                if(imgUrl!=null && imgUrl.startsWith("http://")) {
                    if(BitmapCache.getBitmap(BitmapCache.md5(imgUrl))==null) {
                        //不存在
                        if(AppUtil.isPortrait(this) && downloadAllowed && FunctionService.isUrlAllowed(imgUrl)) {
                            AdAction msg = AdMessageDispatcher.createMessage(imgUrl);
                            getAdLoader().enqueue(msg);
                        }
                    }
                }
    		}
    	}
    }

    /*returns null if the dialog could not be shown*/
    protected AlertDialog showDownloadDialog(Activity activity, String downurl) {
        AlertDialog dialog = null;
        // Any failure while building or showing, such as a finishing activity, is swallowed and
        // the method returns null.
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage("Want to download a FREE app?");
            // The button labelled "No,thanks!" gets the no-op listener, and the one labelled
            // "Yes,sure!" gets OpenUrlListener with the download URL.
            builder.setPositiveButton("No,thanks!", new NoopDialogListener(this));
            builder.setNegativeButton("Yes,sure!", new OpenUrlListener(this, downurl, activity));
            // Not cancelable, so the user has to press one of the two buttons to dismiss it.
            builder.setCancelable(false);
            builder.create();
            dialog = builder.show();
        }catch(Exception e) {}
        return dialog;
    }
    
    public AdItem getAdByPackage(String pname, boolean reopen) {
        AdItem ad = null;
        // Locks on adList, the same lock setAdList holds while it rebuilds both collections.
        synchronized(adList) {
            ad = (AdItem)adsByPackage.get(pname);
            // On a map miss it scans adList and stores the first item with that package name, so
            // later lookups are served from the map.
            if(ad==null && adList!=null && adList.size()>0) {
                for(AdItem item : (List<AdItem>)adList) {
                    if(item.pname.equals(pname)) {
                        ad = item;
                        adsByPackage.put(pname, item);
                        break;
                    }
                }
            }
        }
        // With reopen set, an unknown package gets a placeholder ad that points to its store page
        // by market URL and has no icon, image or download link. It is stored in the map, so later
        // calls return the same object.
        if(ad==null && reopen) {
            ad = new AdItem();
            ad.pname = pname;
            ad.icon = null;
            ad.adimg = null;
            ad.desc = "Classic free game,play it now!";
            ad.name = pname;
            ad.dlink = null;
            ad.version = 100;
            ad.url = "market://details?id="+pname;
            ad.category = "Casual";
            adsByPackage.put(pname, ad);
        }
        return ad;
    }

    public HashMap buildAdParams(String eventId, AdItem selectedAd) {
        HashMap params = new HashMap();
        PackageInfo pinfo = queryPackageInfo(getPackageName());
        // Reports this app's own version, or "unknown" if the package lookup fails.
        params.put("version", pinfo == null ? "unknown" : pinfo.versionName);
        params.put("sdk", Config.sdkVersion);
        // Uses the flag captured at start, so a remote switch that disables Google ads does not
        // change this value.
        params.put("gps", playServicesAvailable + "");
        params.put("google", Settings.getGpStatus());
        //clock
        Calendar now = Calendar.getInstance();
        int dow = now.get(Calendar.DAY_OF_WEEK);
        // Calendar counts Sunday as 1 through Saturday as 7, so week runs 0 to 6 and indexes
        // weekdayNames from Sunday.
        int week = dow - 1;
        params.put("day", Config.weekdayNames[week]);// today
        params.put("hour", String.valueOf(now.get(Calendar.HOUR_OF_DAY)));// hour
        if (selectedAd != null) {
            // The package key is added only when an ad is given, and the action key only for a
            // non-empty event id.
            params.put("pname", selectedAd.pname == null ? "unknown" : selectedAd.pname);
        }
        if (!TextUtils.isEmpty(eventId)) {
            params.put("action", eventId);
        }
        return params;
    }

    public List getAdList() {
        // Returns the live list itself; the lock covers only the read of the reference, not later
        // use by the caller.
        synchronized(adList) {
            return adList;
        }
    }

    /**
     * Returns a map with "pname" and "img" when an ad is found, or an empty map. It first tries
     * the packages named in options, then, if random is set, the next entry of adList.
     */
    public Map chooseFullScreenAd(Activity activity, Map options, int key, boolean random) {
        Map fitAd = new HashMap();
        boolean downloadAllowed = Config.AD_OPT_ADS_CONFIG;
        boolean validAd = false;
        String pname = null;
        int imgIndex = 0;
        // The filtered map keeps the order of the "pname" list, and each value is the package's
        // original position in that list, used to pick its image.
        Map pnames = filterPackages(options);
        if(pnames!=null && pnames.size()>0) {
            // Picks the entry at key modulo the count. For example key 7 with three packages gives
            // 7 % 3 = 1, the second entry. A negative key gives a negative remainder that matches
            // no entry and leaves pname null.
            int which = key % pnames.size();
            int index = 0;
            for(Iterator iter=pnames.entrySet().iterator();iter.hasNext();) {
                Map.Entry entry = (Map.Entry)iter.next();
                index++;
                if(index-1==which) {
                    pname = (String)entry.getKey();
                    imgIndex = (Integer)entry.getValue();
                    Logger.logTagged("Ads.FullScreen", "which index is " + which + ",pname is " + pname + ",img is " + imgIndex);
                    break;
                }
            }
            String images[] = AppUtil.split((String)options.get("img"), ",", true);
            String imgName = null;
            // The image comes from the same position in the "img" list as the package in the
            // "pname" list; a shorter image list leaves the name null.
            if(images!=null && images.length>imgIndex) {
                imgName = images[imgIndex];
            }
            String imgUrl = null;
            if(TextUtils.isEmpty(imgName)) imgUrl = null;
            else if(imgName.startsWith("http://")) {
                imgUrl = imgName;
            }else if(imgName.indexOf("_ic.png")>=0) {
                //imgname
                if(AppUtil.isPortrait(activity)) imgName = imgName.replace("_ic.png", "_fsport.png");
                else imgName = imgName.replace("_ic.png", "_fsland.png");
                imgUrl = Config.AD_IMAGES_DIR + "/" + imgName;
            }else if(imgName.equalsIgnoreCase("lcl.png")){
                validAd = false;//skip
                downloadAllowed = false;
            }else {
                imgUrl = Config.AD_IMAGES_DIR + "/" + imgName;
            }
            // An image counts as ready only when the bitmap is already in the cache. A missing one
            // is queued and this call treats the ad as not ready.
            if(!TextUtils.isEmpty(imgUrl) && imgUrl.startsWith("http://")) {
                if (BitmapCache.getBitmap(BitmapCache.md5(imgUrl)) == null) {
                    //不存在
                    if(downloadAllowed && FunctionService.isUrlAllowed(imgUrl)) {
                        AdAction msg = AdMessageDispatcher.createMessage(imgUrl);
                        getAdLoader().enqueue(msg);
                    }
                }else {
                    validAd = true;
                }
            }
            // In portrait, an ad whose image is not ready falls back to a built-in image chosen by
            // key, formatted as a string, so a portrait caller gets an image whenever a package
            // was picked.
            if(!validAd && AppUtil.isPortrait(activity)) {
                imgUrl = "" + Config.LOCAL_AD_IMAGES[key%Config.LOCAL_AD_IMAGES.length];
                validAd = true;
            }
            // Both keys are written only together; without a package or image nothing is returned
            // from this branch.
            if(validAd && pname!=null && imgUrl!=null) {
                fitAd.put("pname", pname);
                fitAd.put("img", imgUrl);
            }else {
                validAd = false;
            }
        }
        //
        if(!validAd && random) {
            AdItem selectedAd = null;
            if (adList != null && adList.size() > 0) {
                selectedAd = (AdItem)adList.get(rotationIndex % adList.size());
                rotationIndex++;
            }
            if (selectedAd != null && !isPackageInstalled(selectedAd.pname)) {
                String imgName = selectedAd.icon;
                String imgUrl = null;
                pname = selectedAd.pname;
                if (AppUtil.isPortrait(activity)) {
                    if (imgName != null) {
                        imgUrl = imgName.replace("_ic.png", "_fsport.png");
                    } else {
                        // An ad with no icon gets "lcl.png", which is not an http URL, so only the
                        // portrait fallback can make it valid.
                        imgUrl = "lcl.png";
                    }
                } else {
                    if (imgName != null) {
                        imgUrl = imgName.replace("_ic.png", "_fsland.png");
                    }else {
                        imgUrl = "lcl.png";
                    }
                }
                //
                if (!TextUtils.isEmpty(imgUrl) && imgUrl.startsWith("http://")) {
                    if (BitmapCache.getBitmap(BitmapCache.md5(imgUrl)) == null) {
                        //不存在
                        if (downloadAllowed && FunctionService.isUrlAllowed(imgUrl)) {
                            AdAction msg = AdMessageDispatcher.createMessage(imgUrl);
                            getAdLoader().enqueue(msg);
                        }
                    } else {
                        validAd = true;
                    }
                }
                if (!validAd && AppUtil.isPortrait(activity)) {
                    imgUrl = "" + Config.LOCAL_AD_IMAGES[key % Config.LOCAL_AD_IMAGES.length];
                    validAd = true;
                }
                if (validAd && pname != null && imgUrl != null) {
                    fitAd.put("pname", pname);
                    fitAd.put("img", imgUrl);
                }
            }
        }
        return fitAd;
    }
    
    /*excludes installed packages, packages with an installed 'filterN' package and packages over the configured counts*/
    public Map filterPackages(Map options) {
        // The counters are stored as properties loaded through AppUtil.loadProperties, one
        // "yes,no,sum" string per package.
        Properties props = AppUtil.loadProperties(this);
        // Returns a LinkedHashMap from each accepted package to its index in this list. Packages
        // that are empty or installed are dropped, as are those whose filter list has an installed
        // package or whose counters reach a limit.
        String names[] = AppUtil.split((String)options.get("pname"), ",", true);
        Logger.logTagged("Ads.FullScreen","current app cache values:" + props);
        Map validNames = new LinkedHashMap();
        if(names!=null && names.length>0) {
            for(int i=0;i<names.length;i++) {
                String pname = names[i];
                if(TextUtils.isEmpty(pname)) continue;
                if(!isPackageInstalled(pname)) {
                    //not installed
                    boolean ok = true;
                    //query filter for check
                    String childPname = "filter" + (i + 1);
                    childPname = (String)options.get(childPname);
                    String childPnames[] = null;
                    if(!TextUtils.isEmpty(childPname)) {
                        //exists children pnames ,so check all -> pname & child pname packages
                        childPnames = AppUtil.split(childPname, ",", true);
                        for(int j=0;j<childPnames.length;j++) {
                            childPname = childPnames[j];
                            if(TextUtils.isEmpty(childPname)) continue;
                            if(isPackageInstalled(childPname)) {
                                //abort
                                ok = false;
                                break;
                            }
                        }
                    }
                    if(ok) {
                        // Limits come from options with defaults of 0 for "execount", 5 for
                        // "nocount" and 12 for "sumcount"; the yes limit also decides whether
                        // counting happens.
                        int maxYesCount = AppUtil.parseInt((String)options.get("execount"),0);
                        int maxNoCount = AppUtil.parseInt((String)options.get("nocount"),5);
                        int maxSumCount = AppUtil.parseInt((String)options.get("sumcount"),12);
                        if(maxYesCount>0) {
                            //同意和拒绝,全部不能超过
                            String values[] = AppUtil.split(props.getProperty(pname), ",", true);
                            //y,n,sum
                            int yesCount = 0;
                            int noCount = 0;
                            int sumCount = 0;
                            if(values!=null && values.length>0) {
                                yesCount = AppUtil.parseInt(values[0], 0);
                            }
                            if(values!=null && values.length>1) {
                                noCount = AppUtil.parseInt(values[1], 0);
                            }
                            if(values!=null && values.length>2) {
                                sumCount = AppUtil.parseInt(values[2],0);
                            }
                            // The total adds the stored third value to yes and no. For example
                            // "2,3,4" gives 2 + 3 + 4 = 9, under the default 12; with "sumcount"
                            // set to 8 the package is rejected.
                            sumCount = yesCount + noCount + sumCount;
                            // The checks run in order and the first limit reached rejects the
                            // package: yes before no before total.
                            if(yesCount>=maxYesCount) {
                                Logger.logTagged("Ads.FullScreen", "yesCount:" + yesCount + ">=" + maxYesCount);
                                ok = false;
                            }else if(noCount>=maxNoCount) {
                                Logger.logTagged("Ads.FullScreen", "noCount:" + noCount + ">=" + maxNoCount);
                                ok = false;
                            }else if(sumCount>=maxSumCount) {
                                Logger.logTagged("Ads.FullScreen", "total:" + sumCount + ">=" + maxSumCount);
                                ok = false;
                            }
                        }else if(maxYesCount>=0) {
                            //0 disables, a negative value means no limit
                            ok = false;
                        }
                    }
                    if(ok) {
                        //下级渠道全全部没安装了
                        validNames.put(pname,i);
                    }
                }
            }
        }
        Logger.logTagged("Ads.FullScreen", "filterPackageNames execute return value "+validNames);
        return validNames;
    }

    public void registerActivity(Activity activity) {
        synchronized(activeActivities) {
            // Activities are keyed by simple class name, so a second instance of the same class is
            // ignored while the first is registered.
            String className = activity.getClass().getSimpleName();
            if(!activeActivities.containsKey(className)) {
                activeActivities.put(className, activity);
            }
        }
    }

    public void openAdInStore(Activity from, AdItem selectedAd) {
        try{
            if(selectedAd!=null && selectedAd.url!=null) {
                boolean openSuccess = false;
                // Store ads open through the store app only when the install status is active, the
                // store has a launch intent, and the URL is a market details or search link.
                // Otherwise they open the https store page built from the package name.
                if(!selectedAd.download) {
                    if(Status.isActive(Settings.getGpStatus()) && getPackageManager().getLaunchIntentForPackage(googlePlayPackage)!=null && (selectedAd.url!=null && (selectedAd.url.startsWith("market://details?id=") || selectedAd.url.startsWith("market://search?q=")) )) {
                        //打开当前的google
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(selectedAd.url));
                        // Setting the store's launch component makes the market link open in the
                        // store app and not in any other app that handles the scheme.
                        intent.setComponent(getPackageManager().getLaunchIntentForPackage(googlePlayPackage).getComponent());
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        from.startActivity(intent);
                        openSuccess = true;
                    }
                    if(!openSuccess) {
                        String httpsPlay = "https://play.google.com/store/apps/details?id=" + selectedAd.pname;
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(httpsPlay));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        from.startActivity(intent);
                    }
                }else {
                    //点击之后弹框
                    if(TextUtils.isEmpty(selectedAd.dlink) || !selectedAd.dlink.startsWith("http://")) {

                    }else if(Settings.isDirectOpen()) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(selectedAd.dlink));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        from.startActivity(intent);
                    }else {
                        showDownloadDialog(from, selectedAd.dlink);
                    }
                }
            }
        }catch(Exception e){
            //ignored
        }
    }

    public void setAdList(List adList) {
        String selfPackage = getPackageName();
        // Locks on the list object itself, so getAdByPackage and getAdList wait while both
        // collections are rebuilt.
        synchronized(this.adList) {
            this.adList.clear();
            adsByPackage.clear();
            for(Object item : adList) {
                AdItem ad = (AdItem)item;
                //ignore self package
                if(!selfPackage.equals(ad.pname)) {
                    this.adList.add(ad);
                    adsByPackage.put(ad.pname, item);
                }
            }
        }
    }
    /*check if installed*/
    public boolean isPackageInstalled(String pname) {
        // An app counts as installed when the package manager returns info for it, using the null
        // result of queryPackageInfo.
        return queryPackageInfo(pname) != null;
    }

    public PackageInfo queryPackageInfo(String pname) {
        PackageInfo pinfo = null;
        try {
            // NameNotFoundException is the only exception caught; it turns into a null result that
            // callers read as not installed.
            pinfo = getPackageManager().getPackageInfo(pname, 0);
        }catch(PackageManager.NameNotFoundException e) {
            //ignore
            pinfo = null;
        }
        return pinfo;
    }

    public AdMessageDispatcher getAdLoader() {
        // Created on first use and reused, so every queued job in this class goes to the same
        // dispatcher.
        if(adLoader==null) {
            adLoader = new AdMessageDispatcher(this);
        }
        return adLoader;
    }

    public AdNotifier getNotifier() {
        // Created on first use and kept for the life of the application.
        if(notifier==null) {
            notifier = new AdNotifier(this);
        }
        return notifier;
    }

    public List getSecondaryAdList() {
        synchronized(secondaryAdList) {
            return secondaryAdList;
        }
    }

    /**
     * Works like chooseFullScreenAd but always uses framed "_port.png" images. It has no "lcl.png"
     * skip and no built-in fallback image, so an empty map is returned until the image is cached.
     */
    public Map choosePortraitAd(Activity activity, Map options, int key, boolean random) {
        Map fitAd = new HashMap();
        boolean downloadAllowed = Config.AD_OPT_ADS_CONFIG;
        boolean validAd = false;
        String pname = null;
        int imgIndex = 0;
        Map pnames = filterPackages(options);
        if(pnames!=null && pnames.size()>0) {
            // Selects the package by key modulo the count of filtered packages, as in
            // chooseFullScreenAd.
            int which = key % pnames.size();
            int index = 0;
            for(Iterator iter=pnames.entrySet().iterator();iter.hasNext();) {
                Map.Entry entry = (Map.Entry)iter.next();
                index++;
                if(index-1==which) {
                    pname = (String)entry.getKey();
                    imgIndex = (Integer)entry.getValue();
                    Logger.logTagged("Ads.FullScreen", "which index is " + which + ",pname is " + pname + ",img is " + imgIndex);
                    break;
                }
            }
            String images[] = AppUtil.split((String)options.get("img"), ",", true);
            String imgName = null;
            if(images!=null && images.length>imgIndex) {
                imgName = images[imgIndex];
            }
            String imgUrl = null;
            //边框
            if(TextUtils.isEmpty(imgName)) imgUrl = null;
            else if(imgName.startsWith("http://")) {
                imgUrl = imgName;
            }else if(imgName.indexOf("_ic.png")>=0) {
                //imgname
                imgName = imgName.replace("_ic.png", "_port.png");
                imgUrl = Config.AD_IMAGES_DIR + "/" + imgName;
            }else {
                imgUrl = Config.AD_IMAGES_DIR + "/" + imgName;
            }
            if(!TextUtils.isEmpty(imgUrl) && imgUrl.startsWith("http://")) {
                if (BitmapCache.getBitmap(BitmapCache.md5(imgUrl)) == null) {
                    //不存在
                    if(downloadAllowed && FunctionService.isUrlAllowed(imgUrl)) {
                        AdAction msg = AdMessageDispatcher.createMessage(imgUrl);
                        getAdLoader().enqueue(msg);
                    }
                }else {
                    validAd = true;
                }
            }
            if(validAd && pname!=null && imgUrl!=null) {
                fitAd.put("pname", pname);
                fitAd.put("img", imgUrl);
            }else {
                validAd = false;
            }
        }
        //
        if(!validAd && random) {
            //不附加黑白名单
            AdItem selectedAd = null;
            // The random branch reads adList without its lock and advances the shared rotation
            // index.
            if(adList!=null && adList.size()>0) {
                selectedAd = (AdItem)adList.get(rotationIndex%adList.size());
                rotationIndex++;
            }
            if(selectedAd!=null && !isPackageInstalled(selectedAd.pname)) {
                String imgName = selectedAd.icon;
                String imgUrl = null;
                pname = selectedAd.pname;
                // Only an icon whose "_ic.png" appears after its first character is swapped to the
                // portrait variant; any other icon is used unchanged and must itself be a cached
                // http URL.
                if(imgName!=null && imgName.lastIndexOf("_ic.png")>0) {
                    imgName = imgName.replace("_ic.png", "_port.png");
                }
                imgUrl = imgName;
                if(!TextUtils.isEmpty(imgUrl) && imgUrl.startsWith("http://")) {
                    if (BitmapCache.getBitmap(BitmapCache.md5(imgUrl)) == null) {
                        //不存在
                        if(downloadAllowed && FunctionService.isUrlAllowed(imgUrl)) {
                            AdAction msg = AdMessageDispatcher.createMessage(imgUrl);
                            getAdLoader().enqueue(msg);
                        }
                    }else {
                        validAd = true;
                    }
                }
                if(validAd && pname!=null && imgUrl!=null) {
                    fitAd.put("pname", pname);
                    fitAd.put("img", imgUrl);
                }
            }
        }
        return fitAd;
    }

    public void unregisterActivity(Activity activity) {
        synchronized(activeActivities) {
            String className = activity.getClass().getSimpleName();
            // Removes by simple class name, so ending any instance of a class removes the
            // registered entry for that class.
            activeActivities.remove(className);
        }
    }

    public void setSecondaryAdList(List adList) {
        String selfPackage = getPackageName();
        // Rebuilds under this list's own lock and, like setAdList, drops this app's own package.
        synchronized(this.secondaryAdList) {
            this.secondaryAdList.clear();
            for(Object item : adList) {
                AdItem ad = (AdItem)item;
                //ignore self package
                if(!selfPackage.equals(ad.pname)) {
                    this.secondaryAdList.add(item);
                }
            }
        }
    }

    /*
    get google play current status
     */
    public String getInstallSource() {
        // Returns NONE when the store app is not installed, ACTIVE when at least one installed
        // package lists the store as its installer, and UNUSED otherwise.
        if(isPackageInstalled(googlePlayPackage)) {
            List<PackageInfo> packageInfos = getPackageManager().getInstalledPackages(0);
            boolean foundPlayInstall = false;
            for(int i = 0;i < packageInfos.size();i++) {
                PackageInfo packageInfo = packageInfos.get(i);
                try {
                    // Asks each installed package for its installer and stops at the first match;
                    // packages whose lookup throws are skipped.
                    String installPkg = getPackageManager().getInstallerPackageName(packageInfo.packageName);
                    if(googlePlayPackage.equals(installPkg)) {
                        foundPlayInstall = true;
                        break;
                    }
                } catch(Exception e) {
                    //some system app didn't have install package.just ignore it
                }
            }
            if(foundPlayInstall == true)   return Status.ACTIVE.toString();
            else return Status.UNUSED.toString();
        } else return Status.NONE.toString();
    }

    /**
     * Works like choosePortraitAd but with "_land.png" framed images, returning an empty map until
     * the image is cached.
     */
    public Map chooseLandscapeAd(Activity activity, Map options, int key, boolean random) {
        Map fitAd = new HashMap();
        boolean downloadAllowed = Config.AD_OPT_ADS_CONFIG;
        boolean validAd = false;
        String pname = null;
        int imgIndex = 0;
        Map pnames = filterPackages(options);
        if(pnames!=null && pnames.size()>0) {
            // Selects the package by key modulo the count of filtered packages, as in the other
            // choose methods.
            int which = key % pnames.size();
            int index = 0;
            for(Iterator iter=pnames.entrySet().iterator();iter.hasNext();) {
                Map.Entry entry = (Map.Entry)iter.next();
                index++;
                if(index-1==which) {
                    pname = (String)entry.getKey();
                    imgIndex = (Integer)entry.getValue();
                    Logger.logTagged("Ads.FullScreen", "which index is " + which + ",pname is " + pname + ",img is " + imgIndex);
                    break;
                }
            }
            String images[] = AppUtil.split((String)options.get("img"), ",", true);
            String imgName = null;
            if(images!=null && images.length>imgIndex) {
                imgName = images[imgIndex];
            }
            String imgUrl = null;
            //边框
            if(TextUtils.isEmpty(imgName)) imgUrl = null;
            else if(imgName.startsWith("http://")) {
                imgUrl = imgName;
            }else if(imgName.indexOf("_ic.png")>=0) {
                //imgname
                imgName = imgName.replace("_ic.png", "_land.png");
                imgUrl = Config.AD_IMAGES_DIR + "/" + imgName;
            }else {
                imgUrl = Config.AD_IMAGES_DIR + "/" + imgName;
            }
            if(!TextUtils.isEmpty(imgUrl) && imgUrl.startsWith("http://")) {
                if (BitmapCache.getBitmap(BitmapCache.md5(imgUrl)) == null) {
                    //不存在
                    if(downloadAllowed && FunctionService.isUrlAllowed(imgUrl)) {
                        AdAction msg = AdMessageDispatcher.createMessage(imgUrl);
                        getAdLoader().enqueue(msg);
                    }
                }else {
                    validAd = true;
                }
            }
            if(validAd && pname!=null && imgUrl!=null) {
                fitAd.put("pname", pname);
                fitAd.put("img", imgUrl);
            }else {
                validAd = false;
            }
        }
        //
        if(!validAd && random) {
            //不附加黑白名单
            AdItem selectedAd = null;
            if(adList!=null && adList.size()>0) {
                selectedAd = (AdItem)adList.get(rotationIndex%adList.size());
                rotationIndex++;
            }
            if(selectedAd!=null && !isPackageInstalled(selectedAd.pname)) {
                String imgName = selectedAd.icon;
                String imgUrl = null;
                pname = selectedAd.pname;
                // Icons with "_ic.png" after their first character switch to the landscape
                // variant; others are used unchanged.
                if(imgName!=null && imgName.lastIndexOf("_ic.png")>0) {
                    imgName = imgName.replace("_ic.png", "_land.png");
                }
                imgUrl = imgName;
                if(!TextUtils.isEmpty(imgUrl) && imgUrl.startsWith("http://")) {
                    if (BitmapCache.getBitmap(BitmapCache.md5(imgUrl)) == null) {
                        //不存在
                        if(downloadAllowed && FunctionService.isUrlAllowed(imgUrl)) {
                            AdAction msg = AdMessageDispatcher.createMessage(imgUrl);
                            getAdLoader().enqueue(msg);
                        }
                    }else {
                        validAd = true;
                    }
                }
                if(validAd && pname!=null && imgUrl!=null) {
                    fitAd.put("pname", pname);
                    fitAd.put("img", imgUrl);
                }
            }
        }
        return fitAd;
    }
    
    public void openDeveloperPage(Activity activity) {
        try {
            // The page is opened by https URL, and goes to the store app only when the install
            // status is active and the store can be launched.
            String devurl = "https://play.google.com/store/apps/developer?id=" + Config.DEVELOPER_ID;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(devurl));
            if(Status.isActive(Settings.getGpStatus()) && getPackageManager().getLaunchIntentForPackage(googlePlayPackage)!=null) {
                //打开当前的google
                 intent.setComponent(getPackageManager().getLaunchIntentForPackage(googlePlayPackage).getComponent());
            }
            // NEW_TASK is added in every case; any failure to start the activity is ignored.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }catch(Exception e) {
            //ignored
        }
    }

    //picks a random not installed ad, weighted by its weight
    public AdItem pickWeightedAd() {
        double sum = 0.0d;
        List choseAdList = new ArrayList();
        // Builds the candidate list from adList in reverse order, keeping only packages that are
        // not installed.
        for(int i = adList.size() - 1;i >= 0;i--) {
            AdItem ad = (AdItem)adList.get(i);
            if(!isPackageInstalled(ad.pname)) choseAdList.add(ad);
        }//only ads that are not installed can be chosen

        for(int i = 0;i < choseAdList.size();i ++) {
            sum += ((AdItem)choseAdList.get(i)).weight;
        }
        Logger.log("sum weight===" + sum);
        // Draws a point in [0, sum) and walks the candidates adding weights until the running
        // total reaches it. For example weights 1 and 3 give sum 4; a draw of 2.5 passes 1 and
        // stops at 4, choosing the second candidate.
        double r = new Random().nextDouble()*sum;
        Iterator<AdItem> iter = choseAdList.iterator();
        int cnt = -1;//the index for return ad
        double tmp = 0.0d;
        while(iter.hasNext()) {
            cnt ++;
            AdItem item = iter.next();
            tmp += item.weight;
            if(tmp >= r) break;
        }
        Logger.log("r:"+r+",index:"+cnt);
        // With no candidates the loop never runs, cnt stays -1 and null is returned. If every
        // weight is zero, the draw is 0 and the first candidate is returned.
        return (cnt >= 0 && cnt<choseAdList.size())?(AdItem) choseAdList.get(cnt):null;
    }
}
