/*
 * Acts as the libgdx Game that builds the camera, sprite batch, board, assets and every screen in
 * create, starts on the loading screen, and forwards each lifecycle call to whichever screen is
 * current. It also holds the player's progress and settings as public fields that screens and
 * listeners read and change directly. loadData fills those fields from data.txt and score.txt in
 * the app's private storage before any screen is built. saveData writes them back in the same slot
 * order, so the two methods must change together.
 */
package com.games.droid.bubble.game;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.games.droid.bubble.gdas.AdController;
import com.games.droid.bubble.gdas.util.IoUtil;
import com.games.droid.bubble.screen.ConfirmScreen;
import com.games.droid.bubble.screen.ExitScreen;
import com.games.droid.bubble.screen.GameScreen;
import com.games.droid.bubble.screen.LoadingScreen;
import com.games.droid.bubble.screen.MenuScreen;
import com.games.droid.bubble.screen.ShopScreen;
import com.games.droid.bubble.screen.WorldSelectScreen;
import com.games.droid.bubble.screen.WorldSelectScreen2;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class BubbleGame extends Game {
	public boolean running = true;
	public int startChapter;
	public OrthographicCamera camera;
	public AdapterView.OnItemClickListener itemClickListener = new LevelClickListener(this);
	public int normalLevel = 1;
	public int bestNormalLevel = 1;
	public int challengeLevel = 1;
	public int bestChallengeLevel = 1;
	public ArrayList entries;
	public GameActivity activity;
	public float screenWidth;
	public float screenHeight;
	public float scaleX;
	public float scaleY;
	/**
	 * 0 means sound plays; the menu and world listeners play the select sound only when this is 0.
	 */
	public int muted = 0;
	public int ballsLeft = 0;
	public int hintCount = 0;
	/**
	 * Twenty text lines in data.txt; slots 0 to 12 carry fields, and the rest are written back as
	 * they were read, or as 0.
	 */
	public int[] saveSlots = new int[20];
	public int[] scoreHistory = new int[1000];
	public int[] scoreHistoryB = new int[1000];
	DisplayMetrics metrics;
	/**
	 * 140 density-independent pixels wide, converted to pixels with the display metrics, so at
	 * density 2 it is 280 pixels.
	 */
	RelativeLayout.LayoutParams layoutParams;

	public float passFloat(float value) {
		return value;
	}

	/**
	 * Mirrors a y value within the 800-unit design height, e.g. 150 becomes 650, switching between
	 * top-down and bottom-up coordinates.
	 */
	public float flipY(float y) {
		return 800.0F - y;
	}

	float deltaTime;
	private boolean initialized;
	public MenuScreen mainMenuScreen;
	public ShopScreen shopScreen;
	public GameScreen gameplayScreen;
	public WorldSelectScreen challengeWorldScreen;
	public Context context;
	public Handler handler = new StageMessageHandler(this);

	public WorldSelectScreen2 worldSelectScreen;
	public ConfirmScreen confirmScreen;
	public ExitScreen exitScreen;
	public SpriteBatch batch;
	public Assets assets;
	public int worldsUnlocked = 1;

	public int selectedWorld = 1;
	public LoadingScreen loadingScreen;
	public int level = 1;
	public int challengeWorld = 1;
	public int currentScore = 0;
	public int lives = 0;
	public int difficulty = 2;
	public int vibrateFlag = 0;
	public int coins = 100;
	public int combo = 0;
	public int bonus = 0;
	public int passes = 0;
	public int slotOne = 2;
	public int slotTwo = 2;
	public int slotThree = 2;
	public int shots = 0;
	public int totalScore = 0;
	public int challengeMode = 0;
	/**
	 * Read by GameActivity.onActivityResult to choose the bonus added to totalScore: 0 gives 3000,
	 * 1 gives 700, 2 gives 100.
	 */
	public int gameFlag = 0;
	public GameBoard board;

	public BubbleGame(GameActivity activity) {
		this.activity = activity;
		metrics = activity.getResources().getDisplayMetrics();
		layoutParams = new RelativeLayout.LayoutParams(
				(int) TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP, 140, metrics),
				ViewGroup.LayoutParams.WRAP_CONTENT);

	}

	/**
	 * Any exception, such as a missing file or one with too few lines, is swallowed. The fields
	 * are copied only after all twenty slots parse, so a bad data.txt changes none of them, while
	 * a bad score.txt can leave the data fields loaded and the score arrays partly filled.
	 */
	public void loadData() {
		FileInputStream dataIn = null;
		FileInputStream scoreIn = null;
		try {
			dataIn = activity
					.openFileInput("data.txt");
			// The buffer is sized from available(); zero means an empty file and skips both the
			// data fields and score.txt.
			byte[] dataBytes = new byte[dataIn.available()];
			if (dataIn.available() != 0) {
				while (dataIn.read(dataBytes) != -1) {
				}
				dataIn.close();
				// Line i of the file becomes slot i.
				String[] dataLines = new String(dataBytes).split("\n");
				for (int i = 0; i < 20; i++)
					this.saveSlots[i] = Integer
							.parseInt(dataLines[i]);
				// Slot order must match saveData exactly: 0 worlds, 1 best normal level, 2 best
				// challenge level, 3 level, and on through 12 hints.
				this.worldsUnlocked = this.saveSlots[0];
				// normalLevel and bestNormalLevel are set together, as are challengeLevel and
				// bestChallengeLevel.
				this.bestNormalLevel = (this.normalLevel = this.saveSlots[1]);
				this.bestChallengeLevel = (this.challengeLevel = this.saveSlots[2]);
				this.level = this.saveSlots[3];
				ballsLeft = saveSlots[4];
				this.muted = this.saveSlots[5];
				this.vibrateFlag = this.saveSlots[6];
				this.coins = this.saveSlots[7];
				this.slotOne = this.saveSlots[8];
				this.slotTwo = this.saveSlots[9];
				this.slotThree = this.saveSlots[10];
				this.totalScore = this.saveSlots[11];
				this.hintCount = this.saveSlots[12];
				scoreIn = activity
						.openFileInput("score.txt");
				byte[] scoreBytes = new byte[scoreIn.available()];
				if (scoreIn.available() != 0) {

					while (scoreIn.read(scoreBytes) != -1) {
					}
					scoreIn.close();
					// score.txt is read only after data.txt has parsed; its first 1000 lines go to
					// scoreHistory and the next 1000 to scoreHistoryB.
					String[] scoreLines = new String(scoreBytes).split("\n");
					for (int k = 0; k < 1000; k++)
						this.scoreHistory[k] = Integer
								.parseInt(scoreLines[k]);
					for (int m = 1000; m < 2000; m++)
						this.scoreHistoryB[(m - 1000)] = Integer
								.parseInt(scoreLines[m]);
				}
			}
		} catch (Exception e) {

		} finally {
			// Closing in finally releases both streams whether the try ended normally or through
			// an exception.
			IoUtil.closeQuietly(dataIn);
			IoUtil.closeQuietly(scoreIn);
		}
	}

	public void vibrate(int milliseconds) {
		// vibrateFlag 1 turns vibration off; any other value vibrates for that many milliseconds.
		if (this.vibrateFlag != 1) {
			((Vibrator) this.activity.getSystemService(Context.VIBRATOR_SERVICE))
					.vibrate(milliseconds);
		}
	}

	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * Best levels only move up: with normalLevel 3 and bestNormalLevel 5, slot 1 stores 5 and the
	 * best stays 5; with normalLevel 6, both become 6.
	 */
	public void saveData() {
		this.saveSlots[0] = this.worldsUnlocked;
		if (this.normalLevel >= this.bestNormalLevel) {
			this.bestNormalLevel = this.normalLevel;
			this.saveSlots[1] = this.normalLevel;
		} else {
			this.saveSlots[1] = this.bestNormalLevel;
		}
		if (this.challengeLevel >= this.bestChallengeLevel) {
			this.bestChallengeLevel = this.challengeLevel;
			this.saveSlots[2] = this.challengeLevel;
		} else {
			this.saveSlots[2] = this.bestChallengeLevel;
		}
		this.saveSlots[3] = this.level;
		saveSlots[4] = ballsLeft;
		this.saveSlots[5] = this.muted;
		this.saveSlots[6] = this.vibrateFlag;
		this.saveSlots[7] = this.coins;
		this.saveSlots[8] = this.slotOne;
		this.saveSlots[9] = this.slotTwo;
		this.saveSlots[10] = this.slotThree;
		this.saveSlots[11] = this.totalScore;
		this.saveSlots[12] = this.hintCount;
		FileOutputStream dataOut = null;
		FileOutputStream scoreOut = null;
		try {
			dataOut = activity.openFileOutput(
					"data.txt", Context.MODE_PRIVATE);
			// Each value is written as decimal text plus a newline, the form loadData splits and
			// parses. MODE_PRIVATE replaces the earlier file. A failed write is swallowed, so
			// data.txt can be complete while score.txt is short.
			for (int i = 0; i < 20; i++)
				dataOut.write(new StringBuilder(
						String.valueOf(Integer
								.toString(this.saveSlots[i])))
						.append("\n").toString().getBytes());
			dataOut.close();
			scoreOut = activity.openFileOutput(
					"score.txt", Context.MODE_PRIVATE);
			for (int j = 0; j < 1000; j++)
				scoreOut.write(new StringBuilder(
						String.valueOf(Integer
								.toString(this.scoreHistory[j])))
						.append("\n").toString().getBytes());
			for (int k = 0; k < 1000; k++)
				scoreOut.write(new StringBuilder(
						String.valueOf(Integer
								.toString(this.scoreHistoryB[k])))
						.append("\n").toString().getBytes());
			scoreOut.close();
		} catch (Exception e) {

		} finally {
			IoUtil.closeQuietly(dataOut);
			IoUtil.closeQuietly(scoreOut);
		}
	}

	/**
	 * Always returns false; context is cast to Activity, so it must be the activity-backed view
	 * context given through setContext.
	 */
	public boolean showMoreApps() {
		AdController.showMoreApps((Activity) context);
		return false;
	}

	public void create() {
		com.badlogic.gdx.Gdx.input.setCatchBackKey(true);
		WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
		this.screenWidth = Gdx.graphics.getWidth();
		this.screenHeight = Gdx.graphics.getHeight();
		System.out.println("m_nRealScrWidth:" + this.screenWidth);
		System.out.println("m_nRealScrHeight:" + this.screenHeight);
		// Scale factors from the 480 by 800 design size to the real screen, e.g. a 720 by 1280
		// screen gives 1.5 for both.
		this.scaleX = (this.screenWidth / 480.0F);
		this.scaleY = (this.screenHeight / 800.0F);
		this.initialized = false;
		// A 15 by 25 viewport keeps the same 3:5 shape as 480 by 800.
		this.camera = new OrthographicCamera(15.0F, 25.0F);
		this.batch = new SpriteBatch();
		this.board = new GameBoard(this);
		this.assets = new Assets();
		// MathUtils.random with two ints includes both ends, so this is 0, 1 or 2;
		// WorldSelectScreen2 builds its background region names from it.
		this.startChapter = MathUtils.random(0, 2);
		// Saved progress is loaded before the screens are constructed, so they start with the
		// stored values.
		loadData();
		this.loadingScreen = new LoadingScreen(this, this.batch);
		this.mainMenuScreen = new MenuScreen(this, this.batch);
		this.worldSelectScreen = new WorldSelectScreen2(this, this.batch);
		this.confirmScreen = new ConfirmScreen(this, this.batch);
		this.challengeWorldScreen = new WorldSelectScreen(this, this.batch);
		this.exitScreen = new ExitScreen(this, this.batch);
		this.shopScreen = new ShopScreen(this, this.batch);
		setScreen(this.loadingScreen);

	}

	public void dispose() {
		getScreen().dispose();
		this.batch.dispose();
	}

	public void pause() {
		getScreen().pause();
	}

	public void render() {
		// Caps the frame time at half a second, so a 2-second stall, for example, advances the
		// current screen by only 0.5.
		this.deltaTime = Math.min(Gdx.graphics.getDeltaTime(), 0.5F);
		getScreen().render(this.deltaTime);
	}

	public void resize(int width, int height) {
		getScreen().resize(width, height);
	}

	public void resume() {
		getScreen().resume();
	}
}
