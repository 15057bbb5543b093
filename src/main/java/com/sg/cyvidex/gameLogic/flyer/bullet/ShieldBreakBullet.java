/*
 * Slows to 0.2 of its speed for the next move after it hits something. hit sets the flag, and move
 * clears it once super.move has read frameSpeedRate.
 */
package com.sg.cyvidex.gameLogic.flyer.bullet;

import com.sg.cyvidex.gameLogic.flyer.base.Flyer;

public class ShieldBreakBullet extends Bullet {

	boolean isHit;

	@Override
	public boolean hit(Flyer other) {
		boolean hit = super.hit(other);
		isHit = isHit || hit;
		return hit;
	}

	@Override
	public void move(float deltaTime, float runRate) {
		super.move(deltaTime, runRate);
		// Cleared after the move has used the flag, so the slowdown lasts one move per hit.
		isHit = false;
	}

	@Override
	protected float frameSpeedRate() {
		return isHit ? 0.2f : 1;
	}
}
