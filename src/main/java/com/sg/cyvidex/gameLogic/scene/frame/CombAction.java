package com.sg.cyvidex.gameLogic.scene.frame;

/**
 * 组合动画接口，所有组合动画都要实现这个接口
 */
public interface CombAction {

	/**
	 * 主要作用：将管理类传递给具体的各个action对象
	 * @param manager 
	 */
	public void setWatcher(CombActionManager manager);
}
