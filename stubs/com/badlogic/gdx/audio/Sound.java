// Stand-in of libGDX's Sound (engine of the 0.9 line, not served): there is no sound device here, so play only counts;
// the sound's file must still be there.
package com.badlogic.gdx.audio;

import com.badlogic.gdx.files.FileHandle;

public class Sound {
	public int plays;

	public Sound(FileHandle file) {
		if (!file.exists()) throw new RuntimeException("Couldn't load sound: " + file.path());
	}

	/**
	 * Returns the play count, not a sound id as libGDX does.
	 */
	public long play() {
		return ++plays;
	}
}
