/*
 * Builds a dismissible overlay: a full-screen dimming mask, a centred background image from the
 * ui_helpaboutresponse atlas, a button that removes the whole group when clicked, and fixed text
 * lines placed relative to the background. The constructor order matters: initAssets must run
 * first because initUI reads the atlas, and initMask adds the mask before the UI so it sits
 * beneath the background, button and labels.
 */
package com.sg.cyvidex.gameLogic.scene.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.gameLogic.scene.frame.BtnClickAdapter;
import com.sg.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.sg.cyvidex.gameLogic.scene.frame.CoordTools;
import com.sg.cyvidex.gameLogic.scene.frame.DisposeTools;
import com.sg.cyvidex.gameLogic.scene.frame.ManageGroup;
import com.sg.cyvidex.gameLogic.scene.frame.SimpleButton;

public class ResponseGroup extends ManageGroup{
	
	private TextureAtlas atlas;
	private Actor mask;
	private Group content;
	private SimpleButton btn;
	
	public ResponseGroup(){
		initAssets();
		
		initMask();
		
		initUI();
	}

	private void initUI() {

		Image bg = new Image(atlas.findRegion("lingqu"));
		addActor(bg);
		CoordTools.center(bg);
		
		content = new Group();
		addActor(content);
		// content is sized 380x480, centred on bg, then shifted down 22 pixels; nothing is added
		// to it in this class.
		content.setBounds(0, 0, 380, 480);
		CoordTools.centerTo(bg, content);
		
		btn = new SimpleButton(atlas.findRegion("1")).create().addListener(new BtnClickAdapter(){

			@Override
			public void onClick(InputEvent event) {
				// Removing this group detaches the mask, background and labels together, closing
				// the panel; the adapter's own onClick still runs afterwards.
				ResponseGroup.this.remove();
				super.onClick(event);
			}});
		content.moveBy(0, -22);
		addActor(btn);
		CoordTools.centerTo(bg, btn);
		// Centred on bg first, then raised 80 pixels, so the button's final spot follows bg's
		// size.
		btn.moveBy(0, 80);
		
		{
			Label score = CommonUtils.getTextBitmap("感谢您对游戏的支持和理解，同时感谢您通过以", Color.WHITE, 0.8f);
			addActor(score);
			score.setAlignment(Align.topLeft);
			// Offsets are measured from bg's origin; the lines step 20 pixels apart in y: 60, 80,
			// 100, 120.
			CoordTools.locateTo(bg, score, 50, 60);
		}
		
		{
			Label score = CommonUtils.getTextBitmap("下方式，联系我们进行对游戏的反馈。", Color.WHITE, 0.8f);
			addActor(score);
			score.setAlignment(Align.topLeft);
			CoordTools.locateTo(bg, score, 50, 80);
		}
		
		// The last two lines are added only when isJinli() returns false; otherwise just the first
		// two lines show.
		if(!GMain.crossInterface.isJinli()){
		{
			Label score = CommonUtils.getTextBitmap("客服QQ：123456789", Color.WHITE, 0.8f);
			addActor(score);
			score.setAlignment(Align.topLeft);
			CoordTools.locateTo(bg, score, 50, 100);
		}
		
		{
			Label score = CommonUtils.getTextBitmap("客服微信：demo_kefu", Color.WHITE, 0.8f);
			addActor(score);
			score.setAlignment(Align.topLeft);
			CoordTools.locateTo(bg, score, 50, 120);
		}
		}
	}
	private void initMask() {
		mask = CommonUtils.createImgMask(0.7f);
		addActor(mask);
		CommonUtils.fullScreen(mask);
	}
	private void initAssets() {
		atlas = GAssetsManager.getTextureAtlas("ui/ui_helpaboutresponse.pack");
		// The same path is registered with DisposeTools; removing this group does not itself
		// release the atlas.
		DisposeTools.addATLASToDisposeWhileEnd("ui/ui_helpaboutresponse.pack");
	}
}
