/*
 * Runs once on the main thread after scheduleLaunchAd's delay and may post a single "Free Game of
 * the Day" notification. It gathers candidate packages that are not installed from two sources:
 * the dotted keys of the remote "ad_msg" config and the app's ad list. It picks one at random and
 * opens its Play Store page. Posting is throttled by Settings' last launch time against the
 * absolute value of Config.launchInterval. The time is stored only after a notification is posted.
 */
package com.games.droid.bubble.gdas.core;

import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat.Builder;

import com.games.droid.bubble.gdas.ApplicationListener;
import com.games.droid.bubble.gdas.Config;
import com.games.droid.bubble.gdas.Settings;
import com.games.droid.bubble.gdas.model.AdItem;
import com.games.droid.bubble.gdas.util.AppUtil;
import com.games.droid.bubble.gdas.util.Logger;
import com.games.droid.bubble.gdas.util.Status;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Random;

/**
 * Holds the Activity to reach the application, its PackageManager and the analytics context.
 */
class LaunchAdTask implements Runnable{
	private final Activity activity;
	final AdNotifier owner;
	
	LaunchAdTask(AdNotifier notifier,Activity act){
		this.owner=notifier;
		this.activity=act;
	}
	@Override
	public void run() {
		if(Config.launchInterval!=0){ //如果配置为0则表示不起效
			long lasttime=Settings.getLastLaunchTime();
			long currentTime=System.currentTimeMillis();
			long interval=(currentTime-lasttime);
			Logger.logTagged("Ads.Launch","lasttime="+lasttime+",current="+currentTime+",interval:"+interval);
			// Math.abs lets a negative interval throttle by its magnitude, so -3600 and 3600 both
			// mean one hour between launches.
			if(interval>=Math.abs(Config.launchInterval)*1000){ //达到时间段间隔才可以显示
				ApplicationListener app=(ApplicationListener)activity.getApplication();
				List pnames=new ArrayList();
				Map pnameData=new LinkedHashMap();
				Map adMsg=AppUtil.parseBraceMap(MobclickAgent.getConfigParams(app, "ad_msg"));
				Iterator itr=adMsg.entrySet().iterator();
				while(itr.hasNext()){
					Entry e=(Entry)itr.next();
					String key=(String)e.getKey();
					String value=(String)e.getValue();
					if(key.indexOf('.')<0){
						continue;
					}
					if(!app.isPackageInstalled(key)){
						// A package found in both sources is added to pnames twice, doubling its
						// chance of being picked. Its title then comes from the ad list, because
						// that put happens later.
						pnames.add(key);
						pnameData.put(key, value);
					}
				}
				
				List list=app.getAdList();
				if(list!=null && list.size()>0){
					itr=list.iterator();
					while(itr.hasNext()){
						AdItem item=(AdItem)itr.next();
						String pname=item.pname;
						String title=item.name;
						if(!app.isPackageInstalled(pname)){
							pnames.add(pname);
							pnameData.put(pname, title);
						}
					}
				}
				
				// If every candidate is installed, nothing is posted and the launch time is left
				// unchanged, so the check repeats next time.
				if(pnames.size()==0){
					return;
				}
				
				Random rand=new Random();
				int which=rand.nextInt(pnames.size());
				String pname=(String)pnames.get(which);
				String title=(String)pnameData.get(pname);
				Logger.logTagged("Ads.Launch", "which is "+which+",pname is "+pname+",name is "+title);
				
				//创建消息
				String content=title+" "+AdNotifier.ACTION_TEXTS[AdNotifier.RANDOM.nextInt(AdNotifier.ACTION_TEXTS.length)];
				int iconId=AdNotifier.ICON_IDS[AdNotifier.RANDOM.nextInt(AdNotifier.ICON_IDS.length)];
				
				Builder builder=new Builder(app).setSmallIcon(iconId).setContentTitle("Free Game of the Day").setContentText(content);
				builder.setTicker("Free Game of the Day");
				
				builder.setAutoCancel(true);
				Intent notificationIntent = new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id="+pname));
		        if(Status.isActive(Settings.getGpStatus()) && activity.getPackageManager().getLaunchIntentForPackage(ApplicationListener.googlePlayPackage)!=null){
		        	ComponentName component=activity.getPackageManager().getLaunchIntentForPackage(ApplicationListener.googlePlayPackage).getComponent();
		        	notificationIntent.setComponent(component);
		        }
		        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		        PendingIntent contentIntent=PendingIntent.getActivity(app, 0, notificationIntent,PendingIntent.FLAG_CANCEL_CURRENT);
		        
		        builder.setContentIntent(contentIntent);
		        Notification notification=builder.getNotification();
		        
		        // The notification id is derived from the package name, so a repeat for the same
		        // package replaces the earlier notice.
		        int id=pname.hashCode();
		        owner.notificationManager.notify(id, notification);
				
				//add umeng event params
				AdItem adItem=app.getAdByPackage(pname,true);
				// The ad item is looked up with the boolean set to true, which showNotification
				// passes as false.
				HashMap par=app.buildAdParams(null, adItem);
				MobclickAgent.onEvent(activity, "launch_event", par);
				
				Settings.setLastLaunchTime(System.currentTimeMillis());
			}
		}
	}
}
