/*
 * Keeps per-device state in the default SharedPreferences and in static fields, together with
 * screen metrics and an external-storage cache path. The constructor must run first: it assigns
 * the static preferences field that the static getters and setters read, so calling them earlier
 * throws NullPointerException, except isNonChineseLocale, which catches it and returns true. Each
 * setter commits synchronously. The constructor also creates the cache directory, makes sure a
 * device id exists, reads the API level and screen size, and turns on the flash feature on large
 * screens.
 */
package com.games.droid.bubble.gdas;

import com.games.droid.bubble.gdas.util.AppUtil;
import com.games.droid.bubble.gdas.util.Logger;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.File;
import java.util.Locale;
import java.util.UUID;

public class Settings {
    
    /**
     * Set to null by the constructor when the directory cannot be made, so callers must allow for
     * null; being static, each construction resets it.
     */
    public static String cachePath = "";
    public static int screenWidth;
    public static int screenHeight;
    public static double density;
    
    /**
     * Shared by all instances; each construction replaces it with the application context's
     * default preferences.
     */
    protected static SharedPreferences preferences = null;
    /**
     * Device id memo filled by getUdid; once set it is returned without touching preferences
     * again.
     */
    protected static String cachedUdid = null;
    
    /**
     * API level parsed from Build.VERSION.SDK; 0 when the parse or an earlier step in the same try
     * throws.
     */
    protected int sdkVersion = 0;
    
    public Settings(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        File extStorageDir = Environment.getExternalStorageDirectory();
        cachePath = extStorageDir.getPath() + File.separator + ".cache";
        // One try covers directory creation, id creation and the API parse, so an exception in
        // getUdid skips the parse and leaves sdkVersion 0.
        try {
            if (!this.ensureCacheDir()) {
                cachePath = null;
            }
            this.getUdid();
            this.sdkVersion = Integer.parseInt(Build.VERSION.SDK);
        } catch (Exception e) {
            sdkVersion = 0;
        }
        
        initDisplayMetrics(context);
        
        // The longer side makes orientation irrelevant: 480x800 gives 800 and sets the flag,
        // 320x480 does not; this constructor only ever sets it true, never clears it.
        if (Math.max(screenWidth, screenHeight) >= 800) {
            setFlashFeature(true);
            Logger.logDefault("resolution[x:" + screenWidth + ",y:" + screenHeight + "] so flash support is true");
        }
    }
    
    /**
     * Returns whether a directory now exists at cachePath; false when mkdirs fails, when a plain
     * file already has that path, or on any exception.
     */
    private boolean ensureCacheDir() {
        boolean result = false;
        try {
            File file = new File(cachePath);
            if (!file.exists())
                file.mkdirs();
            result = file.isDirectory();
        } catch (Exception e) {
            
        }
        return result;
    }
    
    public String getCachePath() {
        return cachePath;
    }
    
    /**
     * Looks in the memo, then the stored udid preference, and otherwise creates a random UUID
     * saved with the install time and a root flag, so the id stays fixed until the app's
     * preferences are cleared.
     */
    public String getUdid() {
        String udid = cachedUdid;
        if (cachedUdid != null)
            udid = cachedUdid;
        else {
            udid = preferences.getString("udid", null);
            if (udid == null) {
                // first launch: create the id and remember the install time
                SharedPreferences.Editor editor = preferences.edit();
                udid = UUID.randomUUID().toString();
                editor.putString("udid", udid);
                editor.putLong("installTime", System.currentTimeMillis());
                editor.putBoolean("root_user", AppUtil.hasSuBinary());
                // commit writes synchronously, so getInstallTime can read the install time right
                // after this returns.
                editor.commit();
            }
            cachedUdid = udid;
        }
        udid = cachedUdid;
        return udid;
    }
    
    public int getAppStarts() {
        return preferences.getInt("appStarts", 0);
    }
    
    /**
     * Adds one to the stored launch count, e.g. 4 becomes 5; the new value is not returned.
     */
    public void incrementAppStarts() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("appStarts", getAppStarts() + 1);
        editor.commit();
    }
    
    public void setDv(String dv) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("dv", dv);
        editor.commit();
    }
    
    public String getDv() {
        // Returns the string "0" when no value was ever stored.
        return preferences.getString("dv", "0");
    }
    
    /**
     * "en_US" gives true and "zh_CN" false; "Default", the fallback when unset, and any other
     * value compare the default locale with Locale.CHINA (zh_CN), so zh_TW still counts as
     * non-Chinese.
     */
    public static boolean isNonChineseLocale() {
        boolean result = true;
        try {
            String language = Settings.preferences.getString("device_language", "Default");
            if ("Default".equals(language)) {
                Locale locale = Locale.getDefault();
                result = !locale.equals(Locale.CHINA);
            } else if ("en_US".equals(language)) {
                result = true;
            } else if ("zh_CN".equals(language)) {
                result = false;
            } else {
                if (Locale.getDefault().equals(Locale.CHINA))
                    result = false;
                else
                    result = true;
            }
        } catch (Exception e) {
        }
        return result;
    }
    
    public static boolean isChineseLocale() {
        return !isNonChineseLocale();
    }
    
    // debug
    public static void setDebugMode(boolean debug) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("debug_mode", debug);
        editor.commit();
    }
    
    public static boolean isDebugMode() {
        return preferences.getBoolean("debug_mode", false);
    }
    
    // lastLaunchTime
    public static void setLastLaunchTime(long lastLaunchTime) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("last_launch_time", lastLaunchTime);
        editor.commit();
    }
    
    public static long getLastLaunchTime() {
        // -1 means never recorded, the same sentinel used by getLastMsgTime, getInstallTime,
        // getLastAdTime and getLastDataAdTime.
        return preferences.getLong("last_launch_time", -1L);
    }
    
    // gp_status
    public static void setGpStatus(String gpStatus) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("gp_status", gpStatus);
        editor.commit();
    }
    
    public static String getGpStatus() {
        // Returns "none" when no status was ever stored.
        return preferences.getString("gp_status", "none");
    }
    
    // flash feature
    public static void setFlashFeature(boolean feature) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("flash_feature", feature);
        editor.commit();
    }
    
    public static boolean isFlashFeature() {
        return preferences.getBoolean("flash_feature", false);
    }
    
    // current index
    public static int getCurrIndex() {
        // Starts at 0 and grows by one per incrementCurrIndex call, e.g. 3 after three calls.
        return preferences.getInt("curr_index", 0);
    }
    
    public static void incrementCurrIndex() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("curr_index", getCurrIndex() + 1);
        editor.commit();
    }
    
    // location
    public static void setLocation(String location) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("location", location);
        editor.commit();
    }
    
    public static void setCountryName(String country) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("country_name", country);
        editor.commit();
    }
    
    public static String getCountryName() {
        // null when no country has been stored.
        return preferences.getString("country_name", null);
    }
    
    public static int getMsgCount() {
        return preferences.getInt("msg_count", 0);
    }
    
    public static void setMsgCount(int count) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("msg_count", count);
        editor.commit();
    }
    
    public static long getLastMsgTime() {
        return preferences.getLong("last_msg_time", -1L);
    }
    
    public static void setLastMsgTime(long lastMsgTime) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("last_msg_time", lastMsgTime);
        editor.commit();
    }
    
    public static long getInstallTime() {
        // Written only by getUdid when the id is first created, so it holds that moment in epoch
        // milliseconds.
        return preferences.getLong("installTime", -1L);
    }
    
    public static long getLastAdTime() {
        // This class never writes last_ad_time or last_data_ad_time, so both read -1 unless stored
        // under those keys by other code.
        return preferences.getLong("last_ad_time", -1L);
    }
    
    public static long getLastDataAdTime() {
        return preferences.getLong("last_data_ad_time", -1L);
    }
    
    // a download link opens at once instead of asking first
    public static boolean isDirectOpen() {
        return preferences.getBoolean("direct_open", false);
    }
    
    /**
     * widthPixels and heightPixels follow the current orientation, e.g. 480 by 800 in portrait and
     * 800 by 480 in landscape.
     */
    private void initDisplayMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        density = metrics.density;
    }
    
}
