/*
 * Modal message box: a dimming mask, the shared help panel, the given text and a button that
 * removes the box. Everything is built in the constructor, so the text is fixed once created.
 */
package com.sg.quaroro;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.gameLogic.scene.frame.BtnClickAdapter;
import com.sg.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.sg.cyvidex.gameLogic.scene.frame.CoordTools;
import com.sg.cyvidex.gameLogic.scene.frame.DisposeTools;
import com.sg.cyvidex.gameLogic.scene.frame.ManageGroup;
import com.sg.cyvidex.gameLogic.scene.frame.SimpleButton;

// 显示一段提示文字的弹框
public class kbzTip extends ManageGroup {

	private TextureAtlas atlas;
	private SimpleButton btn;
	private Group content;
	private Actor mask;
	String showString;
	
	public kbzTip(String showString) {
		this.showString = showString;
		initAssets();
		initMask();
		initUI();
		
	}
	
	private void initAssets(){
		atlas = GAssetsManager.getTextureAtlas("ui/ui_helpaboutresponse.pack");
		// Same atlas as kbzGroup, registered again to be disposed at the end.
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
		// Content box matches the panel size and stays empty.
		content.setBounds(0, 0, bg.getWidth(), bg.getHeight());
		CoordTools.centerTo(bg, content);

		btn = new SimpleButton(atlas.findRegion("1")).create()
				.addListener(new BtnClickAdapter() {
					@Override
					public void onClick(InputEvent event) {
						// Removing the box is the only action; nothing else is notified.
						kbzTip.this.remove();
						super.onClick(event);
					}
				});
		content.moveBy(0, -22);
		this.addActor(btn);
		CoordTools.centerTo(bg, btn);
		btn.moveBy(0, 80);


		Label tip = CommonUtils.getTextBitmap(showString, Color.WHITE,
				0.8f);
        // The width is set to 300 before centring so the centring uses it. The label is then moved
        // -40 on y, the opposite way from the button's +80.
        tip.setWidth(300);
		this.addActor(tip);
		tip.setAlignment(3);
		CoordTools.centerTo(bg, tip);
		tip.setY(tip.getY()-40);

	}
}
