package com.sg.cyvidex.core.util;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.loaders.BitmapFontLoader;
import com.badlogic.gdx.assets.loaders.ParticleEffectLoader;
import com.badlogic.gdx.assets.loaders.TextureAtlasLoader;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;

/**
 * Static front of the one GAssetManagerImpl. load* only queues (update or finishLoading does the
 * work); get* loads at once what is not loaded yet. Atlases and fonts load flipped for the y-down
 * stage. Atlases are keyed by GRes.getTextureAtlasPath(name), effects by
 * GRes.getParticlePath(path), custom data by the name given.
 */
public class GAssetsManager {
	private static GAssetManagerImpl manager;

	private static GAssetManagerImpl manager() {
		// Made on first use; dispose sets it back to null, so the next call makes a new one.
		if (manager == null) {
			manager = new GAssetManagerImpl();
		}
		return manager;
	}

	private static <T> T get(String path, Class<T> type, AssetLoaderParameters<T> parameter) {
		GAssetManagerImpl m = manager();
		// An asset already queued is loaded from the queue rather than queued twice.
		if (!m.isLoaded(path, type)) {
			if (!m.contains(path)) {
				m.load(path, type, parameter);
			}
			// Blocks until this asset is loaded, along with whatever the manager loads on the way.
			m.finishLoadingAsset(path);
		}
		// The type must be the one the asset was loaded as.
		return m.get(path, type);
	}

	private static void unloadIfPresent(String path) {
		GAssetManagerImpl m = manager();
		// unload throws for a name the manager does not hold; this makes that a no-op.
		if (m.contains(path)) {
			m.unload(path);
		}
	}

	public static void loadTextureAtlas(String name) {
		// The true flips the atlas regions for the y-down stage, as in getTextureAtlas.
		manager().load(GRes.getTextureAtlasPath(name), TextureAtlas.class, new TextureAtlasLoader.TextureAtlasParameter(true));
	}

	public static TextureAtlas getTextureAtlas(String name) {
		return get(GRes.getTextureAtlasPath(name), TextureAtlas.class, new TextureAtlasLoader.TextureAtlasParameter(true));
	}

	public static void unloadTextureAtlas(String name) {
		unloadIfPresent(GRes.getTextureAtlasPath(name));
	}

	public static TextureAtlas.AtlasRegion getAtlasRegion(String pack, String region) {
		// Null when the atlas has no region of that name.
		return getTextureAtlas(pack).findRegion(region);
	}

	private static BitmapFontLoader.BitmapFontParameter flippedFont() {
		BitmapFontLoader.BitmapFontParameter parameter = new BitmapFontLoader.BitmapFontParameter();
		parameter.flip = true;
		return parameter;
	}

	public static void loadBitmapFont(String name) {
		manager().load(GRes.getFontPath(name), BitmapFont.class, flippedFont());
	}

	public static BitmapFont getBitmapFont(String name) {
		return get(GRes.getFontPath(name), BitmapFont.class, flippedFont());
	}

	/**
	 * Queues the effect at GRes.getParticlePath(effectPath) with its images taken from the atlas
	 * atlasName, e.g. ("p0/boom_s.px", "p0.pack").
	 */
	public static void loadParticleEffectAsTextureAtlas(String effectPath, String atlasName) {
		ParticleEffectLoader.ParticleEffectParameter parameter = new ParticleEffectLoader.ParticleEffectParameter();
		// The atlas is named by its full path, so it is found under pack/.
		parameter.atlasFile = GRes.getTextureAtlasPath(atlasName);
		manager().load(GRes.getParticlePath(effectPath), ParticleEffect.class, parameter);
	}

	public static void unloadParticleEffect(String effectPath) {
		unloadIfPresent(GRes.getParticlePath(effectPath));
	}

	public static void loadCustomData(String name, GAssetManagerImpl.GDataAssetLoad loader) {
		manager().loadCustomData(name, loader);
	}

	public static Object getCustomData(String name, GAssetManagerImpl.GDataAssetLoad loader) {
		GAssetManagerImpl m = manager();
		// The same load-if-needed as get, without a type.
		if (!m.isLoaded(name)) {
			if (!m.contains(name)) {
				m.loadCustomData(name, loader);
			}
			m.finishLoadingAsset(name);
		}
		return m.get(name, Object.class);
	}

	public static boolean isLoaded(String fileName) {
		return manager().isLoaded(fileName);
	}

	public static void unload(String fileName) {
		unloadIfPresent(fileName);
	}

	/**
	 * Unloads whatever name the asset is kept under; an asset the manager does not hold is
	 * ignored.
	 */
	public static void unload(Object asset) {
		// Null when the manager does not hold the asset.
		String name = manager().getAssetFileName(asset);
		if (name != null) {
			manager().unload(name);
		}
	}

	public static void finishLoading() {
		manager().finishLoading();
	}

	/**
	 * Runs one step of the queued loading; true once everything is loaded.
	 */
	public static boolean update() {
		return manager().update();
	}

	public static boolean isFinished() {
		return manager().isFinished();
	}

	/**
	 * Loaded share of everything queued, 0-100 (LoadingScreen shows it as a percentage).
	 */
	public static float getProgress() {
		// E.g. 3 of 4 assets loaded gives 75.
		return manager().getProgress() * 100;
	}

	public static Music getMusic(String name) {
		return get(GRes.getMusicPath(name), Music.class, null);
	}

	public static Sound getSound(String name) {
		return get(GRes.getSoundPath(name), Sound.class, null);
	}

	/**
	 * Finds a loaded asset by its full name or, failing that, by its file name without folder and
	 * extension, e.g. "hit" finds "sound/hit.ogg".
	 */
	public static Object getRes(String name) {
		GAssetManagerImpl m = manager();
		if (m.isLoaded(name)) {
			// The full-name match comes first, so it wins over a bare name that happens to equal
			// it.
			return m.get(name);
		}
		Array<String> names = m.getAssetNames();
		for (String path : names) {
			// When two folders hold the same file name, the first in getAssetNames order wins.
			if (new FileHandle(path).nameWithoutExtension().equals(name)) {
				return m.get(path);
			}
		}
		return null;
	}

	/**
	 * The name is a path from the asset root.
	 */
	public static Pixmap getPixmap(String name) {
		return get(name, Pixmap.class, null);
	}

	public static void dispose() {
		if (manager != null) {
			manager.dispose();
			manager = null;
		}
	}
}
