package com.sg.cyvidex.core.exSprite;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.cyvidex.core.util.GRes;

/**
 * Text drawn with a TrueType font from font/, rendered at the given pixel size for just the
 * characters of the text, flipped for the y-down stage. The actor's size is the text's; its
 * colour tints the given colour.
 */
public class GTextSprite extends Actor {
	private final BitmapFont font;
	private final String text;

	public GTextSprite(String text, String ttfFontFile, int size, Color color) {
		FreeTypeFontGenerator generator = new FreeTypeFontGenerator(GRes.openFileHandle(GRes.getFontPath(ttfFontFile)));
		FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
		parameter.size = size;
		parameter.color = color;
		parameter.flip = true;
		parameter.characters = text;
		parameter.incremental = false;
		font = generator.generateFont(parameter);
		generator.dispose();
		this.text = text;
		GlyphLayout layout = new GlyphLayout(font, text);
		setSize(layout.width, layout.height);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		Color color = getColor();
		font.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		font.draw(batch, text, getX(), getY());
	}
}
