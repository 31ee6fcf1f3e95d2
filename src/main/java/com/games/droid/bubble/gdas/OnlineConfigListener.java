/*
 * Receives the online parameters pushed by the Umeng analytics service and passes them to the
 * application; applyOnlineConfig runs on every callback, applyConfigParams only when the JSON is
 * non-null.
 */
package com.games.droid.bubble.gdas;

import com.games.droid.bubble.gdas.util.Logger;
import com.umeng.analytics.onlineconfig.UmengOnlineConfigureListener;

import org.json.JSONObject;

class OnlineConfigListener implements UmengOnlineConfigureListener {
	
	final ApplicationListener application;
	
	OnlineConfigListener(ApplicationListener application) {
		super();
		this.application = application;
	}
	
	@Override
	public void onDataReceived(JSONObject jsonObject) {
		Logger.log("ApplicationListener onCreate,updateOnlineConfig call..");
		application.applyOnlineConfig(jsonObject);
		if (jsonObject != null) {
			application.applyConfigParams();
		}
	}
}
