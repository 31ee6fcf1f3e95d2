package com.games.droid.bubble.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFont.HAlignment;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.FadeIn;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.games.droid.bubble.entity.Bubble;
import com.games.droid.bubble.entity.ComboEffect;
import com.games.droid.bubble.entity.ScorePoint;
import com.games.droid.bubble.game.Assets;
import com.games.droid.bubble.game.BubbleGame;
import com.games.droid.bubble.game.GameBoard;
import com.games.droid.bubble.gdas.AdController;

/**
 * This class represents the Game Screen
 * - it contains logic for drawing and updating the game world
 */
public class GameScreen implements InputProcessor, Screen {
	// Sprites
	public Sprite backgroundTop;		
	public Sprite backgroundBottom;		
	public Sprite lineSprite;				
	public Sprite scoreIcon;		
	Sprite spriteSlot = null;		
	private int fps = 60;
	private float fpsTimer = 0;
	private int frameLimit = 30;
	private float frameTimer = 0;
	// Stage for placing the HUD buttons and controls
	public static Stage stage;
	InputMultiplexer inputMultiplexer;
	Label itemOneCountLabel;
	Label itemTwoCountLabel;
	Label itemThreeCountLabel;
	Label coinLabel;
	Label levelLabel;
	Label scoreLabel;
	// Reference to the main game class - for accessing game data between
	// the different screens
	BubbleGame game;	
	// Sprites - Bubbles and ball
	Sprite ballSprite = null;
	Sprite bubbleSprite = null;	
	Sprite holdSprite = null;
	// Cameras and SpriteBatch
	SpriteBatch batch;
	OrthographicCamera camera;
	OrthographicCamera hudCamera;
	// Reference to the game world
	GameBoard world;	
	// Horizontal centre passed to the game world update
	public float cameraX = 7.5f;	
	// Texture atlas object
	TextureAtlas atlas;	
	// Fonts used within the game
	BitmapFont bonusFont;
	BitmapFont titleFont;
	BitmapFont comboFont;
	// Vectors for tracking touch input
	Vector3 touchDownPoint;
	Vector3 touchUpPoint;
	Vector3 dragPoint;	
	Vector3 movePoint;	
	// Generic vector
	Vector2 tmpVector2;	
	// Buttons
	ImageButton[] itemButtons = new ImageButton[9];
	ImageButton[] menuButtons = new ImageButton[4];
	
	int pendingCount = 0;
	
	/**
	 * The world camera is passed in by the caller and its viewport is reset every frame in render;
	 * the HUD camera is owned here and resized to the screen before each pixel-space draw.
	 */
	public GameScreen(BubbleGame g, GameBoard w, SpriteBatch b, OrthographicCamera c) {		
		// Set references
		game = g;
		batch = b;
		camera = c;
		hudCamera = new OrthographicCamera(g.screenWidth, g.screenHeight);
		world = w;
		
		// Generic vector
		tmpVector2 = new Vector2();
		
		// Cache references to the textures and fonts
		atlas = g.assets.mainAtlas;
		bonusFont = g.assets.font1;
		titleFont = g.assets.font2;
		comboFont = g.assets.font3;
		
		// Initialise the vectors for touch input handling
		touchDownPoint = new Vector3();
		touchUpPoint = new Vector3();
		dragPoint = new Vector3();
		movePoint = new Vector3();
	}
	
	/**
	 * This method draws the cannon that fires the bubbles.
	 */
	public void drawCannon() {		
		// Initialise the SpriteBatch using the game world camera
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		
		// Reset the dispenser while the level is starting
		if (world.state == GameBoard.STATE_READY) {
			world.dispenser.update(0f, 0f, 0f);
		}
		
		// Use the idle sprite when no bubble is loaded, otherwise the loaded sprite
		// while the player aims the cannon by holding down their finger
		if(world.launchBubble == null) {
			world.dispenser.frame0.draw(batch);
		} else {
			world.dispenser.frame1.draw(batch);
		}
		
		// Finish drawing within the SpriteBatch
		batch.end();
	}
	
	/**
	 * This method updates the game world (if it should be updated). The method should not update the
	 * game when the game state indicates that the world should not be updated.
	 * @param delta The time that has passed since the last call to render - used to update the game with the
	 * correct time parameter
	 */
	public void updateGame(float delta) {
		// Update the game world
		if(world.state != GameBoard.STATE_PAUSED && world.state != GameBoard.STATE_EMPTIED && 
				world.state != GameBoard.STATE_READY && world.state != GameBoard.STATE_MENU) {
			world.update(delta, cameraX, dragPoint.y);
		}
	}
	
	/**
	 * This method draws the backgrounds and any background elements to the screen.
	 */
	public void drawBackground() {		
		// Sprites are built once per level, when the world raises its started flag, and the flag
		// is then cleared. They start null, so started must have been true before the first draw.
		// Sizes are pixels divided by 32, e.g. the line is 23/32 units tall on the 15 x 25 unit
		// board.
		if(world.started) {
			backgroundTop = atlas.createSprite("bg" + game.startChapter + "0");
			backgroundBottom = atlas.createSprite("bg" + game.startChapter + "1");
			// The two halves are each 12.5 units tall and stack to fill the 25-unit camera height.
			backgroundTop.setBounds(0,  12.5f, 15f, 12.5f);
			backgroundBottom.setBounds(0,  0f, 15f, 12.5f);
			lineSprite = atlas.createSprite("line");
			lineSprite.setBounds(0,  0f, 15, 23f / 32f);
			lineSprite.setPosition(0,  7.46875f);
			
			scoreIcon = atlas.createSprite("score");
			scoreIcon.setBounds(0, 0, 117f / 32f, 151f / 32f);
			scoreIcon.setPosition(24f / 32f, 3.46875f);
			
			world.started = false;
		}
		
		// Use the game world camera and begin drawing
		batch.setProjectionMatrix(camera.combined);
		batch.begin();				
		backgroundTop.draw(batch);
		backgroundBottom.draw(batch);
		lineSprite.draw(batch);
		scoreIcon.draw(batch);
		
		// Finish drawing within the SpriteBatch
		batch.end();
	}
	
	/**
	 * This method draws the bubble grid to the screen.	 
	 */
	public void drawBubbles() {
		// Use the game world camera and begin drawing
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
				
		// Loop through each of the cells within the bubble grid
		for(int j = 0; j < GameBoard.rows; j++) {
			// The grid is one column wider than GameBoard.columns, so this loop covers every
			// allocated column, including the extra one.
			for(int i = 0; i < GameBoard.columns + 1; i++) {
				if(world.grid[i][j] != null) {
					// When passes is non-zero every bubble is drawn with its overlay sprite
					// instead of its normal one; the same rule is used for the launch, moving and
					// next bubbles.
					if(game.passes == 0) {
						world.grid[i][j].sprite.draw(batch);
					} else {
						world.grid[i][j].overlay.draw(batch);
					}					
				}
			}
		}		
		batch.end();
		
		// Use the game world camera and begin drawing
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
				
		// Loop through each of the cells within the bubble grid
		for(int j = 0; j < GameBoard.rows; j++) {
			for(int i = 0; i < GameBoard.columns + 1; i++) {
				if(world.poppingGrid[i][j] != null) {
					if(game.passes == 0) {
						world.poppingGrid[i][j].sprite.draw(batch);
					} else {
						world.poppingGrid[i][j].overlay.draw(batch);
					}					
				}
			}
		}		
		batch.end();
		
		// Use the game world camera and begin drawing
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		Bubble p;
		
		for(int i = 0; i < game.board.poppingBubbles.size(); i++) {
			p = (Bubble) game.board.poppingBubbles.elementAt(i);
			// bounces is used directly as an index into effectFrames; zero means no effect frame
			// is drawn.
			if(p.bounces > 0) {
				batch.setBlendFunction(2912, 0);
				p.effectFrames[p.bounces].draw(batch);
			}
		}
		batch.end();
		
	}
	
	public void drawClearAnimation() {
		float w = Gdx.graphics.getWidth();
		float h = Gdx.graphics.getHeight();		
		hudCamera.setToOrtho(false, w, h);
		hudCamera.update();
		batch.setProjectionMatrix(hudCamera.combined);
		batch.begin();
		
		titleFont.setColor(1f, 1f, 1f, 1f);
		titleFont.setScale(game.scaleX, game.scaleY);
		// scrollY is the text's x position in pixels and grows by 10 per frame until it reaches
		// half the screen width.
		titleFont.drawMultiLine(batch, "CLEAR", game.passFloat(world.scrollY), 40 + Gdx.graphics.getHeight() / 2f, 0f, HAlignment.CENTER);
		
		batch.end();
		
		world.scrollY += 10f;
		
		// Once centred, scrollX counts held frames. After 61 frames the state moves to CLEARED,
		// and render then stops drawing the scene.
		if(world.scrollY > Gdx.graphics.getWidth() / 2f) {
			world.scrollY = Gdx.graphics.getWidth() / 2f;
			world.scrollX++;
			
			if(world.scrollX > 60) {
				world.state = GameBoard.STATE_CLEARED;
			}
		}
		
	}
	
	@Override
	public void dispose() {
		stage.dispose();
	}
		
	public void drawComboText() {
		int w = Gdx.graphics.getWidth();
		int h = Gdx.graphics.getHeight();		
		hudCamera.setToOrtho(false, w, h);
		hudCamera.update();
		batch.setProjectionMatrix(hudCamera.combined);
		comboFont.setColor(1f, 0f, 0f, 1f);
		comboFont.setScale(1f);
		batch.begin();
		ComboEffect t;
		
		for(int i = 0; i < game.board.floatingTexts.size(); i++) {
			t = (ComboEffect) game.board.floatingTexts.elementAt(i);
			if(t.tier > 0) {
				// The text shrinks as tier falls, e.g. tier 20 gives 1 + 5/25 = 1.2 times scaleX,
				// and tier 25 gives exactly scaleX. Positions are scaled from board pixels to the
				// screen.
				comboFont.setScale((1f + (25 - t.tier) / 25f) * game.scaleX);
				comboFont.drawMultiLine(batch, "COMBO +" + t.multiplier + "\n  " + t.points, t.position.x * game.scaleX, (t.position.y - 32f * game.board.dropOffset) * game.scaleY, 0f, HAlignment.CENTER);
			}
		}
		batch.end();
		
		// comboFont is shared, so its colour is restored to white for later users.
		comboFont.setColor(1, 1, 1, 1f);		
	}
	
	public void drawDangerBar() {
		
		// Use the game world camera and begin drawing
		if(game.challengeMode == 0 || game.board.ceilingActive) {
			batch.setProjectionMatrix(camera.combined);
			batch.begin();		
			world.danger.dangerSprite.draw(batch);
			world.danger.leftEdgeSprite.draw(batch);
			world.danger.rightEdgeSprite.draw(batch);				
			// Finish drawing within the SpriteBatch
			batch.end();
		}
	}	
	
	public void drawLaunchBubble() {
	
		if(world.launchBubble != null) {
			// Use the game world camera and begin drawing
			batch.setProjectionMatrix(camera.combined);
			batch.begin();		
			if(game.passes == 0) {
				world.launchBubble.sprite.draw(batch);	
			} else {
				world.launchBubble.overlay.draw(batch);
			}		
					
			// Finish drawing within the SpriteBatch
			batch.end();
		}
	}	
	
	public void drawMovingBubble() {
		
		if(world.movingBubble != null) {
			// Use the game world camera and begin drawing
			batch.setProjectionMatrix(camera.combined);
			batch.begin();		
			if(game.passes == 0) {
				world.movingBubble.sprite.draw(batch);		
			} else {
				world.movingBubble.overlay.draw(batch);
			}			
			// Finish drawing within the SpriteBatch
			batch.end();
		}
	}
	
	@Override
	public void hide() {
		
	}	
	
	public void drawNextBubble() {
		
		if(world.nextBubble != null) {
			// Use the game world camera and begin drawing
			batch.setProjectionMatrix(camera.combined);
			batch.begin();		
			if(game.passes == 0) {
				world.nextBubble.sprite.draw(batch);	
			} else {
				world.nextBubble.overlay.draw(batch);
			}		
			// Finish drawing within the SpriteBatch
			batch.end();
		}
	}
	
	/**
	 * This method draws the level intro - 'READY' 'LEVEL 1' text with animation to bring
	 * each word onto the screen.
	 */
	public void drawLevelIntro() {
		float w = Gdx.graphics.getWidth();
		float h = Gdx.graphics.getHeight();
		hudCamera.setToOrtho(false, w, h);
		hudCamera.update();
		batch.setProjectionMatrix(hudCamera.combined);
		batch.begin();
				
		// introTextX first slides "Level" in from the left and the level number in from the right,
		// 10 px per frame. Once it is centred, introFrames counts frames: 60 to 89 shows READY and
		// 90 to 119 shows GO!
		if(world.introFrames >= 60) {
			if(world.introFrames < 90) {
				// Each word fades and shrinks over 30 frames, e.g. at introFrames 75 READY has alpha
				// 0.5 and scale 1.5.
				titleFont.setColor(1, 1, 1, (90 - world.introFrames) / 30f);
				titleFont.setScale(1 + (90 - world.introFrames) / 30f);
				titleFont.drawMultiLine(batch, "READY", Gdx.graphics.getWidth() / 2f, Gdx.graphics.getHeight() / 2f + 40, 0f, HAlignment.CENTER);
			} else if(world.introFrames < 120) {
				titleFont.setColor(1, 1, 1, (120 - world.introFrames) / 30f);
				titleFont.setScale(1 + (120 - world.introFrames) / 30f);
				titleFont.drawMultiLine(batch, "GO!", Gdx.graphics.getWidth() / 2f, Gdx.graphics.getHeight() / 2f + 40, 0f, HAlignment.CENTER);
			}
		} else {						
			if(game.challengeMode == 0) {
				titleFont.setColor(1, 1, 1, 1);
				titleFont.setScale(game.scaleX, game.scaleY);
				titleFont.drawMultiLine(batch, "Level", game.passFloat(world.introTextX), Gdx.graphics.getHeight() / 2f + 40, 0f, HAlignment.CENTER);							
				// The level number is shown as world "-" remainder within blocks of 100, e.g.
				// selectedWorld 2 with normalLevel 137 shows "2-37".
				titleFont.drawMultiLine(batch, game.selectedWorld + "-" + (game.normalLevel - (game.selectedWorld - 1) * 100), game.passFloat(Gdx.graphics.getWidth() - world.introTextX), Gdx.graphics.getHeight() / 2f - 40, 0f, HAlignment.CENTER);
			} else {
				titleFont.setColor(1, 1, 1, 1);
				titleFont.setScale(game.scaleX, game.scaleY);
				titleFont.drawMultiLine(batch, "Level", game.passFloat(world.introTextX), Gdx.graphics.getHeight() / 2f + 40, 0f, HAlignment.CENTER);							
				titleFont.drawMultiLine(batch, game.challengeWorld + "-" + (game.challengeLevel - (game.challengeWorld - 1) * 100), game.passFloat(Gdx.graphics.getWidth() - world.introTextX), Gdx.graphics.getHeight() / 2f - 40, 0f, HAlignment.CENTER);
			}
		}

		titleFont.setColor(1, 1, 1, 1);
		batch.end();
		
		world.introTextX += 10f;
		
		if(world.introTextX > Gdx.graphics.getWidth() / 2f) {
			world.introTextX = Gdx.graphics.getWidth() / 2f;
			world.introFrames++;
			
			// After 121 counted frames the intro ends by setting STATE_PLAYING.
			if(world.introFrames > 120) {
				world.state = GameBoard.STATE_PLAYING;
			}
		}
	}
	
	/**
	 * This method draws the floating score popups.
	 */
	public void drawScorePopups() {		
		int w = Gdx.graphics.getWidth();
		int h = Gdx.graphics.getHeight();		
		hudCamera.setToOrtho(false, w, h);
		hudCamera.update();
		batch.setProjectionMatrix(hudCamera.combined);
		bonusFont.setColor(1f, 1f, 1f, 1f);
		bonusFont.setScale(1f);
		batch.begin();
		ScorePoint s;
		
		for(int i = 0; i < game.board.combos.size(); i++) {
			s = (ScorePoint) game.board.combos.elementAt(i);
			if(s.count > 0) {
				// Popups fade and grow as count rises toward 10, e.g. count 5 gives alpha 0.5 and
				// scale 0.75 times scaleX. A count of 0 is not drawn.
				bonusFont.setColor(1f, 1f, 1f, (10 - s.count) / 10f);
				bonusFont.setScale((0.5f + (10 - s.count) / 10f / 2f) * game.scaleX);
				bonusFont.drawMultiLine(batch, "+" + s.points, s.position.x * game.scaleX, (s.position.y - 32f * game.board.dropOffset) * game.scaleY, 0f, HAlignment.CENTER);
			}
		}
		batch.end();
		bonusFont.setScale(1f);		
	}
	
	@Override
	public boolean keyDown(int keycode) {
		// BACK opens the in-game menu in every state except LOST. The current accumulator is saved
		// to stepTime, and the resume and exit buttons are shown.
		if(world.state != GameBoard.STATE_LOST) {
			if(keycode == Keys.BACK) {			
				world.state = GameBoard.STATE_MENU;				
				world.stepTime = world.accumulator;
				itemButtons[6].visible = true;
				itemButtons[7].visible = true;
				
				// Only one of the two sound buttons is visible, chosen to match the current muted
				// flag.
				if(game.muted == 0) {
					menuButtons[1].visible = false;
					menuButtons[0].visible = true;
				} else {
					menuButtons[0].visible = false;
					menuButtons[1].visible = true;
				}
				
			}
		}
		// Returning false lets the multiplexer keep passing the key on.
		return false;
	}
	
	@Override
	public boolean keyTyped(char character) {
		return false;	
	}
	
	@Override
	public boolean keyUp(int keycode) {
		// In the menu (which keyDown just opened for this BACK), the key-up is consumed here and
		// handed to the ad controller as a pause.
		if(world.state == GameBoard.STATE_MENU) {
			if(keycode == Keys.BACK) {			
				AdController.handleBackKey(game.activity);
				return true;
			}
		}
		return false;	
	}
	
	@Override
	public void pause() {
		
	}
	
	@Override
	public void render(float delta) {		
		// fps is stored from the framework's counter but not used in this method.
		fps = Gdx.graphics.getFramesPerSecond();				
		
		Gdx.gl.glViewport(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		// Set up the camera
		camera.setToOrtho(false, 15f, 25f);
		camera.position.set(7.5f, 12.5f, 0f);
		camera.update();
		
		// Update the game world
		updateGame(delta);
		
		// If the level has been cleared, skip drawing the scene
		if(world.state != GameBoard.STATE_CLEARED) {
			// Draw the board, cannon, bubbles and text effects
			drawBackground();
			drawCannon();							
			drawDangerBar();
			drawLaunchBubble();
			drawBubbles();
			drawNextBubble();
			drawMovingBubble();
			drawScorePopups();
			drawComboText();			
			
			// Draw the sliding CLEAR text
			if(world.state == GameBoard.STATE_EMPTIED) {
				drawClearAnimation();
			}
			
			// If the world is in the ready state, show the intro animation with the READY
			// and LEVEL text.
			if(world.state == GameBoard.STATE_READY) {
				drawLevelIntro();
			}
			
			// If the game is lost, show the game over buttons
			if(world.state == GameBoard.STATE_LOST && !world.popping && !itemButtons[8].visible) {			
				itemButtons[8].visible = true;
				itemButtons[5].visible = true;
				itemButtons[7].visible = true;
				
				AdController.onGameOver(game.activity);
			}					
			
			// Draw the 2d elements, buttons etc within the HUD
			if(stage != null) {
				stage.act(delta);
				stage.draw();
				
				// Refresh the score and level labels each frame				
				if(scoreLabel != null) {
					scoreLabel.setText("" + (game.currentScore));
					coinLabel.setText("" + "");
					itemOneCountLabel.setText("" + (game.slotOne));
					itemTwoCountLabel.setText("" + (game.slotTwo));
					itemThreeCountLabel.setText("" + (game.slotThree));
					if(game.challengeMode == 0) {
						levelLabel.setText("" + game.normalLevel);
					} else {
						levelLabel.setText("" + game.challengeLevel);
					}
				}
			}
		}
	}
	
	@Override
	public void resize(int arg0, int arg1) {
		
	}
	
	@Override
	public void resume() {		
		Gdx.input.setInputProcessor(this);		
		inputMultiplexer = new InputMultiplexer();
		inputMultiplexer.addProcessor(stage);
		inputMultiplexer.addProcessor(this);
		Gdx.input.setInputProcessor(inputMultiplexer);
	}
	
	@Override
	public boolean scrolled(int amount) {
		return false;
	}	
	
	@Override
	public void show() {
		// Set the Stage
		if(stage != null) stage.dispose();
		stage = new Stage(480, 800, true);
		
		// Set input processor
		Gdx.input.setInputProcessor(this);
		// The stage is added before this screen, so HUD buttons see touches first; this screen's
		// handlers return false, so events still reach both.
		inputMultiplexer = new InputMultiplexer();
		inputMultiplexer.addProcessor(stage);
		inputMultiplexer.addProcessor(this);
		Gdx.input.setInputProcessor(inputMultiplexer);
		
		// Menu entries share positions in pairs (0/1 and 2/3) because only one of each pair is
		// visible at a time.
		float[][] menuPositions = {{200,  480 - 28}, {200, 480 - 28}, {200 + 64, 480 - 28}, {200 + 64, 480 - 28}};
		float[][] itemPositions = {{279, 640}, {344, 640}, {409, 640}, {369, 550}, {369, 550}};
		
		
		for(int i = 0; i < 4; i++) {
			menuButtons[i] = new ImageButton(Assets.mainAtlas.findRegion("menu" + (5 + i)));
			menuButtons[i].x = menuPositions[i][0];
			menuButtons[i].y = 800 - menuPositions[i][1] - menuButtons[i].getImage().getRegion().getRegionHeight();
			stage.addActor(menuButtons[i]);
			menuButtons[i].visible = false;
		}
		
		menuButtons[0].setClickListener(new SoundOnListener(this));
		menuButtons[1].setClickListener(new SoundOffListener(this));				
		
		menuButtons[2].visible = false;
		menuButtons[2].setClickListener(new HardModeListener(this));
		menuButtons[3].visible = false;
		menuButtons[3].setClickListener(new NormalModeListener(this));
		
		// Only the first five items take positions from the table; items 5 to 8 are centred at x =
		// 240 separately below.
		for(int i = 0; i < 9; i++) {
			itemButtons[i] = new ImageButton(Assets.mainAtlas.findRegion("item" + i));
			if(i < 5) {
				itemButtons[i].x = itemPositions[i][0];
				itemButtons[i].y = 800 - itemPositions[i][1] - itemButtons[i].getImage().getRegion().getRegionHeight();
			}
			
			stage.addActor(itemButtons[i]);			
		}
		
		itemButtons[5].visible = false;
		itemButtons[5].x = 240 - itemButtons[5].getImage().getRegion().getRegionWidth() / 2;
		itemButtons[5].y = 477f;
		
		itemButtons[6].visible = false;
		itemButtons[6].x = 240 - itemButtons[6].getImage().getRegion().getRegionWidth() / 2;
		itemButtons[6].y = 477f;
		
		itemButtons[7].visible = false;
		itemButtons[7].x = 240 - itemButtons[7].getImage().getRegion().getRegionWidth() / 2;		
		itemButtons[7].y = 367f;
		
		itemButtons[8].visible = false;
		itemButtons[8].x = 240 - itemButtons[8].getImage().getRegion().getRegionWidth() / 2;
		itemButtons[8].y = 580f;
		
		if(game.passes == 0) {
			itemButtons[3].visible = true;
			itemButtons[4].visible = false;			
		} else {
			itemButtons[3].visible = false;
			itemButtons[4].visible = true;			
		}
		
		itemButtons[0].setClickListener(new UseItemOneListener(this));
		itemButtons[1].setClickListener(new UseItemTwoListener(this));
		itemButtons[2].setClickListener(new UseItemThreeListener(this));
		itemButtons[3].visible = false;
		itemButtons[3].setClickListener(new EnableAimListener(this));
		itemButtons[4].visible = false;
		itemButtons[4].setClickListener(new DisableAimListener(this));
		itemButtons[5].setClickListener(new ResetListener(this));
		itemButtons[6].setClickListener(new ResetGameListener(this));
		itemButtons[7].setClickListener(new ExitToMenuListener(this));
		
		// Each count label sits beside its item button, 45 px right of it and 58 px below its top
		// edge.
		itemOneCountLabel = new Label(" ", new LabelStyle(bonusFont, Color.WHITE), "" + (game.slotOne));
		itemOneCountLabel.x = itemPositions[0][0] + 45;
		itemOneCountLabel.y = 800 - itemPositions[0][1] - 58;
		stage.addActor(itemOneCountLabel);
		
		itemTwoCountLabel = new Label(" ", new LabelStyle(bonusFont, Color.WHITE), "" + (game.slotTwo));
		itemTwoCountLabel.x = itemPositions[1][0] + 45;
		itemTwoCountLabel.y = 800 - itemPositions[1][1] - 58;
		stage.addActor(itemTwoCountLabel);
		
		itemThreeCountLabel = new Label(" ", new LabelStyle(bonusFont, Color.WHITE), "" + (game.slotThree));
		itemThreeCountLabel.x = itemPositions[2][0] + 45;
		itemThreeCountLabel.y = 800 - itemPositions[2][1] - 58;
		stage.addActor(itemThreeCountLabel);
		
		levelLabel = new Label(" ", new LabelStyle(bonusFont, Color.WHITE), "level");
		levelLabel.x = 100f;
		levelLabel.y = 197f - bonusFont.getLineHeight();
		levelLabel.visible = true;
		stage.addActor(levelLabel);
		
		scoreLabel = new Label(" ", new LabelStyle(bonusFont, Color.WHITE), "score");
		scoreLabel.x = 50f;
		scoreLabel.y = 147f - bonusFont.getLineHeight();
		scoreLabel.visible = true;
		stage.addActor(scoreLabel);		
		
		coinLabel = new Label(" ", new LabelStyle(bonusFont, Color.WHITE), "coin");
		coinLabel.x = 70f;
		coinLabel.y = 237f - bonusFont.getLineHeight();
		coinLabel.visible = true;
		stage.addActor(coinLabel);
		// The whole HUD fades in over 1.5 seconds when the screen is shown.
		stage.getRoot().action(FadeIn.$(1.5f));
	}
	
	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		// Touch coordinates are converted to board units before the aim is computed.
		camera.unproject(touchDownPoint.set(x, y, 0f));
		
		if(world.state != GameBoard.STATE_LOST && world.state != GameBoard.STATE_MENU && world.state != GameBoard.STATE_READY && game.board.popping == false) {
			// The aim is the angle from the cannon pivot at (7.5625, 4.71875) board units to the
			// touch point.
			world.dispenser.angle = (float) Math.atan2(touchDownPoint.y - 4.71875f, touchDownPoint.x - 7.5625f);			
			
			// Keep the aim between 10 and 170 degrees
			float angle = 57.29578f * world.dispenser.angle; // Radians to degrees			
			// 0.1745329 rad is 10 degrees and 2.96706 rad is 170 degrees. Touches below the pivot
			// snap to the nearer side, e.g. -45 degrees becomes 10 and -135 degrees becomes 170.
			if((angle >= 0f && angle < 10f) || (angle >= -90f && angle <= 0f)) {
				world.dispenser.angle = 0.1745329f;
			}
			if((angle > 170f && angle <= 180f) || (angle < -90 && angle >= -180)) {
				world.dispenser.angle = 2.96706f;
			}
		}
		return false;
	}
	
	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		camera.unproject(dragPoint.set(x, y, 0f));				
		
		// The drag applies the same clamp as touchDown, so the aim follows the finger within 10 to
		// 170 degrees.
		if(world.state != GameBoard.STATE_LOST && world.state != GameBoard.STATE_MENU && world.state != GameBoard.STATE_READY && game.board.popping == false) {
			world.dispenser.angle = (float) Math.atan2(dragPoint.y - 4.71875f, dragPoint.x - 7.5625f);
			
			// Keep the aim between 10 and 170 degrees
			float angle = 57.29578f * world.dispenser.angle; // Radians to degrees
			if((angle >= 0f && angle < 10f) || (angle >= -90f && angle <= 0f)) {
				world.dispenser.angle = 0.1745329f;
			}
			if((angle > 170f && angle <= 180f) || (angle < -90 && angle >= -180)) {
				world.dispenser.angle = 2.96706f;
			}
		}
		return false;
	}
	
	@Override
	public boolean touchMoved(int x, int y) {
		camera.unproject(movePoint.set(x, y, 0f));
		return false;
	}
	
	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		camera.unproject(touchUpPoint.set(x, y, 0f));
				
		// Releasing the touch fires the shot: the launch bubble's physics body is removed and a
		// moving bubble is created in its place. Nothing happens when no bubble is loaded.
		if(world.state != GameBoard.STATE_LOST && world.state != GameBoard.STATE_MENU && world.state != GameBoard.STATE_READY && game.board.popping == false) {
			if(world.launchBubble != null) {
				
				if(game.muted == 0)Assets.ballHitSound.play();
				world.world.destroyBody(world.launchBubble.body);
				world.launchBubble = null;
				world.createMovingBubble();
			}			
		}
		return false;
		
	}

}
