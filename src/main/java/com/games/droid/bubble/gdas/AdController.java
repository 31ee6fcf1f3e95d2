/*
 * Central static hub for the game's ads. Activities call initAds, resumeAds, pauseAds and
 * destroyAds from their lifecycle callbacks; only the launcher activity counts app starts and
 * builds the interstitials on init, and only it tears down the shared banners and pending preloads
 * on destroy. Each banner (Google AdView or InMobi IMBanner) is a single static view that moves
 * between whichever containers ask for it. The pause and fail triggers count calls and, on every
 * Nth call, try a preloaded Google interstitial, then a house fill ad started as an activity, then
 * the InMobi interstitial. All fields are static and shared with the listener classes, which
 * update the loaded flags and reschedule preloads through the shared handler, and the OnUi
 * wrappers run the checks on the UI thread.
 */
package com.games.droid.bubble.gdas;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.games.droid.bubble.gdas.activities.AdMainActivity;
import com.games.droid.bubble.gdas.activities.MoreAppsListActivity;
import com.games.droid.bubble.gdas.activities.PortInterstitialActivity;
import com.games.droid.bubble.gdas.activities.PortInterstitialActivity2;
import com.games.droid.bubble.gdas.util.AppUtil;
import com.games.droid.bubble.gdas.util.Logger;
import com.games.droid.bubble.gdas.util.Status;
import com.games.droid.bubble.gdas.widget.AdDialogModel;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.inmobi.commons.InMobi;
import com.inmobi.monetization.IMBanner;
import com.inmobi.monetization.IMInterstitial;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Random;
import java.util.Set;

public class AdController {
	
	/**
	 * Counts showPauseAd calls while pauseInterval is positive; an ad is tried each time it
	 * reaches a multiple of the interval.
	 */
	private static int pauseCount = 0;
	private static int adCount = 0;
	/**
	 * The same kind of counter, used by showFailAd against failInterval.
	 */
	private static int failCount = 0;
	
	/**
	 * Index passed to the house-ad choosers. It starts at startCount - 1 on launch and advances
	 * after each fill ad that is started, so successive fill ads rotate.
	 */
	private static int adIndex = 0;
	
	/**
	 * Set when a banner view exposes setAlpha through reflection; reset to false if that lookup
	 * throws.
	 */
	public static boolean alphaSupported = false;

	/**
	 * Single Google banner shared by every activity; it is moved between containers rather than
	 * recreated.
	 */
	static AdView adView;
	
	static InterstitialAd interstitialAd;
	/**
	 * Checked together with the SDK's isLoaded before the preloaded interstitial is shown.
	 */
	static boolean interstitialLoaded = false;

    static final Random random = new Random();
    
    /**
     * Created at class load with the no-argument constructor, so it posts to the looper of the
     * thread that first touches AdController.
     */
    static final Handler handler = new Handler();
    
    /**
     * Both runnables are built by initInterstitials on the launcher activity and stay null until
     * then.
     */
    static Runnable interstitialRunnable = null;
    static Runnable preloadRunnable = null;
    
    static int failedLoads = 0;
    
    /**
     * Alternates the house fill attempts: only even values try showFillAd, and the value rises
     * once per fallback.
     */
    private static int fillCheckCount = 0;
    
    static IMInterstitial inmobiInterstitial;
    static boolean inmobiLoaded = false;
    // inmobi interstitial state: 0 shown, 1 left app, 2 loaded, 3 failed, 4 dismissed
    static int inmobiState = 0;
    /**
     * Single InMobi banner, handled the same way as adView.
     */
    private static IMBanner inmobiBanner;
    
    public static void initAds(Activity activity) {
    	// The cast requires the app's Application class to be ApplicationListener; with any other
    	// class this throws before anything is set up.
    	ApplicationListener application = (ApplicationListener)activity.getApplication();
		application.registerActivity(activity);
		
		boolean isDebug = Settings.isDebugMode();
		
		MobclickAgent.setDebugMode(isDebug);
		Logger.debugEnabled = isDebug;
		MobclickAgent.setSessionContinueMillis(DateUtils.MINUTE_IN_MILLIS);
		MobclickAgent.updateOnlineConfig(activity);
		
		Logger.log(activity + " onCreate method call");
		
		try {
			String activityPackage = activity.getPackageName();
			
			PackageManager pm = activity.getPackageManager();
			//得到被显示主Activity的Intent
			Intent mainIntent = pm.getLaunchIntentForPackage(activityPackage);
			//如果当前Activity是主Activity
			ComponentName whichActivity = activity.getComponentName();
			// Only the launcher activity, matched against the component of the package's launch
			// intent, counts a start and builds interstitials. A missing launch intent throws
			// inside the try and is only printed.
			if(whichActivity.equals(mainIntent.getComponent())) {
				application.settings.incrementAppStarts();
				initInterstitials(activity);
				
				if(interstitialRunnable != null) {
					// Both runnables are posted at once, so preloading begins as soon as the
					// interstitials exist.
					handler.post(interstitialRunnable);
				}
				if(preloadRunnable != null) {
					handler.post(preloadRunnable);
				}
				
				Config.startCount = application.settings.getAppStarts();
				// Example: a start count of 3 gives adIndex 2.
				adIndex = Config.startCount - 1;
				
				application.getNotifier().scheduleLaunchAd(activity);
			}
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
		
		// Runs even when the launcher block threw.
		if(!TextUtils.isEmpty(Config.inmobiAppId)) {
			InMobi.initialize(activity, Config.inmobiAppId);
		}
    }
    
    public static void showStartAd(Activity activity, int showDelay) {
    	// A start count of 1 or less marks the first launch, so no start ad is shown; from 2 on,
    	// the launch task runs.
    	if(Config.startCount <= 1) {
    		Logger.log("app start count is " + Config.startCount + ",is install now,so return launcherApp");
    	} else {
    		Logger.log("app start count is " + Config.startCount + ",so show ad style " + Config.FEATURE_IAD_STYLE_CONFIG);
    		
    		InterstitialLaunchTask task = new InterstitialLaunchTask(activity);
    		// A positive delay goes through the handler, wrapped in RunOnUiRunnable with the
    		// activity; zero or a negative delay runs the task on the UI thread at once.
    		if(showDelay > 0) {
    			handler.postDelayed(new RunOnUiRunnable(activity,task), showDelay);
    		} else {
    			activity.runOnUiThread(task);
    		}
    	}

    }
    
    public static void showInmobiBanner(Activity activity, LinearLayout adContainer) {
    	if(adContainer == null) {
    		return;
    	}
    	
    	boolean needAddView = false;
    	if(inmobiBanner == null) {
    		// getBannerSize chooses the size once, from the screen of the first activity that asks
    		// for the banner.
    		inmobiBanner = new IMBanner(activity, Config.inmobiAppId, getBannerSize(activity));
    		try {
    			Class<?> type = inmobiBanner.getClass();
    			// setAlpha is looked up by reflection, and a missing method throws and leaves
    			// alphaSupported false. Alpha is applied only below full opacity.
    			Method alphaMt = type.getMethod("setAlpha", float.class);
    			if(alphaMt != null) {
    				if(Config.bannerAlpha < 1.0f) {
    					alphaMt.invoke(inmobiBanner, Config.bannerAlpha);
    				}
    				alphaSupported = true;
    			}
    		} catch(Throwable ex) {
    			alphaSupported = false;
    		}
    	}

    	ViewParent parent = inmobiBanner.getParent();
    	if(parent == null) {
			needAddView = true;
    	} else {
    		// When the banner is attached elsewhere, its old parent is emptied with
    		// removeAllViews, which also removes any sibling views there. A parent that is not a
    		// ViewGroup leaves needAddView false.
    		if(parent != adContainer) {
    			if(parent instanceof ViewGroup) {
    				ViewGroup viewParent = (ViewGroup)parent;
    				viewParent.removeAllViews();
    				needAddView = true;
    			}
                Logger.log("imbanner now add to new adContainer..." + adContainer);
    		} else if(parent == adContainer) {
    			Logger.log("imbanner is in this adContainer..." + adContainer);
    		}
    	}

		if(needAddView) {
			// The target container is cleared so the banner is its only child.
			adContainer.removeAllViews();
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.CENTER_HORIZONTAL;
			inmobiBanner.setLayoutParams(params);
			// Loading starts only when the banner is attached or reattached, not on every call.
			inmobiBanner.setRefreshInterval(45);
			inmobiBanner.loadBanner();
			adContainer.addView(inmobiBanner);
		}
    }
    
    public static void showWidgetAd(Activity activity, AdDialogModel model) {
		ShowDialogTask task = new ShowDialogTask(activity, model);
		activity.runOnUiThread(task);
    }
    
    public static void resumeAds(Activity activity) {
		Logger.log(activity + " onResume method call");
		ApplicationListener application = (ApplicationListener)activity.getApplication();
		// Registers again on every resume, pairing with unregisterActivity in pauseAds and
		// destroyAds.
		application.registerActivity(activity);
		MobclickAgent.onResume(activity);
		
		if(adView != null) {
			adView.resume();
		}
    }
    
	public static void showGoogleBanner(Activity activity, LinearLayout adContainer){
		long bannerTime = Settings.getLastAdTime();
		
		boolean shouldShow = false;
		// Example: with an interval of 30 and the last ad 20 s ago this is false; at 31 s it is
		// true. A negative interval skips the time check, and zero blocks the banner.
		if(Config.bannerIntervalSeconds > 0) {
			shouldShow = System.currentTimeMillis() - bannerTime > Config.bannerIntervalSeconds * 1000;
		} else {
			shouldShow = Config.bannerIntervalSeconds != 0;
		}
		if(shouldShow) {
			// With Google disabled the InMobi banner is used when an app id is configured;
			// otherwise nothing is shown.
			if(!Config.googleEnabled) {
				if(TextUtils.isEmpty(Config.inmobiAppId)) {
					return;
				} else {
					showInmobiBanner(activity, adContainer);
					return;
				}
			}
			if(adContainer == null) {
				return;
			}
			boolean needAddView = false;
			if(adView == null) {
				createAdView(activity);
			} else {
				String preId = adView.getAdUnitId();
				// When the configured unit id differs from the existing view's, the view is
				// detached, destroyed and rebuilt with the new id, but only while it has a
				// ViewGroup parent.
				if(!Config.bannerAdUnitId.equals(preId)) {
					Logger.logTagged("Ads.Banner", "ad unit id is not same,config id:" + Config.bannerAdUnitId + ",init id:" + preId);
					ViewParent parent = adView.getParent();
					if(parent instanceof ViewGroup) {
						((ViewGroup)parent).removeAllViews();
						adView.destroy();
						adView = null;
						createAdView(activity);
					}
				}
			}
			
			Logger.logTagged("Ads.Banner", "ad unit id " + adView.getAdUnitId());

			// Same reparenting rules as in showInmobiBanner.
			ViewParent parent = adView.getParent();
			if(parent == null) {
				needAddView = true;
			} else {
				if(parent != adContainer) {
					if(parent instanceof ViewGroup) {
						ViewGroup viewParent = (ViewGroup)parent;
						viewParent.removeAllViews();
						needAddView = true;
					}
					Logger.logTagged("Ads.Banner", "ad now add to new adContainer..." + adContainer);
				} else if(parent == adContainer) {
					Logger.logTagged("Ads.Banner", "ad is in this adContainer..." + adContainer);
				}
			}

			if(needAddView) {
				adContainer.removeAllViews();
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				params.gravity = Gravity.CENTER_HORIZONTAL;
				AdRequest request = new AdRequest.Builder().build();
				adContainer.addView(adView, params);
				// A fresh request is loaded only on attach, so returning to the same container
				// does not reload.
				adView.loadAd(request);
			}
		}
	}
    
	public static void pauseAds(Activity activity) {
		Logger.log(activity + " onPause method call");
		ApplicationListener application = (ApplicationListener)activity.getApplication();
		application.unregisterActivity(activity);
		MobclickAgent.onPause(activity);
		
		if(adView != null) {
			adView.pause();
		}
	}
	
	public static void destroyAds(Activity activity) {
		Logger.log(activity + " onDestroy method call");
		ApplicationListener application = (ApplicationListener)activity.getApplication();
		application.unregisterActivity(activity);
        
        String activityPackage = activity.getPackageName();
		
		PackageManager pm = activity.getPackageManager();
		//得到被显示主Activity的Intent
		Intent mainIntent = pm.getLaunchIntentForPackage(activityPackage);
		//如果当前Activity是主Activity
		ComponentName whichActivity = activity.getComponentName();
		// Only the destroy of the launcher activity counts as app exit; other activities just
		// unregister.
		if(whichActivity.equals(mainIntent.getComponent())) {
			Logger.log("app exit,so ad destroy");
			
			// Both banners are detached and destroyed and the statics cleared, so the next
			// showGoogleBanner or showInmobiBanner builds new views.
			if (adView != null) {
				ViewParent parent = adView.getParent();
				if(parent instanceof ViewGroup) {
					((ViewGroup)parent).removeView(adView);
				}
	            adView.destroy();
	            adView = null;
			}
			
			if(inmobiBanner != null) {
				ViewParent parent = inmobiBanner.getParent();
				if(parent instanceof ViewGroup) {
					((ViewGroup)parent).removeView(inmobiBanner);
				}
				inmobiBanner.destroy();
				inmobiBanner = null;
			}
			
			// Pending interstitial and preload posts are cancelled, while the interstitial objects
			// themselves are kept.
			if(interstitialRunnable != null) {
				handler.removeCallbacks(interstitialRunnable);
			}
			if(preloadRunnable != null) {
				handler.removeCallbacks(preloadRunnable);
			}
		}
	}
	
	public static Integer getBannerSize(Activity activity) {
        Display display = ((WindowManager)activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        
        double density = displayMetrics.density;
        double w = displayMetrics.widthPixels;
        double h = displayMetrics.heightPixels;
        
        // inmobi ad unit id, width, height
        int[][] vals = {{11,728,90},{12,468,60},{15,320,50}};
        
        // Rows are tried largest first, and the first whose width and height, scaled by density,
        // fit the screen wins; 15 remains when none fit. Example: at density 2.0 on 720x1280, 1456
        // and 936 exceed 720, while 640 and 100 fit, giving 15.
        Integer bannerSize = 15;
		for(int i = 0; i < vals.length; i++) {
			if(vals[i][1] * density <= w && vals[i][2] * density <= h) {
				bannerSize = vals[i][0];
				break;
			}
		}
		
		return bannerSize;
	}

	
	public static void showPauseAd(Activity activity) {
		// A pauseInterval of zero or less disables the pause ad and leaves the counter untouched.
		if(Config.pauseInterval > 0) {
			pauseCount++;
			Logger.logTagged("Ads.InterstitialAd", "Pause Ad Call,Config is " + Config.pauseInterval + ", current pause count " + pauseCount);
			// Example: an interval of 3 tries an ad on calls 3, 6 and 9.
			if(pauseCount % Config.pauseInterval == 0) {
				boolean adShown = false;
				// Google comes first and needs Google enabled, the loaded flag and the SDK's own
				// isLoaded.
				if(Config.googleEnabled && interstitialLoaded && interstitialAd != null && interstitialAd.isLoaded()) {
	             	long start = System.currentTimeMillis();
	             	interstitialAd.show();
	             	long end = System.currentTimeMillis();
	             	double totalSeconds = (end - start) / 1000.0;
	             	Logger.logTagged("Ads.InterstitialAd", "pause ad use time:" + totalSeconds + " seconds");
	            	Logger.logTagged("Ads.InterstitialAd", "Google InterstitialAd ready loaded,so pause ad is success...");
					adShown = true;
				}
				if(!adShown) {
					//show fill ad
					boolean fillShown = fillCheckCount % 2 == 0 ? showFillAd(activity) : false;
					if(!fillShown) {
						if(inmobiInterstitial != null) {
							if(inmobiLoaded) {
								inmobiInterstitial.show();
							} else {
								// State 0 is both the initial value and the value after a show,
								// and in neither case has the listener scheduled a preload. The
								// preload is reposted, dropping any pending copy first.
								if(inmobiState == 0) {
				                	handler.removeCallbacks(preloadRunnable);
				                	handler.post(preloadRunnable);
								}
							}
						}
					}
					// Advanced whenever Google did not show, whatever the fallback did.
					fillCheckCount++;
				}
			}
		}
	}
	
    public static void showPauseAdOnUi(Activity activity) {
		AdCheckTask task = new AdCheckTask(activity);
		activity.runOnUiThread(task);
    }
	
	public static void showFailAd(Activity activity){
		// Mirrors showPauseAd with failInterval and failCount, and shares fillCheckCount with it.
		if(Config.failInterval > 0) {
			failCount++;
			Logger.logTagged("Ads.InterstitialAd", "Fail Ad Call,Config is " + Config.failInterval + ", current fail count " + failCount);
			if(failCount % Config.failInterval == 0) {
				boolean adShown = false;
				if(Config.googleEnabled && interstitialLoaded && interstitialAd != null && interstitialAd.isLoaded()) {
	             	long start = System.currentTimeMillis();
	             	interstitialAd.show();
	             	long end = System.currentTimeMillis();
	             	double totalSeconds = (end - start) / 1000.0;
	             	Logger.logTagged("Ads.InterstitialAd", "fail ad use time:" + totalSeconds + " seconds");
	            	Logger.logTagged("Ads.InterstitialAd", "Google InterstitialAd ready loaded,so fail ad is success...");
					adShown = true;
				}
				if(!adShown) {
					//show fill ad
					boolean fillShown = fillCheckCount % 2 == 0 ? showFillAd(activity) : false;
					if(!fillShown) {
						if(inmobiInterstitial != null) {
							if(inmobiLoaded) {
								inmobiInterstitial.show();
							}
							// Unlike the pause path, the state-0 repost is checked even when a
							// loaded InMobi ad was just shown.
							if(inmobiState == 0) {
							    handler.removeCallbacks(preloadRunnable);
							    handler.post(preloadRunnable);
							}
						}
					}
					fillCheckCount++;
				}
			}
		}
	}

	public static void showFailAdOnUi(Activity activity) {
		AdStopTask task = new AdStopTask(activity);
		activity.runOnUiThread(task);
	}

	/** BACK in the game's menu: the pause ad. */
	public static void handleBackKey(Activity activity) {
		showPauseAdOnUi(activity);
	}

	/** Once per game over: the fail ad. */
	public static void onGameOver(Activity activity) {
		showFailAdOnUi(activity);
	}

	public static boolean showFillAd(Activity activity) {
		boolean success = false;
		//fill mode
		int fillMode = Config.FEATURE_FAD_STYLE_CONFIG % 2;
		String adFillConfig = MobclickAgent.getConfigParams(activity, "ad_fill");
		ApplicationListener application = (ApplicationListener) activity.getApplicationContext();
		Map<String, String> adFillMap = AppUtil.parseBraceMap(adFillConfig);
		// Each limit from the remote ad_fill map is scaled by the days since first run, with 3
		// passed as the fallback. Example: day 4 with no override gives 12. The scaled values
		// overwrite the map handed to the chooser.
		int promoDays = AppUtil.getDaysSinceFirstRun();
		int execount = AppUtil.parseInt(adFillMap.get("execount"), 3) * promoDays;
		int nocount = AppUtil.parseInt(adFillMap.get("nocount"), 3) * promoDays;
		int sumcount = AppUtil.parseInt(adFillMap.get("sumcount"), 3) * promoDays;
		adFillMap.put("execount", "" + execount);
		adFillMap.put("nocount", "" + nocount);
		adFillMap.put("sumcount", "" + sumcount);
		Intent stopAdIntent = null;
		if(fillMode == 0) {
			// A null or empty choice leaves stopAdIntent null, and the method returns false.
			Map<String, String> adInfoMap = application.chooseFullScreenAd(activity, adFillMap, adIndex, true);
			if(adInfoMap != null && adInfoMap.size() > 0) {
				String pname = adInfoMap.get("pname");
				String img = adInfoMap.get("img");
				stopAdIntent = AdMainActivity.createIntent(activity, pname, img, 0, true);
			}
		} else if(fillMode == 1) {
			if(AppUtil.isPortrait(activity)) {
				Map<String, String> adInfoMap = application.choosePortraitAd(activity, adFillMap, adIndex, true);
				if(adInfoMap != null && adInfoMap.size() > 0) {
					String pname = adInfoMap.get("pname");
					String img = adInfoMap.get("img");
					stopAdIntent = PortInterstitialActivity.createIntent(activity, pname, img, 8, true);
				}
			} else {
				Map<String, String> adInfoMap = application.chooseLandscapeAd(activity, adFillMap, adIndex, true);
				if(adInfoMap != null && adInfoMap.size() > 0) {
					String pname = adInfoMap.get("pname");
					String img = adInfoMap.get("img");
					stopAdIntent = PortInterstitialActivity2.createIntent(activity, pname, img, 0, true);
				}
			}
		}
		if(stopAdIntent != null) {
			activity.startActivity(stopAdIntent);
			// adIndex advances only when an activity is actually started.
			adIndex++;
			success = true;
		}
		return success;
	}
	
	public static void showInterstitial(Activity activity) {
        boolean shown = false;
        // Order: preloaded Google first, then a loaded InMobi ad, then a one-off Google request
        // that InterstitialAdListener shows once it loads.
        if(Config.googleEnabled && interstitialLoaded && interstitialAd != null && interstitialAd.isLoaded()) {
        	interstitialAd.show();
        	shown = true;
        }
        if(!shown) {
            if(inmobiInterstitial != null && inmobiLoaded) {
				inmobiInterstitial.show();
				shown = true;
            } else {
            	shown = false;
            }
        }
        if(!shown && Config.googleEnabled) {
        	InterstitialAd oneOffAd = new InterstitialAd(activity);
    		oneOffAd.setAdUnitId(Config.interstitialAdUnitId);
    		oneOffAd.setAdListener(new InterstitialAdListener(oneOffAd));
            // Create ad request.
    		AdRequest.Builder builder = new AdRequest.Builder();
            // Location and keywords are added only with targeting enabled; location also needs
            // AD_OPT_LOCATION_CONFIG above zero and a known last location.
            if(Config.targetingEnabled && Config.AD_OPT_LOCATION_CONFIG > 0) {
				Location location = AppUtil.getLastLocation(activity);
				if(location != null) {
					builder.setLocation(location);
		        }
			}
            if(Config.targetingEnabled && Config.keywords != null) {
            	for(String keyword : Config.keywords) {
            		builder.addKeyword(keyword);
            	}
            }
            AdRequest adRequest = builder.build();
            // Begin loading your interstitial.
            oneOffAd.loadAd(adRequest);
        }
	}
	
	public static void showMoreApps(Activity activity) {
		// Any exception, including a failed cast or no activity able to handle the view intent, is
		// swallowed, and the call then does nothing.
		try {
	    	ApplicationListener appContext = (ApplicationListener)activity.getApplication();
	    	// A non-empty ad list opens the in-app list; otherwise one package that is not yet
	    	// installed is picked from remote config.
	    	if(appContext.getAdList() != null && appContext.getAdList().size() > 0) {
				Intent moreIntent = new Intent(activity, MoreAppsListActivity.class);
				activity.startActivity(moreIntent);
	    	} else {
	        	List<String> adList = new ArrayList<String>();
	        	String adInterstitialConfig = MobclickAgent.getConfigParams(activity, "ad_interstitial");
				Map<String, String> adInterstitialMap = AppUtil.parseBraceMap(adInterstitialConfig);
	        	// Candidates come from the comma-separated pname of ad_interstitial and from each
	        	// ad_msg key that contains a dot; installed packages are skipped.
	        	String pnames = adInterstitialMap.get("pname");
	        	String[] pnameList = AppUtil.split(pnames, ",", true);
	        	if(pnameList != null && pnameList.length > 0) {
		        	for(String pname : pnameList) {
		        		if(!appContext.isPackageInstalled(pname)) {
		        			adList.add(pname);
		        		}
		        	}
	        	}
	        	
	        	String gameMessage = MobclickAgent.getConfigParams(appContext, "ad_msg");
	            Map<String, String> gameMap = AppUtil.parseBraceMap(gameMessage);
	            
	            Set<Entry<String, String>> adSet = gameMap.entrySet();
	            Iterator<Entry<String, String>> adIterator = adSet.iterator();
				while(adIterator.hasNext()) {
					Entry<String, String> adEntry = adIterator.next();
					String entryKey = adEntry.getKey();
					if(entryKey.indexOf('.') >= 0 && !appContext.isPackageInstalled(entryKey)) {
						adList.add(entryKey);
					}
				}
				
				if(adList.size() > 0) {
			        // The pick is uniform, so a package listed by both sources counts twice.
			        int which = new Random().nextInt(adList.size());
			        String adPack = adList.get(which);
			        Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + adPack));
			        Logger.log("which is " + which + ",name is " + adPack);
				    boolean isInstallByGooglePlay = Status.isActive(Settings.getGpStatus());
				    if(isInstallByGooglePlay) {
				    	PackageManager pm = activity.getPackageManager();
				    	// Aims the store intent at the Play app when the install source is active;
				    	// if that lookup returns null, the web page opens with the usual resolution.
				    	Intent googleIntent = pm.getLaunchIntentForPackage(ApplicationListener.googlePlayPackage);
				    	ComponentName cn = googleIntent == null ? null : googleIntent.getComponent();
				    	viewIntent.setComponent(cn);
				    }
				    viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					activity.startActivity(viewIntent);
					MobclickAgent.onEvent(activity, "more_event", appContext.buildAdParams("list[-1]", appContext.getAdByPackage(adPack, true)));
				} else {
					// With no candidates the developer page opens instead.
					appContext.openDeveloperPage(activity);
				}
	    	}
		}
		catch(Exception ex) {
		}
	}
	
	private static void createAdView(Activity activity) {
		adView = new AdView(activity);
		adView.setAdUnitId(Config.bannerAdUnitId);
		// SMART_BANNER sizes the banner to the screen width; alpha is handled as for the InMobi
		// banner.
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdListener(new BannerAdListener());
		try {
			Class<?> type = adView.getClass();
			Method alphaMt = type.getMethod("setAlpha", float.class);
			if(alphaMt != null) {
				if(Config.bannerAlpha < 1.0f) {
					alphaMt.invoke(adView, Config.bannerAlpha);
				}
				alphaSupported = true;
			}
		} catch(Throwable ex) {
			alphaSupported = false;
		}
	}
	
    private static void initInterstitials(Activity activity) {
        // Google objects are built only when Google is enabled, while the InMobi preload task is
        // built even without an app id.
        if(Config.googleEnabled) {
            initGoogleInterstitial(activity);
            interstitialRunnable = new AdMobRequestTask(activity);
        }
        initInmobiInterstitial(activity);
        preloadRunnable = new InmobiRequestTask();
    }

    private static void initGoogleInterstitial(Activity activity) {
        if(interstitialAd == null) {
            // failedLoads is reset only when the ad is first created, not when the unit id
            // changes.
            failedLoads = 0;
            interstitialAd = new InterstitialAd(activity);
            interstitialAd.setAdUnitId(Config.interstitialAdUnitId);
            interstitialAd.setAdListener(new GoogleInterstitialListener(activity));
        } else {
            String preId = interstitialAd.getAdUnitId();
            // A changed unit id replaces the ad and clears the loaded flag; the replacement gets
            // GoogleInterstitialListenerAlt instead of GoogleInterstitialListener.
            if(!Config.interstitialAdUnitId.equals(preId)) {
                Logger.logTagged("Ads.InterstitialAd", "ad unit id is not same,config id:" + Config.interstitialAdUnitId + ",init id:" + preId);
                interstitialLoaded = false;
                interstitialAd = new InterstitialAd(activity);
                interstitialAd.setAdUnitId(Config.interstitialAdUnitId);
                interstitialAd.setAdListener(new GoogleInterstitialListenerAlt(activity));
            }
        }
    }

    private static void initInmobiInterstitial(Activity activity) {
        // Created once and only when an app id is set; later launches reuse it, so its listener
        // keeps the first activity.
        if(inmobiInterstitial == null && !TextUtils.isEmpty(Config.inmobiAppId)) {
            inmobiInterstitial = new IMInterstitial(activity, Config.inmobiAppId);
            inmobiInterstitial.setAppId(Config.inmobiAppId);
            inmobiInterstitial.setIMInterstitialListener(new InmobiInterstitialListener(activity));
        }
    }
}
