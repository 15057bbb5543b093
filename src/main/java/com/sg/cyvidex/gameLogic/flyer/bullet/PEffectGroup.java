/*
 * Draws its children with additive blending, SRC_ALPHA and ONE, and then restores normal alpha
 * blending. Transform is off, so no group transform is applied while children draw.
 */
package com.sg.cyvidex.gameLogic.flyer.bullet;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;

public class PEffectGroup extends Group {

	public PEffectGroup() {
		super();
		this.setTransform(false);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
		super.drawChildren(batch, parentAlpha);
		batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
	}

}
