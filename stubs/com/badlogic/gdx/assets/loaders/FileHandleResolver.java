// Stand-in of libGDX's FileHandleResolver (engine of the 0.9 line, not served): turns an asset name into a file.
package com.badlogic.gdx.assets.loaders;

import com.badlogic.gdx.files.FileHandle;

public interface FileHandleResolver {
	FileHandle resolve(String fileName);
}
