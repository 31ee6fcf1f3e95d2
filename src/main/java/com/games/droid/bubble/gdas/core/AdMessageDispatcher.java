/*
 * Routes ad work items (AdAction) to a FunctionService. The service and the pending queue are
 * static, so they are shared by every dispatcher instance. Until bindService supplies a service,
 * enqueue buffers each action and asks the system to start FunctionService. Binding then replays
 * the buffer into the service in insertion order. The static factories build image, JSON and
 * ready-message actions, each with a fixed args layout.
 */
package com.games.droid.bubble.gdas.core;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.games.droid.bubble.gdas.ApplicationListener;
import com.games.droid.bubble.gdas.util.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class AdMessageDispatcher {

	private Context context;
	/**
	 * Actions buffered while no service is bound; guarded by synchronizing on the list itself.
	 */
	private static List pendingMessages=new ArrayList();
	private static FunctionService service=null;
	private AdMessageDispatcher self;
	private static Random random=new Random();
	
	
	public static AdAction createMessage(String url){
		return createHandlerMessage(url, null);
	}
	
	/**
	 * args is {url, handlerMessage}; handlerMessage may be null, as createMessage passes.
	 */
	public static AdAction createHandlerMessage(String url,Message handlerMessage){
		AdAction action=new AdAction();
		action.type=AdAction.DOWNLOAD_IMAGE;
		action.args=new Object[]{url,handlerMessage};
		return action;
	}
	public static AdAction createJsonMessage(String url,String version){
		AdAction action=new AdAction();
		action.type=AdAction.DOWNLOAD_JSON;
		action.args=new Object[]{url,version};
		return action;
	}
	
	/**
	 * Notifies the service first, then moves every buffered action into it and clears the buffer
	 * under the lock. Passing null unbinds, so later enqueue calls buffer again.
	 */
	public void bindService(FunctionService serv){
		if(serv!=null){
			serv.onDispatcherBound(this.self);
			synchronized (pendingMessages) {
				Iterator itr=pendingMessages.iterator();
				while(itr.hasNext()){
					AdAction action=(AdAction)itr.next();
					serv.addAction(action);
				}
				pendingMessages.clear();
				service=serv;
			}
		}else{
			service=serv;
		}
	}
	
	/**
	 * Each buffered call issues another startService request, so the service is started or already
	 * running when bindService is eventually called.
	 */
	public void enqueue(AdAction action){
		if(service!=null){
			service.addAction(action);
		}else{
			synchronized (pendingMessages) {
				pendingMessages.add(action);
				Intent intentService=new Intent(context,FunctionService.class);
				context.startService(intentService);
			}
		}
	}
	
	public AdMessageDispatcher(Context ctx){
		this.context=ctx;
		this.self=this;
	}
	
	/**
	 * Only runs when the context is the application listener. nextInt(3) yields 0..2, so the delay
	 * is 2000, 3000 or 4000 ms from now.
	 */
	public void scheduleReadyAd(boolean forceAlert,boolean wifiConnected) {
		if(context!=null && context instanceof ApplicationListener){
			AdAction msg=new AdAction();
			msg.type=AdAction.READY_MESSAGE_AD;
			msg.args=new Object[]{forceAlert};
			int delay=(2+random.nextInt(3))*1000; //delay 2-4s
			Logger.log("ready message ad delay "+delay/1000+" seconds,wifiConnect:"+wifiConnected);
			msg.time=System.currentTimeMillis()+delay;
			enqueue(msg);
		}
	}
}
