// Stand-in of the InMobi SDK's InMobi: initialize only records the app id; no ad network here.
package com.inmobi.commons;

import android.content.Context;

public final class InMobi {
	private static String appId;

	private InMobi() {
	}

	public static void initialize(Context context, String appId) {
		InMobi.appId = appId;
	}
}
