/*
 * Builds the world-select screen afresh on every show: a new 480 by 800 stage with two background
 * halves chosen by startChapter, a title, lock images for worlds past worldsUnlocked, and open
 * buttons shown only for unlocked worlds, each overlaid with a label. Input reaches the stage
 * first and then this screen, which answers the back key by returning to the main menu. The four
 * open buttons carry their own click listeners, and the whole stage fades in over 1.5 seconds.
 */
package com.games.droid.bubble.screen;

import android.os.Handler;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.FadeIn;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.games.droid.bubble.game.Assets;
import com.games.droid.bubble.game.BubbleGame;

public class WorldSelectScreen2 implements Screen, InputProcessor {

	public Stage stage;

	Image[] backgroundImages = new Image[2];

	/**
	 * Indices 0 to 3 are the open buttons and 4 to 7 the lock images, in world order.
	 */
	ImageButton[] worldButtons = new ImageButton[8];

	Label[] worldLabels = new Label[4];

	/**
	 * Shared with the game, so listeners posting through it reach the game's handler.
	 */
	public Handler handler;

	BubbleGame game;

	SpriteBatch batch;

	public WorldSelectScreen2(BubbleGame game,
			SpriteBatch batch) {
		this.game = game;
		this.batch = batch;
		this.handler = game.handler;
	}

	public void dispose() {
	}

	public void hide() {
	}

	public boolean keyDown(int keycode) {
		// setCatchBackKey in BubbleGame is what lets the back key arrive here.
		if (keycode == Keys.BACK)
			this.game.setScreen(this.game.mainMenuScreen);
		// Returning false leaves the key unconsumed.
		return false;
	}

	public boolean keyTyped(char character) {
		return false;
	}

	public boolean keyUp(int keycode) {
		return false;
	}

	public void pause() {
	}

	public void render(float delta) {
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		this.stage.act(delta);
		this.stage.draw();
	}

	public void resize(int width, int height) {
	}

	public void resume() {
	}

	public boolean scrolled(int amount) {
		return false;
	}

	@Override
	public void show() {
		// The previous stage is disposed so that each visit starts with only the actors added
		// below.
		if (this.stage != null)
			this.stage.dispose();
		// A virtual 480 by 800 stage; the third argument is the library's stretch flag.
		this.stage = new Stage(480.0F, 800.0F, true);
		Gdx.input.setInputProcessor(this);
		float[][] backgroundPositions = { { 0.0F, 400.0F }, { 0.0F, 0.0F } };
		for (int i = 0; i < this.backgroundImages.length; i++) {
			// Region names join startChapter and the index, e.g. startChapter 2 gives bg20 for the
			// top half at y 400 and bg21 for the bottom half at y 0.
			Image backgroundImage = new Image(Assets.mainAtlas.findRegion("bg"
					+ this.game.startChapter + i));
			backgroundImage.x = backgroundPositions[i][0];
			backgroundImage.y = backgroundPositions[i][1];
			this.backgroundImages[i] = backgroundImage;
			this.stage.addActor(this.backgroundImages[i]);
		}
		ImageButton titleButton = new ImageButton(
				Assets.mainAtlas.findRegion("select_world"));
		titleButton.x = 67.0F;
		titleButton.y = 683.0F;
		titleButton.visible = true;
		this.stage.addActor(titleButton);
		// Positions are measured from the top; y becomes 800 minus the top minus the region
		// height, e.g. top 150 with a 92-pixel region gives 558.
		float[][] worldPositions = { { 45.0F, 150.0F }, { 45.0F, 275.0F },
				{ 45.0F, 400.0F }, { 45.0F, 525.0F } };
		float[][] lockPositions = { { 45.0F, 150.0F }, { 45.0F, 275.0F },
				{ 45.0F, 400.0F }, { 45.0F, 525.0F } };
		for (int i = 0; i < 4; i++) {
			this.worldButtons[(i + 4)] = new ImageButton(
					Assets.mainAtlas.findRegion("world" + (i + 1) + "_lock"));
			this.worldButtons[(i + 4)].x = lockPositions[i][0];
			this.worldButtons[(i + 4)].y = (800.0F - lockPositions[i][1] - this.worldButtons[(i + 4)]
					.getImage().getRegion().getRegionHeight());
			this.worldButtons[(i + 4)].visible = true;
			// Only worlds at index worldsUnlocked and beyond get a lock image, e.g. worldsUnlocked
			// 2 shows locks for worlds 3 and 4.
			if (i >= this.game.worldsUnlocked)
				this.stage.addActor(this.worldButtons[(i + 4)]);
		}
		for (int i = 0; i < 4; i++) {
			this.worldButtons[i] = new ImageButton(
					Assets.mainAtlas.findRegion("world" + (i + 1) + "_open"));
			this.worldButtons[i].x = worldPositions[i][0];
			this.worldButtons[i].y = (800.0F - worldPositions[i][1] - this.worldButtons[i]
					.getImage().getRegion().getRegionHeight());
			// Every open button is added hidden; the checks on worldsUnlocked below reveal the
			// first ones.
			this.worldButtons[i].visible = false;
			this.stage.addActor(this.worldButtons[i]);
		}
		// The scale stays on the shared static font, so other screens drawing font1 see it too.
		Assets.font1.setScale(2.0F);
		for (int i = 0; i < 4; i++) {
			// World i+1 is white when i is at most worldsUnlocked minus 1, so unlocked worlds read
			// white and the rest black.
			Color labelColor = -1 + this.game.worldsUnlocked >= i ? Color.WHITE
					: Color.BLACK;
			this.worldLabels[i] = new Label("WORLD " + (i + 1),
					new Label.LabelStyle(Assets.font1, labelColor));
			this.worldLabels[i].width = 280.0F;
			this.worldLabels[i].height = 92.0F;
			this.worldLabels[i].setAlignment(1);
			this.worldLabels[i].x = worldPositions[i][0];
			// Each label uses the height of the open button at the same slot, so its 280 by 92 box
			// sits over that button.
			this.worldLabels[i].y = (800.0F
					- worldPositions[i][1] - this.worldButtons[i]
					.getImage().getRegion().getRegionHeight());
			this.stage.addActor(this.worldLabels[i]);
		}
		// Exactly the first worldsUnlocked buttons are shown for values 1 to 4; any other value
		// leaves every open button hidden.
		if (this.game.worldsUnlocked == 1)
			this.worldButtons[0].visible = true;
		if (this.game.worldsUnlocked == 2) {
			this.worldButtons[0].visible = true;
			this.worldButtons[1].visible = true;
		}
		if (this.game.worldsUnlocked == 3) {
			this.worldButtons[0].visible = true;
			this.worldButtons[1].visible = true;
			this.worldButtons[2].visible = true;
		}
		if (this.game.worldsUnlocked == 4) {
			this.worldButtons[0].visible = true;
			this.worldButtons[1].visible = true;
			this.worldButtons[2].visible = true;
			this.worldButtons[3].visible = true;
		}
		// The multiplexer offers events to the stage first so buttons get touches, then to this
		// screen for the back key; it replaces the processor set earlier in show.
		InputMultiplexer multiplexer = new InputMultiplexer();
		multiplexer.addProcessor(this.stage);
		multiplexer.addProcessor(this);
		Gdx.input.setInputProcessor(multiplexer);
		// Only the open buttons get listeners; the lock images stay inert.
		this.worldButtons[0].setClickListener(new WorldOneClickListener(this));
		this.worldButtons[1].setClickListener(new WorldTwoClickListener(this));
		this.worldButtons[2].setClickListener(new PlayClickListener(this));
		this.worldButtons[3].setClickListener(new StartClickListener(this));
		this.stage.getRoot().action(FadeIn.$(1.5F));
	}

	/**
	 * The touch handlers return false so touches not used by the stage go unconsumed.
	 */
	public boolean touchDown(int screenX, int screenY, int pointer,
			int button) {
		return false;
	}

	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	public boolean touchMoved(int screenX, int screenY) {
		return false;
	}

	public boolean touchUp(int screenX, int screenY, int pointer,
			int button) {
		return false;
	}
}
