/*
 * Lists each bullet class with its pool limit and subtype id, and each constant registers itself
 * with GPool as it is built. The byte constants repeat the subtype ids 0 to 4, and OTHER (5) has
 * no enum entry. Every entry reports FlyerEnum.PLANE as its main type.
 */
package com.sg.cyvidex.gameLogic.flyer.bullet;

import com.sg.cyvidex.gameLogic.flyer.base.FlyerEnum;
import com.sg.cyvidex.gameLogic.flyer.base.FlyerType;
import com.sg.cyvidex.gameLogic.game.GPool;

/**
 * 子弹类型
 * 
 */
public enum BulletEnum implements FlyerType {

	/**
	 * The common bullet gets a pool of 500; every other kind gets 20.
	 */
	common("common", 500, 0, CommonBullet.class),

	straightLaser("straightLaser", 20, 1, StraightLaser.class),

	slantLaser("slantLaser", 20, 2, SlantLaser.class),

	parent("parent", 20, 3, ParentBullet.class),

	shieldBreak("shieldBreak", 20, 4, ShieldBreakBullet.class),

	;

	public static final byte COMMON = 0;

	public static final byte STRAIGHT_LASER = 1;

	public static final byte SLANT_LASER = 2;

	public static final byte PARENT = 3;

	public static final byte SHIELD_BREAK = 4;

	public static final byte OTHER = 5;

	String name;
	int subType, max;
	Class classType;

	<T> BulletEnum(String name, int max, int subType, Class<T> classType) {
		this.name = name;
		this.max = max;
		this.subType = subType;
		this.classType = classType;
		GPool.get(this);
	}

	@Override
	public FlyerEnum getMainType() {
		return FlyerEnum.PLANE;
	}

	@Override
	public Class getClassType() {
		return classType;
	}

	@Override
	public int getSubType() {
		return subType;
	}

	@Override
	public int getPoolMaxSize() {
		return max;
	}

}
