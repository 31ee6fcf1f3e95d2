// Stand-in of libGDX's Android backend (engine of the 0.9 line, not served): runs the listener on the main looper,
// create() once the view is laid out, then render() every 16 ms while resumed, and hands the view's touches and, when caught,
// BACK to the input processor. There is no GL surface: the view draws nothing.
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;

public class AndroidApplication extends Activity implements Graphics, Input, Files, View.OnTouchListener {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private ApplicationListener listener;
	private View view;
	private InputProcessor processor;
	private boolean catchBack, created, resumed;
	private long lastFrame, fpsStart;
	private float deltaTime;
	private int fps, frames;

	/**
	 * Frames run here on the main looper, each posted 16 ms after the last render ends, whereas
	 * libGDX's backend renders continuously on its own GL thread.
	 */
	private final Runnable frame = new Runnable() {
		public void run() {
			long now = SystemClock.uptimeMillis();
			deltaTime = (now - lastFrame) / 1000f;
			lastFrame = now;
			if (now - fpsStart >= 1000) {
				fps = frames;
				frames = 0;
				fpsStart = now;
			}
			frames++;
			listener.render();
			if (resumed) handler.postDelayed(this, 16);
		}
	};

	public View initializeForView(final ApplicationListener listener, boolean useGL20) {
		this.listener = listener;
		Gdx.graphics = this;
		Gdx.input = this;
		Gdx.files = this;
		Gdx.gl = new GL20();
		view = new View(this);
		view.setOnTouchListener(this);
		view.post(new Runnable() {
			public void run() {
				listener.create();
				created = true;
				startFrames();
			}
		});
		return view;
	}

	private void startFrames() {
		handler.removeCallbacks(frame);
		if (!resumed) return;
		lastFrame = fpsStart = SystemClock.uptimeMillis();
		handler.postDelayed(frame, 16);
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;
		if (created) {
			listener.resume();
			startFrames();
		}
	}

	@Override
	protected void onPause() {
		resumed = false;
		handler.removeCallbacks(frame);
		if (created) listener.pause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		if (created) listener.dispose();
		super.onDestroy();
	}

	public boolean onTouch(View v, MotionEvent event) {
		if (processor == null) return true;
		int x = (int) event.getX(), y = (int) event.getY();
		// Each touch goes to the processor at once as pointer 0 and button 0, and only DOWN, MOVE
		// and UP are handled, so a second finger is not seen; libGDX's backend tracks each pointer
		// by its id and queues events for the render thread.
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			processor.touchDown(x, y, 0, 0);
			break;
		case MotionEvent.ACTION_MOVE:
			processor.touchDragged(x, y, 0);
			break;
		case MotionEvent.ACTION_UP:
			processor.touchUp(x, y, 0, 0);
			break;
		}
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK || !catchBack) return super.onKeyDown(keyCode, event);
		if (processor != null) processor.keyDown(Keys.BACK);
		return true;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK || !catchBack) return super.onKeyUp(keyCode, event);
		if (processor != null) processor.keyUp(Keys.BACK);
		return true;
	}

	public int getWidth() {
		return view.getWidth() > 0 ? view.getWidth() : getResources().getDisplayMetrics().widthPixels;
	}

	public int getHeight() {
		return view.getHeight() > 0 ? view.getHeight() : getResources().getDisplayMetrics().heightPixels;
	}

	public float getDeltaTime() {
		return deltaTime;
	}

	public int getFramesPerSecond() {
		return fps;
	}

	public void setInputProcessor(InputProcessor processor) {
		this.processor = processor;
	}

	public void setCatchBackKey(boolean catchBack) {
		this.catchBack = catchBack;
	}

	public FileHandle internal(String path) {
		return new FileHandle(getAssets(), path);
	}
}
