package com.games.droid.bubble.gdas.util;

import org.json.JSONObject;

/**
 * Receives the parsed JSON result once it is available.
 */
public interface JsonCallback {

	/**
	 * Called with a JSONObject.
	 */
	public void onJson(JSONObject result);
}
