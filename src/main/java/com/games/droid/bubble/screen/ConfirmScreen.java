/*
 * Shows a background-only screen for the current start chapter and turns the Android BACK key into
 * message 2 posted to the game's handler. show must run before render, since render acts on and
 * draws the static stage that show builds. Every other input callback ignores its event.
 */
package com.games.droid.bubble.screen;

import android.os.Handler;
import android.os.Message;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.games.droid.bubble.game.BubbleGame;

public class ConfirmScreen implements InputProcessor, Screen {
	BubbleGame game;
	SpriteBatch batch;
	public Handler handler;
	public static Stage stage;
	Image[] bgImages = new Image[2];
	ImageButton[] buttons = new ImageButton[6];
	
	public ConfirmScreen(BubbleGame game, SpriteBatch batch) {
		this.game = game;
		this.batch = batch;
		
		handler = game.handler;
		
	}
	@Override
	public boolean keyDown(int keycode) {
		if(keycode == Keys.BACK) {
			// Message.obtain takes a pooled message with what = 2 aimed at the game's handler.
			// sendMessage queues it there, and the handler decides what code 2 does.
			Message msg = Message.obtain(handler, 2);
			handler.sendMessage(msg);			
		}
		// Returns false even for BACK, so the key is reported as not handled.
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
		// Clears only the colour buffer, then advances stage actions by delta before drawing, so
		// an action added this frame already moves before it is shown.
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		stage.act(delta);
		stage.draw();
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void show() {
		Gdx.input.setInputProcessor(this);
		// A fresh stage on every show; the previous one is disposed first. Static, so it
		// is shared by all instances of this class.
		if(stage != null) stage.dispose();
		stage = new Stage(480, 800, true);
		// Each pair is {x, y} in stage units, with y measured from the bottom. The first image
		// sits 400 up and the second at the bottom edge of the 800-high stage.
		float[][] bgPos = {{0,400},{0,0}};
		for(int i=0;i<2;i++) { 
			// Region names join the chapter and the index, so with startChapter 2 the two images
			// use "bg20" and "bg21".
			bgImages[i] = new Image(game.assets.mainAtlas.findRegion("bg"+game.startChapter+i));
			bgImages[i].x = bgPos[i][0];
			bgImages[i].y = bgPos[i][1];
			stage.addActor(bgImages[i]);
		}	
	}

	@Override
	public void hide() {
		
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
