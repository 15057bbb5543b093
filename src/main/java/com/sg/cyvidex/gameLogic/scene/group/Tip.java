/*
 * A small 34×34 badge with a particle effect behind a white label. The label shows "!" by default
 * or the stored number once showNum(true) is set. Each call to showNum or setNum rebuilds the
 * label through updateUI, which removes the old label by its name "txt" and adds a new one, so
 * labels never stack.
 */
package com.sg.cyvidex.gameLogic.scene.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.sg.cyvidex.core.exSprite.particle.GParticleSprite;
import com.sg.cyvidex.gameLogic.game.GData;
import com.sg.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.sg.cyvidex.gameLogic.scene.frame.ManageGroup;
import com.badlogic.gdx.utils.Align;

public class Tip extends ManageGroup {
	private boolean isShowNum;
	private int num;
	private final int w = (34);

	public Tip() {
		this.isShowNum = false;
		num = 0;
		setBounds(0, 0, w, w);

		// 粒子：小点点
		GParticleSprite pBg = GData.getNewParticleSprite("xiaodiandian");

		// Centers the particle effect in the 34×34 badge at (17,17).
		pBg.setPosition(w / 2, w / 2);

		addActor(pBg);

		updateUI();

	}

	public int getNum() {
		return num;
	}

	private void updateUI() {
		Actor tmp = findActor("txt");
		if (tmp != null) tmp.remove();
		Label numTxt = CommonUtils
				.getTextBitmapUnwrap((isShowNum ? num : "!") + "", Color.WHITE, 0.95f);
		numTxt.setName("txt");
		addActor(numTxt);
		// Centers the label at (17,16), one unit below the particle's center.
		numTxt.setPosition(17, 16, Align.center);
	}

	public void showNum(boolean isShowNum) {
		this.isShowNum = isShowNum;
		updateUI();
	}

	public void setNum(int num) {
		this.num = num;
		updateUI();
	}


}
