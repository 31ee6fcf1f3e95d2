// Stand-in of libGDX's Input (engine of the 0.9 line, not served): where touches and keys go.
package com.badlogic.gdx;

public interface Input {
	void setInputProcessor(InputProcessor processor);

	void setCatchBackKey(boolean catchBack);

	class Keys {
		public static final int BACK = 4;
	}
}
