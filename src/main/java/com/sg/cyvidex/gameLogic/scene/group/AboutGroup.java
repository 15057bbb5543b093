/*
 * Builds a modal info panel over the current screen, showing the player's name, high score and
 * highest rank together with fixed support and publisher text. The constructor loads the panel's
 * atlas, which is registered for disposal when play ends. It then lays a translucent full-screen
 * mask under a centred background. A close button detaches the whole group from its parent. Every
 * label is placed by an offset from the background image, so moving or resizing that image moves
 * the text with it.
 */
package com.sg.cyvidex.gameLogic.scene.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.gameLogic.game.GUserData;
import com.sg.cyvidex.gameLogic.scene.frame.BtnClickAdapter;
import com.sg.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.sg.cyvidex.gameLogic.scene.frame.CoordTools;
import com.sg.cyvidex.gameLogic.scene.frame.DisposeTools;
import com.sg.cyvidex.gameLogic.scene.frame.ManageGroup;
import com.sg.cyvidex.gameLogic.scene.frame.SimpleButton;

public class AboutGroup extends ManageGroup{
	
	private TextureAtlas atlas;
	private SimpleButton btn;
	private Actor mask;
	private Group content;
	
	/**
	 * The order matters: initUI reads the atlas that initAssets loads. Adding the mask before the
	 * other actors puts it lowest in draw order, behind the panel.
	 */
	public AboutGroup(){
	
		initAssets();
		initMask();
		initUI();
		
	}
	
	private void initAssets(){
		atlas = GAssetsManager.getTextureAtlas("ui/ui_helpaboutresponse.pack");
		DisposeTools.addATLASToDisposeWhileEnd("ui/ui_helpaboutresponse.pack");
	}
	
	private void initMask(){
		mask = CommonUtils.createImgMask(0.7f);
		addActor(mask);
		// Stretched after it is added, so the mask covers the whole screen and sits under the
		// panel.
		CommonUtils.fullScreen(mask);
	}
	
	private void initUI(){
		Image bg = new Image(atlas.findRegion("02"));
		addActor(bg);
		CoordTools.center(bg);
		
		content = new Group();
		addActor(content);
		content.setBounds(0, 0, 380, 480);
		CoordTools.centerTo(bg, content);
		
		// The click removes this entire group, including the mask, from its parent, and then hands
		// the event to the adapter's default handling.
		btn = new SimpleButton(atlas.findRegion("1")).create().addListener(new BtnClickAdapter(){
			
			public void onClick(InputEvent event) {
				AboutGroup.this.remove();
				super.onClick(event);
			};
			
		});
		// After it is centred on the background, the content area is shifted 22 units down.
		content.moveBy(0, -22);
		addActor(btn);
		CoordTools.centerTo(bg, btn);
		// The button is first centred on the background and then raised 180 units, which puts it
		// near the panel's top edge.
		btn.moveBy(0, 180);
		
		Label name=CommonUtils.getTextBitmap(GUserData.getUserData().getName(), Color.WHITE, 1);
		addActor(name);
		name.setAlignment(10);
		CoordTools.locateTo(bg, name, 310, 70);
		
		// The high score is turned into a string by concatenating it with a suffix character.
		Label score=CommonUtils.getTextBitmap(GUserData.getUserData().getHighScore()+"分", Color.WHITE, 1);
		addActor(score);
		score.setAlignment(10);
		CoordTools.locateTo(bg, score, 330, 140);
		
		Label tip=CommonUtils.getTextBitmap(GUserData.getUserData().getMaxRank()+"关", Color.WHITE, 1);
		addActor(tip);
		tip.setAlignment(10);
		CoordTools.locateTo(bg, tip, 330, 200);
		
		// All fixed lines below use scale 0.8 instead of 1, so they draw smaller than the player
		// stats above them.
		Label phonecal=CommonUtils.getTextBitmap("客服电话：4000000000（周一至周五）", Color.WHITE, 0.8f);
		addActor(phonecal);
		phonecal.setAlignment(10);
		CoordTools.locateTo(bg, phonecal, 200, 220);
		
		Label phonecaltime=CommonUtils.getTextBitmap("9：00-18：00", Color.WHITE, 0.8f);
		addActor(phonecaltime);
		phonecaltime.setAlignment(10);
		CoordTools.locateTo(bg, phonecaltime, 300, 250);
		
		Label email=CommonUtils.getTextBitmap("客服邮箱：support@studio.example", Color.WHITE, 0.8f);
		addActor(email);
		email.setAlignment(10);
		CoordTools.locateTo(bg, email, 200, 270);
		
		Label fagongsi=CommonUtils.getTextBitmap("发行公司：示例发行有限公司", Color.WHITE, 0.8f);
		addActor(fagongsi);
		fagongsi.setAlignment(10);
		CoordTools.locateTo(bg, fagongsi, 200, 300);
		
		Label gongsi=CommonUtils.getTextBitmap("开发公司：示例开发有限公司", Color.WHITE, 0.8f);
		addActor(gongsi);
		gongsi.setAlignment(10);
		CoordTools.locateTo(bg, gongsi, 200, 320);
	}
	
}
