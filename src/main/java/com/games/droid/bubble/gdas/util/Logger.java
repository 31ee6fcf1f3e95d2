package com.games.droid.bubble.gdas.util;

import android.util.Log;

import com.games.droid.bubble.gdas.Settings;

/**
 * Provides utility methods to log messages.
 *
 */
public class Logger {
	/**
	 * This is overwritten from Settings.isDebugMode() on every log call, so setting it directly has no
	 * lasting effect.
	 */
	public static boolean debugEnabled = false;
	
	/**
	 * Adds a simple log to the Android log.
	 *
	 * @param message the message to log, can be null.
	 */
	public static void log(String message) {
		// The flag is re-read from Settings each call, so debug can be toggled at runtime.
		debugEnabled = Settings.isDebugMode();
		if (debugEnabled) {
			Log.d("com.droidgame.marketing", message);
		}
	}

	/**
	 * Same as log, but with a caller-supplied tag.
	 */
	public static void logTagged(String tag, String message) {
		debugEnabled = Settings.isDebugMode();
		if (debugEnabled) {
			Log.d(tag, message);
		}
	}
	
	public static void logDefault(String message) {
		debugEnabled = Settings.isDebugMode();
		if (debugEnabled) {
			Log.d("com.droidgame.marketing", message);
		}
	}
	
}
