/*
 * Builds the sprites for a danger marker from the shared atlas: a main bar with a tall edge piece
 * at each end, placed relative to the entity position. update then moves all three each frame to
 * follow board scrolling.
 */
package com.games.droid.bubble.entity;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.physics.box2d.World;
import com.games.droid.bubble.game.BubbleGame;

public class Danger extends BaseEntity {
	
	private static float unitScale = 1.0f;
	private static float tileSize  = 8.0f;
	private static float boardHeight = 841.0f;
	private static float margin = 28 * unitScale;
		

	BubbleGame game;

	public Sprite dangerSprite;
	public Sprite leftEdgeSprite;
	public Sprite rightEdgeSprite;
	public float offsetY;
	
	public Danger(BubbleGame bubbleGame, World world, float x, float y)	{
		super(world);
		game = bubbleGame;
		this.tag = "Compress";
		position.set(x, y);

		dangerSprite = atlas.createSprite("danger");
		dangerSprite.setBounds(position.x, position.y, 14.375f, 4.21875f);
		// The origin is the bar's centre, half of its 14.375 by 4.21875 size.
		dangerSprite.setOrigin(7.1875f, 2.109375f);

		leftEdgeSprite = atlas.createSprite("dangerL");
		// The edge pieces start 4.21875 up, which is the bar's height, so they stand on top of it.
		// Each origin is centred on the piece's own width.
		leftEdgeSprite.setBounds(1.0625f + position.x, 4.21875f + position.y, 1.21875f, 13.03125f);
		leftEdgeSprite.setOrigin(0.609375f, 2.109375f);

		rightEdgeSprite = atlas.createSprite("dangerR");
		rightEdgeSprite.setBounds(12.34375f + position.x, 4.21875f + position.y, 1.125f, 13.03125f);
		rightEdgeSprite.setOrigin(0.5625f, 2.109375f);
		
		offsetY = 0;
	}
	
	@Override
	public void update(float delta, float accel_x, float accel_y) {
		// Sprites are moved every frame so they follow board scrolling; scrollY is subtracted and
		// offsetY added to all three, keeping them aligned.
		dangerSprite.setPosition(position.x, position.y - game.board.scrollY  + offsetY);
		// These x offsets (0.75 and 12.03125) differ from the ones used in the constructor, so the
		// edges shift on the first update.
		leftEdgeSprite.setPosition(0.75f + position.x, 4.21875f + position.y - game.board.scrollY  + offsetY);
		rightEdgeSprite.setPosition(12.03125f + position.x, 4.21875f + position.y - game.board.scrollY  + offsetY);
	}

}
