/*
 * Orders AdActions by ascending scheduled time, so the earliest action sorts first.
 */
package com.games.droid.bubble.gdas.core;

import java.util.Comparator;

class MessageComparator implements Comparator {
	final FunctionService service;
	MessageComparator(FunctionService service){
		this.service=service;
	}
	
	public int compareTime(AdAction o1, AdAction o2) {
		long diff=o1.time-o2.time;
		// Taking the sign before the int cast keeps large long differences from overflowing into a
		// wrong order.
		return (int)Math.signum(diff);
	}
	@Override
	public int compare(Object arg0, Object arg1) {
		return compareTime((AdAction)arg0,(AdAction)arg1);
	}
}
