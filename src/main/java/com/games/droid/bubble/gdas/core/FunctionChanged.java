/*
 * Broadcast receiver that reacts only when at least one network reports CONNECTED, asking the
 * application's ad loader to schedule ready ads. It passes along whether the broadcast was a
 * package-added event and whether Wi-Fi is connected. It does nothing when the application context
 * is not an ApplicationListener.
 */
package com.games.droid.bubble.gdas.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.games.droid.bubble.gdas.ApplicationListener;
import com.games.droid.bubble.gdas.util.AppUtil;
import com.games.droid.bubble.gdas.util.Logger;

/**
 * 本地软件变化(如安装软件)的处理类
 * 
 */
public class FunctionChanged extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Logger.log("action:" + intent.getAction());
		// 判断网络连接
		boolean isNetworkAvailable = false;
		// 检测网络情况
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null array leaves the flag false, so the receiver then does nothing.
		NetworkInfo allNetInfo[] = cm.getAllNetworkInfo();
		if (allNetInfo != null) {
			for (NetworkInfo netInfo : allNetInfo) {
				// One connected network of any type is enough.
				if (netInfo.getState() == NetworkInfo.State.CONNECTED) {
					isNetworkAvailable = true;
					break;
				}
			}
		}

		if (isNetworkAvailable) {
			if (context.getApplicationContext() instanceof ApplicationListener) {
				ApplicationListener app = (ApplicationListener) context
						.getApplicationContext();
				// 判断新安装软件
				boolean hasNewInstalled = Intent.ACTION_PACKAGE_ADDED
						.equals(intent.getAction());
				// 与wifi连接
				boolean connInWifi = AppUtil.isWifiConnected(app);
				// 有网络
				AppUtil.isNetworkConnected(context);
				
				app.getAdLoader().scheduleReadyAd(hasNewInstalled, connInWifi);
				
			}
		}

	}
}
