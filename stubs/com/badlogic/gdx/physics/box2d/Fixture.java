// Stand-in of libGDX's Box2D Fixture that hands the work on to a jbox2d Fixture (whose user data is this wrapper).
package com.badlogic.gdx.physics.box2d;

public class Fixture {
	final org.jbox2d.dynamics.Fixture fixture;
	private Object userData;

	Fixture(org.jbox2d.dynamics.Fixture fixture) {
		this.fixture = fixture;
		fixture.setUserData(this);
	}

	public void setUserData(Object userData) {
		this.userData = userData;
	}

	public void setFriction(float friction) {
		fixture.setFriction(friction);
	}

	public void setRestitution(float restitution) {
		fixture.setRestitution(restitution);
	}

	public Body getBody() {
		return (Body) fixture.getBody().getUserData();
	}
}
