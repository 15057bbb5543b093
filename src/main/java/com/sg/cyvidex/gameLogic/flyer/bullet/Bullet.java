/*
 * Moves a pooled projectile along curves read from a ChildShooter. init copies the hit area,
 * duration and flags, draws a random low and high bound for each curve, picks how the bullet is
 * drawn and looks up a track target. Each run does the Flyer step, then runBullet, which turns
 * runTime into a curve position and drives move, scale and alpha, then the off-screen check.
 * srcShooter must be set before move or initShooter run, and before init for follow bullets. end
 * either freezes the bullet for the hit delay through freeWaitTime or frees it, and free drops it
 * from the scene's friend or enemy bullet list.
 */
package com.sg.cyvidex.gameLogic.flyer.bullet;

import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.exSprite.particle.GParticleSprite;
import com.sg.cyvidex.gameLogic.flyer.base.ChildShooter;
import com.sg.cyvidex.gameLogic.flyer.base.Flyer;
import com.sg.cyvidex.gameLogic.flyer.base.Shooter;
import com.sg.cyvidex.gameLogic.game.GData;
import com.sg.cyvidex.gameLogic.game.GMath;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

public abstract class Bullet extends Flyer {
	protected boolean canHited;// 是否可被击中
	/**
	 * When false, reduceHp ignores damage, so the bullet cannot be worn down.
	 */
	protected boolean hitedDisappear;
	protected boolean isHit;
	protected float speed0;
	/**
	 * Each low/high pair is drawn once per init and is then interpolated by getCurValue every
	 * frame.
	 */
	protected float speedHigh, speedLow;
	protected float degree0;
	protected float degreeHigh, degreeLow;
	protected float rotationHigh, rotationLow;
	protected float trackDegHigh, trackDegLow;
	protected float scaleXHigh, scaleXLow;
	protected float scaleYHigh, scaleYLow;
	protected float alphaHigh, alphaLow;
	protected float gravityHigh, gravityLow;
	protected float windHigh, windLow;

	protected String hitEffectName;
	/**
	 * Turn offset built up by tracking and added to the motion angle; init sets it back to 0 and
	 * it is kept in GMath.limitDegree's range.
	 */
	protected float trackDegree; // 追踪时，倾斜方向
	/**
	 * Taken from the opposite side at init and cleared by track once its hp reaches 0.
	 */
	protected Flyer trackTarget;

	protected ChildShooter childShooter;
	protected Shooter srcShooter;

	protected boolean isThrough; // 穿透，可打多个怪物
	/**
	 * Flyers already struck, compared by identity, so each flyer counts only once; resetValue
	 * empties it.
	 */
	protected Array<Flyer> hitFlyers = new Array<Flyer>();

	public Bullet() {
		// One hit row of six ints: x, y, width, height, then the max and min radius, in the order
		// init fills them.
		hitArea = new int[1][6];
	}

	public void setSpeed0(float speed0) {
		this.speed0 = speed0;
	}

	public void setDegree0(float degree0) {
		this.degree0 = degree0;
	}

	public void setSrcShooter(Shooter srcShooter) {
		this.srcShooter = srcShooter;
	}

	public Shooter getSrcShooter() {
		return srcShooter;
	}

	public Flyer getSrcFlyer() {
		return srcShooter == null ? null : srcShooter.getFlyer();
	}

	public ChildShooter getChildShooter() {
		return childShooter;
	}

	public String getHitEffectName() {
		return hitEffectName;
	}

	public boolean isThrough() {
		return isThrough;
	}

	public boolean isCanHited() {
		return canHited;
	}

	public boolean isHitedDisappear() {
		return hitedDisappear;
	}

	/**
	 * Damage only reaches the Flyer hp when hitedDisappear is set.
	 */
	public void reduceHp(int reduceHp) {
		if (hitedDisappear) {
			super.reduceHp(reduceHp);
		}
	}

	/**
	 * Plays the configured hit effect, or "bulletDisappear" when none is set, before the Flyer
	 * teardown.
	 */
	public void destroy() {
		if (hitEffectName != null) {
			// 播放击中特效
			addPEffect(hitEffectName);
		} else {
			// 播放子弹消失动画
			addPEffect("bulletDisappear");
		}
		super.destroy();
	}

	public void run(float deltaTime) {
		// Order matters: the Flyer step runs first, then bullet motion, then the off-screen
		// release check on the new position.
		super.run(deltaTime);
		runBullet(deltaTime);
		outScreenFree();
	}

	// 初始化子弹发射器
	public void initShooter(String childBullets) {
		// The new shooter reuses the source shooter's data but is attached to this bullet, so the
		// bullet fires its own children; srcShooter must not be null here.
		ChildShooter[] cs = GData.getChildShooter(childBullets);
		Shooter shooter = Shooter.getNewShooter();
		shooter.setShooterData(srcShooter.getShooterData());
		shooter.setChildren(cs);
		shooter.setFlyer(this);
		shooters.add(shooter);
	}

	// 初始化子弹
	public void init(ChildShooter childShooter) {
		this.childShooter = childShooter;
		// runTime and trackDegree are reset because a reused bullet keeps the values from its last
		// flight.
		runTime = 0;
		trackDegree = 0;
		hitArea[0][0] = childShooter.getHitAreaX();
		hitArea[0][1] = childShooter.getHitAreaY();
		hitArea[0][2] = childShooter.getHitAreaW();
		hitArea[0][3] = childShooter.getHitAreaH();
		hitArea[0][4] = childShooter.getMaxR();
		hitArea[0][5] = childShooter.getMinR();

		duration = childShooter.getDuration();
		// Each bound is a uniform random pick in its min..max range, or 0 when the value is null
		// or inactive.
		speedLow = getLowValue(childShooter.getSpeedValue());
		speedHigh = getHighValue(childShooter.getSpeedValue());
		degreeLow = getLowValue(childShooter.getDegreeValue());
		degreeHigh = getHighValue(childShooter.getDegreeValue());
		rotationLow = getLowValue(childShooter.getRotationValue());
		rotationHigh = getHighValue(childShooter.getRotationValue());
		trackDegLow = getLowValue(childShooter.getTrackDegValue());
		trackDegHigh = getHighValue(childShooter.getTrackDegValue());
		scaleXLow = getLowValue(childShooter.getScaleXValue());
		scaleXHigh = getHighValue(childShooter.getScaleXValue());
		scaleYLow = getLowValue(childShooter.getScaleYValue());
		scaleYHigh = getHighValue(childShooter.getScaleYValue());
		alphaLow = getLowValue(childShooter.getAlphaValue());
		alphaHigh = getHighValue(childShooter.getAlphaValue());
		gravityLow = getLowValue(childShooter.getGravityValue());
		gravityHigh = getHighValue(childShooter.getGravityValue());
		windLow = getLowValue(childShooter.getWindValue());
		windHigh = getHighValue(childShooter.getWindValue());

		hitEffectName = childShooter.getHitEffect();

		isThrough = childShooter.isThrough();
		canHited = childShooter.isCanHited(); // 是否可击中

		hitedDisappear = childShooter.isHitedDisppear(); // 击中后消失

		// 0: 动画, 1: 粒子, 2: 图片
		switch (childShooter.getDrawType()) {
		case 0:
			initAnimation(childShooter.getName1(), childShooter.getName2(), childShooter.getPlayMode());
			break;
		case 1:
			initPartical(childShooter.getName1());
			break;
		case 2:
			initImage(childShooter.getName1(), childShooter.getName2());
			setOrigin(childShooter.getOX(), childShooter.getOY());
			break;
		}
		// Friendly bullets track enemies and enemy bullets track the player side, hence !isFriend.
		trackTarget = GScene.getTrackTarget(!isFriend);

		String followEffect = childShooter.getFollowEffect();
		if (followEffect != null) {
			GParticleSprite ps = GData.getParticleSprite(followEffect);
			addFollowEffect(ps, GScene.getPEffectBG());
		}
		// The shooter moves this bullet with itself; resetValue removes it from that list again.
		if (childShooter.isFollowShooter()) {
			srcShooter.addFollowBullet(this); // 随发射者移动
		}
	}

	// 获取最低值
	private float getLowValue(ParticleEmitter.ScaledNumericValue s) {
		return s == null || !s.isActive() ? 0 : MathUtils.random(s.getLowMin(), s.getLowMax());
	}

	// 获取最高值
	private float getHighValue(ParticleEmitter.ScaledNumericValue s) {
		return s == null || !s.isActive() ? 0 : MathUtils.random(s.getHighMin(), s.getHighMax());
	}

	protected void runBullet(float deltaTime) {
		// A non-negative freeWaitTime means end already started the hit delay; the bullet stops
		// moving and isActive turns false.
		if (freeWaitTime >= 0) {
			return;
		}
		// A duration of 0 or less means no time limit. Once the limit is passed, end is called on
		// every run that reaches this line.
		if (duration > 0 && runTime >= duration) {
			end();
		} else {
			// Example: cycle 2 and runTime 3 give runRate 1.5, or 0.5 when looping. Without a
			// positive cycle, runRate stays 0 and every curve uses its start value.
			float runRate = 0;
			// After resetValue clears childShooter, the bullet neither moves nor changes scale or
			// alpha.
			if (childShooter != null) {
				float cycle = childShooter.getCycle();
				if (cycle > 0) {
					runRate = runTime / cycle;
					if (childShooter.isLoopRun()) {
						runRate = runRate % 1;
					}
				}
				move(deltaTime, runRate);
				float scaleX = getCurValue(childShooter.getScaleXValue(), 1, scaleXLow, scaleXHigh, runRate);
				float scaleY = getCurValue(childShooter.getScaleYValue(), 1, scaleYLow, scaleYHigh, runRate);
				setScale(scaleX, scaleY);
				float alpha = getCurValue(childShooter.getAlphaValue(), 1, alphaLow, alphaHigh, runRate);
				setAlpha(alpha);
			}
		}
	}

	// 控制子弹移动
	public void move(float deltaTime, float runRate) {
		// The curve speed is scaled by the shooter's percent rate and then by frameSpeedRate.
		// Example: 300 at rate 50 gives 150.
		float speed = getCurValue(childShooter.getSpeedValue(), speed0, speedLow, speedHigh, runRate);
		speed = speed * srcShooter.getShooterData().getSpeedRate() / 100;
		speed *= frameSpeedRate();
		float degree = getCurValue(childShooter.getDegreeValue(), degree0, degreeLow, degreeHigh, runRate);
		float trackDeg = getCurValue(childShooter.getTrackDegValue(), 0, trackDegLow, trackDegHigh, runRate);
		degree = srcShooter.getTransDegree(degree);
		// trackDeg is a turn rate per second, so it is scaled by deltaTime. Example: 90 at delta
		// 0.02 allows at most 1.8 degrees this frame.
		if (trackDeg > 0) {
			trackDeg *= deltaTime;
			trackDegree += track(trackDegree + degree, trackDeg);
			// 防止角度超出360
			trackDegree = GMath.limitDegree(trackDegree);
		}

		degree += trackDegree;

		// Tracking always forces auto rotation. 90 - degree lines the image up with the motion, so
		// degree 90 gives rotation 0.
		if (childShooter.isAutoRotation() || trackDeg > 0) {
			float rotation = GMath.limitDegree(90 - degree); // 自动旋转，跟随运动角度旋转
			setRotation(rotation);
		} else {
			float rotation = getCurValue(childShooter.getRotationValue(), 0, rotationLow, rotationHigh, runRate);
			rotation = GMath.limitDegree(srcShooter.getTransRotation(rotation));
			setRotation(rotation);
		}

		// Gravity and wind are per-second offsets mapped through the shooter's getTransX and
		// getTransY, and are added on top of the speed-based step.
		float gravity = getCurValue(childShooter.getGravityValue(), 0, gravityLow, gravityHigh, runRate) * deltaTime;
		float wind = getCurValue(childShooter.getWindValue(), 0, windLow, windHigh, runRate) * deltaTime;
		float byX = speed * MathUtils.cosDeg(degree) * deltaTime;
		// The sine is negated, so degree 90 moves toward negative y and degree 270 toward positive
		// y; track uses the same convention.
		float byY = -speed * MathUtils.sinDeg(degree) * deltaTime;
		byX += srcShooter.getTransX(wind);
		byY += srcShooter.getTransY(gravity);

		moveBy(byX, byY);
	}

	/**
	 * 帧速
	 * 
	 */
	protected float frameSpeedRate() {
		return 1;
	}

	/**
	 * 追踪，每次转向不超过最大追踪角度
	 * 
	 * @param curDegree
	 *            当前角度
	 * @param maxDegree
	 *            最大追踪角度
	 * @return 返回接近当前角度应设置的倾斜角度
	 */
	public float track(float curDegree, float maxDegree) {
		// Returns the signed turn, clamped to plus or minus maxDegree. It returns 0 when there is
		// no target, the target is dead, the target has no hit area, the target is outside the
		// game bounds, or the target sits on the bullet.
		if (trackTarget == null) {
			return 0;
		}
		// 如果已经没用了
		if (trackTarget.getHp() <= 0) {
			trackTarget = null;
			return 0;
		}

		int[][] hitArea = trackTarget.getHitArea();
		if (hitArea == null || hitArea.length == 0) {
			return 0;
		}

		// 如果目标超出屏幕
		if (trackTarget.getX() < 0 || trackTarget.getX() > GMain.gameWidth() || trackTarget.getY() < 0 || trackTarget.getY() > GMain.gameHeight()) {
			return 0;
		}

		float byX = this.getX();
		float byY = this.getY();
		float toX = trackTarget.getX();
		float toY = trackTarget.getY();
		float r = (float) Math.sqrt((byX - toX) * (byX - toX) + (byY - toY) * (byY - toY));
		float cosa = (toX - byX) / r;
		float currentTrackDeg = 0;
		if (r != 0) {
			// acos gives 0..180 degrees after conversion from radians. A target with greater y is
			// mirrored to 360 - angle to match move's negated sine. Example: a target straight
			// along +y gives 90, flipped to 270.
			currentTrackDeg = (float) (Math.acos(cosa) * 57.2957763671875);
			if (toY > byY) {
				currentTrackDeg = 360 - currentTrackDeg;
			}
		} else {
			return 0;
		}

		currentTrackDeg = currentTrackDeg - curDegree;

		// Wraps the difference into -180..180 so the bullet turns the short way. Example: target
		// 350 and current 10 give 340, then -20.
		if (Math.abs(currentTrackDeg) > 180) {
			if (currentTrackDeg > 0) {
				currentTrackDeg = currentTrackDeg - 360;
			} else {
				currentTrackDeg = currentTrackDeg + 360;
			}
		}

		// Example: a turn of -20 with maxDegree 1.8 is clamped to -1.8.
		if (Math.abs(currentTrackDeg) > maxDegree) {
			if (currentTrackDeg > 0) {
				currentTrackDeg = maxDegree;
			} else {
				currentTrackDeg = -maxDegree;
			}
		}

		return currentTrackDeg;
	}

	// true命中，false忽略
	public boolean addHitFlyer(Flyer flyer) {
		// Identity check: returns true only the first time a flyer is added.
		if (!hitFlyers.contains(flyer, true)) {
			hitFlyers.add(flyer);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Inactive values give value0. Otherwise the value is interpolated low to high by the curve at
	 * radio, with value0 added when relative. Example: low 100, high 300, scale 0.5 give 200, or
	 * 250 relative to 50. A low above high runs downward: low 1, high 0, scale 0.25 give 0.75.
	 */
	protected float getCurValue(ParticleEmitter.ScaledNumericValue scaleValue, float value0, float low, float high, float radio) {
		float ret;
		if (scaleValue == null || !scaleValue.isActive()) {
			ret = value0;
		} else {
			ret = low + (high - low) * scaleValue.getScale(radio);
			if (scaleValue.isRelative()) {
				ret += value0;
			}
		}
		return ret;
	}

	public void setHitArea(int hitX, int hitY, int hitW, int hitH) {
		// Only the rectangle changes; the two radius slots keep the values init set.
		hitArea[0][0] = hitX;
		hitArea[0][1] = hitY;
		hitArea[0][2] = hitW;
		hitArea[0][3] = hitH;
	}

	public void end() {
		// With a positive hit delay the bullet stays in place until freeWaitTime runs out;
		// otherwise it is released at once.
		float hitDelay = childShooter == null ? 0 : childShooter.getHitDelay();
		if (hitDelay > 0) {
			freeWaitTime = hitDelay;
		} else {
			free();
		}
	}

	public boolean isActive() {
		return freeWaitTime < 0;
	}

	public void resetValue() {
		// Unregisters from the shooter's follow list before the references are dropped, so a
		// released bullet is no longer moved by its old shooter.
		super.resetValue();
		hitFlyers.clear();
		if (srcShooter != null) {
			srcShooter.removeFollowBullet(this);
			srcShooter = null;
		}
		childShooter = null;
	}

	public void free() {
		// Removal is by identity from the list that matches the bullet's side.
		if (isFriend) {
			GScene.getUserBullets().removeValue(this, true);
		} else {
			GScene.getEnemyBullets().removeValue(this, true);
		}
		super.free();
	}
}
