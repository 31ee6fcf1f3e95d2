/*
 * Decodes a GIF stream into an android.graphics.Movie, measures the view as the movie's size plus
 * padding, and on each draw picks the frame from the time since the first draw, modulo the movie's
 * duration. setGifImage clears that start time, so the next draw restarts the animation. Each draw
 * of a movie with a positive duration requests the next one.
 */
package com.games.droid.bubble.gdas.widget.gif;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.view.View;

import com.games.droid.bubble.gdas.util.IoUtil;

import java.io.IOException;
import java.io.InputStream;

/**
 * Plays an animated GIF with android.graphics.Movie, scaled into the view's padded area.
 */
public class GifView extends View {
  private Movie movie;
  /**
   * Uptime of the first draw since the movie was set; 0 means that draw has not happened yet.
   */
  private long startTime;

  public GifView(Context context) {
    super(context);
  }

  /**
   * Reads and closes the stream; throws when it holds no GIF, so callers can fall back to a
   * still image.
   */
  public void setGifImage(InputStream in) throws IOException {
    try {
      byte[] bytes = IoUtil.readBytes(in);
      Movie m = Movie.decodeByteArray(bytes, 0, bytes.length);
      // A zero width or height is rejected along with a null result, since onDraw divides the view
      // size by them to get its scale.
      if (m == null || m.width() <= 0 || m.height() <= 0) {
        throw new IOException("not a gif");
      }
      movie = m;
      startTime = 0;
    } finally {
      // The stream is closed whether decoding succeeds or throws.
      IoUtil.closeQuietly(in);
    }
    requestLayout();
    invalidate();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Example: a 100x50 movie with 10 padding on each side wants 120x70; resolveSize then lets the
    // parent's spec cap or fix that, so an AT_MOST 80 width gives 80.
    int w = getPaddingLeft() + getPaddingRight() + (movie == null ? 0 : movie.width());
    int h = getPaddingTop() + getPaddingBottom() + (movie == null ? 0 : movie.height());
    setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (movie == null) {
      return;
    }
    long now = SystemClock.uptimeMillis();
    if (startTime == 0) {
      startTime = now;
    }
    int duration = movie.duration();
    // Example: duration 1000 ms and 2500 ms since the first draw gives frame time 500; a duration
    // of 0 always shows time 0.
    movie.setTime(duration > 0 ? (int) ((now - startTime) % duration) : 0);
    int w = getWidth() - getPaddingLeft() - getPaddingRight();
    int h = getHeight() - getPaddingTop() - getPaddingBottom();
    canvas.save();
    canvas.translate(getPaddingLeft(), getPaddingTop());
    // Each axis is scaled on its own, so the aspect ratio is not kept: a 100x50 movie in a 200x200
    // area scales by 2 and 4.
    canvas.scale((float) w / movie.width(), (float) h / movie.height());
    movie.draw(canvas, 0, 0);
    canvas.restore();
    // A movie with no duration draws only when something else invalidates the view.
    if (duration > 0) {
      invalidate();
    }
  }
}
