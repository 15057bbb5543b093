/*
 * Draws a texture region tiled downward from the actor's y across getHeight() pixels, with the
 * tiling scrolling at speed pixels per second. act moves a start offset that wraps at the region
 * height. draw paints a partial top tile of that offset, then whole tiles, then a partial last
 * tile, and puts back the region's Y and height after each cut.
 */
package com.sg.cyvidex.gameLogic.flyer.bullet;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Pool;

/**
 * 激光
 *
 */
public class LaserDrawActor extends Actor implements Pool.Poolable {

	float startHeight;
	int speed;

	TextureRegion region;

	public LaserDrawActor() {
	}

	public LaserDrawActor(TextureRegion region) {
		setRegion(region);
	}

	public void setRegion(TextureRegion region) {
		this.region = region;
		this.startHeight = 0;
	}

	public void setSpeed(int speed) {
		this.speed = speed;
	}

	public void act(float delta) {
		if (region != null) {
			int h = region.getRegionHeight();
			// Example: height 64, offset 60, speed 200 and delta 0.05 give 70 % 64 = 6.
			startHeight = (startHeight + speed * delta) % h;
		}
	}

	public void draw(Batch batch, float parentAlpha) {
		if (region == null)
			return;
		int startHeight = (int) this.startHeight;
		int maxRepeatH = region.getRegionHeight();
		int maxRepeatW = region.getRegionWidth();
		// Centers the strip horizontally on x.
		int delyRealX = (int) (getX() - maxRepeatW / 2);
		int delyOriginY = (int) getHeight();

		// Example: height 200, offset 6 and tile 64 give 3 whole tiles and 2 leftover pixels.
		int repeatNum = (delyOriginY - startHeight) / maxRepeatH;
		int repeatYRemain = (delyOriginY - startHeight) % maxRepeatH;
		int regionY = region.getRegionY();

		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);

		// The top piece shows the last startHeight rows of the region, drawn just below y, so the
		// strip seems to scroll.
		if (startHeight >= 1) {
			int actualH = Math.min(startHeight, delyOriginY);
			region.setRegionY(regionY + maxRepeatH - startHeight);
			region.setRegionHeight(actualH);

			// Only the X scale is used; the vertical scale stays 1 and the rotation 0.
			batch.draw(region, delyRealX, getY() - actualH, maxRepeatW / 2, maxRepeatH, maxRepeatW, actualH, getScaleX(),
					1, 0);
			// Puts back the region's Y and height so later draws see the whole tile.
			region.setRegionY(regionY);
			region.setRegionHeight(maxRepeatH);
		}

		for (int i = 0; i < repeatNum; i++) {
			batch.draw(region, delyRealX, getY() - maxRepeatH - startHeight - i * maxRepeatH, maxRepeatW / 2, maxRepeatH,
					maxRepeatW, maxRepeatH, getScaleX(), 1, 0);
		}

		// Fills the leftover pixels below the whole tiles with a shortened region.
		if (repeatYRemain >= 1) {
			region.setRegionHeight(repeatYRemain);
			batch.draw(region, delyRealX, getY() - startHeight - repeatNum * maxRepeatH - repeatYRemain, maxRepeatW / 2,
					maxRepeatH, maxRepeatW, repeatYRemain, getScaleX(), 1, 0);
			region.setRegionHeight(maxRepeatH);
		}

	}

	float time;

	/**
	 * Clears drawing state for pool reuse; startHeight is zeroed when setRegion gives the actor a
	 * new region.
	 */
	public void reset() {
		region = null;
		time = 0;
		setRotation(0);
		setScale(1f, 1f);
		setPosition(0, 0);
		setColor(Color.WHITE);
		setVisible(true);
	}
}
