/*
 * Wraps the engine's drawFrame as a Runnable so a handler can schedule or cancel frames.
 */
package com.games.droid.bubble.gdas.ext;

class DrawRunnable implements Runnable {
  final LiveWallpaperEngine engine;

  DrawRunnable(LiveWallpaperEngine engine) {
    this.engine = engine;
  }

  @Override
  public void run() {
    engine.drawFrame();
  }
}
