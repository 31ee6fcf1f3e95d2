package com.games.droid.bubble.gdas.ext;

import android.os.Handler;
import android.service.wallpaper.WallpaperService;

/**
 * Live wallpaper service; its engine draws on the main thread through this handler, at the surface
 * size kept here.
 */
public class GameForLiveWallpaper extends WallpaperService {
  /**
   * Static, so the engine reads the latest surface size without holding this service.
   */
  static int screenWidth;
  static int screenHeight;
  /**
   * Bound to the looper of the thread that builds the service, which is the main thread.
   */
  final Handler handler = new Handler();

  @Override
  public Engine onCreateEngine() {
    return new LiveWallpaperEngine(this);
  }
}
