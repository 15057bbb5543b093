/*
 * Moves the actor by the same amount the target actor moves each frame, keeping their offset
 * fixed, for duration seconds.
 */
package com.sg.cyvidex.core.action.exAction;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class GFollowAction extends Action {
	protected Actor targetActor;
	protected float time;
	protected float duration;
	protected float lastX;
	protected float lastY;

	@Override
	public boolean act(float delta) {
		// The first step records the target's position as the baseline, so earlier movement of the
		// target is ignored.
		if (time == 0) {
			lastX = targetActor.getX();
			lastY = targetActor.getY();
		}
		time += delta;
		float x = targetActor.getX();
		float y = targetActor.getY();
		actor.moveBy(x - lastX, y - lastY);
		lastX = x;
		lastY = y;
		return time >= duration;
	}

	@Override
	public void reset() {
		super.reset();
		// Zeroing time makes a pooled instance record a fresh baseline when reused.
		time = 0;
	}

	public static GFollowAction follow(Actor targetActor, float duration) {
		GFollowAction followAction = Actions.action(GFollowAction.class);
		followAction.targetActor = targetActor;
		followAction.duration = duration;
		return followAction;
	}
}
