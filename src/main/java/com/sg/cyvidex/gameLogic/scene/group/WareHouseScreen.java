/*
 * The warehouse panel fills the host UIFrameImpl screen with a menu showing every item category
 * and reconfigures that screen's chrome. The inherited create() order matters: initRes loads the
 * atlases, initFrame adds the menu, and initConfig uses the background atlas to restyle the host.
 * whenRemove brings back only the host's background and bottom image.
 */
package com.sg.cyvidex.gameLogic.scene.group;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.sg.cyvidex.gameLogic.scene.frame.DisposeTools;
import com.sg.cyvidex.gameLogic.scene.frame.UIFrameImpl;

public class WareHouseScreen extends UIFrameGroupImpl {

	/**
	 * Both atlases stay cached after the panel is built and are queued to be freed when the game
	 * ends, not when the panel closes.
	 */
	private TextureAtlas ATLASMain;
	private TextureAtlas ATLASBg;

	/**
	 * Host screen whose buttons, tips and background this panel changes while open.
	 */
	private UIFrameImpl screen;

	private WareHouseGroupMenu warehouse;
	public WareHouseScreen(UIFrameImpl screen) {
		this.screen=screen;
	}

	@Override
	public void initData() {
		super.initData();
	}

	@Override
	public void initRes() {
		super.initRes();
		ATLASMain = getTextureAtlas("ui/menu.pack");
		ATLASBg = getTextureAtlas("ui/ui_advance_bg.pack");
		DisposeTools.addATLASToDisposeWhileEnd("ui/menu.pack");
		DisposeTools.addATLASToDisposeWhileEnd("ui/ui_advance_bg.pack");
	}

	@Override
	public void initBackground() {// BACKGROUND
		super.initBackground();
	}

	@Override
	public void initFrame() {// FRAME
		super.initFrame();

		// WareHouseGroupMenu.ALL makes the menu list all item kinds; page 0 is selected before it
		// is added.
		warehouse = new WareHouseGroupMenu(this,WareHouseGroupMenu.ALL).create();
		warehouse.setCheckPageId(0);
		// Turning transform back on lets the menu be scaled or rotated, unlike the parent group,
		// which keeps it off.
		warehouse.setTransform(true);

		addActor(warehouse);
	}

	@Override
	public void initButton() {// BUTTON
		super.initButton();
	}

	@Override
	public void initParticles() {// PARTICLE
		super.initParticles();
	}

	@Override
	public void act(float delta) {
		super.act(delta);

	}

	@Override
	public void initListener() {
		super.initListener();
	}

	@Override
	public void initAction() {
		super.initAction();
	}

	@Override
	public void initConfig() {
		super.initConfig();
		// Calls run in order, so the later call on the message button decides its final
		// visibility.
		screen.getMessageBtn().setVisible(true);
		// Depends on initRes having run earlier in create(); otherwise ATLASBg is null here.
		screen.setImgBg(new TextureRegionDrawable(ATLASBg.findRegion("14")));
		screen.getImgBottom().setVisible(false);
		screen.getMessageBtn().setVisible(false);
		screen.getShopBtn().setVisible(false);
		screen.getXshuodongBtn().setVisible(false);
		screen.getFisrtbuyBtn().setVisible(false);

		// These three tips are reached through static getters on UIFrameImpl rather than through
		// the host instance.
		UIFrameImpl.getFirstBuyTip().setVisible(false);
		UIFrameImpl.getVipTip().setVisible(false);
		screen.getTreasureTip().setVisible(false);
		UIFrameImpl.getCharacterUpgradeTip().setVisible(true);
		screen.getpShop().setVisible(false);
		screen.getpShouchong().setVisible(false);
		screen.getpVip().setVisible(false);
		screen.getpFindTreasure().setVisible(false);

		// Index 5 of the host's tip array must exist, or this throws
		// ArrayIndexOutOfBoundsException.
		screen.getTips()[5].setVisible(false);
	}

	@Override
	public void initTeach() {
	}

	/**
	 * Only the background and bottom image are restored; the buttons and tips hidden in initConfig
	 * stay hidden.
	 */
	@Override
	public void whenRemove() {
		screen.getImgBg().setVisible(true);
		screen.getImgBottom().setVisible(true);
	}

}
