// Stand-in of libGDX's Matrix4 (engine of the 0.9 line, not served): only a type here, as nothing is drawn.
package com.badlogic.gdx.math;

public class Matrix4 {
}
