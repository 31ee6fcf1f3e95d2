/*
 * Keeps up to 60 decoded bitmaps in memory, keyed by file name, each behind a SoftReference so the
 * garbage collector can reclaim it under memory pressure. getBitmap serves a live reference or
 * else decodes the file from Settings.cachePath and caches the result; both paths lock the shared
 * cache. md5 derives a hashed name from the last path segment of a URL.
 */
package com.games.droid.bubble.gdas.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.games.droid.bubble.gdas.Settings;

import java.io.File;
import java.lang.ref.SoftReference;
import java.security.MessageDigest;

/**
 * Cache image objects
 * 
 */
public class BitmapCache {
	private static LruCache cache = new LruCache(60);

	public static Bitmap getBitmap(String key) {
		synchronized (cache) {
			Bitmap b = null;
			SoftReference ref = (SoftReference) cache.get(key);
			// A cleared soft reference counts as a miss and the file is decoded again. The
			// putBitmap call re-enters the same monitor, which Java allows.
			if (ref == null || ref.get() == null) {
				b = loadBitmapFile(key);
				if (b != null) {
					putBitmap(key, b);
				}
			} else {
				b = (Bitmap) ref.get();
			}
			return b;
		}
	}

	public static void putBitmap(String key, Bitmap b) {
		synchronized (cache) {
			SoftReference refb = new SoftReference(b);
			cache.put(key, refb);
		}
	}

	/**
	 * The file name is resolved relative to Settings.cachePath. Decode errors are swallowed and
	 * give null.
	 */
	public static Bitmap loadBitmapFile(String fileName) {
		Bitmap b = null;
		try {
			String filePath = new StringBuilder(String.valueOf(Settings.cachePath))
					.append(File.separator).append(fileName).toString();
			File cacheFile = new File(filePath);
			if (cacheFile.exists()) {
				b = BitmapFactory.decodeFile(filePath);
			}
		} catch (Exception e) {
			// ignore this exception
		}
		return b;
	}

	/**
	 * Only the text after the last '/' is hashed, so URLs ending in the same file name share a
	 * key. The 0xFF mask turns each signed byte into 0 to 255 before hex conversion. Any failure,
	 * such as a null url, returns "none".
	 */
	public static String md5(String url) {
		String defaultVal = "none";
		try {
			String name = url;
			int pos = name.lastIndexOf('/');
			if (pos > 0) {
				name = name.substring(pos + 1);
			}
			Logger.log("cache image md5 value is:" + name);
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(name.getBytes());
			byte[] code = digest.digest();
			StringBuffer md5 = new StringBuffer();
			for (int i = 0; i < code.length; i++) {
				md5.append(Integer.toHexString(0xFF & code[i]));
			}
			return md5.toString();
		} catch (Exception e) {
			// ignore for md5 value
		}
		return defaultVal;
	}
}
