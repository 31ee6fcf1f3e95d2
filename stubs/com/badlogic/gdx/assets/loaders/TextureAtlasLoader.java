// Stand-in of libGDX's TextureAtlasLoader (engine of the 0.9 line, not served): loads an atlas from the file its resolver
// gives.
package com.badlogic.gdx.assets.loaders;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class TextureAtlasLoader {
	private final FileHandleResolver resolver;

	public TextureAtlasLoader(FileHandleResolver resolver) {
		this.resolver = resolver;
	}

	public TextureAtlas load(String fileName) {
		return new TextureAtlas(resolver.resolve(fileName));
	}
}
