/*
 * Places a 100-point score marker by turning a grid cell into a board position.
 */
package com.games.droid.bubble.entity;

import com.badlogic.gdx.physics.box2d.World;
import com.games.droid.bubble.game.BubbleGame;

public class ScorePoint extends BaseEntity {
		

	public int points;
	float posX;
	float posY;
	public int count;
	
	public ScorePoint(BubbleGame bubbleGame, World world, float x, float y)	{
		super(world);
		this.tag = "Score";
		this.points = 100;
		
		if (bubbleGame.challengeMode == 0)	{
			// Odd rows shift left by 24, so x=2, y=1 gives 96+24-24=96.
			posX = (x * 48 +  24 - (y % 2) * 24);
			posY = bubbleGame.flipY(y * 42 + 24 + 24);
		} else {
			posX = (x * 48 +  24 - (y % 2) * 24);
			// In challenge mode the row counts from the board's rowOffset and the result is
			// divided by 32.
			posY = (800  + ((bubbleGame.board.rowOffset - 6) * 42 - y * 42) + 24) / 32;
		}
		
		position.set(posX, posY);
		
	}
	
	@Override
	public void update(float delta, float accel_x, float accel_y) {
	}

}
