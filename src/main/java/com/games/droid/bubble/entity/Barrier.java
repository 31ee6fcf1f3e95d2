package com.games.droid.bubble.entity;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.World;

public class Barrier extends BaseEntity {
	public Barrier(World world, float sx, float sy, float fx, float fy, String tag)	{
  		super(world);
		// Body
 		BodyDef bodyDef = new BodyDef();
 		// The body stays at the origin, so sx, sy, fx, fy are world coordinates.
 		bodyDef.position.set(0,0);
 		bodyDef.type = BodyDef.BodyType.StaticBody;
    	// Create a body from the defintion and add it to the world
    	body = world.createBody(bodyDef);
    	body.setUserData(this);
    	// Single edge from (sx, sy) to (fx, fy)
    	EdgeShape edgeShape = new EdgeShape();
    	edgeShape.set(new Vector2(sx, sy), new Vector2(fx, fy));
    	fixture = body.createFixture(edgeShape, 10);
		fixture.setUserData(tag);
		fixture.setFriction(0);
		// Zero friction and restitution 1 bounce contacts off with no loss of speed.
		fixture.setRestitution(1);
        // The fixture holds its own copy of the shape, so the shape can be disposed.
        edgeShape.dispose();
        this.tag = tag;
	}
		
	
}
