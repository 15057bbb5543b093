/*
 * Scrolls one texture region to the left without end. act moves the image by speed times delta and
 * wraps the position by its width, and the image draws itself twice side by side so no gap shows.
 */
package com.sg.cyvidex.gameLogic.scene.group.widget;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.sg.cyvidex.gameLogic.scene.frame.ManageGroup;

/**
 * 无间隔循环滚动的背景图，如果背景空区域出现问题，考虑是不是贴图边缘与中心产生了偏差<br>
 * 一般当贴图不够用或不想合并大图时会用到
 *
 */
public class AutoLoopImage extends ManageGroup {
	private Image bg;
	//滚动速度<br>
	private float speed=60;
	public void setSpeed(float speed){
		this.speed=speed;
	}
	private TextureRegion region;

	public AutoLoopImage(TextureRegion region) {
		this.region=region;
		initImg();
	}

	private void initImg() {
		bg = new Image(region) {
			// Draws once at x and again one width to the right, then restores x so that act keeps
			// working from the real position.
			public void draw(Batch batch, float parentAlpha) {
				float x = this.getX();
				float w = this.getWidth();
				super.draw(batch, parentAlpha);
				this.setX(x + w);
				super.draw(batch, parentAlpha);
				this.setX(x);
			}
		};

		this.addActor(bg);
	}

	public void act(float delta) {
		// Java's % keeps the sign of the left operand, so x stays in (-width, 0]. With width 100,
		// x -95, speed 60 and delta 0.1, the new x is -101 % 100 = -1.
		bg.setX((bg.getX() - speed * delta) % bg.getWidth());
		super.act(delta);
	}
}
