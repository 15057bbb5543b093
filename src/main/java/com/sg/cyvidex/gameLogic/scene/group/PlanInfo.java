/*
 * Displays three labelled progress bars with numeric values for the attack of the main plane, the
 * secondary weapon and the wingman. The constructor loads maxima from the user's equipment slots
 * 0, 1 and 2 into static fields, builds the labels, bars and numbers, then pushes the given values
 * through the setters. Each setter stores its value and refills its bar with the value divided by
 * that slot's maximum.
 */
package com.sg.cyvidex.gameLogic.scene.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.sg.cyvidex.gameLogic.game.GUserData;
import com.sg.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.sg.cyvidex.gameLogic.scene.frame.CoordTools;
import com.sg.cyvidex.gameLogic.scene.frame.ManageGroup;
import com.sg.cyvidex.gameLogic.scene.group.widget.ProgressBar;

/**
 * 战机显示信息
 */
public class PlanInfo extends ManageGroup{

	private ProgressBar progressPower;	//战机攻击
	private ProgressBar progressAssist;	//副武器攻击
	private ProgressBar progressWing;	//僚机攻击
	
	/**
	 * Fixed upper bound, used only for each bar's initial value: the slot maximum divided by 5500.
	 */
	private static float MAX_POWER = 5500;
	private static float MAX_ASSISTPOWER = 5500;
	private static float MAX_WINGPOWER = 5500;
	
	/**
	 * These are static, so each new PlanInfo overwrites the maxima seen by every instance;
	 * initData sets them from the current equipment.
	 */
	private static float CUR_MAX_POWER = 0;
	private static float CUR_MAX_ASSISTPOWER = 0;
	private static float CUR_MAX_WINGPOWER = 0;
	
	private Actor[] num;
	
	private int power;
	private int assistPower;
	private int wingPower;
	
	private TextureAtlas.AtlasRegion ATLASB;
	private TextureAtlas.AtlasRegion ATLASF;
	
	GUserData userData = GUserData.getUserData();
	public PlanInfo(int power, int assistPower, int wingPower,
			TextureAtlas.AtlasRegion ATLASB,TextureAtlas.AtlasRegion ATLASF) {
		this.power = power;
		this.assistPower = assistPower;
		this.wingPower = wingPower;
		this.ATLASB = ATLASB;
		this.ATLASF = ATLASF;
		
		initData();
		initUI();
		
		setPower(power);
		setAssistPower(assistPower);
		setWingPower(wingPower);
	}

	private void initData() {
		// Slots 1 and 2 may be empty, in which case their maximum becomes 0.
		CUR_MAX_POWER = userData.getEquip((byte) 0).getMaxPower();
		if(userData.getEquip((byte) 1) != null)
			CUR_MAX_ASSISTPOWER = userData.getEquip((byte) 1).getMaxPower();
		else
			CUR_MAX_ASSISTPOWER = 0;
		if(userData.getEquip((byte) 2) != null)
			CUR_MAX_WINGPOWER = userData.getEquip((byte) 2).getMaxPower();
		else
			CUR_MAX_WINGPOWER = 0;
	}

	private void initUI() {
		
		Color color = new Color(18f/255f, 237f/255f, 1, 1);
		Label txt1 = CommonUtils.getTextBitmap("  战机攻击", color, 0.9f); 
		Label txt2 = CommonUtils.getTextBitmap("  副武器攻击", color, 0.9f);
		Label txt3 = CommonUtils.getTextBitmap("  僚机攻击", color, 0.9f);
		addActor(txt1);
		addActor(txt2);
		addActor(txt3);
		CoordTools.MarginBottomTo(txt1, txt2, 5);
		CoordTools.MarginBottomTo(txt2, txt3, 5);
		
		// The third argument is the slot maximum over the fixed bound; for example, an equipment
		// maximum of 2750 gives 2750 / 5500 = 0.5.
		progressPower = new ProgressBar(ATLASB, ATLASF, CUR_MAX_POWER / MAX_POWER, 220, 220); 
		progressAssist = new ProgressBar(ATLASB, ATLASF, CUR_MAX_ASSISTPOWER / MAX_ASSISTPOWER, 220, 220); 
		progressWing = new ProgressBar(ATLASB, ATLASF, CUR_MAX_WINGPOWER / MAX_WINGPOWER, 220, 220); 
		addActor(progressPower);
		addActor(progressAssist);
		addActor(progressWing);
		progressPower.setPosition(130, 2);
		progressAssist.setPosition(130, 22);
		progressWing.setPosition(130, 42);
		
		
		// The number labels are stacked 19 px apart, and each is then positioned against its own
		// bar with a margin of 2.
		num = new Actor[3];
		num[0] = CommonUtils.getTextBitmap(""+power, Color.WHITE, 0.9f);
		num[1] = CommonUtils.getTextBitmap(""+assistPower, Color.WHITE, 0.9f);
		num[2] = CommonUtils.getTextBitmap(""+wingPower, Color.WHITE, 0.9f);
		for(int i = 0; i < num.length; i++){
			addActor(num[i]);
			num[i].setY(i*19);
		}
		CoordTools.MarginLeftTo(progressPower, num[0], 2);
		CoordTools.MarginLeftTo(progressAssist, num[1], 2);
		CoordTools.MarginLeftTo(progressWing, num[2], 2);
	}
	
	
	public int getPower() {
		return power;
	}

	/**
	 * Float division by the slot maximum: with power 1375 and a maximum of 2750, adjustF receives
	 * 0.5.
	 */
	public void setPower(int power) {
		this.power = power;
		progressPower.adjustF(power / CUR_MAX_POWER);
	}

	public int getAssistPower() {
		return assistPower;
	}

	public void setAssistPower(int assistPower) {
		this.assistPower = assistPower;
		progressAssist.adjustF(assistPower / CUR_MAX_ASSISTPOWER);
	}

	public int getWingPower() {
		return wingPower;
	}

	public void setWingPower(int wingPower) {
		this.wingPower = wingPower;
		progressWing.adjustF(wingPower / CUR_MAX_WINGPOWER);
	}
}
