/*
 * Chooses one branch the first time it acts: conditions are tested in the order they were added,
 * and the first whose act(0) returns true selects the body at the same index. The else body runs
 * when none passes. The chosen body is then stepped every frame until it finishes. GActionScript
 * builds these from if, elseIf and else lines through addCondition and setElse.
 */
package com.sg.cyvidex.core.action.exAction;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;

/**
 * 运行条件动作
 */
public class GConditionAction extends Action {
	/**
	 * conditions and actions are parallel lists; index i of one pairs with index i of the other.
	 */
	Array<Action> conditions = new Array<Action>();
	Array<Action> actions = new Array<Action>();
	Action runAction;
	Action elseAction;
	boolean checked;

	@Override
	public boolean act(float delta) {
		if (!checked) {
			for (int i = 0; i < conditions.size; i++) {
				// Conditions are stepped with zero delta and only their finish result is read;
				// later conditions are not tested once one passes.
				if (conditions.get(i).act(0)) {
					runAction = actions.get(i);
					break;
				}
			}
			if (runAction == null) {
				runAction = elseAction;
			}
			checked = true;
		}
		// With no matching branch and no else, the action finishes at once.
		return runAction != null ? runAction.act(delta) : true;
	}

	@Override
	public void setActor(Actor actor) {
		// Conditions and bodies get the same actor so they can read and move it.
		for (Action action : conditions) {
			action.setActor(actor);
		}
		for (Action action : actions) {
			action.setActor(actor);
		}
		if (elseAction != null) {
			elseAction.setActor(actor);
		}
		super.setActor(actor);
	}

	public void addCondition(Action condition, Action action) {
		// A pair with a missing side is dropped so the two lists keep equal length.
		if (condition == null || action == null) {
			return;
		}
		conditions.add(condition);
		actions.add(action);
		// Children added after the action was attached still receive its actor.
		if (actor != null) {
			condition.setActor(actor);
			action.setActor(actor);
		}
	}

	public void setElse(Action action) {
		elseAction = action;
		if (action != null && actor != null) {
			action.setActor(actor);
		}
	}

	@Override
	public void reset() {
		conditions.clear();
		actions.clear();
		elseAction = null;
		super.reset();
	}

	@Override
	public void restart() {
		// Clearing checked and runAction makes the next act choose a branch again.
		checked = false;
		runAction = null;
		for (Action action : conditions) {
			action.restart();
		}
		for (Action action : actions) {
			action.restart();
		}
		if (elseAction != null) {
			elseAction.restart();
		}
	}

	public static GConditionAction ifAction() {
		GConditionAction conditionAction = Actions.action(GConditionAction.class);
		return conditionAction;
	}

	public static GConditionAction ifAction(Action condition, Action ifAction) {
		GConditionAction conditionAction = ifAction();
		conditionAction.addCondition(condition, ifAction);
		return conditionAction;
	}

	public static GConditionAction ifElseAction(Action condition, Action ifAction, Action elseAction) {
		GConditionAction conditionAction = ifAction();
		conditionAction.addCondition(condition, ifAction);
		conditionAction.setElse(elseAction);
		return conditionAction;
	}
}
