/*
 * Plays the game through Player, which runs GameActivity, moves its time on with run(seconds) and
 * sends taps, touches and BACK as a player would. Each test reaches a screen this way and then
 * reads the game's screens, board, counters, ad log lines and saved files. play() is the shared
 * path from the main menu to the first level of world 1.
 */
package com.games.droid.bubble.screen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.games.droid.bubble.R;
import com.games.droid.bubble.game.Assets;
import com.games.droid.bubble.game.GameBoard;
import com.games.droid.bubble.game.Player;
import com.games.droid.bubble.gdas.Settings;
import com.games.droid.bubble.gdas.widget.QuitDialog;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Random;

/** The game's jobs, played through GameActivity as a player plays them. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
	/**
	 * JUnit makes a new instance per test, so each test starts from a new Player.
	 */
	Player p = new Player();

	/** Main menu, Start, world 1, the first level: play starts after the intro. */
	GameScreen play() {
		// One second takes the game past loading to the main menu.
		p.run(1);
		p.tap(p.game.mainMenuScreen.buttons[1]);
		p.tap(p.game.worldSelectScreen.worldButtons[0]);
		p.pickLevel(0);
		return p.game.gameplayScreen;
	}

	@Test
	public void startShowsLoadingThenMenu() {
		// 50 ms in, the loading screen is still showing.
		p.run(0.05f);
		assertTrue(p.game.getScreen() instanceof LoadingScreen);
		p.run(1);
		assertSame(p.game.mainMenuScreen, p.game.getScreen());
		// the banner layout is the container's second child, above the game view
		ViewGroup container = (ViewGroup) p.activity.listView.getParent();
		assertTrue(((ViewGroup) container.getChildAt(1)).getChildAt(0) instanceof AdView);
	}

	@Test
	public void normalModeGoesThroughWorldAndLevelList() {
		p.run(1);
		p.tap(p.game.mainMenuScreen.buttons[1]);
		assertSame(p.game.worldSelectScreen, p.game.getScreen());
		p.tap(p.game.worldSelectScreen.worldButtons[0]);
		assertSame(p.game.confirmScreen, p.game.getScreen());
		assertEquals(View.VISIBLE, p.activity.listView.getVisibility());
		// The level list for world 1 holds 100 rows.
		assertEquals(100, p.activity.listView.getCount());
		p.back();
		assertSame(p.game.worldSelectScreen, p.game.getScreen());
		assertEquals(View.GONE, p.activity.listView.getVisibility());
		p.tap(p.game.worldSelectScreen.worldButtons[0]);
		assertEquals("LEVEL 1", ((TextView) p.level(0).findViewById(R.id.text)).getText().toString());
		// Picking the second level leaves the confirm screen up; only the first starts play.
		p.pickLevel(1);
		assertSame(p.game.confirmScreen, p.game.getScreen());
		p.pickLevel(0);
		assertSame(p.game.gameplayScreen, p.game.getScreen());
		assertEquals(1, p.game.normalLevel);
		assertNotNull(p.game.board.grid[0][0]);
	}

	@Test
	public void challengeModeStartsFromTheLevelList() {
		p.run(1);
		// buttons[2] opens the screen held in exitScreen, where challenge levels are picked.
		p.tap(p.game.mainMenuScreen.buttons[2]);
		assertSame(p.game.exitScreen, p.game.getScreen());
		p.pickLevel(0);
		assertSame(p.game.gameplayScreen, p.game.getScreen());
		assertEquals(1, p.game.challengeMode);
		// Challenge mode sets the board to 40 rows.
		assertEquals(40, GameBoard.rows);
		assertNotNull(p.game.board.grid[0][0]);
	}

	@Test
	public void shotsFlyBounceSnapAndPopForPoints() {
		play();
		// Three seconds let the intro finish before shooting.
		p.run(3);
		GameBoard b = p.game.board;
		int before = p.bubbles();
		// Dragged low to the right the aim stops at 10 degrees: the shot bounces off the right wall.
		p.touch(MotionEvent.ACTION_DOWN, 240, 400);
		p.touch(MotionEvent.ACTION_MOVE, 470, 160);
		p.touch(MotionEvent.ACTION_UP, 470, 160);
		float right = 0;
		// Up to 300 frames of 16 ms, about 4.8 s, keeping the largest x the moving shot reaches.
		for (int frame = 0; frame < 300 && b.movingBubble != null; frame++, p.run(0.016f))
			right = Math.max(right, b.movingBubble.position.x);
		// A peak between 14 and 15 board units means the shot reached the right wall and came
		// back.
		assertTrue(right > 14 && right < 15);
		assertNotEquals(before, p.bubbles());
		p.dealMatches();
		// Up to ten shots, stopping at the first that scores.
		for (int shot = 0; shot < 10 && p.game.currentScore == 0; shot++) {
			before = p.bubbles();
			p.shootMatch();
		}
		assertTrue(p.bubbles() <= before - 2);
		// A pop takes at least two bubbles and scores at least 300.
		assertTrue(p.game.currentScore >= 300);
	}

	@Test
	public void clearingALevelSavesProgressAndStartsTheNext() throws Exception {
		play();
		p.run(3);
		p.dealMatches();
		// Up to 40 shots, stopping once the level number moves on.
		for (int shot = 0; shot < 40 && p.game.normalLevel == 1; shot++)
			p.shootMatch();
		assertEquals(2, p.game.normalLevel);
		assertEquals(GameBoard.STATE_READY, p.game.board.state);
		assertTrue(p.bubbles() > 0);
		// saved reads a field from a file the game wrote: field 1 of data.txt holds the next
		// level, 2.
		assertEquals(2, p.saved("data.txt", 1));
		assertTrue(p.saved("score.txt", 1) > 0);
	}

	@Test
	public void gameOverOffersRetryAndExitAndAsksForTheFailAdOncePerGame() {
		Settings.setDebugMode(true);
		GameScreen s = play();
		// Two games: the first is left by item 5 and play starts again, the second by item 7,
		// which leads to the main menu.
		for (int game = 0; game < 2; game++) {
			p.run(3);
			// Each new bubble gets a colour other than the one before: the stack grows to the danger line,
			// which the dropping board then crosses.
			p.game.board.random = new Random() {
				public int nextInt() {
					return p.game.board.launchColor + 1;
				}
			};
			for (int shot = 0; shot < 12; shot++)
				p.shoot(7.5625f, 20);
			// Up to 30 s for the board to reach the lost state.
			for (int second = 0; second < 30 && p.game.board.state != GameBoard.STATE_LOST; second++)
				p.run(1);
			p.run(3);
			assertTrue(s.itemButtons[5].visible && s.itemButtons[7].visible);
			// One fail ad call per game over: 1 after the first game, 2 after the second.
			assertEquals(game + 1, ads("Fail Ad Call"));
			p.tap(s.itemButtons[game == 0 ? 5 : 7]);
		}
		assertSame(p.game.mainMenuScreen, p.game.getScreen());
		assertFalse(s.itemButtons[5].visible);
	}

	/**
	 * Counts the lines under the interstitial tag that start with the given call.
	 */
	int ads(String call) {
		int n = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads.InterstitialAd"))
			if (item.msg.startsWith(call)) n++;
		return n;
	}

	@Test
	public void backInPlayOpensTheMenu() throws Exception {
		Settings.setDebugMode(true);
		GameScreen s = play();
		p.run(3);
		p.back();
		assertEquals(GameBoard.STATE_MENU, p.game.board.state);
		assertTrue(s.itemButtons[6].visible && s.itemButtons[7].visible);
		// Opening the menu from play asks for one pause ad.
		assertEquals(1, ads("Pause Ad Call"));
		int clicks = Assets.selectSound.plays;
		p.tap(s.menuButtons[0]);
		// menuButtons[0] sets field 5 of data.txt to 1, which a new Player later reads back as
		// muted.
		assertEquals(1, p.saved("data.txt", 5));
		p.tap(s.itemButtons[6]);
		// With sound muted, neither tap added to selectSound's plays.
		assertEquals(clicks, Assets.selectSound.plays);
		assertEquals(GameBoard.STATE_PLAYING, p.game.board.state);
		p.back();
		p.tap(s.menuButtons[1]);
		// menuButtons[1] sets field 5 back to 0.
		assertEquals(0, p.saved("data.txt", 5));
		p.tap(s.itemButtons[7]);
		assertSame(p.game.mainMenuScreen, p.game.getScreen());
	}

	@Test
	public void itemsMakeSpecialBubblesThatDoTheirSpecialOnLanding() throws Exception {
		GameScreen s = play();
		p.run(17);
		GameBoard b = p.game.board;
		for (int item = 0; item < 3; item++) {
			p.tap(s.itemButtons[item]);
			// Item 0, 1 and 2 give the launch bubble level 9, 10 and 11.
			assertEquals(9 + item, b.launchBubble.level);
			int before = p.bubbles();
			float drop = b.dropOffset;
			p.shoot(7.5f, 20);
			// The first two items remove more than one bubble; the third removes none and lowers
			// dropOffset instead.
			if (item < 2) assertTrue(p.bubbles() < before - 1);
			else assertTrue(p.bubbles() == before && b.dropOffset < drop);
		}
		// Each slot reads 1 after its item was used once.
		assertEquals("111", "" + p.game.slotOne + p.game.slotTwo + p.game.slotThree);
		assertEquals(1, p.saved("data.txt", 10));
	}

	@Test
	public void savedProgressComesBackInANewActivity() {
		GameScreen s = play();
		p.run(3);
		p.tap(s.itemButtons[0]);
		p.back();
		p.tap(s.menuButtons[0]);
		// Finishing the activity and starting a new Player shows that the item count and the
		// muting were saved and read back.
		p.activity.finish();
		Player again = new Player();
		again.run(1);
		assertEquals(1, again.game.slotOne);
		assertEquals(1, again.game.muted);
	}

	@Test
	public void backOnTheMenuAsksToQuitAndTheExitButtonOpensMoreGames() {
		p.run(1);
		// BACK on the main menu opens the quit dialog over it.
		p.back();
		QuitDialog dialog = (QuitDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		p.tap(p.game.mainMenuScreen.buttons[4]);
		// buttons[4] opens a Play store page while the dialog is up.
		assertTrue(shadowOf(p.activity).getNextStartedActivity().getDataString().startsWith("https://play.google.com/store/apps/"));
		((ViewGroup) dialog.findViewById(20).getParent()).getChildAt(4).performClick();
		// Here the quit button's callback finishes the game's activity.
		assertTrue(p.activity.isFinishing());
	}

	@Test
	public void theShopSellsItemsForCoins() throws Exception {
		p.run(1);
		// The menu hides the shop's button (the exit button sits on its place); its listener opens the shop.
		new MenuPlayClickListener(p.game.mainMenuScreen).click(null, 0, 0);
		p.run(1);
		ShopScreen shop = p.game.shopScreen;
		assertSame(shop, p.game.getScreen());
		// 130 coins: item one takes 50, leaving 80, and field 11 of data.txt saves the new total.
		p.game.totalScore = 130;
		p.tap(shop.shopButtons[5]);
		p.tap(shop.msgButtons[1]);
		assertEquals(80, p.game.totalScore);
		assertEquals(7, p.game.slotOne);
		assertEquals(80, p.saved("data.txt", 11));
		// Item two costs 100 coins, item three 75.
		p.tap(shop.shopButtons[7]);
		// With 80 coins item two brings up message buttons 3 and 8 and no purchase; tapping 3
		// closes them.
		assertTrue(shop.msgButtons[3].visible && shop.msgButtons[8].visible);
		p.tap(shop.msgButtons[3]);
		p.tap(shop.shopButtons[6]);
		p.tap(shop.msgButtons[1]);
		// Item three then takes 75 of the 80 coins, leaving 5.
		assertEquals(5, p.game.totalScore);
		assertEquals(7, p.game.slotThree);
	}
}
