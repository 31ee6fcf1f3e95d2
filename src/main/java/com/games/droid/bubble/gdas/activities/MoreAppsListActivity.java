/*
 * Lists the ads held by the application. When there are secondary ads and Config enables the
 * gallery, it also shows them in an auto-scrolling gallery with one dot per item. A Timer drives
 * the scrolling until onDestroy cancels it. Fields such as currentPage, handler and galleryList
 * are package-visible, and updateDots redraws the dots from currentPage. Tapping a list row logs
 * an analytics event and opens that ad's store page, and the JSON callback reloads the ad area on
 * the UI thread.
 */
package com.games.droid.bubble.gdas.activities;

import android.app.ListActivity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.games.droid.bubble.R;
import com.games.droid.bubble.gdas.AdController;
import com.games.droid.bubble.gdas.ApplicationListener;
import com.games.droid.bubble.gdas.Config;
import com.games.droid.bubble.gdas.model.AdItem;
import com.games.droid.bubble.gdas.util.JsonCallback;
import com.games.droid.bubble.gdas.widget.AutoAdGallery;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Timer;

import org.json.JSONObject;

public class MoreAppsListActivity extends ListActivity implements JsonCallback {
	private MoreAppsListAdapter listAdapter;
	private GalleryAdapter galleryAdapter;
	AutoAdGallery gallery;
	private LinearLayout dotContainer;

	/**
	 * Raw list from getAdList; onListItemClick casts its entries to AdItem by row position.
	 */
	List appList;
	List galleryList;
	private Timer rotateTimer;
	/**
	 * updateDots takes this modulo the gallery size to choose the selected dot.
	 */
	int currentPage;
	/**
	 * Created only when the gallery is shown; otherwise null.
	 */
	Handler handler;
	private TextView featureGamesView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.adcommon_more_apps_listview);

		ApplicationListener adListener = (ApplicationListener) getApplication();
		appList = adListener.getAdList();
		listAdapter = new MoreAppsListAdapter(this);

		featureGamesView = (TextView) findViewById(R.id.feature_games);
		featureGamesView.setText(Config.featuredTitle);
		featureGamesView.setOnClickListener(new ClickCounterListener(this));
		
		// Set scroll banner list
		gallery = (AutoAdGallery) findViewById(R.id.gallery);
		dotContainer = (LinearLayout) findViewById(R.id.navigation);
		gallery.setOnItemSelectedListener(new SelectionListener(this));
		gallery.setOnItemClickListener(new ItemClickListener(this));

		galleryList = adListener.getSecondaryAdList();
		// The gallery, dots, handler and timer are set up only with at least one secondary ad and
		// the Config switch on; otherwise both views are hidden.
		if (galleryList != null && galleryList.size() > 0 && Config.showGallery) {
			gallery.setVisibility(View.VISIBLE);
			dotContainer.setVisibility(View.VISIBLE);

			galleryAdapter = new GalleryAdapter(this, this, galleryList);
			gallery.setAdapter(galleryAdapter);
			
			updateDots(true);
			handler = new MessageHandler(this);
			rotateTimer = new Timer();
			// The first scroll comes after 2 seconds, then one every 6 seconds. Timer runs the
			// task on its own background thread, not the UI thread.
			rotateTimer.scheduleAtFixedRate(new AutoScrollTask(this), 2000,
					6000);
		} else {
			gallery.setVisibility(View.GONE);
			dotContainer.setVisibility(View.GONE);
		}
		
		setListAdapter(listAdapter);

		AdController.initAds(this);
		LinearLayout googleLayout = (LinearLayout) findViewById(R.id.ad_area);
		AdController.showGoogleBanner(this, googleLayout);
	}
	
	@Override
	protected void onDestroy() {
		AdController.destroyAds(this);
		super.onDestroy();
		// Cancelling stops the timer thread so no scroll task runs after destruction. The timer
		// exists only if the gallery was shown.
		if (rotateTimer != null) {
			rotateTimer.cancel();
			rotateTimer = null;
		}
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// position indexes appList directly, so the rows must follow appList's order.
		AdItem adItem = (AdItem) appList.get(position);
		if (adItem != null) {
			ApplicationListener app = (ApplicationListener) getApplication();
			// The row is recorded as list[position], e.g. list[2] for the third row.
			MobclickAgent.onEvent(this, "more_event",
					app.buildAdParams("list[" + position + "]", adItem));
			app.openAdInStore(this, adItem);
		}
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
	}

	@Override
	public void onJson(JSONObject json) {
		// runOnUiThread runs the loader at once when already on the UI thread and posts it
		// otherwise.
		runOnUiThread(new AdAreaLoader(this));
	}
	
	/**
	 * With create true it adds one dot per gallery item; with false it only restyles dots already
	 * in dotContainer and skips missing children. The selected dot is currentPage modulo the size:
	 * with 3 items and currentPage 7 it is dot 1. galleryList must be non-null.
	 */
	void updateDots(boolean create) {
		if (create) {
			int size = galleryList.size();
			for (int i = 0; i < size; i++) {
				ImageView image = new ImageView(this);
				if (i != currentPage % size) {
					image.setImageDrawable(getResources().getDrawable(
							R.drawable.adcommon_dot_normal));
				} else {
					image.setImageDrawable(getResources().getDrawable(
							R.drawable.adcommon_dot_selected));
				}
				image.setPadding(5, 10, 5, 10);
				dotContainer.addView(image);
			}
		} else {
			int size = galleryList.size();
			for (int i = 0; i < size; i++) {
				ImageView image = (ImageView) dotContainer.getChildAt(i);
				if (image != null) {
					if (i != currentPage % size) {
						image.setImageDrawable(getResources().getDrawable(
								R.drawable.adcommon_dot_normal));
					} else {
						image.setImageDrawable(getResources().getDrawable(
								R.drawable.adcommon_dot_selected));
					}
					image.setPadding(5, 10, 5, 10);
				}
			}
		}
	}

}
