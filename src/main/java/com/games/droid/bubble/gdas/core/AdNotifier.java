/*
 * Builds and posts ad notifications from two sources: the remote "ad_msg" config and the app's
 * server ad list. showMessageAd decides whether a message is due. It then queues a delayed
 * START_MESSAGE_CONFIG or START_DATA_MESSAGE action through the app's ad loader. Those actions
 * later reach showConfiguredMessage or showNotification, which post the notification. Both posting
 * paths share one per-day quota kept in Settings (last message time and message count), and
 * adjustPeriod resets that quota. scheduleLaunchAd posts a LaunchAdTask on a Handler for a
 * separate launch notification.
 */
package com.games.droid.bubble.gdas.core;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.app.NotificationCompat.Builder;
import android.text.TextUtils;

import com.games.droid.bubble.gdas.ApplicationListener;
import com.games.droid.bubble.gdas.Config;
import com.games.droid.bubble.gdas.Settings;
import com.games.droid.bubble.gdas.model.AdItem;
import com.games.droid.bubble.gdas.util.AppUtil;
import com.games.droid.bubble.gdas.util.Logger;
import com.games.droid.bubble.gdas.util.Status;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Random;

public class AdNotifier {
	/**
	 * Package-visible because LaunchAdTask posts through this same manager.
	 */
	NotificationManager notificationManager;
	public static final int[] ICON_IDS={android.R.drawable.star_on,android.R.drawable.ic_input_add,android.R.drawable.btn_star_big_on,android.R.drawable.btn_star,
		android.R.drawable.star_big_on};
	public static final String[] ACTION_TEXTS={"Classic Free! -Tap to View","Hot Free! -Tap to Play","Top Free! -Play it Now","Free Game! -Try it Now"};
	public static final String[] TITLE_TEXTS={"Classic Free!","Hot Free!","Top Free!","Free Game!"};
	private ApplicationListener app;
	/**
	 * Shared with LaunchAdTask for its icon and text choices.
	 */
	static Random RANDOM=new Random();
	
	public AdNotifier(ApplicationListener app){
		this.app=app;
		this.notificationManager=(NotificationManager)app.getSystemService(Context.NOTIFICATION_SERVICE);
	}
	
	private static int SECONDS_PER_DAY=24*60*60;
	private static long DAY_MILLIS=SECONDS_PER_DAY*1000;
	/**
	 * Must run before the quota check in both posting methods. span is derived only for the log
	 * line. On a new day the count goes back to 0. If the clock is behind the stored time,
	 * lastMsgTime becomes -1, so the next elapsed-time check passes.
	 */
	private void adjustPeriod(int count,long interval){
		final long lasttime=Settings.getLastMsgTime();
		final int msgCount=Settings.getMsgCount();
		final long currentTime=System.currentTimeMillis();
		long span=interval;
		if(span<=0){
			span=DAY_MILLIS/count;
		}
		Logger.logTagged("Ads.Message", ((currentTime-lasttime)/1000)+",config count:"+count+",already extcount:"+msgCount+","+"interval seconds:"+(span/1000));
		
		//如果记录下次时间超过了当前系统时间的一天,则认为系统处于下一个时期,则需要重新赋值重置为开始
		if(AppUtil.isNewDay(lasttime)){
			Settings.setMsgCount(0);
			Logger.log("in next period day,so reset message count value 0");
		}else if(currentTime<lasttime){
			Settings.setLastMsgTime(-1);
			Logger.log("why date has wrong?,so reset message count value 0");
		}
	}
	
	@SuppressWarnings({"rawtypes","unchecked"})
	public Map filterPackageNames(String[] pnames, Map params) {
		Map ret=new LinkedHashMap();
		if(pnames!=null && pnames.length>0){
			for(int i=0;i<pnames.length;i++){
				String pname=pnames[i];
				if(!TextUtils.isEmpty(pname)){
					boolean valid=false;
					if(!app.isPackageInstalled(pname)){
						valid=true;
						String filter=(String)params.get("filter"+(i+1));
						if(!TextUtils.isEmpty(filter)){
							String[] filters=AppUtil.split(filter, ",", true);
							for(int j=0;j<filters.length;j++){
								if(!TextUtils.isEmpty(filters[j])){
									if(app.isPackageInstalled(filters[j])){
										valid=false;
										break;
									}
								}
							}
						}
					}
					if(valid){
						ret.put(pname, params.get(pname));
					}
				}
			}
		}
		Logger.logTagged("Ads.Message", "filterPackageNames execute return value "+ret);
		return ret;
	}
	
	/**
	 * Does nothing offline or when Config.launchInterval is 0. Config.startCount must be
	 * positive for nextInt.
	 */
	public void scheduleLaunchAd(Activity activity){
		if(AppUtil.isNetworkConnected(activity)){
			Logger.logTagged("Ads.Launch","AD_LAUNCH_INTERVAL_CONFIG:"+Config.launchInterval);
			if(Config.launchInterval!=0){
				 // unit = (r + 3) * 8 with r in [0, startCount); startCount 5 gives unit
				 // 24..56 and a delay of 126..94 s.
				 int unit=((RANDOM.nextInt(Config.startCount)+3)*8);
				 int millis=(150-unit)*1000;
				 Logger.logTagged("Ads.Launch","start app count:"+Config.startCount+",unit:"+unit+",delay:"+150);
				 // Only reached when unit exceeds 90, which needs startCount of at least 10. The
				 // delay then becomes a random 45..59 s.
				 if(millis<1000*60){
					   unit=45+RANDOM.nextInt(15);
					   Logger.logTagged("Ads.Launch","reset delay times:"+unit);
					   millis=unit*1000;
				   }
				 Handler handler=new Handler();
				 handler.postDelayed(new LaunchAdTask(this, activity), millis);
			}
		}
	}
	
	/**
	 * 根据配置读取消息值,默认没有配置,则取服务器广告列表.
	 * 1.首先是判当前是否达到可以显示消息的时间段
	 * 2.如果已经超过时间段间隔,则开始显示消息提醒,否则直接返回
	 * 3.如果配置了固定广告消息,则取配置的广告
	 * 4.否则随机取服务器广告列表中的一个广告
	 */
	public void showMessageAd(boolean forceAlert){
		boolean handled=false;
		final long showTime=Settings.getLastDataAdTime();
		boolean canshow=true;
		// A positive interval requires that many seconds since the last data ad, 0 disables
		// messages, and a negative value leaves canshow true.
		if(Config.dataAdInterval>0){
			final long checktime=System.currentTimeMillis()-showTime;
			canshow=(checktime)>(Config.dataAdInterval*1000);
		}else if(Config.dataAdInterval==0){
			canshow=false;
		}
		if(canshow){
			Map adMsg=AppUtil.parseBraceMap(MobclickAgent.getConfigParams(app, "ad_msg")); //如果不为空，则读取数据为特殊广告
			if(adMsg!=null && adMsg.size()>0){
				int count=AppUtil.parseInt((String)adMsg.get("count"),0);
				if(count>0){
					Map userData=new HashMap();
					Map pnameData=new LinkedHashMap();
					List pnames=new ArrayList();
					Iterator itr=adMsg.entrySet().iterator();
					while(itr.hasNext()){
						Entry e=(Entry)itr.next();
						String key=(String)e.getKey();
						String value=(String)e.getValue();
						// Keys containing a dot are treated as package names; all other keys are
						// message settings such as count, interval, title and sound.
						if(key.indexOf('.')>=0){
							pnameData.put(key, value);
							pnames.add(key);
						}else{
							userData.put(key,value);
						}
					}
					
					Logger.log("parser pnames from ad_msg config "+pnameData);
					// adMsg is passed whole so the "filterN" entries can be found next to the
					// package keys.
					final Map names=filterPackageNames((String[])pnames.toArray(new String[0]), adMsg);
					
					if(names!=null && names.size()>0){
						String[] keys=(String[])names.keySet().toArray(new String[0]);
						int rt=RANDOM.nextInt(keys.length);
						String pname=keys[rt];
						String title=(String)names.get(pname);
						Logger.logTagged("Ads.Message", "random pname is "+pname+",name "+title+",which "+rt);
						
						userData.put("action", "market://details?id="+pname);
						userData.put("pname", pname);
						userData.put("name", title);
						
						AdAction msg=new AdAction();
						msg.type=AdAction.START_MESSAGE_CONFIG;
						msg.args=new Object[]{forceAlert,userData};
						// With count 3, steps is 1..3 and the delay is 106..126 s. The count also
						// caps messages per day in showConfiguredMessage.
						final int steps=RANDOM.nextInt(count)+1;
						final int delay=(96+steps*10) * 1000;
						Logger.logTagged("Ads.Message", "start message ad delay "+delay/1000+" seconds,params:"+userData);
						msg.time=System.currentTimeMillis()+delay; 
						app.getAdLoader().enqueue(msg);
						handled=true;
					}
				}else if(count==0){
					// a count of 0 suppresses the fallback to the server ad list
					handled=true;
				}
			}
			 
			if(!handled){
				List list=app.getAdList();
				if(list!=null && list.size()>0){
					AdItem adItem=app.pickWeightedAd();
					if(adItem!=null){
						int adCount=list.size();
						AdAction msg=new AdAction();
						msg.type=AdAction.START_DATA_MESSAGE;
						msg.args=new Object[]{forceAlert,adItem.pname};
						
						// Delay grows with list size. With 5 ads, steps is 1..5, giving 92..140 s.
						final int steps=RANDOM.nextInt(adCount)+1;
						final int delay=(80+steps*12) * 1000;
						Logger.logTagged("Ads.Message", "data message ad delay "+delay/1000+" seconds");
						msg.time=System.currentTimeMillis()+delay; 
						app.getAdLoader().enqueue(msg);
						handled=true;
					}
				}
			}
		 }
	}
	
	/**
	 * Skips installed packages and packages with no ad item. It then enforces the daily quota and
	 * posts a notification that opens the ad's url.
	 */
	public void showNotification(boolean forceAlert, String pname){
		if(AppUtil.isNetworkConnected(app)){
			//not show the pname has install
			if(app.isPackageInstalled(pname)){
				Logger.logTagged("Ads.Message","package name:"+pname+",has install...");
				return;
			}
			AdItem adItem=app.getAdByPackage(pname,false);
			if(adItem==null){
				return;
			}
			if(adItem.url!=null && adItem.url.startsWith("market://")){
				Status.isActive(Settings.getGpStatus());
			}
			
			// Derives the daily cap from the interval in seconds. 28800 gives 3. 3600 gives 24,
			// above 5, so the cap becomes 3. A negative interval gives a negative count, which
			// also resets to 3.
			int count=SECONDS_PER_DAY/Config.messageInterval;
			if(count<0){
				Logger.logTagged("Ads.Message","config interval is error,count is "+count+",so reset count is 3");
				count=3;
			}else if(count>5){
				Logger.logTagged("Ads.Message","config interval is too mini,count is "+count+",so reset count is 3");
				count=3;
			}
			
			adjustPeriod(count, Config.messageInterval*1000);
			final long lasttime=Settings.getLastMsgTime();
			final long currentTime=System.currentTimeMillis();
			final int msgCount=Settings.getMsgCount();
			// A message is posted only when the interval has passed and the day's count is below
			// the cap. Otherwise nothing is recorded.
			if((currentTime-lasttime)>Config.messageInterval*1000){//当前时间大于默认的时间间隔
				if(msgCount<count){ //当前消息显示未达到显示配置总数
					int rt=RANDOM.nextInt(ICON_IDS.length);
					int iconId=ICON_IDS[rt];
					rt=RANDOM.nextInt(TITLE_TEXTS.length);
					String suffix=TITLE_TEXTS[rt];
					String title=adItem.name;
					String text=title+" "+suffix;
					
					Builder builder=new Builder(app).setSmallIcon(iconId).setContentTitle(text).setContentText(adItem.desc);
					builder.setTicker("Free Game of the Day");
					builder.setAutoCancel(true);
					
					Intent notificationIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(adItem.url));
			        // Pins the intent to the Play Store's launch component only for market detail
			        // or search links, and only when that app is installed and the stored status
			        // is active; otherwise any handler of the URI may open it.
			        if(Status.isActive(Settings.getGpStatus()) && app.getPackageManager().getLaunchIntentForPackage(ApplicationListener.googlePlayPackage)!=null && (adItem.url.startsWith("market://details?id=") || adItem.url.startsWith("market://search?q="))){
			        	ComponentName component=app.getPackageManager().getLaunchIntentForPackage(ApplicationListener.googlePlayPackage).getComponent();
			        	notificationIntent.setComponent(component);
			        }
			        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			        // Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier pending intent
			        // with the same intent identity.
			        PendingIntent contentIntent=PendingIntent.getActivity(app, 0, notificationIntent,PendingIntent.FLAG_CANCEL_CURRENT);
			        
			        builder.setContentIntent(contentIntent);
			        Notification notification=builder.getNotification();
					
					Calendar c=Calendar.getInstance();
					int hour=c.get(Calendar.HOUR_OF_DAY);
					// Inclusive bounds allow 09:00 through 21:59.
					boolean isAllowTime=hour>=9 && hour<=21;
					
					if(forceAlert){
						notification.defaults|=Notification.DEFAULT_SOUND;
						notification.defaults|=Notification.DEFAULT_VIBRATE;
						notification.flags|=Notification.FLAG_SHOW_LIGHTS;
					}else if(isAllowTime){
						notification.defaults|=Notification.DEFAULT_SOUND;
					}
					
					// Using the url's hash as id makes a repeat notice for the same url replace
					// the earlier one instead of stacking.
					final int id=adItem.url.hashCode();
					this.notificationManager.notify(id, notification);
					
					// Recording time and count only after notify keeps skipped or failed attempts
					// from using the quota.
					Settings.setLastMsgTime(currentTime);
					Settings.setMsgCount(msgCount+1);
					
					//add umeng event params
					HashMap par=app.buildAdParams("item", adItem);
					MobclickAgent.onEvent(app, "msg_event", par);
				}else{
					Logger.log("this current period[day] is finished...");
				}
			}
		}
	}

	/*
	 * 展示用户自定义配置的广告消息
	 */
	public void showConfiguredMessage(boolean forceAlert,Map params) {
		if(AppUtil.isNetworkConnected(app)){   //当前网络必须保证畅通
			String url=(String)params.get("action");
			if(url!=null && url.startsWith("market://")){
				Status.isActive(Settings.getGpStatus());
			}
			Logger.logTagged("Ads.Message","message execute with params "+params);
			int count=AppUtil.parseInt((String)params.get("count"), 0);
			int intervalseconds=AppUtil.parseInt((String)params.get("interval"), 0);
			// A missing or zero interval spreads count messages evenly over a day. With count 4,
			// the interval is 21,600,000 ms (6 h).
			long interval=intervalseconds*1000;
			if(interval<=0){
				interval=DAY_MILLIS/count;
			}
			adjustPeriod(count, interval);
			final long lasttime=Settings.getLastMsgTime();
			final long currentTime=System.currentTimeMillis();
			final int msgCount=Settings.getMsgCount();
			if((currentTime-lasttime)>interval){//当前时间大于默认的时间间隔
				if(msgCount<count){ //当前消息显示未达到显示配置总数
					String title=(String)params.get("title");
					String name=(String)params.get("name");
					String content=name+" "+ACTION_TEXTS[RANDOM.nextInt(ACTION_TEXTS.length)];
					int iconId=ICON_IDS[RANDOM.nextInt(ICON_IDS.length)];
					// The title falls back to the ticker text when the config gives none.
					if(TextUtils.isEmpty(title)){
						title="Free Game of the Day";
					}
					
					Builder builder=new Builder(app).setSmallIcon(iconId).setContentTitle(title).setContentText(content);
					builder.setTicker(title);
					 
					builder.setAutoCancel(true);
					Intent notificationIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
					if(Status.isActive(Settings.getGpStatus()) && app.getPackageManager().getLaunchIntentForPackage(ApplicationListener.googlePlayPackage)!=null && (url.startsWith("market://details?id=") || url.startsWith("market://search?q="))){
			        	ComponentName component=app.getPackageManager().getLaunchIntentForPackage(ApplicationListener.googlePlayPackage).getComponent();
			        	notificationIntent.setComponent(component);
			        }
					notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					PendingIntent contentIntent=PendingIntent.getActivity(app, 0, notificationIntent,PendingIntent.FLAG_CANCEL_CURRENT);
					
					builder.setContentIntent(contentIntent);
			        Notification notification=builder.getNotification();
					
					Calendar c=Calendar.getInstance();
					int hour=c.get(Calendar.HOUR_OF_DAY);
					boolean isAllowTime=hour>=9 && hour<=21;
					
					if(isAllowTime){
						notification.defaults|=Notification.DEFAULT_SOUND;
					}
					
					// forceAlert adds sound, vibration and lights at any hour. Otherwise, during
					// allowed hours each effect is added only when its param parses true.
					if(forceAlert){
						notification.defaults|=Notification.DEFAULT_SOUND;
						notification.defaults|=Notification.DEFAULT_VIBRATE;
						notification.flags|=Notification.FLAG_SHOW_LIGHTS;
					}else if(isAllowTime){
						if(AppUtil.parseBool((String)params.get("sound"),false)){
							notification.defaults|=Notification.DEFAULT_SOUND;
						}
						if(AppUtil.parseBool((String)params.get("vibrate"),false)){
							notification.defaults|=Notification.DEFAULT_VIBRATE;
						}
						if(AppUtil.parseBool((String)params.get("light"),false) || forceAlert){
							notification.flags|=Notification.FLAG_SHOW_LIGHTS;
						}
					}
					
					final int id=url.hashCode();
					this.notificationManager.notify(id, notification);
					
					Settings.setLastMsgTime(currentTime);
					Settings.setMsgCount(msgCount+1);
					// Analytics gets a throwaway AdItem that carries only the package name.
					String pname=(String)params.get("pname");
					
					//add umeng event params
					AdItem adItem=new AdItem();
					adItem.pname=pname;
					HashMap par=app.buildAdParams("msg", adItem);
					MobclickAgent.onEvent(app, "msg_event", par);
				}else{
					Logger.logTagged("Ads.Message","this current period[day] is finished...");
				}
			}
		}
	}
}
