/*
 * Declares the init hooks that a screen or popup implements, splitting its setup into separate
 * steps from shared config, data and resources through layout, input, buttons and background to
 * actions, particles and the tutorial; the interface itself sets no call order.
 */
package com.sg.cyvidex.gameLogic.scene.frame;

/**
 * 界面的框架结构<br>
 * 一个界面实现此接口，则，这个界面的初始化等，将被此接口之中的方法限制<br>
 * 以此来理清界面的结构
 * 
 */
public interface UIFrame {

	/**
	 * 初始化背景等公共的类似这种公共数据到整个游戏之中<br>
	 * 即所有的界面可能会公用的方法将会放在此方法里面统一注册<br>
	 * 目的是尽可能的提取公用方法
	 */
	public void initConfig();

	/**
	 *  这个方法用于对界面中的数据进行初始化
	 */
	public void initData();
	/**
	 * 这个方法用于初始化界面中的资源
	 */
	public void initRes();
	/**
	 * 主要的Frame的构架方法，一般将在这个方法之中去构建界面
	 */
	public void initFrame();
	
	public void initListener();
	/**
	 * 初始化本场景或者弹出框的主要按钮
	 */
	public void initButton();
	/**
	 * 初始化界面，用于装饰背景，一般会在此初始化背景等类似的控件
	 */
	public void initBackground();
	/**
	 *  初始化一些场景动画，比如：云彩、武器升级发呼吸特效等
	 */
	public void initAction();
	/**
	 *  初始化所有的粒子相关信息
	 */
	public void initParticles();
	/**
	 * 初始化新手引导的界面
	 */
	public void initTeach();

}
