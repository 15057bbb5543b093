/*
 * A scene2d group that can limit both drawing and hit testing of its children to a rectangle. draw
 * wraps the normal child drawing between begin and end, which flush the batch and push or pop a
 * scissor through clipBegin and clipEnd. A zero clip width or height turns clipping off. When
 * following, the drawn rectangle is offset by the group's own position.
 */
package com.sg.cyvidex.core.util;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;

public class GClipGroup extends Group {
	private boolean isClipSuccess = false;
	float clipW, clipH, clipX, clipY;
	private boolean isFollow = true;
	
	public GClipGroup () {}
	
	public GClipGroup (boolean isFollow) {
		this.isFollow = isFollow;
	}
	
	public void setCenterPosition (float x, float y) {
		x -= getWidth() * 0.5f;
		y -= getHeight() * 0.5f;
		if (getX() != x || getY() != y) {
			setX(x);
			setY(y);
			positionChanged();
		}
	}
	
	public void setFollow (boolean isFollow) {
		this.isFollow = isFollow;
	}
	
	public boolean isClipping () {
		return (clipW != 0 && clipH != 0);
	}
	
	public void resetClipArea () {
		clipX = clipY = clipW = clipH = 0;
	}
	
	public void setClipArea (float clipX, float clipY, float clipWidth, float clipHeight) {
		this.clipX = clipX;
		this.clipY = clipY;
		this.clipW = clipWidth;
		this.clipH = clipHeight;
	}
	
	public void begin (Batch batch) {
		if (isClipping()) {
			// Flushing first keeps sprites queued before the scissor from being clipped by it.
			batch.end();
			batch.begin();
			isClipSuccess = clipBegin(clipX + (isFollow ? getX() : 0), clipY + (isFollow ? getY() : 0), clipW, clipH);
		}
	}
	
	public void end (Batch batch) {
		// isClipSuccess keeps end from popping a scissor when clipBegin returned false.
		if (isClipping() && isClipSuccess) {
			clipEnd();
			batch.end();
			batch.begin();
		}
	}
	
	@Override
	public Actor hit(float x, float y, boolean touchable) {
		if (touchable && this.getTouchable() != Touchable.enabled) return null;
		// The test uses the raw clip rectangle, without the follow offset that drawing adds.
		if (isClipping() && (x < clipX || y < clipY || x > clipX + clipW || y > clipY + clipH)) {
			return null;
		}
		return super.hit(x, y, touchable);
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		begin(batch);
		{
			super.draw(batch, parentAlpha);
		}
		end(batch);
	}
	
}
