package com.games.droid.bubble.screen;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;

import com.games.droid.bubble.R;
import com.games.droid.bubble.game.GameBoard;
import com.games.droid.bubble.game.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The game's jobs, played through GameActivity as a player plays them. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
	Player p = new Player();

	/** Main menu, Start, world 1, the first level: play starts after the intro. */
	GameScreen play() {
		p.run(1);
		p.tap(p.game.mainMenuScreen.buttons[1]);
		p.tap(p.game.worldSelectScreen.worldButtons[0]);
		p.pickLevel(0);
		return p.game.gameplayScreen;
	}

	@Test
	public void startShowsLoadingThenMenu() {
		p.run(0.05f);
		assertTrue(p.game.getScreen() instanceof LoadingScreen);
		p.run(1);
		assertSame(p.game.mainMenuScreen, p.game.getScreen());
	}

	@Test
	public void normalModeGoesThroughWorldAndLevelList() {
		p.run(1);
		p.tap(p.game.mainMenuScreen.buttons[1]);
		assertSame(p.game.worldSelectScreen, p.game.getScreen());
		p.tap(p.game.worldSelectScreen.worldButtons[0]);
		assertSame(p.game.resultScreen, p.game.getScreen());
		assertEquals(View.VISIBLE, p.activity.listView.getVisibility());
		assertEquals(100, p.activity.listView.getCount());
		p.back();
		assertSame(p.game.worldSelectScreen, p.game.getScreen());
		assertEquals(View.GONE, p.activity.listView.getVisibility());
		p.tap(p.game.worldSelectScreen.worldButtons[0]);
		assertEquals("LEVEL 1", ((TextView) p.level(0).findViewById(R.id.text)).getText().toString());
		p.pickLevel(1);
		assertSame(p.game.resultScreen, p.game.getScreen());
		p.pickLevel(0);
		assertSame(p.game.gameplayScreen, p.game.getScreen());
		assertEquals(1, p.game.score);
		assertNotNull(p.game.stage.grid[0][0]);
	}

	@Test
	public void challengeModeStartsFromTheLevelList() {
		p.run(1);
		p.tap(p.game.mainMenuScreen.buttons[2]);
		assertSame(p.game.helpScreen, p.game.getScreen());
		p.pickLevel(0);
		assertSame(p.game.gameplayScreen, p.game.getScreen());
		assertEquals(1, p.game.wins);
		assertEquals(40, GameBoard.rows);
		assertNotNull(p.game.stage.grid[0][0]);
	}
}
