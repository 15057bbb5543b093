/*
 * Displays a plane's attack power as a number and a progress bar. The constructor reads the power
 * from the given UserPlane, stores the maximum of equipment slot 0 in the static CUR_MAX_POWER,
 * builds the label and bar, then calls setPower to fill both. Later setPower calls update the
 * number and pass the bar power divided by that maximum.
 */
package com.sg.cyvidex.gameLogic.scene.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.sg.cyvidex.gameLogic.flyer.plane.UserPlane;
import com.sg.cyvidex.gameLogic.game.GUserData;
import com.sg.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.sg.cyvidex.gameLogic.scene.frame.CoordTools;
import com.sg.cyvidex.gameLogic.scene.frame.ManageGroup;
import com.sg.cyvidex.gameLogic.scene.group.widget.ProgressBar;

public class BuyPlaneInfo extends ManageGroup {

	private static float MAX_POWER = 5500;
	private static float MAX_SCORE = 100;
	/**
	 * Static, so all instances share it and the most recently constructed one sets it.
	 */
	private static float CUR_MAX_POWER = 0;
	private static float CUR_MAX_SCORE = 0;
	private Label[] num;
	private ProgressBar progressPower;
	GUserData userData = GUserData.getUserData();
	private int power;
	private TextureAtlas.AtlasRegion ATLASB;
	private TextureAtlas.AtlasRegion ATLASF;
	private UserPlane userPlane;

	public BuyPlaneInfo(UserPlane userplane,TextureAtlas.AtlasRegion ATLASB, TextureAtlas.AtlasRegion ATLASF) {
		power = userplane.getPower();
		this.ATLASB = ATLASB;
		this.ATLASF = ATLASF;
		this.userPlane=userplane;
		initData();
		initUI();
		setPower(power);
	}
	

	private void initData() {
		// Must run before initUI, which sizes the bar from this value.
		CUR_MAX_POWER = userPlane.getEquip((byte) 0).getMaxPower();
		CUR_MAX_SCORE = 0;
	}

	private void initUI() {
		Color color = new Color(0x12 / 255f, 0xed / 255f, 1f, 1f);
		Label txt1 = CommonUtils.getTextBitmap("  战机攻击", color, 0.9f);
		addActor(txt1);
		txt1.setY(2);

		// The bar's fraction is CUR_MAX_POWER / MAX_POWER, so a slot maximum of 2750 gives 0.5 of
		// the 5500 cap.
		progressPower = new ProgressBar(ATLASB, ATLASF, CUR_MAX_POWER
				/ MAX_POWER, 500, 500);
		addActor(progressPower);
		progressPower.setPosition(130, 4);
		num = new Label[1];
		num[0] = CommonUtils.getTextBitmap(power + "", Color.WHITE, 0.9f);
		num[0].setWidth(30);
		for (int i = 0; i < num.length; i++) {
			addActor(num[i]);
			num[i].setY(i * 19 + 2);
		}
		CoordTools.MarginLeftTo(progressPower, num[0], 10);
	}

	public int getPower() {
		return power;
	}

	public void setPower(int power) {
		this.power = power;
		num[0].setText(power + "");

		// Ratio against this plane's slot maximum: power 1375 with a maximum of 2750 passes 0.5.
		progressPower.adjustF(power / CUR_MAX_POWER);
	}
}
