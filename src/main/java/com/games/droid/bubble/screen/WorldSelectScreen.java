/*
 * Shows a world picker on a 480 by 800 stage whose background depends on game.startChapter. show
 * builds the actors, but only worldButtons[0] and its "WORLD 1" label end up visible and
 * clickable. WorldButtonListener fades the stage out, and WorldFadeListener then switches to the
 * exit screen. Back goes straight to the main menu.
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
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;

import com.games.droid.bubble.game.Assets;
import com.games.droid.bubble.game.BubbleGame;

public class WorldSelectScreen implements InputProcessor, Screen{

	public Stage stage;
	SpriteBatch batch;
	BubbleGame game;
	Image[] backgrounds = new Image[2];
	/**
	 * Four slots, but show fills only 0 and 2, so 1 and 3 stay null.
	 */
	ImageButton[] worldButtons = new ImageButton[4];
	Label[] worldLabels= new Label[4];
	public Handler handler;

	public WorldSelectScreen(BubbleGame game, SpriteBatch batch) 
	{
		this.game = game;
		this.batch = batch;	
		handler = game.handler;
	}

	@Override
	public void dispose() {

	}

	@Override
	public void hide() {

	}

	@Override
	public boolean keyDown(int arg0) {
		if(arg0==Keys.BACK)
		{
			game.setScreen(game.mainMenuScreen);
		}
		return false;
	}

	@Override
	public boolean keyTyped(char arg0) {
		return false;
	}

	@Override
	public boolean keyUp(int arg0) {
		return false;
	}

	@Override
	public void pause() {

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

	/**
	 * Unlike ShopScreen, resume neither saves nor rebuilds the stage.
	 */
	@Override
	public void resume() {

	}

	@Override
	public boolean scrolled(int arg0) {
		return false;
	}

	@Override
	public void show() {
		if(stage != null) stage.dispose();
		stage = new Stage(480, 800, true);
		Gdx.input.setInputProcessor(this);

		float[][] bgp = {{0,400},{0,0}};
		for(int i=0;i<2;i++) 
		{
			// The name joins startChapter and the index as text, so chapter 2 gives regions bg20
			// and bg21.
			backgrounds[i] = new Image(Assets.mainAtlas.findRegion("bg"+game.startChapter+i)); 
			backgrounds[i].x = bgp[i][0];
			backgrounds[i].y = bgp[i][1];
			stage.addActor(backgrounds[i]);
		}

		float[][]worldPos={{100,322},{100,411}};           
		float[][]worldPos2={{100,322},{100,411}};           

		// Runs once, creating only worldButtons[2] from region mode1 at the same spot as
		// worldButtons[0] and leaving it hidden.
		for(int i=0;i<1;i++) 
		{
			worldButtons[i+2] = new ImageButton(Assets.mainAtlas.findRegion("mode1"));
			worldButtons[i+2].x=worldPos2[i][0];
			worldButtons[i+2].y=800-worldPos2[i][1]-worldButtons[i+2].getImage().getRegion().getRegionHeight();
			worldButtons[i+2].visible=false;
			stage.addActor(worldButtons[i+2]);	
		}

		for(int i=0;i<1;i++) 
		{
			worldButtons[i] = new ImageButton(Assets.mainAtlas.findRegion("mode0"));
			worldButtons[i].x=worldPos[i][0];
			worldButtons[i].y=800-worldPos[i][1]-worldButtons[i].getImage().getRegion().getRegionHeight();
			worldButtons[i].visible=false;
			stage.addActor(worldButtons[i]);	
		}

		// The scale is set on the shared Assets font, so font1 stays at scale 2 wherever it is
		// used after this.
		Assets.font1.setScale(2);
		for(int i=0;i<1;i++)
		{
			worldLabels[i]=new Label("WORLD "+(i+1), new LabelStyle(Assets.font1, Color.WHITE)); 
			worldLabels[i].width=243;
			// This width replaces the 243 just set, so the label is 280 wide.
			worldLabels[i].width=280;
			worldLabels[i].height=92;
			worldLabels[i].setAlignment(1);
			worldLabels[i].x=worldPos[i][0];
			// Uses button 0's region height, which puts the label's box over button 0 so the text
			// sits on the button.
			worldLabels[i].y=800-worldPos[i][1]-worldButtons[i].getImage().getRegion().getRegionHeight();
			stage.addActor(worldLabels[i]);
		}
		
		// Only button 0 is made visible again, and it is also the only one given a listener below.
		worldButtons[0].visible=true;

		InputMultiplexer im = new InputMultiplexer();
		// The stage comes first, so button clicks are handled there before this screen's keyDown
		// sees Back.
		im.addProcessor(stage);
		im.addProcessor(this);
		Gdx.input.setInputProcessor(im);

		worldButtons[0].setClickListener(new WorldButtonListener(this));

		stage.getRoot().action(FadeIn.$(1.5f));
	}

	@Override
	public boolean touchDown(int arg0, int arg1, int arg2, int arg3) {
		return false;
	}

	@Override
	public boolean touchDragged(int arg0, int arg1, int arg2) {
		return false;
	}

	@Override
	public boolean touchMoved(int arg0, int arg1) {
		return false;
	}

	@Override
	public boolean touchUp(int arg0, int arg1, int arg2, int arg3) {
		return false;
	}
}
