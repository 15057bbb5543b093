/*
 * A group whose children and actions update with delta scaled by speed, and do not update at all
 * while paused; drawing is unaffected.
 */
package com.sg.cyvidex.core.util;

import com.badlogic.gdx.scenes.scene2d.Group;

public class GLayerGroup extends Group {
	private float speed = 1;
	private boolean pause;

	public GLayerGroup() {
	}
	
	@Override
	public void act(float delta) {
		if (!pause) {
			super.act(speed * delta);
		}
	}
	
	public void setPause (boolean b) {
		this.pause = b;
	}
	
	public boolean isPause () {
		return pause;
	}
	
	public void setSpeed (float speed) {
		this.speed = speed;
	}
	
	public float getSpeed () {
		return speed;
	}
}
