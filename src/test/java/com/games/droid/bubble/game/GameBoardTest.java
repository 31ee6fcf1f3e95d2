/*
 * Drives a real GameActivity through Player and checks the rules of play on hand-made boards:
 * popping and dropping with their scores, the timed drop and the loss past the danger line, world
 * unlocks and challenge end on clearing, and saving of the best level and score. Each test starts
 * from level one on the gameplay screen.
 */
package com.games.droid.bubble.game;

import static org.junit.Assert.*;

import com.games.droid.bubble.entity.Bubble;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules of play: popping, dropping, scoring, the danger line, clearing and saving. */
@RunWith(RobolectricTestRunner.class)
public class GameBoardTest {
	Player p = new Player();
	GameBoard b;

	@Before
	public void startLevelOne() {
		p.run(1);
		b = p.game.board;
		// The board is started before the gameplay screen is shown, and three seconds then pass
		// before any test lays out its own board.
		b.startGame();
		p.game.setScreen(p.game.gameplayScreen);
		p.run(3);
	}

	/** Puts rows of colour digits ('.' empty) on the board where the level files put them. */
	void board(String... rows) {
		for (int y = 0; y < GameBoard.rows; y++)
			for (int x = 0; x < GameBoard.columns; x++) {
				// Each old bubble's physics body is destroyed before its cell is replaced, so only
				// the bubbles of the new pattern stay in the world.
				if (b.grid[x][y] != null) b.world.destroyBody(b.grid[x][y].body);
				// Even rows sit 24 pixels to the right of odd ones: cell (0,0) gets x = 24/32 +
				// .75 = 1.5, and cell (0,1) gets x = 0/32 + .75 = .75. The colour is the digit's
				// value.
				b.grid[x][y] = y >= rows.length || rows[y].charAt(x) == '.' ? null : new Bubble(p.game, b.world,
						(24 - 24 * (y % 2) + 48 * x) / 32f + .75f, p.game.flipY(48 + 42 * y) / 32, .75f, rows[y].charAt(x) - '0', x, y, "Bubble");
			}
	}

	@Test
	public void threeOfAColourPopAndWhatHungFromThemDropsForPointsAndCombos() {
		board("33..1..77", ".4.......", "5........");
		b.launchColor = 3;
		p.shoot(4.5f, 24);
		assertNull(b.grid[0][0]);
		assertNull(b.grid[0][2]);
		assertNotNull(b.grid[4][0]);
		// The three 3s pop, and the 4 and the 5 that hung only from them drop, for 500 in all; the
		// lone 1 at (4,0) stays.
		assertEquals(500, p.game.currentScore);
		b.launchColor = 7;
		p.shoot(10.5f, 24);
		assertNull(b.grid[8][0]);
		// The second group of three adds 300, plus 100 more for the combo.
		assertEquals(500 + 300 + 100, p.game.currentScore);
		b.launchColor = 1;
		p.shoot(7f, 24);
		assertEquals(0, p.game.shots);
		// A shot that makes no group of three lands next to its target, here at cell (4,1), and
		// shots then reads 0.
		assertEquals(1, b.grid[4][1].level);
	}

	@Test
	public void theBoardDropsAfterFifteenSecondsAndTheGameIsLostPastTheDangerLine() {
		// The bubble in row 10 is the one that will cross the danger line once the board drops.
		board("1........", ".........", ".........", ".........", ".........", ".........", ".........",
				".........", ".........", ".........", ".1.......");
		p.run(14);
		assertEquals(0, b.dropOffset, 0);
		p.run(3);
		// After 17 seconds the board has moved down 0.29 units; 15 more seconds take the row-10
		// bubble past the line, and the lost board is emptied.
		assertEquals(0.29f, b.dropOffset, 0.001f);
		assertEquals(GameBoard.STATE_PLAYING, b.state);
		p.run(15);
		assertEquals(GameBoard.STATE_LOST, b.state);
		assertEquals(0, p.bubbles());
	}

	@Test
	public void clearingLevelsHundredTwoHundredAndThreeHundredUnlocksWorldsAndChallengeHundredEnds() throws Exception {
		for (int world = 2; world <= 4; world++) {
			p.game.normalLevel = 100 * (world - 1);
			b.state = GameBoard.STATE_CLEARED;
			p.run(0.1f);
			assertEquals(world, p.saved("data.txt", 0));
			assertSame(p.game.worldSelectScreen, p.game.getScreen());
			b.startGame();
			p.game.setScreen(p.game.gameplayScreen);
		}
		p.game.challengeMode = 1;
		p.game.challengeLevel = 100;
		b.state = GameBoard.STATE_CLEARED;
		p.run(0.1f);
		// Clearing challenge level 100 sets level to 2 and shows the challenge world screen.
		assertEquals(2, p.game.level);
		assertSame(p.game.challengeWorldScreen, p.game.getScreen());
	}

	@Test
	public void theBestLevelAndScoreOnlyRiseAndComeBack() throws Exception {
		p.game.normalLevel = 7;
		p.game.scoreHistory[7] = 4200;
		p.game.saveData();
		p.game.normalLevel = 3;
		p.game.saveData();
		assertEquals(7, p.saved("data.txt", 1));
		p.game.loadData();
		assertEquals(7, p.game.normalLevel);
		assertEquals(4200, p.game.scoreHistory[7]);
	}
}
