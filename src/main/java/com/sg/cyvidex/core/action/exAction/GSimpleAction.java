package com.sg.cyvidex.core.action.exAction;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * An action whose step is given as an ActInterface, or written by overriding act. act returns
 * true once the action is done; false runs it again next frame.
 */
public class GSimpleAction extends Action {

	public interface ActInterface {
		boolean act(float delta, Actor actor);
	}

	private ActInterface actInterface;

	@Override
	public boolean act(float delta) {
		// Without an ActInterface, subclasses override this method instead.
		return actInterface.act(delta, actor);
	}

	@Override
	public void reset() {
		super.reset();
		// Cleared so that a pooled action does not keep the interface and what it captures.
		actInterface = null;
	}

	public static GSimpleAction simpleAction(ActInterface actInterface) {
		GSimpleAction action = Actions.action(GSimpleAction.class);
		action.actInterface = actInterface;
		return action;
	}
}
