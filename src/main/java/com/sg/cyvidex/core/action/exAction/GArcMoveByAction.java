package com.sg.cyvidex.core.action.exAction;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

/**
 * The relative form of GArcMoveToAction: the end point (changeX, changeY) and the control point
 * (alphaX, alphaY) are offsets from where the actor starts. It moves the actor by the change of
 * the curve each frame, so other moves running at the same time add up with it.
 */
public class GArcMoveByAction extends TemporalAction {
	private float alphaX, alphaY;
	private float changeX, changeY;
	private float lastX, lastY;

	@Override
	protected void begin() {
		// Reset on each begin, so a pooled or restarted action starts again from zero offset.
		lastX = lastY = 0;
	}

	@Override
	protected void update(float percent) {
		// This is the Bezier with the start taken as 0, so the start term drops out. At percent
		// 0.5, b = 0.5 and c = 0.25.
		float b = 2 * (1 - percent) * percent, c = percent * percent;
		float x = b * alphaX + c * changeX;
		float y = b * alphaY + c * changeY;
		// Moving by the difference from the last frame lets other moves add up. At percent 1 the
		// total moved is exactly (changeX, changeY).
		actor.moveBy(x - lastX, y - lastY);
		lastX = x;
		lastY = y;
	}

	public static Action arcMoveBy(float changeX, float changeY, float alphaX, float alphaY, float duration,
			Interpolation interpolation) {
		GArcMoveByAction action = Actions.action(GArcMoveByAction.class);
		action.changeX = changeX;
		action.changeY = changeY;
		action.alphaX = alphaX;
		action.alphaY = alphaY;
		action.setDuration(duration);
		action.setInterpolation(interpolation);
		return action;
	}
}
