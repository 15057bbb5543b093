package com.sg.cyvidex.core.action.exAction;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

/**
 * Moves the actor along a quadratic Bezier curve from where it starts to (targetX, targetY), bent
 * towards the control point (alphaX, alphaY).
 */
public class GArcMoveToAction extends TemporalAction {
	private float startX, startY;
	private float alphaX, alphaY;
	private float targetX, targetY;

	@Override
	protected void begin() {
		// The start is read when the action begins, not when it is created.
		startX = actor.getX();
		startY = actor.getY();
	}

	@Override
	protected void update(float percent) {
		float rest = 1 - percent;
		// The weights always sum to 1. At percent 0.5 they are 0.25, 0.5 and 0.25, so the curve
		// bends toward the control point without reaching it.
		float a = rest * rest, b = 2 * rest * percent, c = percent * percent;
		actor.setPosition(a * startX + b * alphaX + c * targetX, a * startY + b * alphaY + c * targetY);
	}

	/**
	 * interpolation may be null for a linear run.
	 */
	public static Action arcMoveTo(float targetX, float targetY, float alphaX, float alphaY, float duration,
			Interpolation interpolation) {
		GArcMoveToAction action = Actions.action(GArcMoveToAction.class);
		action.targetX = targetX;
		action.targetY = targetY;
		action.alphaX = alphaX;
		action.alphaY = alphaY;
		action.setDuration(duration);
		action.setInterpolation(interpolation);
		return action;
	}
}
