// Stand-in of libGDX's ResolutionFileResolver (engine of the 0.9 line, not served): prefers the file named with a
// resolution's suffix where that file exists, else the file as named.
package com.badlogic.gdx.assets.loaders.resolvers;

import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;

public class ResolutionFileResolver implements FileHandleResolver {
	public static class Resolution {
		final String suffix;

		/**
		 * Width and height are ignored, while libGDX picks one resolution by screen size.
		 */
		public Resolution(int portraitWidth, int portraitHeight, String suffix) {
			this.suffix = suffix;
		}
	}

	private final FileHandleResolver baseResolver;
	private final Resolution[] resolutions;

	public ResolutionFileResolver(FileHandleResolver baseResolver, Resolution... resolutions) {
		this.baseResolver = baseResolver;
		this.resolutions = resolutions;
	}

	public FileHandle resolve(String fileName) {
		for (Resolution resolution : resolutions) {
			FileHandle file = baseResolver.resolve(fileName + resolution.suffix);
			if (file.exists()) return file;
		}
		return baseResolver.resolve(fileName);
	}
}
