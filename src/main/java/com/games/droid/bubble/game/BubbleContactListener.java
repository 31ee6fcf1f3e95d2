/*
 * Turns Box2D contact starts into grid placement for a launched bubble. Each body's user data is
 * read as an entity and matched by its tag. When a "Move Bubble" touches a "Bubble", it takes that
 * bubble's grid cell and stops. When it touches the "ceiling", it gets column -1 and row 0. Either
 * way it is marked launched. The other contact callbacks do nothing, and the fields keep the
 * entities from the latest contact between calls.
 */
package com.games.droid.bubble.game;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.games.droid.bubble.entity.Barrier;
import com.games.droid.bubble.entity.BaseEntity;
import com.games.droid.bubble.entity.Bubble;

public class BubbleContactListener implements ContactListener
{
	GameBoard board;
	boolean active = true;
	Bubble bubble;
	Barrier ceiling;
	BaseEntity userA;
	BaseEntity userB;
	Bubble movingBubble;
	
	public BubbleContactListener(GameBoard board)
	{
		this.board = board;
	}
	
	@Override
	public void beginContact(Contact contact)
	{
		// The cast needs every colliding body's user data to be a BaseEntity with a non-null tag.
		userA = (BaseEntity) (contact.getFixtureA().getBody()).getUserData();
		userB = (BaseEntity) (contact.getFixtureB().getBody()).getUserData();

		if((userA.tag.equals("Bubble") && userB.tag.equals("Move Bubble")) ||
				(userA.tag.equals("Move Bubble") && userB.tag.equals("Bubble")))
		{
			// The pair can arrive in either fixture order, so the tag decides which side is the
			// resting bubble.
			if(userA.tag.equals("Bubble"))
			{
				bubble = (Bubble) userA;
				movingBubble = (Bubble) userB;
			}
			else if(userA.tag.equals("Move Bubble"))
			{
				bubble = (Bubble) userB;
				movingBubble = (Bubble) userA;
			}
			// The moving bubble copies gridX into column and gridY into row.
			movingBubble.column = bubble.gridX;
			movingBubble.row = bubble.gridY;
			movingBubble.launched = true;
			// Zeroing the velocity holds the bubble where it touched, which the ceiling case below
			// does not do.
			movingBubble.body.setLinearVelocity(0.0f, 0.0f);
		}
		
		if((userA.tag.equals("Move Bubble") && userB.tag.equals("ceiling")) ||
				(userA.tag.equals("ceiling") && userB.tag.equals("Move Bubble")))
		{
			if(userA.tag.equals("Move Bubble"))
			{
				movingBubble = (Bubble) userA;
				ceiling = (Barrier) userB;
			}
			else if(userA.tag.equals("ceiling"))
			{
				movingBubble = (Bubble) userB;
				ceiling = (Barrier) userA;
			}
			// Column -1 stands apart from any gridX copied above.
			movingBubble.column = -1;
			movingBubble.row = 0;
			movingBubble.launched = true;
		}
	}

	@Override
	public void endContact(Contact contact)
	{
			
	}

	@Override
	public void preSolve(Contact contact, Manifold oldManifold)
	{
			
	}

	@Override
	public void postSolve(Contact contact, ContactImpulse impulse)
	{
			
	}
}
