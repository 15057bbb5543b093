/*
 * After waiting burstTime seconds, tells the actor, which must be a Flyer, to start shooting once,
 * then keeps running while the flyer still has other actions.
 */
package com.sg.cyvidex.core.action.exAction;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.sg.cyvidex.gameLogic.flyer.base.Flyer;

public class GBulletBurstAction extends Action {
	private float burstTime;
	private float time;
	private boolean shooted;
	private boolean complete;

	@Override
	public boolean act(float delta) {
		if (!complete) {
			// The timer keeps advancing while other actions run, but shooting starts only on the
			// first step at or past burstTime.
			time += delta;
			// The cast throws ClassCastException if this action is attached to an actor that is
			// not a Flyer.
			Flyer flyer = (Flyer) actor;
			// Shooting starts once, after burstTime has passed; the action then finishes only when
			// the flyer has no other actions left.
			if (time >= burstTime && !shooted) {
				shooted = true;
				flyer.startShoot();
			}
			if (shooted) {
				complete = flyer.getActions().size == 0
						|| (flyer.getActions().size == 1 && flyer.getActions().get(0) == this);
			}
		}

		return complete;
	}

	public float getBurstTime() {
		return burstTime;
	}

	public void setBurstTime(float burstTime) {
		this.burstTime = burstTime;
	}

	/**
	 * Obtains a pooled instance and clears its flags and timer, so a reused action waits and
	 * shoots again.
	 */
	public static GBulletBurstAction bulletBurst(float burstTime) {
		GBulletBurstAction bulletBurstAction = Actions.action(GBulletBurstAction.class);
		bulletBurstAction.setBurstTime(burstTime);
		bulletBurstAction.complete = false;
		bulletBurstAction.shooted = false;
		bulletBurstAction.time = 0;

		return bulletBurstAction;
	}
}
