package com.sg.cyvidex.core.action.exAction;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.sg.cyvidex.core.util.GTools;

/**
 * Sets the actor's origin at once, either to a point or to a GTools anchor of its bounds (y-down:
 * ANCHOR_LEFT_BOTTOM is (0, height)).
 */
public class GOriginAction extends Action {
	private boolean byAnchor;
	private int anchor;
	private float x, y;

	@Override
	public boolean act(float delta) {
		if (byAnchor) {
			// The actor's size is read when the action runs, so a later size change does not move
			// the origin.
			actor.setOrigin(-GTools.getX(0, actor.getWidth(), anchor), -GTools.getY(0, actor.getHeight(), anchor));
		} else {
			actor.setOrigin(x, y);
		}
		// Done after one frame.
		return true;
	}

	public static Action originAtPoint(float x, float y) {
		GOriginAction action = Actions.action(GOriginAction.class);
		action.byAnchor = false;
		action.x = x;
		action.y = y;
		return action;
	}

	public static Action originAtAnchor(int anchor) {
		GOriginAction action = Actions.action(GOriginAction.class);
		action.byAnchor = true;
		action.anchor = anchor;
		return action;
	}
}
