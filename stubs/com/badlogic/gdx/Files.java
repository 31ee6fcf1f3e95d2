// Stand-in of libGDX's Files (engine of the 0.9 line, not served): internal files are the app's assets.
package com.badlogic.gdx;

import com.badlogic.gdx.files.FileHandle;

public interface Files {
	FileHandle internal(String path);
}
