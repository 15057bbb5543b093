/*
 * Main menu screen built on UIFrameImpl: every init hook just defers to the superclass, and the
 * one addition is that initConfig hands the MainUI passed to the constructor to setUI.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.sg.cyvidex.gameLogic.scene.frame.MainUI;
import com.sg.cyvidex.gameLogic.scene.frame.UIFrameImpl;

/**
 * 主界面
 */
public class MainMenuScreen extends UIFrameImpl {
	private MainUI uiid;

	@Override
	public void initData() {
		super.initData();
	}

	@Override
	public void initRes() {
		super.initRes();
	}

	@Override
	public void initBackground() {
		super.initBackground();
	}

	@Override
	public void initFrame() {
		super.initFrame();
	}

	@Override
	public void initButton() {
		super.initButton();
	}

	@Override
	public void initParticles() {
		super.initParticles();
	}

	@Override
	public void initListener() {
		super.initListener();
	}

	@Override
	public void initAction() {
		super.initAction();
	}

	@Override
	public void init() {
		super.init();
	}

	/**
	 * Stores the MainUI that initConfig later passes to setUI.
	 */
	public MainMenuScreen(MainUI uiid) {
		this.uiid = uiid;
	}

	@Override
	public void initConfig() {
		super.initConfig();
		this.setUI(uiid);
	}
}
