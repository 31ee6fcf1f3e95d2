/*
 * Binder handed to clients that bind, exposing the owning FunctionService.
 */
package com.games.droid.bubble.gdas.core;

import android.os.Binder;

public class ServiceBinder extends Binder {
	final FunctionService service;
	
	public ServiceBinder(FunctionService serv){
		this.service=serv;
	}
}
