/*
 * Shows a loading image while the asset manager loads the game's assets a piece per frame. When
 * loading completes, it assigns the assets, builds the gameplay screen and moves on to the main
 * menu. show must run first: it builds the stage, loads the separate loading atlas and starts the
 * loader through initLoader. hide releases that atlas.
 */
package com.games.droid.bubble.screen;

import android.os.Handler;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.games.droid.bubble.game.BubbleGame;

public class LoadingScreen implements InputProcessor, Screen {
	BubbleGame game;
	SpriteBatch batch;
	public Stage stage;
	public Handler handler;
	
	TextureAtlas loadingAtlas;
	TextureRegion loadingRegion;
	Sprite sprite;
	Button button;
	
	float elapsed = 0;	
	
	public LoadingScreen(BubbleGame game, SpriteBatch batch) {
		this.game = game;
		this.batch = batch;
		
		handler = game.handler;
		
	}
	@Override
	public boolean keyDown(int keycode) {
		return false;
		
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override
	public boolean touchMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(int amount) {
		return false;
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		
		stage.act(delta);
		stage.draw();
		
		// update does one slice of queued loading per call, so loading advances one step each
		// rendered frame rather than blocking.
		game.assets.assetManager.update();
		// getProgress reaches 1 once every queued asset is loaded. Only then is assignAssets
		// called, and only after it is the gameplay screen constructed.
		if(game.assets.assetManager.getProgress() >= 1) {
			game.assets.assignAssets();
			game.gameplayScreen = new GameScreen(game, game.board, game.batch, game.camera);
			// The gameplay screen is stored on the game, not shown; the main menu is the screen
			// shown next.
			game.setScreen(game.mainMenuScreen);
		}
				
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void show() {
		Gdx.input.setInputProcessor(this);
		stage = new Stage(480, 800, true);
		
		// The loading atlas is loaded apart from the asset manager, so it can be shown before
		// initLoader queues the rest. hide disposes it.
		loadingAtlas = new TextureAtlas(Gdx.files.internal("data/load.pack"));
		loadingRegion = loadingAtlas.findRegion("loading");
		sprite = new Sprite(loadingRegion);
		button = new Button(sprite);
		stage.addActor(button);
		
		// The loader starts only after the loading image is on the stage, so the first frame can
		// already show it while update works through the queue.
		game.assets.initLoader();
	}

	@Override
	public void hide() {
		loadingAtlas.dispose();
	}

	@Override
	public void pause() {
		
	}

	@Override
	public void resume() {
		
	}

	@Override
	public void dispose() {
		
	}
}
