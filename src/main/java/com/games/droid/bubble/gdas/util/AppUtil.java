/*
 * Static helpers that parse loosely formatted strings into numbers, booleans, lists and maps with
 * fallbacks. They also query device state (a root binary, the screen, the network, the title bar),
 * count days, look up the device location, and keep per-app answer tallies in a properties file
 * under the app's files directory. Two static fields are shared by every caller. isNewDay uses
 * dayFormat. refreshLocation overwrites lastLocation whenever it finds a fix, and getLastLocation
 * returns it, querying providers itself only while it is still null. loadProperties and
 * recordAnswer read and rewrite the same Config.AD_CACHE_FILE.
 */
package com.games.droid.bubble.gdas.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.games.droid.bubble.gdas.ApplicationListener;
import com.games.droid.bubble.gdas.Config;
import com.games.droid.bubble.gdas.Settings;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

/**
 * App utility method
 * 
 */
public abstract class AppUtil {
    /**
     * Formats year, month and day only, so formatting and then parsing a timestamp truncates it to
     * local midnight in the default time zone.
     */
    private static DateFormat dayFormat = new SimpleDateFormat("yyyyMMdd");
    private static Location lastLocation = null;

    /**
     * Trims before parsing. Null, blank or unparsable input returns defaultVal, so " 2.5 " gives
     * 2.5f while "abc" gives the default.
     */
    public static float parseFloat(final String s, final float defaultVal) {
        float value = defaultVal;

        if (s != null && s.trim().length() > 0) {
            try {
                value = Float.parseFloat(s.trim());

            } catch (final Exception e) {
                // handled by default value
            }
        }

        return value;
    }

    /**
     * Same rules as parseFloat, for int: "12 " gives 12, while "1.5" or a value past
     * Integer.MAX_VALUE throws inside and falls back to defaultVal.
     */
    public static int parseInt(final String s, final int defaultVal) {
        int value = defaultVal;
        if (s != null && s.trim().length() > 0) {
            try {
                value = Integer.parseInt(s.trim());
            } catch (final Exception e) {
                // handled by default value.
            }
        }
        return value;
    }

    /**
     * Returns the trimmed text, or defaultVal when s is null or only whitespace: " a " gives "a"
     * and "  " gives defaultVal.
     */
    public static String trimOrDefault(final String s, final String defaultVal) {
        if (s != null && s.trim().length() > 0) {
            return s.trim();
        } else {
            return defaultVal;
        }

    }

    /**
     * Cuts s at each delim, found literally with indexOf rather than as a regex. Empty parts are
     * kept, so "a,b,,c" with "," gives [a, b, "", c] and "a," gives [a, ""]. A null s gives an
     * empty array, while an empty s gives one empty string.
     */
    public static String[] split(final String s, final String delim, final boolean trim) {

        final List l = new ArrayList();
        if (null != s) {
            String walkString = trim ? (s == null ? "" : s.trim()) : s;
            for (;;) {
                final int idx = walkString.indexOf(delim);
                if (idx < 0) {
                    l.add(walkString);
                    break;
                } else {
                    String part = walkString.substring(0, idx);
                    if (trim) {
                        part = part.trim();
                    }
                    l.add(part);
                    walkString = walkString.substring(idx + 1);
                }
            }
        }

        return (String[]) l.toArray(new String[0]);
    }

    /**
     * Each pass takes the text between the first '{' and the first '}', then drops everything up
     * to that '}'. Inside, the first '=' splits key from value and both are trimmed, so "{a=1}{ b
     * = x=y }" gives {a=1, b=x=y}. Pieces with no '=' or an empty key are skipped. A repeated key
     * keeps its first position but takes the later value. Parsing stops when no '{' remains or
     * when the first '}' sits at index 0.
     */
    public static Map parseBraceMap(final String s) {
        // format: "{key=value}{key=value}"
        final Map params = new LinkedHashMap();
        if (s != null && !"".equals(s.trim())) {
            String walk = s.trim();
            for (;;) {
                final int indexL = walk.indexOf('{');
                if (indexL < 0) {
                    break;
                }
                final int indexR = walk.indexOf('}');
                if (indexR <= 0) {
                    break;
                }
                final String curr = walk.substring(indexL + 1, indexR);
                if (curr != null && curr.indexOf("=") > 0) {
                    final int idx = curr.indexOf("=");
                    params.put(curr.substring(0, idx).trim(), curr.substring(idx + 1).trim());
                }
                walk = walk.substring(indexR + 1);
            }
        }
        return params;
    }

    /**
     * Any non-blank s decides the result outright: "on", "1" or "true", in any case, give true and
     * every other word gives false. defaultVal applies only to null or blank input.
     */
    public static boolean parseBool(final String s, final boolean defaultVal) {
        boolean value = defaultVal;
        if (s != null && s.trim().length() > 0) {
            value = "on".equalsIgnoreCase(s) || "1".equalsIgnoreCase(s) || "true".equalsIgnoreCase(s)
                    ? true
                    : false;
        }
        return value;
    }

    /**
     * Returns true as soon as a file named su exists in any listed directory; only existence is
     * checked, not whether the file can run.
     */
    public static boolean hasSuBinary() {
        final String[] prefnames = {
            "/sbin/", "/system/bin/", "/system/xbin/", "/data/local/xbin/",
            "/data/local/bin/", "/system/sd/xbin/", "/system/bin/failsafe/", "/data/local/"
        };
        boolean result = false;
        for (int i = 0; i < prefnames.length; i++) {
            final String prefname = prefnames[i];
            final File path = new File(prefname + "su");
            if (path.exists()) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * whether the given time lies at least one day before today
     * @param lastExecuteTime
     * @return
     * 
     */
    public static boolean isNewDay(final long lastExecuteTime) {
        // Stays false if any exception occurs. It also stays false when lastExecuteTime falls
        // earlier on the same day (interval zero) or on a later day (interval negative).
        boolean newDay = false;
        try {
            final String lastExecuteDay = dayFormat.format(new Date(lastExecuteTime));
            final String currentDay = dayFormat.format(new Date());

            // Parsing the formatted strings back gives two local midnights. For example, 23:50
            // yesterday and 00:10 today become midnights one day apart, so the method turns true
            // after only twenty minutes.
            final long t1 = dayFormat.parse(lastExecuteDay).getTime();
            final long t2 = dayFormat.parse(currentDay).getTime();
            long interval = t2 - t1;
            // Both are local midnights, so any later day gives a positive interval, even one of 23 hours.
            if(interval > 0) {
                newDay = true;
            }
            Logger.log("lastExecuteDay:" + lastExecuteDay + ",currentDay:" + currentDay + ",reset count:"
                    + newDay);
        } catch (final Exception e) {
            // ignore this exception
        }

        return newDay;
    }

    /**
     * whether current activity is in full screen mode
     * @param activity
     * @return
     */
    public static boolean isFullscreen(final Activity activity) {
        // Tests only the FLAG_FULLSCREEN bit of the window's layout flags.
        return (activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    /**
     * Scans every network the ConnectivityManager reports and stops at the first one in CONNECTED
     * state; a null array or no connected entry gives false.
     */
    public static boolean isNetworkConnected(final Context context) {
        final ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        final NetworkInfo[] nets = connManager.getAllNetworkInfo();
        boolean isConnected = false;

        if (nets != null) {
            int i = 0;
            while (!isConnected && i < nets.length) {
                isConnected = nets[i].getState() == NetworkInfo.State.CONNECTED;
                ++i;
            }
        }

        return isConnected;
    }

    public static int dpToPx(final Context context, final float dp) {
        // Scales by the cached Settings.density rather than by the context's own metrics. The
        // context serves only as a null check, and without it dp is simply truncated. Adding 0.5
        // rounds to the nearest pixel: density 1.5 and 3dp give 4.5 + 0.5 = 5 px.
        return null == context ? (int) dp : (int) (Settings.density * dp + 0.5);
    }

    /**
     * get the days since user run the application the first time
     * @return never return 0, the days at least is 1.
     */
    public static int getDaysSinceFirstRun() {
        final long firstRun = Settings.getInstallTime();
        final long currentDate = System.currentTimeMillis();
        // A negative stored install time gives 1.
        if (firstRun >= 0) {
            long interval = currentDate - firstRun;
            // Counts whole elapsed 24-hour periods plus one, so an install 36 hours ago gives 1 +
            // 1 = 2.
            return (int) (interval / (3600 * 24 * 1000)) + 1;
        } else {
            return 1;
        }
    }
    
    public static boolean isPortrait(final Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
    
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
            return true;
        }
        return false;
    }
    
    /**
     * Measures the gap between the top of the visible display frame and the top of the content
     * view, made positive with abs. The views must already be laid out for getTop to hold a real
     * position.
     */
    public static int getTitleBarHeight(Activity activity) {
        Rect rect = new Rect();
        Window window = activity.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rect);
        int titleHeight = window.findViewById(Window.ID_ANDROID_CONTENT).getTop() - rect.top;
        return Math.abs(titleHeight);
    }
    
    /**
     * Prefers the last GPS fix when fine location is granted, and falls back to the network
     * provider when coarse location is granted; no new fix is requested. Any fix found replaces
     * lastLocation. Reverse geocoding runs only while Settings holds no country name, so once a
     * name is saved, later calls only refresh lastLocation.
     */
    public static void refreshLocation(Context context) {
        StringBuilder buf = new StringBuilder();
        if (null != context) {
            LocationManager locMgr = (LocationManager) context
                    .getSystemService(Context.LOCATION_SERVICE);
            PackageManager pm = context.getPackageManager();
            String pkgname = context.getPackageName();
            Location location = null;
            if (pm.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION,
                    pkgname) == PackageManager.PERMISSION_GRANTED) {
                location = locMgr.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (null != location) {
                    Logger.log("get location from gps:" + location.getLatitude() + ","
                            + location.getLongitude());
                }
            }

            if (location == null
                    && pm.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION,
                            pkgname) == PackageManager.PERMISSION_GRANTED) {
                location = locMgr.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                if (null != location) {
                    Logger.log("get location from network:" + location.getLatitude() + ","
                            + location.getLongitude());
                }
            }

            if (location != null) {
                lastLocation = location;
                if (TextUtils.isEmpty(Settings.getCountryName())) {
                    // Locale.US asks the geocoder for US English names, so the stored country name
                    // does not depend on the device language.
                    Geocoder coder = new Geocoder(context, Locale.US);
                    try {
                        List<Address> addrs = coder.getFromLocation(location.getLatitude(),
                                location.getLongitude(), 1);
                        if (addrs.size() > 0) {
                            Address addr = addrs.get(0);
                            String countryName = addr.getCountryName();
                            if (!TextUtils.isEmpty(countryName)) {
                                Logger.log("countryName:" + countryName);
                                Settings.setCountryName(countryName);
                            }
                            // A maxAddr of 0 or below leaves buf empty, so no location text is
                            // stored, although the country name above may still have been saved.
                            int maxAddr = addr.getMaxAddressLineIndex();
                            if (maxAddr > 0) {
                                // Lines 0 to maxAddr-1 are joined, with a space between lines.
                                for (int i = 0; i < maxAddr; i++) {
                                    if (i > 0) {
                                        buf.append(" ");
                                    }
                                    buf.append(addr.getAddressLine(i));
                                }
                            }

                            if (buf.length() > 0) {
                                Settings.setLocation(buf.toString());
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }

    /**
     * Returns the cached fix when there is one, without touching the providers. Otherwise it tries
     * GPS and then network, under the same permission checks as refreshLocation, and caches what
     * it finds. A null context just returns the cache, which may be null, and no geocoding is done
     * here.
     */
    public static Location getLastLocation(Context context) {
        if (null != context && lastLocation == null) {
            LocationManager locMgr = (LocationManager) context
                    .getSystemService(Context.LOCATION_SERVICE);
            PackageManager pm = context.getPackageManager();
            String pkgname = context.getPackageName();
            if (pm.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION,
                    pkgname) == PackageManager.PERMISSION_GRANTED) {
                lastLocation = locMgr.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (null != lastLocation) {
                    Logger.log("get location from gps:" + lastLocation.getLatitude() + ","
                            + lastLocation.getLongitude());
                }
            }
            if (lastLocation == null
                    && pm.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION,
                            pkgname) == PackageManager.PERMISSION_GRANTED) {
                lastLocation = locMgr.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                if (null != lastLocation) {
                    Logger.log("get location from network:" + lastLocation.getLatitude() + ","
                            + lastLocation.getLongitude());
                }
            }
        }
        return lastLocation;
    }

    /**
     * Loads the tally file from the app's files directory. A missing file or any read error yields
     * an empty Properties, and the stream is closed in every case.
     */
    public static Properties loadProperties(Context context) {
        FileInputStream in = null;
        Properties values = new Properties();
        try {
            File filesDir = context.getFilesDir();
            File dataFile = new File(filesDir, Config.AD_CACHE_FILE);
            if (dataFile.exists()) {
                in = new FileInputStream(dataFile);
                if (null != in) {
                    // read and load the data first.
                    values.load(in);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtil.closeQuietly(in);
        }
        return values;
    }

    /**
     * persist the answer with specified app id, default value is <code>0</code>
     * @param appId
     * @param result
     */
    public static void recordAnswer(ApplicationListener listener, String appId, String result) {
        // Each appId maps to "yes,no,back" counts. When the file exists it is read whole, the
        // matching count is bumped and the whole set is written back, so a stored "3,1,0" with
        // result "no" becomes "3,2,0". Any exception is only printed.
        FileOutputStream out = null;
        FileInputStream in = null;
        try {
            File filesDir = listener.getFilesDir();
            File dataFile = new File(filesDir, Config.AD_CACHE_FILE);
            if (dataFile.exists()) {
                in = new FileInputStream(dataFile);
                if (null != in) {
                    // read and load the data first.
                    Properties values = new Properties();
                    values.load(in);
                    IoUtil.closeQuietly(in);
                    Logger.log("before write " + Config.AD_CACHE_FILE + " values " + values);

                    String lastAnswer = values.getProperty(appId);

                    // An absent key gives split(null), an empty array, so all three counts start
                    // at 0; missing or non-numeric fields also read as 0.
                    String[] answers = AppUtil.split(lastAnswer, ",", true);

                    int yesCount = 0;
                    int noCount = 0;
                    int cancelCount = 0;

                    if (null != answers && answers.length > 0) {
                        yesCount = AppUtil.parseInt(answers[0], 0);
                    }

                    if (null != answers && answers.length > 1) {
                        noCount = AppUtil.parseInt(answers[1], 0);
                    }

                    if (null != answers && answers.length > 2) {
                        cancelCount = AppUtil.parseInt(answers[2], 0);
                    }

                    // Matching ignores case. Any other result, "auto" included, leaves the counts
                    // as they were, but the entry is still written back.
                    if ("yes".equalsIgnoreCase(result)) {
                        yesCount = yesCount + 1;
                    } else if ("no".equalsIgnoreCase(result)) {
                        noCount = noCount + 1;
                    } else if ("back".equalsIgnoreCase(result)) {
                        cancelCount = cancelCount + 1;
                    } else if ("auto".equalsIgnoreCase(result)) {
                        // auto close answers are not counted
                    }

                    values.setProperty(appId, yesCount + "," + noCount + "," + cancelCount);

                    // With append set to false the file is truncated, so store replaces it with
                    // the full updated set.
                    out = new FileOutputStream(dataFile, false);
                    values.store(out, "");
                    IoUtil.closeQuietly(out);

                    listener.appCache = values;
                }
            } else {
                Logger.log(Config.AD_CACHE_FILE + " file not exists!");
                // openFileOutput writes into the same files directory the read path checks,
                // creating the file with a single entry such as "id=1,0,0" for a yes.
                out = listener.openFileOutput(Config.AD_CACHE_FILE, Context.MODE_PRIVATE);
                int yesCount = 0;
                int noCount = 0;
                int cancelCount = 0;
                if ("yes".equalsIgnoreCase(result)) {
                    yesCount = 1;
                } else if ("no".equalsIgnoreCase(result)) {
                    noCount = 1;
                } else if ("back".equalsIgnoreCase(result)) {
                    cancelCount = 1;
                } else if ("auto".equalsIgnoreCase(result)) {
                    // auto close answers are not counted
                }

                String content = appId + "=" + yesCount + "," + noCount + "," + cancelCount;
                StreamCopier.copy(new ByteArrayInputStream(content.getBytes()), out);
                IoUtil.closeQuietly(out);
            }

        } catch (Exception e) {
            e.printStackTrace();

        }

    }
}
