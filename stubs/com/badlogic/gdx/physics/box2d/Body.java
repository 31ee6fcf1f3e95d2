// Stand-in of libGDX's Box2D Body that hands the work on to a jbox2d Body (whose user data is this wrapper).
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import org.jbox2d.common.Vec2;

public class Body {
	final org.jbox2d.dynamics.Body body;
	private Object userData;
	private final Vector2 position = new Vector2();
	private final Vector2 localCenter = new Vector2();

	Body(org.jbox2d.dynamics.Body body) {
		this.body = body;
		body.setUserData(this);
	}

	public Object getUserData() {
		return userData;
	}

	public void setUserData(Object userData) {
		this.userData = userData;
	}

	public void setBullet(boolean flag) {
		body.setBullet(flag);
	}

	/** jbox2d copies the shape into the fixture; a dynamic body whose fixtures add no mass gets mass 1. */
	public Fixture createFixture(Shape shape, float density) {
		return new Fixture(body.createFixture(shape.shape, density));
	}

	/** Wakes the body, as jbox2d does for an impulse. */
	public void applyLinearImpulse(Vector2 impulse, Vector2 point) {
		body.applyLinearImpulse(new Vec2(impulse.x, impulse.y), new Vec2(point.x, point.y));
	}

	/** The same vector is refilled on each call. */
	public Vector2 getLocalCenter() {
		Vec2 c = body.getLocalCenter();
		return localCenter.set(c.x, c.y);
	}

	/** The same vector is refilled on each call. */
	public Vector2 getPosition() {
		Vec2 p = body.getPosition();
		return position.set(p.x, p.y);
	}

	public void setTransform(float x, float y, float angle) {
		body.setTransform(new Vec2(x, y), angle);
	}

	public void setLinearVelocity(float vX, float vY) {
		body.setLinearVelocity(new Vec2(vX, vY));
	}
}
