/*
 * Builds the main menu: two chapter backgrounds and a row of atlas buttons. Clicks go to
 * StartGameListener, ContinueListener and two further listeners. show creates a fresh stage each
 * time, and resume calls show, so returning to the app rebuilds the whole menu. Input goes through
 * a multiplexer that gives the stage first chance at a touch, while BACK still reaches keyDown and
 * posts message 3 to the game's handler.
 */
package com.games.droid.bubble.screen;

import android.os.Message;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.games.droid.bubble.game.Assets;
import com.games.droid.bubble.game.BubbleGame;

public class MenuScreen implements InputProcessor, Screen {
	BubbleGame game;
	SpriteBatch batch;
	Stage stage;
	Image[] bgImages = new Image[2];
	ImageButton[] buttons = new ImageButton[14];
	float fadeScale = 0.5f;
	
	public MenuScreen(BubbleGame game, SpriteBatch batch) {
		this.game = game;
		this.batch = batch;
	}
	@Override
	public boolean keyDown(int keycode) {
		if(keycode == Keys.BACK) {
			// Message code 3 is queued on the game's handler, which decides what it does.
			Message msg = Message.obtain(game.handler, 3);
			game.handler.sendMessage(msg);			
		}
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
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void show() {
		// This processor is replaced further down by the multiplexer; only that later call stays
		// in effect.
		Gdx.input.setInputProcessor(this);
		if(stage != null) stage.dispose();
		stage = new Stage(480, 800, true);
		float[][] bgPos = {{0,400},{0,0}};
		for(int i=0;i<2;i++) { 
			bgImages[i] = new Image(Assets.mainAtlas.findRegion("bg"+game.startChapter+i));
			bgImages[i].x = bgPos[i][0];
			bgImages[i].y = bgPos[i][1];
			stage.addActor(bgImages[i]);
		}	
		// Entries are {x, top} with top measured down from the top of the screen. Thirteen entries
		// fill indices 0 to 12 of the fourteen-slot array.
		float[][] butPos = {{16,28},{122,282},{122,374},{122,466},{122,558},{13,480},{13,480},{13,580},{13,580},{13,580},{13,480},{394,480},{394,580}};		
		for(int i=0;i<13;i++) {
			buttons[i] = new ImageButton(Assets.mainAtlas.findRegion("menu"+i));
			buttons[i].x = butPos[i][0];
			// Converts the top offset to the stage's bottom-up y. For example, top 282 with a
			// region 80 high gives y = 800 - 282 - 80 = 438.
			buttons[i].y = 800 - butPos[i][1] - buttons[i].getImage().getRegion().getRegionHeight();
			// Only buttons 0 to 4 are added to the stage. Buttons 5 to 12 are built and placed but
			// never drawn or clicked here.
			if(i<5)
				stage.addActor(buttons[i]);		
		}		
		buttons[5].visible = false;
		buttons[6].visible = false;
		buttons[7].visible = false;
		buttons[8].visible = false;
		// Overrides the table entry for button 4, placing its top 334 up from the bottom rather
		// than 558 down from the top.
		buttons[4].x = 122;
		buttons[4].y = 334 - buttons[4].getImage().getRegion().getRegionHeight();
		// The stage is added before this screen, so button clicks reach the stage first and keys
		// the stage does not handle fall through to keyDown.
		InputMultiplexer input = new InputMultiplexer();
		input.addProcessor(stage);
		input.addProcessor(this);
		Gdx.input.setInputProcessor(input);
		
		buttons[1].setClickListener(new StartGameListener(this));
		buttons[2].setClickListener(new ContinueListener(this));
		// Button 3 stays on the stage with its listener but is hidden, so it takes no clicks until
		// made visible.
		buttons[3].visible = false;
		buttons[3].setClickListener(new MenuPlayClickListener(this));
		buttons[4].setClickListener(new ExitClickListener(this));
		// font1 is reset to scale 1.0 whenever the menu is built.
		Assets.font1.setScale(1.0f);
	}

	@Override
	public void hide() {
		
	}

	@Override
	public void pause() {
		
	}

	@Override
	public void resume() {
		// resume rebuilds everything through show, disposing the old stage and undoing any fade
		// left on it.
		show();
	}

	@Override
	public void dispose() {
		
	}
}
