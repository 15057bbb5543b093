/*
 * Draws a star rating as one actor. In badge mode (isKbz) a num of 2 to 5 selects one of the
 * regions add1 to add4 from ui/ui_icon2.pack; any other num draws nothing. Otherwise it draws num
 * copies of the given region in a row, separated by padding. The actor's size is fixed at 36×25
 * whatever num is.
 */
package com.sg.cyvidex.gameLogic.scene.group;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.cyvidex.core.util.GAssetsManager;

public class Star extends Actor {
	/**
	 * The default is overwritten by the constructor, so a Star's mode is whatever the caller
	 * passes in.
	 */
	public boolean isKbz = true;
	private TextureRegion region;
	public TextureRegion level_1, level_2, level_3, level_4;
	private int padding;
	private int num;

	public Star(TextureRegion region, int padding, int num, boolean isKbz) {
		this.isKbz = isKbz;
		this.region = region;
		this.padding = padding;
		this.num = num;
		updateValue();
		// The badge regions are looked up in every constructor, even when the Star is not in badge
		// mode.
		TextureAtlas ATLAS_KBZICON = GAssetsManager.getTextureAtlas("ui/ui_icon2.pack");
		level_1 = ATLAS_KBZICON.findRegion("add1");
		level_2 = ATLAS_KBZICON.findRegion("add2");
		level_3 = ATLAS_KBZICON.findRegion("add3");
		level_4 = ATLAS_KBZICON.findRegion("add4");
	}

	/**
	 * Positions the actor so (x,y) is its center and calls positionChanged only when it actually
	 * moves. For example, centering the 36×25 actor at (100,50) gives (82, 37.5).
	 */
	public void setCenterPosition(float x, float y) {
		float newX = x - getWidth() / 2;
		float newY = y - getHeight() / 2;

		if (getX() != newX || getY() != newY) {
			setX(newX);
			setY(newY);
			positionChanged();
		}
	}

	public Star setNum(int num) {
		this.num = num;
		updateValue();
		return this;
	}

	/**
	 * Both the constructor and setNum call this, but it always sets 36×25, so num does not change
	 * the bounds.
	 */
	private void updateValue() {
		setWidth((36));
		setHeight((25));
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		// Tints the batch with the actor's color times parentAlpha, and the color is left set
		// after drawing.
		batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha);
		int regionWidth = region.getRegionWidth();
		int regionHeight = region.getRegionHeight();
		if (isKbz) {
			int x2 = (int) getX(), y2 = (int) getY();
			int originX2 = (int) getOriginX(), originY2 = (int) getOriginY();
			// Each badge is drawn with its origin pulled in by 4 units on both axes.
			if (num == 2) batch.draw(level_1, x2, y2, originX2 - ((4)), originY2 - ((4)), level_1.getRegionWidth(), level_1.getRegionHeight(), getScaleX(), getScaleY(), getRotation());
			else if (num == 3 ) batch.draw(level_2, x2, y2, originX2 - ((4)), originY2 - ((4)), level_2.getRegionWidth(), level_2.getRegionHeight(), getScaleX(), getScaleY(), getRotation());
			else if (num == 4 ) batch.draw(level_3, x2, y2, originX2 - ((4)), originY2 - ((4)), level_3.getRegionWidth(), level_3.getRegionHeight(), getScaleX(), getScaleY(), getRotation());
			else if (num == 5 ) batch.draw(level_4, x2, y2, originX2 - ((4)), originY2 - ((4)), level_4.getRegionWidth(), level_4.getRegionHeight(), getScaleX(), getScaleY(), getRotation());
		}else{
			// The i-th copy sits i*(padding+regionWidth) to the right, and its origin is moved
			// left by the same amount so every copy scales and rotates around the actor's single
			// origin. With padding 2 and width 20, copies start at 0, 22 and 44.
			for (int i = 0; i < num; i++) {
				int x = i * (padding + regionWidth);
				int x2 = (int) getX() + (padding + regionWidth) * i, y2 = (int) getY();
				int originX2 = (int) getOriginX(), originY2 = (int) getOriginY();
				batch.draw(region, x2, y2, originX2 - (x), originY2 - 0, regionWidth, regionHeight, getScaleX(), getScaleY(), getRotation());
			}
		}
	}

}
