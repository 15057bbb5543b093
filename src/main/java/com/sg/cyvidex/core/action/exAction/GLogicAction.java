/*
 * Combines two condition actions into one true or false result with AND or OR. Each condition is
 * stepped with zero delta and counts as true when its act returns true.
 */
package com.sg.cyvidex.core.action.exAction;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * 逻辑动作（运算结果有true和false）
 */
public class GLogicAction extends Action {
	Action action1;
	Action action2;
	boolean andCondition;

	@Override
	public boolean act(float delta) {
		boolean result = true;
		if (andCondition) {
			// Java short-circuits here: with AND, action2 is tested only when action1 passed; with
			// OR, only when action1 failed.
			if (!action1.act(0) || !action2.act(0)) {
				result = false;
			}
		} else {
			if (!action1.act(0) && !action2.act(0)) {
				result = false;
			}
		}
		// Both children are restarted after every evaluation so the next one starts fresh.
		action1.restart();
		action2.restart();
		return result;
	}

	@Override
	public void setActor(Actor actor) {
		// Both children receive the actor so their tests run against it.
		action1.setActor(actor);
		action2.setActor(actor);
		super.setActor(actor);
	}

	public static GLogicAction andAction(Action action1, Action action2) {
		GLogicAction logicAction = Actions.action(GLogicAction.class);
		logicAction.action1 = action1;
		logicAction.action2 = action2;
		logicAction.andCondition = true;
		return logicAction;
	}

	public static GLogicAction orAction(Action action1, Action action2) {
		GLogicAction logicAction = Actions.action(GLogicAction.class);
		logicAction.action1 = action1;
		logicAction.action2 = action2;
		logicAction.andCondition = false;
		return logicAction;
	}
}
