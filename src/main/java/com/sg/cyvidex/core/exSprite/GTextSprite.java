package com.sg.cyvidex.core.exSprite;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.sg.cyvidex.core.util.GRes;

/**
 * Text drawn with a TrueType font from font/, rendered at the given pixel size for just the
 * characters of the text, flipped for the y-down stage. The actor's size is the text's; its
 * colour tints the given colour.
 */
public class GTextSprite extends Actor {
	private BitmapFont font;
	private final String text;
	private final String ttfFontFile;
	private final int size;
	private final Color fontColor;

	public GTextSprite(String text, String ttfFontFile, int size, Color color) {
		this.text = text;
		this.ttfFontFile = ttfFontFile;
		this.size = size;
		this.fontColor = color;
		font = createFont();
		GlyphLayout layout = new GlyphLayout(font, text);
		// Measured once; a rebuilt font has the same parameters, so the size stays right.
		setSize(layout.width, layout.height);
	}

	private BitmapFont createFont() {
		FreeTypeFontGenerator generator = new FreeTypeFontGenerator(GRes.openFileHandle(GRes.getFontPath(ttfFontFile)));
		FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
		parameter.size = size;
		parameter.color = fontColor;
		parameter.flip = true;
		// Only the text's characters are baked; the text is final, so no others are ever needed.
		parameter.characters = text;
		// Every glyph is baked up front, which lets the generator be disposed right after.
		parameter.incremental = false;
		BitmapFont result = generator.generateFont(parameter);
		generator.dispose();
		return result;
	}

	@Override
	protected void setStage(Stage stage) {
		// The font's textures are freed while the actor is off the stage and rebuilt when it is
		// added again.
		if (stage == null && getStage() != null && font != null) {
			font.dispose();
			font = null;
		} else if (stage != null && font == null) {
			font = createFont();
		}
		super.setStage(stage);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		Color color = getColor();
		// The actor colour tints the colour the glyphs were baked in.
		font.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		font.draw(batch, text, getX(), getY());
	}
}
