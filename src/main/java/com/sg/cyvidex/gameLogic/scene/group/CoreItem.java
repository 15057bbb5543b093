/*
 * A tappable slot for one of three core kinds, chosen by type, showing that kind's caption, a
 * frame, and the core's icon and level when a core is given, plus particle effects. With a null
 * core only the caption, frame, level background and frame particle are shown. A tap plays the
 * confirm sound and then either shows a toast, while the user's best rank is 2 or lower, or asks
 * the parent MyPlaneGroup to open its warehouse at the slot's centre.
 */
package com.sg.cyvidex.gameLogic.scene.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.core.exSprite.particle.GParticleSprite;
import com.sg.cyvidex.gameLogic.game.GData;
import com.sg.cyvidex.gameLogic.game.GUserData;
import com.sg.cyvidex.gameLogic.game.item.Core;
import com.sg.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.sg.cyvidex.gameLogic.scene.frame.CoordTools;
import com.sg.cyvidex.gameLogic.scene.frame.SoundManager;

public class CoreItem extends Group {

	private Label iTxt;
	private Image iFrame;
	private Core.CoreIcon iIcon;
	/**
	 * Parent whose openHouseWare the click handler calls.
	 */
	protected MyPlaneGroup context;
	private int type;
	private Image levelbg;
	private Label level;
	private GParticleSprite pItemMax;
	private GParticleSprite pFrame;

	/**
	 * Centre in the parent's coordinates, passed with getCenterY to openHouseWare on a tap.
	 */
	public float getCenterX() {
		return getX() + getWidth() / 2;
	}

	public float getCenterY() {
		return getY() + getHeight() / 2;
	}

	public CoreItem(final MyPlaneGroup parent, String txt,
			TextureAtlas atlas, Core core, final byte type) {
		// Enables touch so the click listener added below receives events.
		setTouchable(Touchable.enabled);
		Color color = new Color(0x12 / 255f, 0xed / 255f, 1f, 1f);
		this.context = parent;
		this.type = type;
		// type indexes this array, so only 0, 1 and 2 are valid.
		String[] imgTxts = { "战机核心", "副武器核心", "僚机核心" };
		iTxt = CommonUtils.getTextBitmap(imgTxts[type], color, 0.8f);
		iFrame = new Image(atlas.findRegion("23"));
		if (core != null)
			iIcon = core.getIconCopy('m');

		addActor(iTxt);
		iTxt.setAlignment(3);
		addActor(iFrame);
		if (core != null) {
			addActor(iIcon);
		}
		CoordTools.centerTo(iFrame, iTxt);
		if (core != null) {
			// The offset corrects for the icon's scale: width 100 at scale 0.5 gives
			// (int)(0.5*100)/2+1 = 26 on x, and height 100 at scale 0.5 gives 25-2 = 23 on y.
			CoordTools.centerOffestTo(iFrame, iIcon,
					(int) ((1 - iIcon.getScaleX()) * (int) (iIcon.getWidth())) / 2 + 1,
					(int) (iIcon.getHeight() * (1 - iIcon.getScaleY())) / 2 - 2);
		}
		CoordTools.centerOffestTo(iFrame, iTxt, 0, 0);
		CoordTools.MarginTopTo(iFrame, iTxt, -10);

		levelbg = new Image(atlas.findRegion("name"));
		if (core != null) {
			level = CommonUtils.getTextBitmap("Lv:" + core.getLevel() + "/"
					+ core.getLevelMax(), Color.YELLOW, 1f);
		}

		CoordTools.horizontalCenterTo(iFrame, levelbg);
		CoordTools.MarginBottomTo(iFrame, levelbg, -13);
		// Hides the icon's own level display; the level label below shows it instead.
		if (core != null)
			iIcon.showLevel(false);
		addActor(levelbg);
		if (core != null) {
			addActor(level);
			level.setAlignment(1);
			CoordTools.centerOffestTo(levelbg, level, -5, 0);
		}

		// Bounds span the frame plus the caption height, which sets the area that receives taps.
		setBounds(0, 0, iFrame.getWidth(), iFrame.getHeight()
				+ iTxt.getHeight());

		addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Slot types 0 to 2 map to warehouse types 3 to 5 once the rank check passes.
				if (GUserData.getUserData().getMaxRank() <= 2) {
					CommonUtils.toast("第三关后开启", Color.WHITE, 1);
				} else
					CoreItem.this.context.openHouseWare((byte) (type + 3),
							(float) getCenterX(), (float) getCenterY());
				SoundManager.sure();
				super.clicked(event, x, y);
			}
		});

		// Only quality 3 cores get the extra particle effect.
		if (core != null && core.getQuality() == 3) {
			pItemMax = GData.getNewParticleSprite("ui_LV4M");
			addActor(pItemMax);
			CommonUtils.setParticleState(this, pItemMax, 0, -9);
		}

		pFrame = GData.getNewParticleSprite("UI_zhuji_Daojukuang");
		addActor(pFrame);
		CommonUtils.setParticleState(this, pFrame, 2, 2);

	}

}
