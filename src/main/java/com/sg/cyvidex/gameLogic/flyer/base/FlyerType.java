/*
 * Describes a flyer kind by subtype, broad category, class and pool size cap.
 */
package com.sg.cyvidex.gameLogic.flyer.base;

/**飞行物类型接口
 */
public interface FlyerType<T extends Flyer> {
	
	int getSubType();
	FlyerEnum getMainType();
	Class<T> getClassType();
	int getPoolMaxSize();
}
