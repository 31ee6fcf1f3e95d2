/*
 * Combo score entry. The constructor turns a grid cell into a position for the current challenge
 * mode and adds multiplier × 100 to game.currentScore at once. update does nothing.
 */
package com.games.droid.bubble.entity;

import com.badlogic.gdx.physics.box2d.World;
import com.games.droid.bubble.game.BubbleGame;

public class ComboEffect extends BaseEntity {

	public int tier;

	public int points, multiplier;

	float posX, posY;
		
	public ComboEffect(BubbleGame game, World world, float x, float y, int multiplier) {
		super(world);
		
		this.tag = "Combo";		
		// For example, multiplier 2 adds 200 points.
		this.points = multiplier * 100;
		this.multiplier = multiplier;
		
		if(game.challengeMode == 0){
			posX = x * 48f + 24f - y % 2f * 24f;
			posY = game.flipY(y * 42f + 24f + 24f);
		}else{
			posX = x * 48f + 24f - y % 2f * 24f;
			posY = (800f + ((game.board.rowOffset - 6) * 42f - 42f * y) + 24f) / 32f;
		}   
		
		this.position.set(posX, posY);
		game.currentScore = game.currentScore + points;
	}

	@Override
	public void update(float delta, float width, float height){

	}        
}
