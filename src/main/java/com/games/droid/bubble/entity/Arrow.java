/*
 * Aiming arrow drawn from two sprites cut from the shared atlas, with identical bounds and
 * rotation origin. Outside code sets the public position and angle fields. Each update call copies
 * them into both sprites, so either frame can be drawn in the current pose.
 */
package com.games.droid.bubble.entity;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import com.games.droid.bubble.game.BubbleGame;

public class Arrow extends BaseEntity {

	public Sprite frame0; 
	public Sprite frame1; 

	public Vector2 offset;
	public Vector2 target;	

	/**
	 * Rotation in radians. It starts at 1.570796, which update converts to about 90 degrees for
	 * the sprites.
	 */
	public float angle;

	public Arrow(BubbleGame game, World world, float x, float y, float width, float height) {
		super(world);

		this.offset = new Vector2();
		this.target = new Vector2();
		

		// store width and height
		this.width 		= width;
		this.height 	= height;

		// store tag
		this.tag 		= "Arrow";

		// store default half width/height
		this.halfWidth 	= width / 2;
		this.halfHeight = height / 2;

		// set default positions
		this.position.set(x, y);

		// initialize sprites and effects
		this.frame0 	= atlas.createSprite("arrow0");  
		this.frame0.setBounds(position.x, position.y, width, height);		
		// The origin is the pivot that setRotation turns about, so both frames must share it to
		// rotate together.
		this.frame0.setOrigin(1.0f, 2.4375f); 

		this.frame1 	= atlas.createSprite("arrow1");  
		this.frame1.setBounds(position.x, position.y, width, height);		
		this.frame1.setOrigin(1.0f, 2.4375f); 

		this.angle = 1.570796f;

	}

	@Override
	public void update(float delta, float width, float height){

		frame0.setRotation(angle * MathUtils.radiansToDegrees);
		frame0.setPosition(position.x, position.y);

		frame1.setRotation(angle * MathUtils.radiansToDegrees);
		frame1.setPosition(position.x, position.y);
	}
}
