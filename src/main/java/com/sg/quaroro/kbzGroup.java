/*
 * Modal prompt shown when the game version is too old: a dimming mask, a panel, two text lines and
 * a confirm button. The static isMiui flag, which ZSSTART sets to false at startup, decides the
 * behaviour. When it is false, the button removes the prompt, calls crossInterface.toNet() and
 * ends the process. When it is true, the button is hidden and the tip tells the player to get the
 * update from an app store.
 */
package com.sg.quaroro;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.gameLogic.scene.frame.BtnClickAdapter;
import com.sg.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.sg.cyvidex.gameLogic.scene.frame.CoordTools;
import com.sg.cyvidex.gameLogic.scene.frame.DisposeTools;
import com.sg.cyvidex.gameLogic.scene.frame.ManageGroup;
import com.sg.cyvidex.gameLogic.scene.frame.SimpleButton;

// 版本过低时的更新提示
public class kbzGroup extends ManageGroup {

	private TextureAtlas atlas;
	private SimpleButton btn;
	private Group content;
	/**
	 * Read only during construction, so changing it later does not affect a prompt already built.
	 */
	public static boolean isMiui = false;
	private Actor mask;
	
	public kbzGroup() {
		initAssets();
		initMask();
		initUI();
		
	}
	
	private void initAssets(){
		atlas = GAssetsManager.getTextureAtlas("ui/ui_helpaboutresponse.pack");
		// Registers the atlas to be disposed at the end.
		DisposeTools.addATLASToDisposeWhileEnd("ui/ui_helpaboutresponse.pack");
	}
	
	private void initMask(){
		mask = CommonUtils.createImgMask(0.7f);
		this.addActor(mask);
		CommonUtils.fullScreen(mask);
	}
	private void initUI() {
	
		Image bg = new Image(atlas.findRegion("lingqu"));
		this.addActor(bg);
		CoordTools.center(bg);

		content = new Group();
		this.addActor(content);
		// Fixed 380 by 480 box centred on the panel, then shifted 22 on y; nothing is placed in it
		// here.
		content.setBounds(0, 0, 380, 480);
		CoordTools.centerTo(bg, content);

		btn = new SimpleButton(atlas.findRegion("1")).create()
				.addListener(new BtnClickAdapter() {
					@Override
					public void onClick(InputEvent event) {
						// Only when isMiui is false does a tap leave the game; when it is true the
						// button is hidden anyway.
						if (!isMiui) {
							kbzGroup.this.remove();
							GMain.crossInterface.toNet();
							System.exit(0);
						}
						
						super.onClick(event);
					}
				});
		if (isMiui) {
			btn.setVisible(false);
		}
		content.moveBy(0, -22);
		this.addActor(btn);
		CoordTools.centerTo(bg, btn);
		btn.moveBy(0, 80);

		if (isMiui) {
		}

		Label score = CommonUtils.getTextBitmap("确定游戏已有新内容。",
				Color.WHITE, 0.8f);
		this.addActor(score);
		score.setAlignment(3);
		CoordTools.locateTo(bg, score, 50, 60);

		String tipString = "点击确认下载更新版本！";
		if (isMiui) {
			// The tip line tells the player to get the new version from an app store.
			tipString = "小米应用商城中获取更新版本！";
		}

		Label tip = CommonUtils.getTextBitmap(tipString, Color.WHITE,
				0.8f);

		this.addActor(tip);
		tip.setAlignment(3);
		CoordTools.locateTo(bg, tip, 70, 80);

	}
}
