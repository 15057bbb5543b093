/*
 * Moves the actor onto a target actor over a time fixed on the first step as the starting distance
 * divided by speed. Each step covers the remaining gap in proportion to the time left, so the
 * actor still lands on the target if the target moves.
 */
package com.sg.cyvidex.core.action.exAction;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class GAbsorbAction extends Action {
	private Actor target;
	private float x;
	private float y;
	private float speed;
	private float time;
	private float endTime;

	public void begin() {
		float sx = actor.getX() - target.getX();
		float sy = actor.getY() - target.getY();
		// Example: a gap of 30 by 40 is 50 units; at speed 25 the move lasts 2 seconds.
		endTime = (float) Math.abs(Math.sqrt(sx * sx + sy * sy) / speed);
	}

	@Override
	public boolean act(float delta) {
		if (time == 0) {
			begin();
		}
		boolean complete;
		float lastTime = endTime - time;
		if (lastTime <= 0) {
			actor.setPosition(target.getX(), target.getY());
			complete = true;
		} else {
			// Example: with 1.5 seconds left and delta 0.5, the actor covers a third of the
			// current gap.
			float dx = (target.getX() - actor.getX()) * delta / lastTime;
			float dy = (target.getY() - actor.getY()) * delta / lastTime;

			actor.moveBy(dx, dy);
			complete = false;
			time += delta;
		}

		return complete;
	}

	public static GAbsorbAction absorb(Actor target, float x, float y, float speed) {
		GAbsorbAction absorbAction = Actions.action(GAbsorbAction.class);
		absorbAction.target = target;
		absorbAction.x = x;
		absorbAction.y = y;
		absorbAction.speed = speed;
		absorbAction.time = 0;
		return absorbAction;
	}
}
