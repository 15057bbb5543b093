package com.sg.cyvidex.core.util;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * Where each kind of file lives under the asset root, and plain reads through
 * GAssetManagerImpl.reolver. Layout: pack/ atlases, particle/ effects, data/ tables (map, dec,
 * action, shooter, childShooter, script, tasks below it), sound/, music/, font/, string/.
 */
public class GRes {
	/**
	 * Made once and shared; nothing here disposes it.
	 */
	private static BitmapFont defaultFont;

	/** Names come with their extension, e.g. "db.pak" gives "data/db.pak". */
	public static String getDataPath(String name) {
		return "data/" + name;
	}

	/** Names come with their extension, e.g. "boss.json". */
	public static String getActionPath(String name) {
		return "data/action/" + name;
	}

	/** Adds the extension, so the loaded file's name without extension is the shooter name again. */
	public static String getChildShooterPath(String name) {
		return "data/childShooter/" + name + ".cs";
	}

	public static String getShooterPath(String name) {
		// Adds the extension, e.g. "a" gives "data/shooter/a.sd".
		return "data/shooter/" + name + ".sd";
	}

	/** A rank id or map name, e.g. "12" gives "data/map/12.map". */
	public static String getMapPath(String name) {
		return "data/map/" + name + ".map";
	}

	/** "id-side", e.g. "3-L" gives "data/dec/3-L.json". */
	public static String getDecPath(String name) {
		return "data/dec/" + name + ".json";
	}

	/** A folder ("p1") or an effect file ("p0/boom_s.px"). */
	public static String getParticlePath(String name) {
		return "particle/" + name;
	}

	/** The empty name gives the folder itself, "sound", so that a "/list.txt" appended to it resolves. */
	public static String getSoundPath(String name) {
		return name.length() == 0 ? "sound" : "sound/" + name;
	}

	static String getMusicPath(String name) {
		return "music/" + name;
	}

	public static String getFontPath(String name) {
		return "font/" + name;
	}

	/** Relative, so it also works with Gdx.files.external. */
	public static String getStringPath(String name) {
		return "string/" + name;
	}

	/** The caller appends ".json". */
	public static String getTaskPath(String name) {
		return "data/tasks/" + name;
	}

	public static String getScriptPath(String name) {
		return "data/script/" + name;
	}

	/** Atlas names carry their own folder below pack/, e.g. "ui/ui_icon2.pack". */
	public static String getTextureAtlasPath(String name) {
		return "pack/" + name;
	}

	public static FileHandle openFileHandle(String path) {
		// Resolved local first, then internal, like the asset manager.
		return GAssetManagerImpl.reolver.resolve(path);
	}

	public static String readTextFile(FileHandle file) {
		// Always UTF-8, whatever the platform's default charset is.
		return file.readString("UTF-8");
	}

	public static String readTextFile(String path) {
		return readTextFile(openFileHandle(path));
	}

	/**
	 * Loads an atlas of its own, outside the asset manager, flipped for the y-down stage. The
	 * caller owns it.
	 */
	public static TextureAtlas loadTextureAtlas(String name) {
		return new TextureAtlas(openFileHandle(getTextureAtlasPath(name)), true);
	}

	/**
	 * A new flipped font outside the asset manager; the caller owns it.
	 */
	public static BitmapFont loadFont(String name) {
		return new BitmapFont(openFileHandle(getFontPath(name)), true);
	}

	/**
	 * libGDX's built-in font, flipped, made once and shared.
	 */
	public static BitmapFont loadDefaultFont() {
		if (defaultFont == null) {
			defaultFont = new BitmapFont(true);
		}
		return defaultFont;
	}
}
