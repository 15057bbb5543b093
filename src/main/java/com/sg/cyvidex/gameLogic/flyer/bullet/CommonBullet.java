package com.sg.cyvidex.gameLogic.flyer.bullet;

/**
 * Plain bullet that adds nothing to Bullet's behaviour.
 */
public class CommonBullet extends Bullet {

	public CommonBullet() {

	}
}
