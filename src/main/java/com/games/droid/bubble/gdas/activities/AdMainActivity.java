/*
 * Shows a full-screen ad image for one advertised package and reports how the user dismissed it. A
 * caller gets the launch Intent from createIntent, which is null unless the device is online and
 * the status from Settings is active, and starts it. onCreate reads the extras back, shows a
 * cached animated GIF or a static image, and arms a timeout. Touches, the back key and the timeout
 * all end in closeAd, which logs an analytics event, records the answer, may open the store page,
 * and finishes. Touch coordinates are mapped onto a fixed 480x800 frame to test for a close band
 * at the top.
 */
package com.games.droid.bubble.gdas.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.games.droid.bubble.R;
import com.games.droid.bubble.gdas.ApplicationListener;
import com.games.droid.bubble.gdas.Settings;
import com.games.droid.bubble.gdas.model.AdItem;
import com.games.droid.bubble.gdas.util.AppUtil;
import com.games.droid.bubble.gdas.util.BitmapCache;
import com.games.droid.bubble.gdas.util.Logger;
import com.games.droid.bubble.gdas.util.Status;
import com.games.droid.bubble.gdas.widget.gif.GifView;
import com.games.droid.bubble.gdas.AdController;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class AdMainActivity extends Activity {

	/**
	 * Milliseconds before the timeout task fires; 8000 when the extra is absent, and zero or less
	 * arms no timeout.
	 */
	private int duration;
	private String packageName;
	private String imageName;
	private boolean fullScreen = false;
	private boolean fillMode = false;
	/**
	 * Close band in 480x800 reference units, covering the top 150 units across the full width.
	 * Rect.contains excludes the right and bottom edges, so a mapped y of exactly 150 counts as a
	 * tap on the ad.
	 */
	private Rect closeArea = new Rect(0, 0, 480, 150);
	private boolean portrait = true;
	/**
	 * Ratios of the real display to the 480x800 reference, set in onCreate and used by
	 * onTouchEvent to map touches back.
	 */
	private float widthScale, heightScale;

	/**
	 * While this is empty the timeout closes the ad; any non-empty value keeps it open.
	 */
	String adKey;
	private View adView;
	private AdItem adInfo = null;

	/**
	 * Fills the fields that onCreate relies on for orientation and layout, so it must run first;
	 * with no Intent the fields keep their defaults. The built string only feeds the log.
	 */
	public void readIntentExtras() {
		Intent intent = this.getIntent();
		if (intent != null) {
			packageName = intent.getStringExtra("pname");
			imageName = intent.getStringExtra("img");
			duration = intent.getIntExtra("duration", 8000);
			fullScreen = getIntent().getBooleanExtra("full", false);
			portrait = getIntent().getBooleanExtra("port", true);
			fillMode = getIntent().getBooleanExtra("fill", false);
		}

		StringBuilder buf = new StringBuilder();
		buf.append("{").append("pname=").append(packageName).append(",")
				.append("adImg=").append(imageName).append(",")
				.append("duration=").append(duration).append(",")
				.append("isFull=").append(fullScreen).append(",")
				.append("isFill=").append(fillMode).append(",")
				.append("isPort=").append(portrait).append("}");
		Logger.logTagged("Ads.FullScreen", buf.toString());
	}

	public static Intent createIntent(Activity activity, String pname,
			String img, int duration) {
		return createIntent(activity, pname, img, duration, false);
	}

	/**
	 * Returns null when offline or when the status from Settings is not active, so callers must
	 * check before starting it. The full-screen and orientation extras are taken from the calling
	 * activity.
	 */
	public static Intent createIntent(Activity activity, String pname,
			String img, int duration, boolean fillMode) {
		Intent intent = null;

		boolean isNetworkConnected = AppUtil.isNetworkConnected(activity);
		boolean adsSwitch = isNetworkConnected && Status.isActive(Settings.getGpStatus());

		if (isNetworkConnected && adsSwitch) {
			intent = new Intent();
			intent.putExtra("pname", pname);
			intent.putExtra("img", img);
			intent.putExtra("duration", duration);
			intent.putExtra("full", AppUtil.isFullscreen(activity));
			intent.putExtra("fill", fillMode);
			intent.putExtra("port", AppUtil.isPortrait(activity));
			intent.setClass(activity, AdMainActivity.class);
		}

		return intent;
	}

	/**
	 * Does nothing when adInfo is null; onCreate always sets it, as getAdByPackage with reopen
	 * makes a plain ad for a package name that matches none.
	 */
	public void closeAd(String result, boolean openAppStore) {
		if (adInfo == null)
			return;

		ApplicationListener app = (ApplicationListener) getApplicationContext();
		// The event name depends on fillMode; the result ("yes", "no", "back" or "auto" in this
		// class) goes into its parameters.
		if (fillMode) {
			MobclickAgent.onEvent(this, "fill_event",
					app.buildAdParams(result, adInfo));
		} else {
			MobclickAgent.onEvent(this, "full_event",
					app.buildAdParams(result, adInfo));
		}
		AppUtil.recordAnswer(app, adInfo.pname, result);
		if (openAppStore) {
			app.openAdInStore(this, adInfo);
		}
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		readIntentExtras();

		// Orientation follows the caller's, as captured by createIntent.
		if (portrait) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		// requestWindowFeature must run before setContentView, which comes later in this method.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		adInfo = ((ApplicationListener) getApplication()).getAdByPackage(
				packageName, true);
		
		RelativeLayout content = new RelativeLayout(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT , LinearLayout.LayoutParams.FILL_PARENT);
		content.setLayoutParams(params);
		// A GIF is tried only when the flash feature is on. It is read from the cache file named
		// by the MD5 of the image string, and any failure leaves adView null so the static path
		// below takes over.
		if ( imageName != null && imageName.toLowerCase().endsWith(".gif") && Settings.isFlashFeature()) {
			String imgName = BitmapCache.md5(imageName);
			GifView gifImage = new GifView(AdMainActivity.this);
			String filePath = Settings.cachePath + File.separator + imgName; // the gif file is cached with the same name of bitmap file. 
			try {
				InputStream stream = new FileInputStream(filePath);
				gifImage.setGifImage(stream);
				adView = gifImage;
				RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT , RelativeLayout.LayoutParams.WRAP_CONTENT);
				imageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
				content.addView(adView, imageParams);
				// On screens wider than 480 px the centred, wrap-content GIF leaves empty space
				// around it, and this background fills it.
				if (Settings.screenWidth > 480) {
					content.setBackgroundResource(R.drawable.adcommon_more_listbg);
				}
			} catch (Exception e) {
				e.printStackTrace();
				adView = null;
			}
		}
		if (adView == null) {
			adView = new ImageView(AdMainActivity.this);
			RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT , RelativeLayout.LayoutParams.FILL_PARENT);
			content.addView(adView, imageParams);
			if (imageName != null && imageName.startsWith("http://")) {
				String imgName = BitmapCache.md5(imageName);
				Bitmap bitmap = BitmapCache.getBitmap(imgName);
				Drawable bitmapDrawable = new BitmapDrawable(bitmap);
				adView.setBackgroundDrawable(bitmapDrawable);
			} else {
				// Otherwise imageName is parsed as a decimal resource id. A null or non-numeric
				// value makes parseInt throw, which keeps the default image.
				int imageId = R.drawable.adcommon_full_b;
				try {
					imageId = Integer.parseInt(imageName);
				} catch (Exception e) {}
				adView.setBackgroundResource(imageId);
			}
		}
		setContentView(content);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		// 不管全图串屏多大，我们都写死全屏的大小为 480*800 区域
		widthScale = metrics.widthPixels / 480f;
		// Example: on a 720x1280 display the ratios are 1.5 and 1.6, so a touch at (300, 200) maps
		// to (200, 125), which is inside the close band.
		heightScale = metrics.heightPixels / 800f;
		
		// With a zero or negative duration the ad stays until it is touched or dismissed with
		// back.
		if (duration > 0) {
			Handler handler = new Handler();
			handler.postDelayed(new AdTimeoutTask(this), duration);
		}

		AdController.initAds(this);
	}

	@Override
	public void onDestroy() {
		// Clearing adInfo turns a timeout that fires after destruction into a no-op, because
		// closeAd returns early on null.
		adInfo = null;
		imageName = null;
		packageName = null;
		fullScreen = false;
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			closeAd("back", false);
			handled = true;
			break;
		}
		// Back is consumed, so it goes through closeAd with "back"; other keys get the default
		// handling.
		return handled ? handled : super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		AdController.pauseAds(this);
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		AdController.resumeAds(this);
		try {
			// The full-screen flag is set on every resume, whatever the full extra said; failures
			// are ignored.
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} catch (Exception e) {
		}
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		// Dividing by the scales maps screen pixels into the 480x800 frame that closeArea uses.
		int x = (int) (event.getX() / this.widthScale);
		int y = (int) (event.getY() / this.heightScale);

		switch (event.getAction()) {
		// Only the release decides: inside the close band the answer is "no", anywhere else it is
		// "yes" and the store page opens.
		case MotionEvent.ACTION_UP:
			StringBuilder buf = new StringBuilder();

			buf.append("x:").append(x).append(",");
			buf.append("y:").append(y).append(",");
			buf.append("click close position ").append(
					closeArea.contains(x, y));
			Logger.logTagged("Ads.FullScreen", buf.toString());

			if (closeArea.contains(x, y)) {
				closeAd("no", false);
			} else {
				closeAd("yes", true);
			}
			break;
		}
		return true;
	}
}
