// Stand-in of libGDX's TextureAtlas (engine of the 0.9 line, not served): reads the text atlas format (blank line, page
// image, page settings, then per region its name and indented "key: value" lines) for the regions' names and sizes. The
// page images must be there; they are not decoded, as nothing is drawn.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.util.HashMap;

public class TextureAtlas {
	private final HashMap<String, TextureRegion> regions = new HashMap<String, TextureRegion>();

	public TextureAtlas(FileHandle file) {
		String dir = file.path().substring(0, file.path().lastIndexOf('/') + 1);
		boolean page = true;
		TextureRegion region = null;
		for (String line : new String(file.readBytes()).split("\r?\n")) {
			if (line.trim().length() == 0) {
				page = true;
			} else if (page) {
				if (!Gdx.files.internal(dir + line.trim()).exists())
					throw new RuntimeException("Couldn't load atlas page: " + dir + line.trim());
				page = false;
				region = null;
			} else if (line.indexOf(':') < 0) {
				region = new TextureRegion();
				if (!regions.containsKey(line.trim())) regions.put(line.trim(), region);
			} else if (region != null && line.trim().startsWith("size:")) {
				String[] size = line.substring(line.indexOf(':') + 1).split(",");
				region.width = Integer.parseInt(size[0].trim());
				region.height = Integer.parseInt(size[1].trim());
			}
		}
	}

	public TextureRegion findRegion(String name) {
		return regions.get(name);
	}

	public Sprite createSprite(String name) {
		TextureRegion region = regions.get(name);
		return region == null ? null : new Sprite(region);
	}

	// The page images are not decoded here, so there is no texture to free.
	public void dispose() {
	}
}
