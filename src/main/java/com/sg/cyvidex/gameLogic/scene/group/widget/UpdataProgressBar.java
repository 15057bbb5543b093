/*
 * Animates an equipment experience bar. The foreground's x-scale is the equipment's current exp
 * over GFormula.getExp(level + 1). After setTotleExp and startUpdate, each frame moves one chunk
 * of the pending exp into the Equip and raises the level when the bar fills. Callbacks fire at the
 * start, on each level-up and at the end. levelImme runs the same steps in a loop at once. A
 * listener must be set before either path starts.
 */
package com.sg.cyvidex.gameLogic.scene.group.widget;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.sg.cyvidex.gameLogic.game.GFormula;
import com.sg.cyvidex.gameLogic.game.GUserData;
import com.sg.cyvidex.gameLogic.game.item.Equip;
import com.sg.cyvidex.gameLogic.scene.frame.ManageGroup;

public class UpdataProgressBar extends ManageGroup {

	private Image imgB, imgF;
	private boolean isUpdating;
	/**
	 * A chunk is one twelfth of a level's requirement: a requirement of 120 moves 10 exp per
	 * frame.
	 */
	private static final int sectionNum = 12;
	private int expInteratore = 0;
	private Equip equip;
	private boolean isImme;
	private int totleExp;

	public interface EndListener {
		void startDo();

		void levelUpDo();

		void endDo();
	}

	private int curExp;
	private boolean start = true;

	public UpdataProgressBar(TextureAtlas.AtlasRegion ATLASB, TextureAtlas.AtlasRegion ATLASF, Equip equip) {
		imgB = new Image(ATLASB);
		imgF = new Image(ATLASF);
		addActor(imgB);
		addActor(imgF);
		this.equip = equip;
		setBounds(0, 0, imgB.getWidth(), imgB.getHeight());
		imgF.setWidth(imgB.getWidth());
		// The bar is shown full at max level; otherwise it shows the fraction of the next level's
		// requirement.
		float scaleX = equip.getLevelMax() == equip.getLevel() ? 1
				: equip.getCurExp() / (float) GFormula.getExp(equip.getLevel() + 1);
		imgF.setScaleX(scaleX);
		expInteratore = GFormula.getExp(equip.getLevel() + 1) / sectionNum;
	}

	public void setListener(EndListener listener) {
		this.listener = listener;
	}

	private EndListener listener;

	/**
	 * Stores the exp to be added; curExp then counts down as chunks are moved.
	 */
	public void setTotleExp(int totleExp) {
		this.totleExp = totleExp;
		this.curExp = totleExp;
	}

	public void startUpdate() {
		this.isUpdating = true;
	}

	private void updateProgress() {

		// Once levelImme has run, the per-frame path does nothing.
		if (!isUpdating || isImme)
			return;
		// start makes startDo fire once, shared with levelImme.
		if (start) {
			listener.startDo();
			start = false;
		}
		float scaleX;
		if (curExp >= expInteratore) {
			// A step moves the smaller of a chunk and getNextExp; a remainder below a chunk is
			// moved in full.
			if (equip.getNextExp() >= expInteratore) {
				this.curExp -= expInteratore;
				equip.setCurExp(equip.getCurExp() + expInteratore);
			} else {
				this.curExp -= equip.getNextExp();
				equip.setCurExp(equip.getCurExp() + equip.getNextExp());
			}
		} else {
			equip.setCurExp(equip.getCurExp() + curExp);
			this.curExp = 0;
		}
		scaleX = equip.getCurExp() / (float) GFormula.getExp(equip.getLevel() + 1);

		// The chunk is recomputed before the level is raised.
		if (scaleX >= 1) {
			expInteratore = GFormula.getExp(equip.getLevel() + 1) / sectionNum;
			equip.setLevel(equip.getLevel() + 1);
			listener.levelUpDo();
		}
		// Ends when the pending exp is used up or max level is reached, saving user data and
		// calling endDo once.
		if (curExp <= 0 || equip.getLevelMax() == equip.getLevel()) {
			isUpdating = false;
			isEnd = true;
			GUserData.getUserData().updateValue();
			if (equip.getLevelMax() == equip.getLevel()) {
				scaleX = 1.0f;
			}
			listener.endDo();
		}
		imgF.setScaleX(scaleX);

	}

	public void levelImme() {
		if (isImme)
			return;
		float scaleX;
		isImme = true;
		while (true) {
			if (start) {
				listener.startDo();
				start = false;
			}

			// Same steps as updateProgress; the bar is redrawn on each pass except the last.
			if (curExp >= expInteratore) {
				if (equip.getNextExp() >= expInteratore) {
					this.curExp -= expInteratore;
					equip.setCurExp(equip.getCurExp() + expInteratore);
				} else {
					this.curExp -= equip.getNextExp();
					equip.setCurExp(equip.getCurExp() + equip.getNextExp());
				}
			} else {
				equip.setCurExp(equip.getCurExp() + curExp);
				this.curExp = 0;
			}
			scaleX = equip.getCurExp() / (float) GFormula.getExp(equip.getLevel() + 1);

			if (scaleX >= 1) {
				expInteratore = GFormula.getExp(equip.getLevel() + 1) / sectionNum;
				equip.setLevel(equip.getLevel() + 1);
				listener.levelUpDo();
			}
			if (curExp <= 0 || equip.getLevelMax() == equip.getLevel()) {
				break;
			}

			imgF.setScaleX(scaleX);
		}
		isUpdating = false;
		isEnd = true;
		GUserData.getUserData().updateValue();
		// The final scale is set after the loop: full at max level, otherwise the new fraction.
		if (equip.getLevelMax() == equip.getLevel()) {
			scaleX = 1.0f;
		} else {
			scaleX = equip.getCurExp() / (float) GFormula.getExp(equip.getLevel() + 1);
		}
		imgF.setScaleX(scaleX);
		listener.endDo();
	}

	private boolean isEnd;

	public boolean isEnd() {
		return isEnd;
	}

	@Override
	public void act(float delta) {
		// Runs at most one exp step per frame before the children act.
		updateProgress();
		super.act(delta);
	}
}
