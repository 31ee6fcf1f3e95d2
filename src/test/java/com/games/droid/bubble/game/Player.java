package com.games.droid.bubble.game;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.games.droid.bubble.entity.Bubble;

import org.robolectric.Robolectric;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.Collections;
import java.util.Random;
import java.util.Vector;

/**
 * Test driver: builds GameActivity and plays it as a player does, with frames, taps on the game
 * view (stage units, 480x800, y up), BACK and clicks on the level list.
 */
public class Player {
	public final GameActivity activity = Robolectric.setupActivity(GameActivity.class);
	public final BubbleGame game = activity.game;
	/**
	 * The game's view is the first child of the list's parent; every touch is sent to it.
	 */
	final View view = ((ViewGroup) activity.listView.getParent()).getChildAt(0);

	public void run(float seconds) {
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	public void touch(int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		// Stage y points up over 800 units and view y points down, so stage (240, 400) lands
		// mid-view at any size.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x * Gdx.graphics.getWidth() / 480,
				(800 - y) * Gdx.graphics.getHeight() / 800, 0));
	}

	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		// One second lets the tap take effect before the next step.
		run(1);
	}

	public void tap(Actor a) {
		tap(a.x + a.width / 2, a.y + a.height / 2);
	}

	/** Drags the aim to a board point (15x25 world units, 32 stage units each) and lets go. */
	public void shoot(float x, float y) {
		// The drag starts from the stage centre and ends on the aim point.
		touch(MotionEvent.ACTION_DOWN, 240, 400);
		touch(MotionEvent.ACTION_MOVE, x * 32, y * 32);
		touch(MotionEvent.ACTION_UP, x * 32, y * 32);
		// At least three 0.1 s steps, then up to 3 s in all while a bubble flies or pops.
		for (int i = 0; i < 30 && (game.board.movingBubble != null || game.board.popping || i < 3); i++)
			run(0.1f);
	}

	/** The first bubble that a shot towards (x, y) meets, or null. */
	Bubble firstHit(float x, float y) {
		// Launch point in world units; the path is sampled every 0.1 units to one past the target,
		// and a centre within 1.6 (just over two 0.75 radii) is a hit.
		float sx = 7.578125f, sy = 4.71875f, d = (float) Math.hypot(x - sx, y - sy);
		for (float t = 0; t < d + 1; t += 0.1f)
			for (Bubble[] column : game.board.grid)
				for (Bubble c : column)
					if (c != null && Math.hypot(sx + (x - sx) * t / d - c.position.x,
							sy + (y - sy) * t / d - c.position.y + game.board.dropOffset) < 1.6)
						return c;
		return null;
	}

	/** The number of bubbles in c's group of one colour. */
	int group(Bubble c) {
		Vector<Object> group = new Vector<Object>(Collections.singleton(c));
		// Breadth-first: the vector grows while it is walked, and contains keeps each bubble once.
		for (int i = 0; i < group.size(); i++)
			for (Object n : ((Bubble) group.get(i)).getNeighbors(((Bubble) group.get(i)).getCell()))
				if (n != null && ((Bubble) n).level == c.level && !group.contains(n)) group.add(n);
		return group.size();
	}

	/**
	 * The bubble in sight, not of colour skip, whose group a shot of the colour (any, if negative)
	 * makes biggest, else the highest one.
	 */
	Bubble target(int color, int skip) {
		Bubble best = null;
		float bestScore = -1;
		for (Bubble[] column : game.board.grid)
			for (Bubble c : column)
				if (c != null && c.level != skip && firstHit(c.position.x, c.position.y - game.board.dropOffset) == c) {
					// A colour match scores from 200 up, above any height-only score on a board 25
					// units high, so matches always win; bigger groups first, then lower ones.
					float score = color < 0 || c.level == color ? 200 + group(c) - c.position.y / 25 : c.position.y;
					if (score > bestScore) {
						best = c;
						bestScore = score;
					}
				}
		return best;
	}

	/**
	 * Shoots the launch bubble at the biggest group of its colour in sight, else up to the ceiling
	 * where it is farthest from the others; with the board empty it waits for the next level.
	 */
	public void shootMatch() {
		float drop = game.board.dropOffset, px = 0, far = -1;
		Bubble c = target(game.board.launchColor, -1);
		// Only when no match is in sight: tries x = 1.5, 3 ... 13.5.
		for (float x = 1.5f; c != null && c.level != game.board.launchColor && x < 14; x += 1.5f) {
			float near = 99;
			for (Bubble[] column : game.board.grid)
				for (Bubble b : column)
					if (b != null) near = Math.min(near, Math.abs(b.position.x - x));
			// Keeps the clear column whose nearest bubble is farthest away.
			if (near > far && firstHit(x, 24.5f - drop) == null) {
				px = x;
				far = near;
			}
		}
		// Nothing in sight: waits 3 s for the next level.
		if (c == null) run(3);
		else if (far >= 0) shoot(px, 24 - drop);
		else shoot(c.position.x, c.position.y - drop);
	}

	/**
	 * The game deals random colours; from here on it deals the launch colour again when its shot
	 * makes a pair, else the colour of the biggest other group in sight.
	 */
	public void dealMatches() {
		// Only nextInt() is overridden; draws through other Random methods stay random.
		game.board.random = new Random() {
			public int nextInt() {
				int l = game.board.launchColor;
				Bubble t = target(l, -1), c = target(-1, l);
				// Keeps the colour while its target group is under two, else deals the best other
				// target's colour; with no other target it keeps it.
				return c == null || t.level == l && group(t) < 2 ? l : c.level;
			}
		};
	}

	public void back() {
		// Down then up, as a real key press delivers them.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		run(1);
	}

	/** A line of a save file (data.txt or score.txt). */
	public int saved(String file, int line) throws Exception {
		try (BufferedReader in = new BufferedReader(new InputStreamReader(activity.openFileInput(file)))) {
			for (int i = 0; i < line; i++) in.readLine();
			// A missing line or a non-number throws.
			return Integer.parseInt(in.readLine());
		}
	}

	public int bubbles() {
		int n = 0;
		for (Bubble[] column : game.board.grid)
			for (Bubble c : column)
				if (c != null) n++;
		return n;
	}

	public View level(int row) {
		// Builds a fresh row view from the adapter, not the one on screen.
		return activity.listView.getAdapter().getView(row, null, activity.listView);
	}

	public void pickLevel(int row) {
		// Four seconds let the chosen level load.
		activity.listView.performItemClick(level(row), row, row);
		run(4);
	}
}
