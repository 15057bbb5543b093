/*
 * Shows one equipment slot as a clickable card: a category label chosen by type, a frame, the
 * equipped item's icon and level text, and particle effects. A null equip is allowed; the card
 * then shows the frame and label, an empty level text, and no icon or quality particle. A click
 * either shows a toast while the player's highest rank is 2 or lower, or asks the MyPlaneGroup
 * context to open the storage view for this type at the card's center.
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
import com.badlogic.gdx.utils.Align;
import com.sg.cyvidex.core.exSprite.particle.GParticleSprite;
import com.sg.cyvidex.gameLogic.game.GData;
import com.sg.cyvidex.gameLogic.game.GUserData;
import com.sg.cyvidex.gameLogic.game.item.Equip;
import com.sg.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.sg.cyvidex.gameLogic.scene.frame.CoordTools;
import com.sg.cyvidex.gameLogic.scene.frame.SoundManager;

public class EquipItem extends Group {
	protected MyPlaneGroup context;
	private Label iTxt;
	private Image iFrame;
	private Equip.EquipIcon iIcon;
	private Image levelbg;
	private Label level;
	private GParticleSprite pItemMax;
	private GParticleSprite pFrame;
	private int type;

	/**
	 * Gives the card's center in the parent's coordinates; the click handler passes it to
	 * openHouseWare.
	 */
	public float getCenterX() {
		return getX() + getWidth() / 2;
	}

	public float getCenterY() {
		return getY() + getHeight() / 2;
	}



	public EquipItem(MyPlaneGroup context, String string,
			TextureAtlas atlas, Equip equip,byte type) {
		setTouchable(Touchable.enabled);
		Color color = new Color(0.07058824f, 0.92941177f, 1f, 1f);
		this.context = context;	
		this.type = type;
		String[] strs = { "战机", "副武器", "僚机" };
		// type indexes the three labels, so it must be 0, 1 or 2; any other value throws
		// ArrayIndexOutOfBoundsException.
		iTxt = CommonUtils.getTextBitmap(strs[type], color, 0.8f);
		iFrame = new Image(atlas.findRegion("2"));
		if (equip != null)
			iIcon = equip.getIconCopy('m');

		addActor(iTxt);
		iTxt.setAlignment(3);
		addActor(iFrame);
		if (equip != null)
			addActor(iIcon);

		CoordTools.centerTo(iFrame, iTxt);

		// Offsets the icon to account for its scale. For example, width 100, height 100 and scale
		// 0.5 give x = 50/2+1 = 26 and y = 50/2-2 = 23.
		if (equip != null)
			CoordTools.centerOffestTo(iFrame, iIcon, (int)((1f - iIcon.getScaleX()) * (int)iIcon.getWidth())/2 + 1, (int)((1f - iIcon.getScaleY()) * iIcon.getHeight()) / 2 - 2);

		CoordTools.centerOffestTo(iFrame, iTxt, 0, 0);

		CoordTools.MarginTopTo(iFrame, iTxt, -10);
		
		levelbg = new Image(atlas.findRegion("name"));

		level = CommonUtils.getTextBitmap(equip != null ? "Lv:"+equip.getLevel()+"/"+equip.getLevelMax() : "", Color.YELLOW, 1f);
		CoordTools.horizontalCenterTo(iFrame,levelbg);
		CoordTools.MarginBottomTo(iFrame, levelbg, -13);

		
		if (equip != null)
			iIcon.showLevel(false);
		
		addActor(levelbg);
		addActor(level);
		
		level.setAlignment(Align.center);
		CoordTools.centerOffestTo(levelbg, level, -5, 0);
		
		
		
		// The bounds cover the frame plus the label height, so the click area covers both.
		setBounds(0, 0, iFrame.getWidth(), iFrame.getHeight()+ iTxt.getHeight());
		
		addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Below the rank threshold only a toast appears; the confirm sound plays in both
				// branches.
				if(GUserData.getUserData().getMaxRank() <= 2){
					CommonUtils.toast("第三关后开启", Color.WHITE,1);
				}
				else context.openHouseWare(type,getCenterX(), getCenterY());
				SoundManager.sure();
				super.clicked(event, x, y);
			}
		});
		
		// Only quality 3 equipment gets the extra particle effect.
		if(equip != null && equip.getQuality() == 3){
			pItemMax = GData.getNewParticleSprite("ui_LV4M");
			addActor(pItemMax);
			CommonUtils.setParticleState(this, pItemMax,0, -9);
		}

		
		pFrame = GData.getNewParticleSprite("UI_zhuji_Daojukuang");
		addActor(pFrame);
		CommonUtils.setParticleState(this, pFrame,2, 2);


	}
}
