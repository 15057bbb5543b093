package com.sg.cyvidex.core.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;

/**
 * Saves the current frame buffer as a PNG in local storage, screenshot0.png, screenshot1.png, ...
 * taking the first number not yet used.
 */
public class GScreenshotFactory {
	/**
	 * Only grows, so each later call starts its search past the names already used in this run.
	 */
	private static int counter;

	public static void saveScreenshot() {
		FileHandle file;
		do {
			file = Gdx.files.local("screenshot" + counter++ + ".png");
		} while (file.exists());
		int w = Gdx.graphics.getBackBufferWidth();
		int h = Gdx.graphics.getBackBufferHeight();
		Pixmap pixmap = Pixmap.createFromFrameBuffer(0, 0, w, h);
		// The frame buffer's rows run bottom-up, so the image is written flipped.
		PixmapIO.writePNG(file, pixmap, -1, true);
		// The pixmap holds native memory, so it is freed as soon as the PNG has been written.
		pixmap.dispose();
	}
}
