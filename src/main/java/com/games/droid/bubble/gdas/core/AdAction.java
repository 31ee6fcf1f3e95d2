package com.games.droid.bubble.gdas.core;

/**
 * One job for FunctionService: its type, its arguments by position, and the time it is due
 * (absolute ms; 0 means now).
 */
public class AdAction {
	/** {url, version} */
	public static final int DOWNLOAD_JSON = 1;
	/** {url, reply Message or null} */
	public static final int DOWNLOAD_IMAGE = 2;
	/** {Boolean} */
	public static final int READY_MESSAGE_AD = 3;
	/** {Boolean, Map} */
	public static final int START_MESSAGE_CONFIG = 4;
	/** {Boolean, pname} */
	public static final int START_DATA_MESSAGE = 5;
	public static final int START_LAUNCHER_MESSAGE = 6;
	public static final int GET_LOCATION = 7;
	public static final int LOAD_CACHE = 8;
	/**
	 * NO_OP is 0, so a new AdAction whose type is never set does nothing.
	 */
	public static final int NO_OP = 0;
	
	/**
	 * One of the constants above; args must follow the layout that constant documents.
	 */
	public int type;
	/**
	 * Read by position, so the order listed in each constant's comment matters.
	 */
	public Object[] args;
	public long time;
}
