/*
 * Shows the boss rank selection page: three tappable entries (weapon, plane and swing) inside a
 * SlidingList, plus a counter of remaining free boss attempts. initData computes that counter,
 * initRes loads the two atlases, initFrame builds the list and the counter, and initConfig resets
 * the surrounding screen and chooses which shared buttons show. Tapping an entry opens the
 * matching rank UI unless the list is being dragged.
 */
package com.sg.cyvidex.gameLogic.scene.group;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.sg.cyvidex.core.exSprite.GNumSprite;
import com.sg.cyvidex.gameLogic.game.GUserData;
import com.sg.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.sg.cyvidex.gameLogic.scene.frame.CoordTools;
import com.sg.cyvidex.gameLogic.scene.frame.DisposeTools;
import com.sg.cyvidex.gameLogic.scene.frame.MainUI;
import com.sg.cyvidex.gameLogic.scene.frame.UIFrameImpl;
import com.sg.cyvidex.gameLogic.scene.group.widget.SlidingList;

import java.util.ArrayList;

public class BossRankGroup extends UIFrameGroupImpl {
	
	private UIFrameImpl screen;
	private TextureAtlas atlasUI;
	private TextureAtlas atlasBG;
	private SlidingList list;
	/**
	 * Indexed by ItemData type, so entries 0 to 2 line up with WEAPON, PLANE and SWING.
	 */
	private String[] itemBgRes = new String[] { "02", "03", "05" };
	private RankItem[] items = new RankItem[3];
	private Image kuang1;
	private GNumSprite maxTimeLabel;
	/**
	 * Remaining free attempts: with a limit max of 10 and 3 used, it is 7 and the label shows
	 * "x7".
	 */
	public static int maxTime = 10;
	
	public BossRankGroup(UIFrameImpl screen) {
		this.screen = screen;
	}
	
	public void initData() {
		super.initData();
		maxTime = GUserData.getUserData().getBossFreeLimitMax() - GUserData.getUserData().getBossFreeLimit();
	}
	
	public void initRes() {
		super.initRes();
		atlasUI = getTextureAtlas("ui/bossrank.pack");
		DisposeTools.addATLASToDisposeWhileEnd("ui/bossrank.pack");
		
		atlasBG = getTextureAtlas("ui/ui_treasure_bg.pack");
		DisposeTools.addATLASToDisposeWhileEnd("ui/ui_treasure_bg.pack");
	}

	public void initBackground() {
		super.initBackground();
	}

	/**
	 * super.initFrame is not called; initItems runs first because it resizes the group.
	 */
	public void initFrame() {
		initItems();
		initTop();
	}
	
	public void initTop(){
		kuang1 = new Image(atlasUI.findRegion("16"));
		// Placed at x 394, with y equal to its own height plus 10.
		kuang1.setPosition(394, kuang1.getHeight() + 10);
		addActor(kuang1);
		
		maxTimeLabel = new GNumSprite(atlasUI.findRegion("18"),"x"+maxTime,"x",-2,0);
		addActor(maxTimeLabel);
		CoordTools.locateTo(kuang1, maxTimeLabel, 50, 15);
	}

	private void initItems() {
		// Moves the group to y 100 and shrinks it to 67% of its height; the list is sized from
		// these new values, so a height of 900 gives 603.
		setBounds(0, 100, getWidth(), getHeight() * 0.67f);
		// Removes the previous list if this runs again.
		if (list != null)
			list.remove();
		ArrayList<SlidingList.SlidingItem> items1 = new ArrayList<SlidingList.SlidingItem>();
		items[0] = new RankItem(new ItemData(ItemData.WEAPON),
				atlasUI);
		items[1] = new RankItem(new ItemData(ItemData.PLANE),
				atlasUI);
		items[2] = new RankItem(new ItemData(ItemData.SWING),
				atlasUI);
		// Each item is added to the group and also handed to the list.
		for (int i = 0; i < items.length; i++) {
			CoordTools.horizontalCenter(items[i]);
			addActor(items[i]);
			items1.add(items[i]);
		}
		list = new SlidingList(getWidth(), getHeight(), 0,
				items1);
		addActor(list);
		CoordTools.centerTo(this, list);
	}

	class RankItem extends SlidingList.SlidingItem {
		private ItemData data;
		private TextureAtlas atlas;
		private Image imgbg;

		public RankItem(ItemData data, TextureAtlas atlas) {
			this.data = data;
			this.atlas = atlas;
			initBg();
		}

		private void initBg() {
			imgbg = new Image(atlas.findRegion(itemBgRes[data.getType()]));
			addActor(imgbg);
			CommonUtils.fill(this, imgbg);
			imgbg.addListener(new ClickListener() {
				public void clicked(InputEvent event, float x, float y) {
					// A release that ends a drag is not treated as a tap; super.clicked also runs
					// only when the list is not moving.
					if(!list.isMove())
						{switch (data.getType()) {
						case ItemData.WEAPON:
							screen.setUI(MainUI.WEAPONRANK);
							break;
						case ItemData.PLANE:
							screen.setUI(MainUI.PLANERANK);
							break;
						case ItemData.SWING:
							screen.setUI(MainUI.SWINGRANK);
							break;
						default:
							break;
						}
					super.clicked(event, x, y);}
				};
			});
		}

		public ItemData getData() {
			return data;
		}
	}

	public void act(float delta) {
		super.act(delta);
	}

	public void initButton() {
		super.initButton();
	}

	public void initParticles() {
	}

	public void initListener() {
		super.initListener();
	}

	public void initAction() {
		super.initAction();
	}

	public void initConfig() {
		super.initConfig();
		// Resets the screen before setting the background and toggling button visibility, so
		// earlier settings do not carry over.
		screen.reset();
		screen.setImgBg(new TextureRegionDrawable(atlasBG.findRegion("bg")));
		screen.getTreasureBtn().setVisible(true);
	    screen.getTreasureTip().setVisible(true);
	    screen.getFisrtbuyBtn().setVisible(true);
	    UIFrameImpl.getFirstBuyTip().setVisible(true);
	    screen.getVipBtn().setVisible(true);
	    UIFrameImpl.getVipTip().setVisible(true);
	    screen.getOptionBtn().setVisible(true);
	    screen.getShopBtn().setVisible(false);
	    screen.getpShop().setVisible(false);
	    screen.getRankingBtn().setVisible(false);
	}

	public void whenRemove() {
	}

	public void initTeach() {
	}

	/**
	 * The type constants double as indices into itemBgRes and as the cases in the click switch.
	 */
	static class ItemData {
		public static final int WEAPON = 0;
		public static final int PLANE = 1;
		public static final int SWING = 2;
		private int type;

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public ItemData(int type) {
			super();
			this.type = type;
		}
	}
}
