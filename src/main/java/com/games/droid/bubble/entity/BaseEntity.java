/*
 * Common state for game entities: a tag, a size, a position, an optional Box2D body, a main
 * sprite, and the world and atlas they use. Subclasses set these in their constructors and
 * override the empty update hook.
 */
package com.games.droid.bubble.entity;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.World;
import com.games.droid.bubble.game.Assets;

public abstract class BaseEntity {	
	
	public String tag;	
	
	public float width, height;	
	public float halfWidth, halfHeight;
	
	public Vector2 position;	
	
	public Body body = null;
	public BodyDef bodyDef = null;
	public Fixture fixture;

	public boolean active = false;

	public Sprite sprite; 

	public World world;
	public TextureAtlas atlas;
	
	public BaseEntity(World world) {
		this.world = world;		
		this.position = new Vector2();			
		// The atlas is read at construction, so Assets.mainAtlas must be loaded before any entity
		// is built.
		this.atlas = Assets.mainAtlas;
	}
	
	public void update(float delta, float width, float height){ }
	
	
}
