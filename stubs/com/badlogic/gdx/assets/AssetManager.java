// Stand-in of libGDX's AssetManager (engine of the 0.9 line, not served): queues assets and loads one per update(), on
// the caller's thread; get() throws for an asset that is not loaded.
package com.badlogic.gdx.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.TextureAtlasLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import java.util.ArrayList;
import java.util.HashMap;

public class AssetManager {
	private final ArrayList<String> queue = new ArrayList<String>();
	private final HashMap<String, Class<?>> types = new HashMap<String, Class<?>>();
	private final HashMap<String, Object> loaded = new HashMap<String, Object>();
	private TextureAtlasLoader atlasLoader = new TextureAtlasLoader(new InternalFileHandleResolver());

	public void setLoader(Class<TextureAtlas> type, TextureAtlasLoader loader) {
		atlasLoader = loader;
	}

	public void load(String fileName, Class<?> type) {
		// A repeated name is ignored whatever its type, while libGDX counts a reference.
		if (types.containsKey(fileName)) return;
		types.put(fileName, type);
		queue.add(fileName);
	}

	// Loads the next queued asset; true once all are loaded.
	public boolean update() {
		if (!queue.isEmpty()) {
			String fileName = queue.remove(0);
			Class<?> type = types.get(fileName);
			// An unknown type throws here at update, while libGDX throws already in load.
			if (type == TextureAtlas.class)
				loaded.put(fileName, atlasLoader.load(fileName));
			else if (type == BitmapFont.class)
				loaded.put(fileName, new BitmapFont(Gdx.files.internal(fileName)));
			else if (type == Sound.class)
				loaded.put(fileName, new Sound(Gdx.files.internal(fileName)));
			else
				throw new RuntimeException("No loader for type: " + type.getSimpleName());
		}
		return queue.isEmpty();
	}

	public float getProgress() {
		return types.isEmpty() ? 1 : loaded.size() / (float) types.size();
	}

	public <T> T get(String fileName, Class<T> type) {
		Object asset = loaded.get(fileName);
		if (asset == null || types.get(fileName) != type) throw new RuntimeException("Asset not loaded: " + fileName);
		return type.cast(asset);
	}
}
