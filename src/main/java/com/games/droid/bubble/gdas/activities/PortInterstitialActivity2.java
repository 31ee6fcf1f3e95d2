/*
 * Shows one interstitial ad image in a landscape overlay. createIntent builds the launching Intent
 * only when the network is up and the stored status is active; onCreate reads its extras, resolves
 * the ad by package name, builds the image, close button and rounded frame in code, and plays a
 * fade-and-zoom entry. A click on the image, a click on the close button and the back key all call
 * handleAdAction, which, when an ad was found, logs the choice, records the answer, opens the
 * store listing for image clicks, and finishes.
 */
package com.games.droid.bubble.gdas.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.games.droid.bubble.R;
import com.games.droid.bubble.gdas.AdController;
import com.games.droid.bubble.gdas.ApplicationListener;
import com.games.droid.bubble.gdas.Settings;
import com.games.droid.bubble.gdas.model.AdItem;
import com.games.droid.bubble.gdas.util.AppUtil;
import com.games.droid.bubble.gdas.util.BitmapCache;
import com.games.droid.bubble.gdas.util.IoUtil;
import com.games.droid.bubble.gdas.util.Logger;
import com.games.droid.bubble.gdas.util.Status;
import com.games.droid.bubble.gdas.widget.RoundRectView;
import com.umeng.analytics.MobclickAgent;

import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Random;

public class PortInterstitialActivity2 extends Activity {

	private static Random random = new Random();
	private static DateFormat dateFormat = new SimpleDateFormat("yyMMdd");

	private String packageName;
	private String imageUrl;

	private AdItem ad;

	private RelativeLayout container;
	private ImageView adImage;
	private ImageView closeButton;

	/**
	 * Copied from the "full" extra, whether the launching activity was fullscreen; onResume
	 * reapplies the fullscreen window flag when it is set.
	 */
	private boolean fullScreen = false;
	private boolean fillMode = false;
	/**
	 * Screen sides in pixels, ordered in onCreate so longSide is never smaller than shortSide; the
	 * ad is sized and centred from them.
	 */
	private float longSide;
	private float shortSide;

	/**
	 * Each asset is decoded into the bitmaps slot with the same index; slot 0 is the close button
	 * image.
	 */
	private String[] assetNames = { "close_btn.tex" };
	private Bitmap[] bitmaps = new Bitmap[assetNames.length];

	// 启动该活动的Intent
	public static Intent createIntent(Activity activity, String packageName, String adImg, int duration) {
		return createIntent(activity, packageName, adImg, duration, false);
	}

	/**
	 * Returns null when there is no network connection or the stored status is not active, so
	 * callers must check before starting it. The "full" extra records the caller's fullscreen
	 * state at this moment.
	 */
	public static Intent createIntent(Activity activity, String packageName, String adImg, int duration, boolean fill) {
		Intent intent = null;
		if (AppUtil.isNetworkConnected(activity) && Status.isActive(Settings.getGpStatus())) {
			intent = new Intent();
			intent.putExtra("pname", packageName);
			intent.putExtra("img", adImg);
			intent.putExtra("duration", duration);
			intent.putExtra("full", AppUtil.isFullscreen(activity));
			intent.putExtra("fill", fill);
			intent.setClass(activity, PortInterstitialActivity2.class);
		}
		return intent;
	}

	private void loadBitmaps() {
		for (int i = 0; i < assetNames.length; i++) {
			InputStream input = IoUtil.openAsset(getAssets(), assetNames[i]);
			bitmaps[i] = BitmapFactory.decodeStream(input);
			IoUtil.closeQuietly(input);
		}
	}

	private void recycleBitmaps() {
		for (int i = 0; i < bitmaps.length; i++) {
			if (bitmaps[i] != null && !bitmaps[i].isRecycled()) {
				bitmaps[i].recycle();
			}
		}
	}

	// 读出插屏的所需数值
	public void readIntentExtras() {
		Intent intent = getIntent();
		if (intent != null) {
			packageName = intent.getStringExtra("pname");
			imageUrl = intent.getStringExtra("img");
			fullScreen = getIntent().getBooleanExtra("full", false);
			fillMode = getIntent().getBooleanExtra("fill", false);
		}
		String log = "pname=" + packageName + ",";
		log += "adImg=" + imageUrl + ",";
		log += "isFull=" + fullScreen + ",";
		log += "isFill=" + fillMode;
		Logger.log("{" + log + "}");
	}

	// 处理下载安装或关闭广告的动作
	public void handleAdAction(String action, boolean isInstall) {
		// With no ad nothing is logged or recorded and the activity stays open, the back key
		// included.
		if (ad != null) {
			ApplicationListener applicationListener = (ApplicationListener) getApplicationContext();
			if (fillMode) {
				// Fill-mode ads report "fill_event" with "adview" renamed to "yes"; other ads
				// report "iad_event" with the action unchanged.
				MobclickAgent.onEvent(this, "fill_event", applicationListener.buildAdParams("adview".equalsIgnoreCase(action) ? "yes" : action, ad));
			} else {
				MobclickAgent.onEvent(this, "iad_event", applicationListener.buildAdParams(action, ad));
			}
			String optionTag = "adview".equalsIgnoreCase(action) ? "yes" : action;
			// The stored answer always uses the renamed tag, so an image tap counts as "yes" in
			// both modes.
			AppUtil.recordAnswer(applicationListener, ad.pname, optionTag);
			// Only image clicks pass true; the close button and back key pass false and just
			// close.
			if (isInstall) {
				applicationListener.openAdInStore(PortInterstitialActivity2.this, ad);
			}
			finish();
		}
	}

	// 同时播放渐显和放大动画
	public final void playEntryAnimation() {
		AnimationSet aSet = new AnimationSet(true);
		// Scales from 10% to full size about the view's centre while fading in, together over 500
		// ms on an accelerating curve.
		ScaleAnimation scale = new ScaleAnimation(0.1f, 1.0f, 0.1f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		aSet.addAnimation(new AlphaAnimation(0.0f, 1.0f));
		aSet.addAnimation(scale);
		aSet.setStartOffset(0);
		aSet.setDuration(500);
		aSet.setInterpolator(new AccelerateInterpolator());
		container.startAnimation(aSet);
		// The container is created invisible in onCreate, so it first appears here, together with
		// the animation.
		container.setVisibility(View.VISIBLE);
	}

	// 初始化Activity和处理界面逻辑
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		// Window features must be requested before setContentView further down.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Extras must be read before the ad lookup below, which uses packageName.
		readIntentExtras();

		// Bitmaps must be loaded before the close button takes bitmaps[0].
		loadBitmaps();
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		getWindow().setBackgroundDrawableResource(R.color.adcommon_land_fullscreen_transparent);
		longSide = metrics.widthPixels;
		shortSide = metrics.heightPixels;
		// Swaps so longSide holds the larger side even if the metrics still report portrait, e.g.
		// 720x1280 gives longSide 1280 and shortSide 720.
		if (longSide < shortSide) {
			float temp = longSide;
			longSide = shortSide;
			shortSide = temp;
		}

		ApplicationListener applicationListener = ((ApplicationListener) getApplicationContext());
		// Never null: with reopen, a package name that matches no ad gets a plain one.
		ad = applicationListener.getAdByPackage(packageName, true);
		container = new RelativeLayout(this);
		container.setVisibility(View.INVISIBLE);
		adImage = new ImageView(this);
		adImage.setScaleType(ScaleType.CENTER_CROP);
		// This id lets the close button's ALIGN_TOP and ALIGN_RIGHT rules pin it to the image's
		// top-right corner.
		adImage.setId(122);
		closeButton = new ImageView(this);
		closeButton.setScaleType(ScaleType.FIT_XY);
		closeButton.setImageBitmap(bitmaps[0]);
		// Width follows the long side and height keeps a 750:450 ratio, centred on both axes; for
		// 1280x720 the image is about 1124.1 by 674.5 pixels with margins of about 77.9 left and
		// 22.8 top.
		float viewWidth = (longSide * 750.0f / 854.0f);
		float viewHeight = (viewWidth * 450.0f / 750.0f);
		float marginLeft = (longSide - viewWidth) / 2;
		float marginTop = (shortSide - viewHeight) / 2;
		container.setBackgroundColor(0x33000000);
		LayoutParams params = new LayoutParams((int) viewWidth, (int) viewHeight);
		LayoutParams buttonParams = new LayoutParams(AppUtil.dpToPx(this, 46), AppUtil.dpToPx(this, 46));
		buttonParams.addRule(RelativeLayout.ALIGN_TOP, 122);
		buttonParams.addRule(RelativeLayout.ALIGN_RIGHT, 122);
		buttonParams.topMargin = 5;
		buttonParams.rightMargin = 5;

		LayoutParams bottomParams = new LayoutParams(AppUtil.dpToPx(this, 46), AppUtil.dpToPx(this, 46));
		bottomParams.addRule(RelativeLayout.ALIGN_TOP, 122);
		bottomParams.addRule(RelativeLayout.ALIGN_RIGHT, 122);

		// The frame is 7 pixels larger than the image on every side, and its margins below
		// subtract 7 so it surrounds the image.
		LayoutParams roundParams = new LayoutParams((int) viewWidth + 7 * 2, (int) viewHeight + 7 * 2);
		params.leftMargin = (int) marginLeft;
		params.topMargin = (int) marginTop;
		container.addView(adImage, params);
		container.addView(closeButton, buttonParams);

		closeButton.setOnClickListener(new CloseClickListener(this));

		roundParams.leftMargin = params.leftMargin - 7;
		roundParams.topMargin = params.topMargin - 7;
		RoundRectView roundRectView = new RoundRectView(this);
		// Added last, so it draws above the image and the close button.
		container.addView(roundRectView, roundParams);

		setContentView(container);

		// Looks the image up under the MD5 of its URL, so it shows only what an earlier step
		// cached under that key.
		Bitmap bitmap = BitmapCache.getBitmap(BitmapCache.md5(imageUrl));
		adImage.setImageBitmap(bitmap);
		adImage.setOnClickListener(new AdClickListener(this));
		playEntryAnimation();
	}

	@Override
	public void onDestroy() {
		// Frees the decoded assets and clears the per-ad fields before the superclass tears the
		// activity down.
		recycleBitmaps();
		this.ad = null;
		this.packageName = null;
		this.imageUrl = null;
		this.fullScreen = false;
		super.onDestroy();
	}

	// 后退键回调
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returning true consumes the back key, so the activity closes only through
			// handleAdAction, reported as "back" without opening the store.
			handled = true;
			handleAdAction("back", false);
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	// Activity被切换和取消的相关回调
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
			// Reapplies the fullscreen flag carried from the launching activity; any exception is
			// ignored so resuming goes on.
			if (fullScreen) {
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}
		} catch (Exception e) {
			// Ignore
		}
	}

}
