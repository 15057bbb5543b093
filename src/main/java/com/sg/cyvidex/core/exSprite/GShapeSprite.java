package com.sg.cyvidex.core.exSprite;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sg.cyvidex.core.util.GShapeTools;

/**
 * A rectangle in the actor's colour (times the parent alpha). Its bounds are the rectangle, so a
 * filled one also catches the touches over it, as a mask should.
 */
public class GShapeSprite extends Actor {
	private boolean filled;
	/**
	 * Reused every frame, and keeps the alpha product out of the actor's own colour.
	 */
	private final Color drawColor = new Color();

	public void createRectangle(boolean filled, float x, float y, float w, float h) {
		this.filled = filled;
		setBounds(x, y, w, h);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		drawColor.set(getColor());
		drawColor.a *= parentAlpha;
		GShapeTools.drawRectangle(batch, drawColor, getX(), getY(), getWidth(), getHeight(), getOriginX(), getOriginY(),
				getRotation(), filled);
	}
}
