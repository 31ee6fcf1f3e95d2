/*
 * Hosts the game as an Android activity. onCreate makes the window full screen and wraps the
 * libgdx view in a RelativeLayout together with a bottom-centred ad container and a hidden
 * transparent ListView, then starts the ads. The ad controller is paused, resumed and destroyed
 * along with the activity. Results from other activities add a bonus to the game's totalScore
 * chosen by gameFlag, and the JSON callback posts a ShareScoreTask to the UI thread.
 */
package com.games.droid.bubble.game;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.games.droid.bubble.R;
import com.games.droid.bubble.gdas.AdController;
import com.games.droid.bubble.gdas.util.JsonCallback;

import org.json.JSONObject;

public class GameActivity extends AndroidApplication implements JsonCallback {

	BubbleGame game;

	LinearLayout layout;
	public String title;
	// The device's country as a lower-case ISO code, e.g. "kr"; the shop picks its texts by it.
	public String countryCode = java.util.Locale.getDefault().getCountry().toLowerCase();
	public ListView listView;
	/**
	 * Holds the list's original drawing-cache background colour, read before it is made
	 * transparent.
	 */
	int cacheColor;

	public void showInterstitial() {
		AdController.showWidgetAd(this, new WidgetAdListener(this));
	}

	@Override
	public void onJson(JSONObject object) {
		// The task runs on the UI thread whichever thread delivers the callback.
		runOnUiThread(new ShareScoreTask(this));
	}

	@Override
	protected void onActivityResult(int paramInt1, int paramInt2,
			Intent paramIntent) {
		super.onActivityResult(paramInt1, paramInt2, paramIntent);
		// -1 is Activity.RESULT_OK, and any other result adds nothing. gameFlag 0 adds 3000, 1
		// adds 700, 2 adds 100, and other values add nothing; e.g. 500 with flag 1 becomes 1200.
		if (paramInt2 == -1) {
			if (this.game.gameFlag != 0) {
				if (this.game.gameFlag != 1) {
					if (this.game.gameFlag == 2)
						this.game.totalScore = (100 + this.game.totalScore);
				} else {
					this.game.totalScore = (700 + this.game.totalScore);

				}
			} else {
				this.game.totalScore = (3000 + this.game.totalScore);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		Rect padding = new Rect();
		// Both must come before any setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		setContentView(R.layout.main);
		RelativeLayout container = new RelativeLayout(this);
		this.game = new BubbleGame(this);
		// initializeForView runs the libgdx game inside a View rather than as the whole content;
		// the game keeps that view's context for showMoreApps.
		View gameView = initializeForView(this.game, false);
		this.game.setContext(gameView.getContext());
		container.addView(gameView);

		RelativeLayout.LayoutParams layoutParams;
		layout = new LinearLayout(this);
		layoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		// This bottom-centred LinearLayout is the container the banner is shown in, both here and
		// in onResume.
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		container.addView(layout, layoutParams);
		// List View
		listView = new ListView(this);
		cacheColor = listView.getDrawingCacheBackgroundColor();
		listView.setDividerHeight(0);
		listView.setVerticalFadingEdgeEnabled(false);
		listView.setHorizontalFadingEdgeEnabled(false);
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setBackgroundColor(Color.TRANSPARENT);
		listView.setDrawingCacheBackgroundColor(Color.TRANSPARENT);
		listView.setScrollbarFadingEnabled(false);
		listView.setSelector(R.drawable.stage0);
		listView.setVerticalScrollBarEnabled(false);
		listView.setFooterDividersEnabled(false);
		listView.setHeaderDividersEnabled(false);
		listView.setSelected(false);
		// The list is 120 dip wide and centred, with 80 dip top and bottom padding; padding.right
		// stays 0 from the new Rect.
		layoutParams = new RelativeLayout.LayoutParams((int) TypedValue
				.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120,
						metrics),
				ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		padding.left = 0;
		padding.bottom = 0;
		padding.top = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 80, metrics);
		padding.bottom = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 80, metrics);
		listView.setPadding(padding.left, padding.top, padding.right,
				padding.bottom);
		listView.setLayoutParams(layoutParams);
		container.addView(listView);
		// The list starts invisible; other code reaches it through the public listView field.
		listView.setVisibility(View.INVISIBLE);
		// The container replaces the layout set earlier, so the game view, ad bar and list are
		// what the window shows.
		setContentView(container);
		AdController.initAds(this);
		AdController.showGoogleBanner(this, layout);
		AdController.showStartAd(this, 650);
	}

	@Override
	public void onDestroy() {
		AdController.destroyAds(this);
		super.onDestroy();
		Log.w("WindowedTest", "destroying");
	}

	@Override
	public void onPause() {
		// Ads pause before the activity pauses and resume after it resumes; the banner is shown
		// again on every resume.
		AdController.pauseAds(this);
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		AdController.resumeAds(this);
		AdController.showGoogleBanner(this, layout);
	}
}
