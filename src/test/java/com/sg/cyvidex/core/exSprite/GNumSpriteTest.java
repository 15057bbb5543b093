package com.sg.cyvidex.core.exSprite;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.sg.cyvidex.core.util.GStageTest;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GNumSpriteTest {
	/** x, y and strip cell of each glyph drawn. */
	private static List<float[]> draw(GNumSprite sprite) {
		final List<float[]> glyphs = new ArrayList<float[]>();
		Batch batch = (Batch) Proxy.newProxyInstance(Batch.class.getClassLoader(), new Class<?>[] { Batch.class },
				(proxy, method, args) -> {
					if (method.getName().equals("draw") && args[0] instanceof TextureRegion) {
						// Cells are 10 wide, so region x / 10 is the cell index: x 10 gives cell
						// 1, the digit "1".
						glyphs.add(new float[] { (Float) args[1], (Float) args[2], ((TextureRegion) args[0]).getRegionX() / 10 });
					}
					return null;
				});
		sprite.draw(batch, 1);
		return glyphs;
	}

	@Test
	public void digitStripCellsAndThreeByThreeAnchor() {
		GStageTest.Host.start();
		// 13 cells of 10 x 20: "0123456789" then ":%/".
		TextureAtlas.AtlasRegion strip = new TextureAtlas.AtlasRegion(new Texture(new Pixmap(130, 20, Pixmap.Format.RGBA8888)), 0, 0, 130, 20);
		// 2 is the gap between glyphs and 8 the anchor, as the width and the positions below show.
		GNumSprite num = new GNumSprite(strip, "12:5", ":%/", 2, 8);
		// Four glyphs of 10 plus three gaps of 2 give 46.
		assertEquals(4 * 10 + 3 * 2, num.getWidth(), 0);
		assertEquals(20, num.getHeight(), 0);
		num.setPosition(100, 50);
		// Anchor 8 is the bottom-right corner.
		List<float[]> glyphs = draw(num);
		assertEquals(4, glyphs.size());
		// With anchor 8, x is 100 - 46 = 54 and y is 50 - 20 = 30.
		assertEquals(54, glyphs.get(0)[0], 0);
		assertEquals(30, glyphs.get(0)[1], 0);
		assertEquals(1, glyphs.get(0)[2], 0);
		// Each glyph advances 10 + 2 = 12. The third glyph, ':', is cell 10, right after the ten
		// digits.
		assertEquals(54 + 2 * 12, glyphs.get(2)[0], 0);
		assertEquals(10, glyphs.get(2)[2], 0);
		// Anchor 4 is the centre, anchor 2 the bottom-left.
		num.setAnchor(4);
		// The centre anchor gives x = 100 - 46 / 2 = 77 and y = 50 - 20 / 2 = 40.
		assertEquals(77, draw(num).get(0)[0], 0);
		assertEquals(40, draw(num).get(0)[1], 0);
		num.setAnchor(2);
		assertEquals(100, draw(num).get(0)[0], 0);
		num.setNum(-7);
		assertEquals(-7, num.getNum());
		// The strip has no cell for '-', and -7 draws a single glyph.
		assertEquals(1, draw(num).size());
	}
}
