/*
 * Laser that stays attached to its shooter while its visible length and hit area grow with
 * distance travelled. Once that length passes its height it detaches and flies straight. Its angle
 * always drives rotation, and it ignores tracking, gravity, wind and frameSpeedRate.
 */
package com.sg.cyvidex.gameLogic.flyer.bullet;

import com.badlogic.gdx.math.MathUtils;
import com.sg.cyvidex.gameLogic.flyer.base.ChildShooter;
import com.sg.cyvidex.gameLogic.flyer.base.GImage;
import com.sg.cyvidex.gameLogic.game.GMath;

public class SlantLaser extends Bullet {

	protected boolean isFollow;
	protected float moveDistance;

	public void init(ChildShooter childShooter) {
		super.init(childShooter);
		// Reset so a reused laser grows again from length 0.
		moveDistance = 0;
		isFollow = true;
		srcShooter.addFollowBullet(this); // 初始时跟随发射者移动

		clipImage(0);
	}

	@Override
	public void move(float deltaTime, float runRate) {
		float speed = getCurValue(childShooter.getSpeedValue(), speed0, speedLow, speedHigh, runRate);
		float degree = getCurValue(childShooter.getDegreeValue(), degree0, degreeLow, degreeHigh, runRate);

		speed = speed * srcShooter.getShooterData().getSpeedRate() / 100;
		degree = srcShooter.getTransDegree(degree);

		float rotation = GMath.limitDegree(90 - degree); // 自动旋转，跟随运动角度旋转
		setRotation(rotation);

		if (isFollow) {
			moveDistance += speed * deltaTime;
			// Divides by scaleY to get unscaled image pixels. Example: distance 120 at scaleY 2
			// gives 60.
			int clipVal = (int) (getScaleY() != 0 ? moveDistance / getScaleY() : moveDistance);
			clipImage(clipVal);

			// Past the full height it leaves the shooter's follow list and moves on its own.
			if (clipVal > getHeight()) {
				isFollow = false;
				srcShooter.removeFollowBullet(this);
			}
		} else {
			float byX = speed * MathUtils.cosDeg(degree) * deltaTime;
			float byY = -speed * MathUtils.sinDeg(degree) * deltaTime;

			moveBy(byX, byY);
		}
	}

	public void clipImage(int clipH) {
		int clipHitY = childShooter.getHitAreaY();
		int clipHitHeight = childShooter.getHitAreaH();

		// Example: hit y 10, hit height 100 and clip 50 give height 40 and y -40.
		hitArea[0][3] = Math.min(clipH - clipHitY, clipHitHeight);
		hitArea[0][1] = clipHitY - clipH;

		if (drawActor instanceof GImage) {
			GImage image = (GImage) drawActor;
			image.setOriginY(clipH); // 会随着clip自动修改y，所以在此特殊设置
			int sw = image.getRegionWidth();
			int sh = image.getRegionHeight();
			// Once the clip reaches the image's full region height, the whole image is shown.
			if (clipH >= sh) {
				image.clearClip();
			} else {
				image.setClip(0, 0, sw, clipH);
			}
		}
	}

}
