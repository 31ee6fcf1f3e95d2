// Stand-in of Umeng analytics' MobclickAgent: events and sessions are only logged; the online parameters are the ones kept in the app's SharedPreferences file "umeng_online_config" (what the server would send).
package com.umeng.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.analytics.onlineconfig.UmengOnlineConfigureListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public final class MobclickAgent {
	private static final String TAG = "MobclickAgent";
	private static final String PREFS = "umeng_online_config";

	private static UmengOnlineConfigureListener onlineListener;

	private MobclickAgent() {
	}

	public static void setDebugMode(boolean debug) {
		Log.d(TAG, "setDebugMode " + debug);
	}

	public static void setSessionContinueMillis(long millis) {
		Log.d(TAG, "setSessionContinueMillis " + millis);
	}

	public static void onResume(Context context) {
		Log.d(TAG, "onResume " + context);
	}

	public static void onPause(Context context) {
		Log.d(TAG, "onPause " + context);
	}

	public static void onEvent(Context context, String eventId, Map<String, String> params) {
		Log.d(TAG, "onEvent " + eventId + " " + params);
	}

	public static void setOnlineConfigureListener(UmengOnlineConfigureListener listener) {
		onlineListener = listener;
	}

	public static String getConfigParams(Context context, String key) {
		Object value = prefs(context).getAll().get(key);
		return value == null ? null : value.toString();
	}

	/**
	 * Umeng's own method fetches the parameters from its server and caches them even with no
	 * listener set. Here nothing happens until a listener is set, and each stored value reaches
	 * the listener as a string.
	 */
	public static void updateOnlineConfig(Context context) {
		final UmengOnlineConfigureListener listener = onlineListener;
		if (listener == null) {
			return;
		}
		final JSONObject data = new JSONObject();
		try {
			for (Map.Entry<String, ?> entry : prefs(context).getAll().entrySet()) {
				data.put(entry.getKey(), String.valueOf(entry.getValue()));
			}
		} catch (JSONException e) {
			Log.w(TAG, "online config", e);
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onDataReceived(data);
			}
		});
	}

	private static SharedPreferences prefs(Context context) {
		return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
