// Stand-in of libGDX's Box2D Shape over a jbox2d Shape.
package com.badlogic.gdx.physics.box2d;

public abstract class Shape {
	final org.jbox2d.collision.shapes.Shape shape;

	Shape(org.jbox2d.collision.shapes.Shape shape) {
		this.shape = shape;
	}

	/** Nothing to free: jbox2d keeps no native memory, and each fixture holds its own copy of the shape. */
	public void dispose() {
	}
}
