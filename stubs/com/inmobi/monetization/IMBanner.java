// Stand-in of the InMobi SDK's IMBanner: an empty View; no ad network here, so a load fills nothing and the refresh interval is ignored.
package com.inmobi.monetization;

import android.app.Activity;
import android.util.Log;
import android.view.View;

public class IMBanner extends View {
	private final String appId;
	private final int adSize;

	public IMBanner(Activity activity, String appId, int adSize) {
		super(activity);
		this.appId = appId;
		this.adSize = adSize;
	}

	public void setRefreshInterval(int seconds) {
	}

	public void loadBanner() {
		Log.d("InMobi", "banner " + appId + " size " + adSize + ": no fill");
	}

	public void destroy() {
	}
}
