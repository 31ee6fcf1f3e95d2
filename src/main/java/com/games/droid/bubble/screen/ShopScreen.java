/*
 * Builds and runs the shop on a 480 by 800 stage: show creates the backgrounds, nine shop buttons
 * (eight with listeners), a coin label and fifteen hidden message buttons. The listeners share
 * state through this object's fields and game.gameFlag. A visible msgButtons[0] marks an open
 * dialog and blocks the shop buttons, and a shop button sets gameFlag for ShopConfirmListener to
 * read. render rewrites the coin count every frame, so a confirmed purchase shows on the next
 * frame.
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

public class ShopScreen implements InputProcessor, Screen{


	public Stage stage;
	SpriteBatch batch;
	BubbleGame game;
	Image[] backgrounds = new Image[2];
	ImageButton[] shopButtons= new ImageButton[9];
	/**
	 * Indices 1, 2 and 3 get the confirm, cancel and close listeners in show, 4 to 14 hold dialog
	 * texts, and the dialog listeners hide the whole set together.
	 */
	ImageButton[] msgButtons= new ImageButton[15];
	Label coinLabel;

	/**
	 * Copied from game.handler in the constructor; ShopConfirmListener posts to it.
	 */
	public Handler handler;


	public ShopScreen(BubbleGame g,SpriteBatch b)
	{
		game = g;
		batch=b;
		handler=game.handler;
	}

	@Override
	public void dispose() {

	}

	@Override
	public void hide() {

	}

	@Override
	public boolean keyDown(int arg0) {
		// Back leaves at once, without the fade used by the exit button, and the method returns
		// false either way.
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
		if(coinLabel!=null)coinLabel.setText(""+game.totalScore);

	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void resume() {
		// Saves first; show then disposes the old stage, so any open dialog is gone and every
		// actor starts again with the fade-in.
		game.saveData();
		show();
	}

	@Override
	public boolean scrolled(int arg0) {
		return false;
	}

	@Override
	public void show() {
		if(stage != null) stage.dispose();
		stage = new Stage(480, 800, true);
		// Replaced further down by the multiplexer, which lets the stage take input before this
		// screen's key handling.
		Gdx.input.setInputProcessor(this);

		float[][] bgp = {{0,400},{0,0}};
		for(int i=0;i<2;i++) 
		{
			backgrounds[i] = new Image(Assets.mainAtlas.findRegion("shop"+i)); 
			backgrounds[i].x = bgp[i][0];
			backgrounds[i].y = bgp[i][1];
			stage.addActor(backgrounds[i]);
		}
		float[][]buttonPos={{23,30},{28,116},{246,116},{28,276},{246,276},{28,526},{174,526},{320,526},{428,2}};           

		for(int i=0;i<9;i++) 
		{
			shopButtons[i] = new ImageButton(Assets.mainAtlas.findRegion("shop"+(i+2)));
			shopButtons[i].x = buttonPos[i][0];
			// Positions are measured from the top edge; subtracting the top offset and the region
			// height from 800 gives the stage's bottom-left y, so a 40-pixel region at top 116
			// lands at y 644.
			shopButtons[i].y = 800-buttonPos[i][1]-shopButtons[i].getImage().getRegion().getRegionHeight();
			stage.addActor(shopButtons[i]);	
			
		}

		InputMultiplexer im = new InputMultiplexer();
		im.addProcessor(stage);
		im.addProcessor(this);
		Gdx.input.setInputProcessor(im);
		
		shopButtons[1].setClickListener(new ShopOption0Listener(this));
		shopButtons[2].setClickListener(new ShopOption1Listener(this));
		shopButtons[3].setClickListener(new ShopOption2Listener(this));
		shopButtons[4].setClickListener(new ShopOption3Listener(this));
		shopButtons[5].setClickListener(new ShopPurchase4Listener(this));
		// Button 6 gets the flag-6 (75-coin) listener and button 7 the flag-5 (100-coin) one, so
		// index order and flag order differ.
		shopButtons[6].setClickListener(new ShopPurchase6Listener(this));
		shopButtons[7].setClickListener(new ShopPurchase5Listener(this));
		shopButtons[8].setClickListener(new ShopExitListener(this));
		
		coinLabel=new Label("", new LabelStyle(Assets.font3, Color.WHITE), "coin"); 
		coinLabel.x=260;
		coinLabel.y=740;
		coinLabel.setAlignment(16);
		stage.addActor(coinLabel);

		float[][]msgPos={{53,300},{82,334},{272,334},{176,334},{77,460},{77,460},{77,460},{77,460},{77,460},{77,460},{77,460},{77,460},{52,460},{52,460},{52,460}};           
		for(int i=0;i<15;i++) 
		{
			msgButtons[i] = new ImageButton(Assets.mainAtlas.findRegion("msg"+(i)));
			msgButtons[i].visible=false;
			msgButtons[i].x = msgPos[i][0];
			// Unlike the shop buttons, these y values are used as given, with no flip from the top
			// edge.
			msgButtons[i].y = msgPos[i][1];
			stage.addActor(msgButtons[i]);	
		}
		
		msgButtons[1].setClickListener(new ShopConfirmListener(this));
		msgButtons[2].setClickListener(new ShopCancelListener(this));
		msgButtons[3].setClickListener(new ShopCloseListener(this));

		// The exit and option 3 listeners fade this same root out, and each new show builds a
		// fresh stage that fades in again.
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
