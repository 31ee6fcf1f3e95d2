/*
 * ImageView that shows a remote image by URL. loadImage shows a bitmap from BitmapCache, keyed by
 * BitmapCache.md5 of the URL, when one is cached; otherwise it enqueues a request on the app's ad
 * loader, carrying a message from an ImageLoadHandler bound to this view. imageUrl holds the URL
 * shown or requested, so that repeat calls are skipped. firstDrawTime and imageLoaded decide
 * whether a newly set bitmap fades in when fadeInEnabled is on.
 */
package com.games.droid.bubble.gdas.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.games.droid.bubble.gdas.ApplicationListener;
import com.games.droid.bubble.gdas.core.AdAction;
import com.games.droid.bubble.gdas.core.AdMessageDispatcher;
import com.games.droid.bubble.gdas.util.BitmapCache;

public class UrlImageView extends ImageView {

	String imageUrl = null;
	boolean imageLoaded = false;
	long firstDrawTime = 0;
	boolean fadeInEnabled = false;

	public UrlImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public UrlImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UrlImageView(Context context) {
		super(context);
	}

	public void fadeIn() {
		AlphaAnimation fadein = new AlphaAnimation(0, 1);
		fadein.setDuration(300);
		this.startAnimation(fadein);
	}

	public void loadImage(final Activity act, final String src) {
		// A call with the same URL as the one shown or pending does nothing, so no second download
		// is queued.
		if (imageUrl != null && imageUrl.equals(src))
			return;
		// A null source clears the image and imageUrl, so a later request for that URL loads again.
		if (src == null) {
			imageUrl = null;
			super.setImageBitmap(null);
			return;
		}
		Bitmap b = BitmapCache.getBitmap(BitmapCache.md5(src));
		if (b != null) {
			showBitmap(b, src);
			return;
		}
		// Set before enqueueing, so another call for this URL while the download is pending
		// returns early.
		this.imageUrl = src;
		AdAction post = AdMessageDispatcher.createHandlerMessage(src,
				new ImageLoadHandler(this).obtainMessage());
		ApplicationListener app = (ApplicationListener) act.getApplication();
		app.getAdLoader().enqueue(post);
	}

	public void showBitmap(Bitmap bp, String url) {
		this.imageUrl = url;
		super.setImageBitmap(bp);
		// Fades only when the view first drew more than 100 ms ago and no bitmap had loaded yet,
		// so an image that arrives after the view is on screen animates, while one set before or
		// right at the first draw appears at once.
		if (fadeInEnabled && !imageLoaded && firstDrawTime > 0
				&& firstDrawTime < System.currentTimeMillis() - 100) {
			fadeIn();
		}
		if (bp != null)
			imageLoaded = true;
	}

	@Override
	public void onDraw(Canvas c) {
		// Only the first draw is recorded, which gives the later fade checks their reference time.
		if (firstDrawTime == 0)
			firstDrawTime = System.currentTimeMillis();
		super.onDraw(c);
	}

	@Override
	public void setImageBitmap(Bitmap bp) {
		// A bitmap set directly is not tied to any URL, so the next loadImage call proceeds for
		// whatever URL it gets.
		imageUrl = null;
		super.setImageBitmap(bp);

		if (fadeInEnabled && !imageLoaded && firstDrawTime > 0
				&& firstDrawTime < System.currentTimeMillis()) {
			fadeIn();
		}

		if (bp != null)
			imageLoaded = true;
	}
}
