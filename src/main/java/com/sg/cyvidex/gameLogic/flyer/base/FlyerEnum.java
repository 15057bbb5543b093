/*
 * The three broad flyer categories, each holding a display name and the flyer class that
 * implements it.
 */
package com.sg.cyvidex.gameLogic.flyer.base;

import com.sg.cyvidex.gameLogic.flyer.bullet.Bullet;
import com.sg.cyvidex.gameLogic.flyer.goods.Goods;
import com.sg.cyvidex.gameLogic.flyer.plane.Plane;

/**飞行物大类型表
 */
public enum FlyerEnum {
	PLANE("飞机", Plane.class), BULLET("子弹", Bullet.class),
	GOODS("道具", Goods.class);
	
	String name;
	Class classType;
	
	<T> FlyerEnum(String name, Class<T> classType) {
		this.name = name;
		this.classType = classType;
	}
	
}
