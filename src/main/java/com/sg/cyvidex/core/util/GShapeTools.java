package com.sg.cyvidex.core.util;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;

/**
 * Draws plain shapes through the caller's batch with a 1x1 white texture tinted by the color. The
 * texture is made on first use and freed by dispose. The batch's own color is restored afterwards.
 */
public class GShapeTools {
	private static TextureRegion white;
	/**
	 * Scratch space for the four outline corners that every call shares, so outlines must be drawn
	 * from one thread.
	 */
	private static final float[] vertices = new float[8];

	private static TextureRegion white() {
		if (white == null) {
			Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
			pixmap.setColor(Color.WHITE);
			pixmap.fill();
			white = new TextureRegion(new Texture(pixmap));
			pixmap.dispose();
		}
		return white;
	}

	/**
	 * Width and height may be negative; the rectangle then extends left or up from x, y.
	 */
	public static void drawRectangle(Batch batch, Color color, float x, float y, float w, float h, boolean filled) {
		drawRectangle(batch, color, x, y, w, h, 0, 0, 0, filled);
	}

	/**
	 * Rotates the rectangle by rotation degrees about x + originX, y + originY. An outline is one
	 * unit wide.
	 */
	public static void drawRectangle(Batch batch, Color color, float x, float y, float w, float h, float originX,
			float originY, float rotation, boolean filled) {
		if (filled) {
			float old = batch.getPackedColor();
			batch.setColor(color);
			// The 1x1 region is stretched to w by h through the size arguments, and the origin is
			// measured from x, y.
			batch.draw(white(), x, y, originX, originY, w, h, 1, 1, rotation);
			batch.setPackedColor(old);
		} else {
			GTools.getVertices(vertices, x, y, w, h, originX, originY, rotation, 1, 1);
			for (int i = 0; i < 4; i++) {
				// Edge i joins corner i to corner j. j wraps from 3 back to 0, so the last edge
				// closes the outline.
				int j = (i + 1) % 4;
				drawLine(batch, color, vertices[i * 2], vertices[i * 2 + 1], vertices[j * 2], vertices[j * 2 + 1]);
			}
		}
	}

	/**
	 * A line one unit wide from (x1, y1) to (x2, y2).
	 */
	public static void drawLine(Batch batch, Color color, float x1, float y1, float x2, float y2) {
		float dx = x2 - x1;
		float dy = y2 - y1;
		// A line from (0, 0) to (3, 4) is 5 long and is drawn at about 53 degrees.
		float length = (float) Math.sqrt(dx * dx + dy * dy);
		float old = batch.getPackedColor();
		batch.setColor(color);
		// Drawing from y1 - 0.5 with origin y 0.5 centres the one-unit width on the line and
		// rotates it about (x1, y1).
		batch.draw(white(), x1, y1 - 0.5f, 0, 0.5f, length, 1, 1, 1, MathUtils.atan2(dy, dx) * MathUtils.radiansToDegrees);
		batch.setPackedColor(old);
	}

	public static void dispose() {
		if (white != null) {
			white.getTexture().dispose();
			// Set to null so the next draw makes a new texture instead of using the freed one.
			white = null;
		}
	}
}
