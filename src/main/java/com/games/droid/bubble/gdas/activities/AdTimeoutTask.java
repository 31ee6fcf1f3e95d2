/*
 * Runnable that AdMainActivity posts after its duration; it closes the ad with "auto" only while
 * the activity's adKey is empty.
 */
package com.games.droid.bubble.gdas.activities;

import android.text.TextUtils;

class AdTimeoutTask implements Runnable {

	final AdMainActivity activity;

	AdTimeoutTask(AdMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (TextUtils.isEmpty(activity.adKey)) {
			activity.closeAd("auto", false);
		}
	}
}
