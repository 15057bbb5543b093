/*
 * Carries its own shooter, built from the child name at init. The first end starts shooting
 * instead of releasing; later end calls release the bullet only once isShooting is false.
 */
package com.sg.cyvidex.gameLogic.flyer.bullet;

import com.sg.cyvidex.gameLogic.flyer.base.ChildShooter;

public class ParentBullet extends Bullet {

	private boolean shooted;

	public void init(ChildShooter childShooter) {
		super.init(childShooter);
		initShooter(childShooter.getChildName());
		// Reset so a reused bullet fires again.
		shooted = false;
	}

	public void end() {
		if (!shooted) {
			shooted = true;
			startShoot();
		} else {
			if (!isShooting) {
				super.end();
			}
		}
	}

}
