/*
 * Keeps the game's fonts, texture atlases and sounds in static fields that every screen reads
 * directly. initLoader creates an AssetManager, gives it an atlas loader that resolves paths
 * through a single 480x800 resolution, and queues every file. The manager loads them as its update
 * is driven, and assignAssets then copies each loaded asset into its static field. assignAssets
 * must therefore run after loading has finished, and the paths in the two methods must match one
 * for one.
 */
package com.games.droid.bubble.game;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureAtlasLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.assets.loaders.resolvers.ResolutionFileResolver;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class Assets {

	public static AssetManager assetManager;

	public static BitmapFont font1;

	public static BitmapFont font2;

	public static BitmapFont font3;

	public static TextureAtlas mainAtlas;

	public static TextureAtlas secondAtlas;

	/**
	 * Slot i holds data/snd i .ogg, so the eight slots match the 0 to 7 loop used in both
	 * queueAssets and assignAssets.
	 */
	public static Sound[] sounds = new Sound[8];

	public static Sound selectSound;

	public static Sound ballHitSound;

	public static Sound ballBombSound;

	public static Sound ballJumpSound;

	public static Sound gameOverSound;

	public static Sound clearSound;

	private void queueAssets() {

		// Queues only when the manager has nothing outstanding; a new manager with an empty queue
		// reports 1, so the call from initLoader goes through.
		if (this.assetManager.getProgress() < 1.0F)
			return;

		assetManager.load("data/gt.fnt", BitmapFont.class);
		assetManager.load("data/gt2.fnt", BitmapFont.class);
		assetManager.load("data/gt3.fnt", BitmapFont.class);
		assetManager.load("data/pack", TextureAtlas.class);
		assetManager.load("data/pack2", TextureAtlas.class);

		for (int i = 0; i <= 7; i++) {
			assetManager.load("data/snd" + i + ".ogg", Sound.class);
		}

		assetManager.load("data/select.ogg", Sound.class);
		assetManager.load("data/ballhit.ogg", Sound.class);
		assetManager.load("data/ballbomb.ogg", Sound.class);
		assetManager.load("data/balljump.ogg", Sound.class);
		assetManager.load("data/gameover.ogg", Sound.class);
		assetManager.load("data/clear.ogg", Sound.class);

	}

	public void assignAssets() {
		
		this.assetManager.getProgress();

		// AssetManager.get throws if an asset is not loaded yet, so every lookup here relies on
		// loading being complete.
		font1 = assetManager.get("data/gt.fnt", BitmapFont.class);
		font2 = assetManager.get("data/gt2.fnt", BitmapFont.class);
		font3 = assetManager.get("data/gt3.fnt", BitmapFont.class);
		mainAtlas = assetManager.get("data/pack", TextureAtlas.class);
		secondAtlas = assetManager.get("data/pack2", TextureAtlas.class);
		for (int i = 0; i <= 7; i++) {
			sounds[i] = assetManager.get("data/snd" + i + ".ogg", Sound.class);
		}

		selectSound = assetManager.get("data/select.ogg", Sound.class);
		ballHitSound = assetManager.get("data/ballhit.ogg", Sound.class);
		ballBombSound = assetManager.get("data/ballbomb.ogg", Sound.class);
		ballJumpSound = assetManager.get("data/balljump.ogg", Sound.class);
		gameOverSound = assetManager.get("data/gameover.ogg", Sound.class);
		clearSound = assetManager.get("data/clear.ogg", Sound.class);

	}

	public void initLoader() {
		ResolutionFileResolver.Resolution resolution = new ResolutionFileResolver.Resolution(
				480, 800, ".480x800");
		ResolutionFileResolver resolver = new ResolutionFileResolver(
				new InternalFileHandleResolver(), resolution);
		this.assetManager = new AssetManager();
		// Only atlases go through the resolution resolver; fonts and sounds keep the manager's
		// default loaders and plain internal paths.
		this.assetManager.setLoader(TextureAtlas.class,
				new TextureAtlasLoader(resolver));
		queueAssets();
	}
}
