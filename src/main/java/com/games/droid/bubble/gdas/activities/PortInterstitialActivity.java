/*
 * Shows a portrait interstitial for one advertised package, built in code from four asset
 * textures. Its layout is set on a 480x800 reference frame and scaled to the screen size held in
 * Settings. createIntent gives a launch Intent only when online and the status from Settings is
 * active. onCreate reads the extras and calls buildLayout, which places the ad image, download
 * button, hidden close button and a spinner, plays an entrance animation and posts a swap task
 * after the duration. closeAd logs an analytics event, records the answer, may open the store page
 * and finishes; onDestroy recycles the textures.
 */
package com.games.droid.bubble.gdas.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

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
import com.games.droid.bubble.gdas.widget.gif.GifView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Random;

public class PortInterstitialActivity extends Activity {
	private static Random random = new Random();
	/**
	 * The order of these names fixes the indexes used in buildLayout: 0 background, 1 download
	 * button, 2 pressed download button, 3 close button.
	 */
	private String[] textureNames = new String[] {
			"main_bg.tex", 
			"download.tex", 
			"download_click.tex", 
			"cancel.tex" 
	};
	
	ImageView closeButton;
	private ImageView adImageView;
	private Button downloadButton;
	private boolean fullScreen = false;
	private boolean fillMode = false;

	/**
	 * Sizes and offsets below are in 480x800 reference units and are multiplied by the screen
	 * scales in buildLayout.
	 */
	private int adWidth = 418;
	private int adHeight = 250;
	private int adPadding = 3;
	private int adTopMargin = 202;

	private int buttonWidth = 217;
	private int buttonHeight = 116;
	/**
	 * Changed in place by buildLayout: reduced by the title bar height when not full screen,
	 * raised by 25 when full screen.
	 */
	private int buttonTopMargin = 560;

	private int mask = 202;
	private int bottomMargin = 70;

	/**
	 * Decoded textures, parallel to textureNames; an entry is null if decoding fails.
	 */
	private Bitmap[] textureBitmaps = new Bitmap[textureNames.length];
	private int duration;
	private String packageName;
	private String imageName;
	private RelativeLayout root;
	LinearLayout progressContainer;
	ProgressBar progressBar;
	private AdItem adInfo = null;
	
	public static Intent createIntent(Activity activity, String pname,
			String img, int duration) {
		return createIntent(activity, pname, img, duration, false);
	}

	/**
	 * Returns null when offline or when the status from Settings is not active, so callers must
	 * check it. The caller's full-screen state decides the button offset and the window flag here.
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
			intent.setClass(activity, PortInterstitialActivity.class);
		}
		return intent;
	}

	/**
	 * Each asset stream is closed right after its decode.
	 */
	private void loadTextures() {
		InputStream stream;
		for (int i = 0; i < textureNames.length; i++) {
			stream = IoUtil.openAsset(getAssets(), textureNames[i]);
			textureBitmaps[i] = BitmapFactory.decodeStream(stream);
			IoUtil.closeQuietly(stream);
		}
	}

	/**
	 * Frees the bitmap memory on destroy. Null and already recycled entries are skipped, so a
	 * second call does nothing more.
	 */
	private void recycleTextures() {
		for (int i = 0; i < textureBitmaps.length; i++) {
			if (textureBitmaps[i] != null && !textureBitmaps[i].isRecycled()) {
				textureBitmaps[i].recycle();
			}
		}
	}

	private void buildLayout() {
		// adjust positions if not full screen
		if (!fullScreen) {
			// Example: with a 38 px title bar the margin becomes 560 - 38 = 522 units, and in full
			// screen it becomes 585. Because the field changes in place, this must run only once
			// per activity.
			int titleBarHeight = AppUtil.getTitleBarHeight(this);
			buttonTopMargin = buttonTopMargin - titleBarHeight;
		}else{
			buttonTopMargin = buttonTopMargin + 25;
		}
		
		loadTextures();

		adInfo = ((ApplicationListener) getApplicationContext())
				.getAdByPackage(packageName, true);

		root = new RelativeLayout(this);
		root.setBackgroundDrawable(new BitmapDrawable(textureBitmaps[0]));
		// The root starts hidden; playEntranceAnimation, at the end of this method, makes it
		// visible.
		root.setVisibility(View.GONE);

		// The scales come from Settings, not the window. A 720x1280 screen gives 1.5 and 1.6, so
		// the 418x250 ad becomes 627x375 px (the width scale on both sides keeps its shape) and
		// its top margin becomes 202 * 1.6 = 323 px.
		float wScale = ((float) Settings.screenWidth) / 480 ;
		float hScale = ((float) Settings.screenHeight) / 800 ;
		
		setContentView(root, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));

		boolean showImageAd = true;
		// The GIF comes from the cache file named by the MD5 of the image string. Any failure
		// leaves showImageAd true, so the static image is used instead.
		if (imageName != null && imageName.toLowerCase().endsWith(".gif") && Settings.isFlashFeature()) {
			GifView gifImage = new GifView(this);
			String imgName = BitmapCache.md5(imageName);
			String filePath = Settings.cachePath + File.separator + imgName;
			try {
				InputStream stream = new FileInputStream(filePath);
				gifImage.setGifImage(stream);
				gifImage.setId(101);
				int padding = (int)(this.adPadding * wScale);
				gifImage.setPadding(padding,padding,padding,padding);
				gifImage.setBackgroundColor(Color.WHITE);

				RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(
						(int)(this.adWidth * wScale), (int)(this.adHeight * wScale));
				imageParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				// Screens 320 px wide or narrower lift the image a further 20 px.
				imageParams.topMargin = (int) (this.adTopMargin * hScale - (Settings.screenWidth <= 320 ? 20 : 0) );
				imageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				root.addView(gifImage, imageParams);

				// A RoundRectView 14 px larger in each dimension is added after the GIF, so it is
				// drawn over it, with margins 7 px less than the image's.
				RelativeLayout.LayoutParams roundRectParams = new RelativeLayout.LayoutParams(
						(int)(this.adWidth * wScale) + 14, (int)(this.adHeight * wScale) + 14);
				roundRectParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				roundRectParams.leftMargin = imageParams.leftMargin - 7;
				roundRectParams.topMargin = imageParams.topMargin - 7;
				RoundRectView roundRect = new RoundRectView(this);
				root.addView(roundRect, roundRectParams);
				
				gifImage.setOnClickListener(new PortAdviewClickListener(this));
				showImageAd = false;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		if (showImageAd){
			adImageView = new ImageView(this);
			// Both image variants use id 101; only one of them is added.
			adImageView.setId(101);
			int padding = (int)(this.adPadding * wScale);
			adImageView.setPadding(padding,padding,padding,padding);
			adImageView.setBackgroundColor(Color.WHITE);
			adImageView.setScaleType(ScaleType.FIT_XY);
	
			RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(
					(int)(this.adWidth * wScale), (int)(this.adHeight * wScale));
			imageParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			imageParams.topMargin = (int) (this.adTopMargin * hScale - (Settings.screenWidth <= 320 ? 20 : 0) );
			imageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			
			// The static ad is looked up in BitmapCache under the MD5 of imageName and stretched
			// with FIT_XY inside the padded white frame.
			String imgName = BitmapCache.md5(imageName);
			Bitmap bitmap = BitmapCache.getBitmap(imgName);
			adImageView.setImageBitmap(bitmap);
			
			root.addView(adImageView, imageParams);
			adImageView.setOnClickListener(new PortAdviewTapListener(this));
		}

		downloadButton = new Button(this);
		downloadButton.setId(102);
		StateListDrawable selector = new StateListDrawable();
		// The pressed state must be added first: a StateListDrawable uses the first matching
		// entry, and the empty state set matches every state.
		selector.addState(new int[] { android.R.attr.state_pressed },
				new BitmapDrawable(textureBitmaps[2]));
		selector.addState(new int[] {}, new BitmapDrawable(textureBitmaps[1]));
		downloadButton.setBackgroundDrawable(selector);

		RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(
				(int)(this.buttonWidth * wScale), (int)(this.buttonHeight * wScale));
		buttonParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		buttonParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// For example, a margin of 522 with a height scale of 1.6 puts the button 835 px from the
		// top; narrow screens lift it 5 px more.
		buttonParams.topMargin = (int) (this.buttonTopMargin * hScale - (Settings.screenWidth <= 320 ? 5 : 0) );
		root.addView(downloadButton, buttonParams);
		downloadButton.setOnClickListener(new PortYesClickListener(this));

		closeButton = new ImageView(this);
		closeButton.setScaleType(ScaleType.FIT_XY);
		closeButton.setImageBitmap(textureBitmaps[3]);
		closeButton.setVisibility(View.GONE);
		// A 30 dp square, converted to pixels, placed 5 px from the top-right corner.
		RelativeLayout.LayoutParams closeButtonParams = new RelativeLayout.LayoutParams(
				AppUtil.dpToPx(this,30.0f), AppUtil.dpToPx(this,30.0f));
		closeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		closeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeButtonParams.topMargin = 5;
		closeButtonParams.rightMargin = 5;
		root.addView(closeButton, closeButtonParams);
		closeButton.setOnClickListener(new PortNoClickListener(this));

		progressContainer = new LinearLayout(this);
		// The progress container reuses the close button's LayoutParams object, so it sits in the
		// same top-right slot.
		root.addView(progressContainer, closeButtonParams);
		progressBar = new ProgressBar(this, null,
				android.R.attr.progressBarStyleSmall);
		LinearLayout.LayoutParams progressBarParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		progressBarParams.gravity = Gravity.CENTER_VERTICAL;
		progressBarParams.leftMargin = 5;
		progressContainer.addView(progressBar, progressBarParams);

		this.playEntranceAnimation();

		Handler handler = new Handler();
		// Unlike in AdMainActivity, this is posted even when duration is zero or negative, and
		// then it runs at the next turn of the message loop.
		handler.postDelayed(new PortSwapViewsTask(this), duration);
	}

	public void readIntentExtras() {
		Intent intent = this.getIntent();
		if (intent != null) {
			packageName = intent.getStringExtra("pname");
			imageName = intent.getStringExtra("img");
			// 8000 ms when the extra is absent.
			duration = intent.getIntExtra("duration", 8000);
			fullScreen = getIntent().getBooleanExtra("full", false);
			fillMode = getIntent().getBooleanExtra("fill", false);
		}

		// debug message
		StringBuilder buf = new StringBuilder();
		buf.append("{");
		buf.append("pname=").append(packageName).append(",");
		buf.append("adImg=").append(imageName).append(",");
		buf.append("duration=").append(duration).append(",");
		buf.append("isFill=").append(fillMode).append(",");
		buf.append("isFull=").append(fullScreen);
		buf.append("}");

		Logger.logTagged("Ads.Port", buf.toString());
	}

	/**
	 * Does nothing when adInfo is null; onCreate always sets it, as getAdByPackage with reopen
	 * makes a plain ad for a package name that matches none.
	 */
	public void closeAd(String result, boolean openAppStore) {
		if (adInfo == null)
			return;

		ApplicationListener app = (ApplicationListener) getApplicationContext();
		// For the fill event and the recorded answer an "adview" result counts as "yes"; the iad
		// event keeps "adview" as given.
		if (fillMode) {
			MobclickAgent.onEvent(this, "fill_event",
					app.buildAdParams("adview".equalsIgnoreCase(result) ? "yes" : result, adInfo));
		} else {
			MobclickAgent.onEvent(this, "iad_event",
					app.buildAdParams(result, adInfo));
		}
		result = "adview".equalsIgnoreCase(result) ? "yes" : result;
		AppUtil.recordAnswer(app, adInfo.pname, result);
		
		if (openAppStore) {
			app.openAdInStore(this, adInfo);
		}
		finish();
	}

	public final void playEntranceAnimation() {
		// The root scales from 10% to full size around its centre while fading in, over 500 ms
		// with acceleration. It is made visible right after the animation starts.
		AnimationSet animations = new AnimationSet(true);

		Animation scaleEffect = new ScaleAnimation(0.1f, 1.0f, 0.1f, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		Animation alphaEffect = new AlphaAnimation(0.0f, 1.0f);

		animations.addAnimation(alphaEffect);
		animations.addAnimation(scaleEffect);

		animations.setStartOffset(0);
		animations.setDuration(500);
		animations.setInterpolator(new AccelerateInterpolator());

		root.startAnimation(animations);
		root.setVisibility(View.VISIBLE);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before buildLayout, which calls setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// The extras are read first, because buildLayout uses fullScreen, packageName, imageName
		// and duration.
		readIntentExtras();
		buildLayout();
	}

	@Override
	public void onDestroy() {
		// Clearing adInfo after recycling makes any later closeAd call return early.
		recycleTextures();

		adInfo = null;
		packageName = null;
		imageName = null;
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
		}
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
			// The full-screen flag is set only when the caller was full screen; failures are
			// ignored.
			if (fullScreen) {
				getWindow().setFlags(
						WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}
		} catch (Exception e) {
		}
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		// Touches get the default handling; the views respond through their own click listeners.
		return super.onTouchEvent(event);
	}

}
