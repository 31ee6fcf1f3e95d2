/*
 * Wallpaper engine that paints a black fill and then the bg drawable, stretched to the stored
 * screen size, about every 40 ms while the wallpaper is visible. Frames loop through drawTask:
 * drawFrame reposts itself on the owning service's handler, and the visibility and surface
 * callbacks start or cancel that loop. The screen size is kept in static fields on
 * GameForLiveWallpaper, which onSurfaceChanged writes and each frame reads.
 */
package com.games.droid.bubble.gdas.ext;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.games.droid.bubble.R;

public class LiveWallpaperEngine extends WallpaperService.Engine {

  final GameForLiveWallpaper wallpaper;
  private final Runnable drawTask = new DrawRunnable(this);
  private boolean visible;

  public LiveWallpaperEngine(GameForLiveWallpaper wallpaper) {
    // Engine is an inner class of WallpaperService, so this qualified super call makes the given
    // service its enclosing instance.
    wallpaper.super();
    this.wallpaper = wallpaper;
  }

  final void drawFrame() {
    SurfaceHolder holder = null;
    Canvas c = null;
    try {
      holder = getSurfaceHolder();
      if (holder != null) {
        c = holder.lockCanvas(null);
        if (c != null) {
          synchronized (holder) {
            c.drawColor(Color.BLACK);
            c.save();

            // The drawable is fetched from resources again on every frame.
            Drawable bg = wallpaper.getResources().getDrawable(R.drawable.bg);
            bg.setBounds(0, 0, GameForLiveWallpaper.screenWidth, GameForLiveWallpaper.screenHeight);
            bg.draw(c);

            c.restore();
            c.save();
          }
        }
      }
      // Removing before reposting leaves at most one pending frame, even when drawFrame is entered
      // from several callbacks.
      wallpaper.handler.removeCallbacks(drawTask);
      if (visible) {
        wallpaper.handler.postDelayed(drawTask, 40);
      }
    } catch (Exception e) {
      // an error skips scheduling the next frame
    } finally {
      if (c != null) {
        holder.unlockCanvasAndPost(c);
      }
    }
  }

  @Override
  public final void onCreate(SurfaceHolder surfaceHolder) {
    // Touch events are turned off, so the wallpaper reacts only to visibility and surface changes.
    setTouchEventsEnabled(false);
    super.onCreate(surfaceHolder);
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    // The frame drawn here uses the size stored before this change; the new width and height take
    // effect from the next frame.
    drawTask.run();
    GameForLiveWallpaper.screenWidth = width;
    GameForLiveWallpaper.screenHeight = height;
    super.onSurfaceChanged(holder, format, width, height);
  }

  @Override
  public final void onSurfaceDestroyed(SurfaceHolder holder) {
    // Clearing visible first means a frame that still runs will not post another one.
    this.visible = false;
    wallpaper.handler.removeCallbacks(drawTask);
    super.onSurfaceDestroyed(holder);
  }

  @Override
  public void onVisibilityChanged(boolean visible) {
    this.visible = visible;
    if (visible) {
      // Becoming visible draws at once and restarts the 40 ms loop; hiding cancels the pending
      // frame.
      drawTask.run();
    } else {
      wallpaper.handler.removeCallbacks(drawTask);
    }
    super.onVisibilityChanged(visible);
  }
}
