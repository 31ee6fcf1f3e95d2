/*
 * Handles a dialog button by opening a fixed URL through an ACTION_VIEW intent started from the
 * given activity; the application field is stored but not read here.
 */
package com.games.droid.bubble.gdas;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class OpenUrlListener implements DialogInterface.OnClickListener {
	
	final ApplicationListener application;
	private final String url;
	private final Activity activity;
	
	OpenUrlListener(ApplicationListener application, String url,
					Activity activity) {
		super();
		this.application = application;
		this.url = url;
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		// Uri.parse does not validate the string, so any app registered for its scheme may receive
		// it.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// FLAG_ACTIVITY_NEW_TASK opens the target in its own task instead of on top of this
		// activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}
}
