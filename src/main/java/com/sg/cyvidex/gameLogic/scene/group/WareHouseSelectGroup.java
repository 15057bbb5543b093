/*
 * Item picker shown on the top stage layer for an AdvanceGroup. Tabs choose whether equips or
 * cores are listed, and the equip button hands the chosen item back to the matching sub-panel. The
 * constructor only loads atlases; create() builds the UI in a set order because every widget is
 * placed relative to imgBg. Each time a tab is checked, the grid pager is rebuilt and the
 * context's mode is set. onClick reads that mode to route the selection, then fades the group out
 * and removes it.
 */
package com.sg.cyvidex.gameLogic.scene.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.sg.quaroro.NetUtil;
import com.sg.cyvidex.core.exSprite.particle.GParticleSprite;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GClipGroup;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.game.GData;
import com.sg.cyvidex.gameLogic.game.GUserData;
import com.sg.cyvidex.gameLogic.game.item.Core;
import com.sg.cyvidex.gameLogic.game.item.Equip;
import com.sg.cyvidex.gameLogic.scene.frame.BtnClickListener;
import com.sg.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.sg.cyvidex.gameLogic.scene.frame.CoordTools;
import com.sg.cyvidex.gameLogic.scene.frame.DisposeTools;
import com.sg.cyvidex.gameLogic.scene.frame.ManageGroup;
import com.sg.cyvidex.gameLogic.scene.frame.SimpleButton;
import com.sg.cyvidex.gameLogic.scene.frame.SoundManager;
import com.sg.cyvidex.gameLogic.scene.frame.teach.UITeach;
import com.sg.cyvidex.gameLogic.scene.group.pager.Pager;
import com.sg.cyvidex.gameLogic.scene.group.pager.PagerGridSelect;
import com.sg.cyvidex.gameLogic.scene.group.widget.AbsCheckItem;
import com.sg.cyvidex.gameLogic.scene.group.widget.CheckGroup;

public class WareHouseSelectGroup extends ManageGroup implements BtnClickListener {

	/**
	 * Null until a tab is checked, and replaced on every tab check; initTeach and onClick both
	 * depend on it existing.
	 */
	private PagerGridSelect pager;

	/**
	 * Hold the last confirmed equip and core; each is set only when the chosen item is of its
	 * class, so the other keeps an earlier value or null.
	 */
	private Equip selectItem1;
	private Core selectCoreItem;
	private Array<Equip> items1;
	
	public Pager getCurPager() {
		return pager;
	}

	// Texture & TextureAtlas
	private TextureAtlas ATLASHouse;
	private TextureAtlas ATLASIcon;

	// BG & TITLE
	private CheckGroup titleGroup;
	private CheckItem[] imgTitles;
	private String[] titles2;

	// BUTTON
	private SimpleButton closeBtn;
	private SimpleButton equipBtn;
	private SimpleButton extBtn;
	private Image base1, base2, base3;

	// INFO
	private Label txtItemNum, txtNum;
	/**
	 * These defaults are replaced in setButton by the bag's current size and capacity.
	 */
	private int numNow = 10, numMax = 100;
	private boolean canSell = false;

	private Image imgBg; // Main BG
	private Actor mask;

	public boolean isCanSell() {
		return canSell;
	}

	private int i = 0;

	// Particles
	private GParticleSprite pEquip;

	/**
	 * Clips the pager to a 420x570 window so rows scrolled out of view are not drawn.
	 */
	private GClipGroup pagerGroup;

	/**
	 * Opening kind, 0 to 3: it picks how many tabs exist and how each tab maps to a context mode.
	 */
	private int type;

	private AdvanceGroup context;

	/**
	 * Runs after setButton, so equipBtn already exists when act starts tracking it.
	 */
	private void initParticles() {
		pEquip = GData.getNewParticleSprite("ui_cangku_AnNiuHuang");
		pEquip.setLoop(true);
		this.addActor(pEquip);
	}

	@Override
	public void act(float delta) {
		// pEquip stays null until create reaches initParticles; after that, the particle is moved
		// onto the equip button each frame.
		if (pEquip != null)
			CommonUtils.setParticleState(equipBtn, pEquip);
		super.act(delta);
	}

	public void setAction() {
		CommonUtils.setAlpha(this, 0);
		this.addAction(Actions.alpha(1f, 0.3f));

	}

	/**
	 * Every close path ends here: a 0.3 s fade to transparent, then removal from the parent.
	 */
	public void setOutAction() {
		CommonUtils.setAlpha(this, 1f);
		this.addAction(Actions.sequence(Actions.alpha(0f, 0.3f), Actions.removeActor()));
	}

	private void initRes() {
		ATLASHouse = GAssetsManager.getTextureAtlas("ui/ui_warehouse.pack");
		ATLASIcon = GAssetsManager.getTextureAtlas("ui/ui_icon.pack");
 
		DisposeTools.addATLASToDisposeWhileEnd("ui/ui_icon.pack");
		DisposeTools.addATLASToDisposeWhileEnd("ui/ui_warehouse.pack");
	}

	/**
	 * Builds no widgets; create() must be called before the group is used or shown.
	 */
	public WareHouseSelectGroup(AdvanceGroup context, int type) {
		this.initRes();

		this.type = type;
		this.context = context;

		CommonUtils.fullScreen(this);
	}

	/**
	 * setBg comes first because the later steps position against imgBg, and setCheckPageId needs
	 * titleGroup from setCheck.
	 */
	public void create() {
		setBg();
		setPager();
		setCheck();
		setInfo();
		setButton();
		setListener();

		GStage.addToLayer(GLayer.top, this);
		initParticles();
		setCheckPageId(0);
		// initTeach reads the pager, which exists only after a tab has been checked.
		initTeach();
	}

	/**
	 * Centred on the background and pushed 65 px down from its top edge.
	 */
	private void setPager() {
		pagerGroup = new GClipGroup();
		pagerGroup.setBounds(0, 0, 420, 570);
		pagerGroup.setClipArea(0, 0, 420, 570);
		addActor(pagerGroup);
		CoordTools.centerTo(imgBg, pagerGroup);
		CoordTools.MarginInnerTopTo(imgBg, pagerGroup, 65);

	}

	/**
	 * Plays the confirm sound for any click inside the group; the gesture overrides only call
	 * through to the base listener.
	 */
	private void setListener() {
		this.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Actor tmp = event.getTarget();
				SoundManager.sure();
				super.clicked(event, x, y);
			}

		});

		this.addListener(new ActorGestureListener() {

			@Override
			public void fling(InputEvent event, float velocityX, float velocityY, int button) {
				super.fling(event, velocityX, velocityY, button);
			}

			@Override
			public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
				super.pan(event, x, y, deltaX, deltaY);
			}
		});

	}

	private int currentId;

	/**
	 * The id is passed as its decimal string, the same form CheckItem.checked parses back from the
	 * tab's name.
	 */
	public WareHouseSelectGroup setCheckPageId(int id) {
		titleGroup.setCheck("" + id);
		currentId = id;
		return this;
	}

	public int getCurrentId() {
		return currentId;
	}
	
	/**
	 * Checks the tab, then disables touch on every tab, so the player cannot switch pages.
	 */
	public WareHouseSelectGroup limitPageExpect(int id) {
		titleGroup.setCheck("" + id);
		currentId = id;
		for (CheckItem checkItem : imgTitles) {
			checkItem.setTouchable(Touchable.disabled);
		}
		return this;
	}

	private void setCheck() {
		titleGroup = new CheckGroup();

		String[] titles;

		// Types 0 and 2 get one tab; types 1 and 3 get two tabs, with region "82" first.
		if (type == 0 || type == 2) {
			titles = new String[] { "99" };
			titles2 = new String[] { "98" };
		} else {
			titles = new String[] { "82", "99" };
			titles2 = new String[] { "83", "98" };
		}

		imgTitles = new CheckItem[titles.length];

		for (int i = 0; i < titles.length; i++) {
			Image img = new Image(ATLASHouse.findRegion(titles[i]));
			Image img2 = null;
			if (titles2[i] != null)
				img2 = new Image(ATLASHouse.findRegion(titles2[i]));

			imgTitles[i] = new CheckItem(img, img2);
			titleGroup.addActor(imgTitles[i]);
			// Each tab after the first sits directly to the right of the previous one, with no gap
			// and the same Y.
			if (i != 0) {
				CoordTools.MarginRightTo(imgTitles[i - 1], imgTitles[i], 0);
				imgTitles[i].setY(imgTitles[i - 1].getY());
			}
		}

		CoordTools.MarginInnerLeftTo(imgBg, titleGroup, 10);
		CoordTools.MarginInnerTopTo(imgBg, titleGroup, 15);

		addActor(titleGroup);
	}

	private void setButton() {
		closeBtn = new SimpleButton(ATLASHouse.findRegion("5")).addListener(this).create();
		this.addActor(closeBtn);
		CoordTools.MarginInnerRightTo(imgBg, closeBtn, 15);
		CoordTools.MarginInnerTopTo(imgBg, closeBtn, 19);

		// base1 and base2 use the same region; base3 uses a different one.
		base1 = new Image(ATLASHouse.findRegion("18"));
		base2 = new Image(ATLASHouse.findRegion("18"));
		base3 = new Image(ATLASHouse.findRegion("19"));
		this.addActor(base1);
		this.addActor(base2);
		this.addActor(base3);

		// 底部按钮
		extBtn = new SimpleButton(ATLASHouse.findRegion("22")).setMode(1)
				.setDownImage(ATLASHouse.findRegion("23")).setListener(this).create();
		this.addActor(extBtn);

		equipBtn = new SimpleButton(ATLASHouse.findRegion("26")).setMode(1)
				.setDownImage(ATLASHouse.findRegion("27")).setListener(this).create();
		this.addActor(equipBtn);

		CoordTools.MarginInnerLeftTo(imgBg, extBtn, 40);
		CoordTools.MarginInnerBottomTo(imgBg, extBtn, 40);
		CoordTools.MarginRightTo(extBtn, equipBtn, 10);
		CoordTools.MarginInnerBottomTo(imgBg, equipBtn, 40);

		// Each base image is centred on its button, then nudged left and up.
		CoordTools.centerTo(extBtn, base1);
		base1.moveBy(-3, 17);
		CoordTools.centerTo(equipBtn, base3);
		base3.moveBy(-3, 15);

		// For example, a bag of 37 items with a capacity of 100 shows "37/100" beside the capacity
		// label.
		numNow = GUserData.getUserData().getBag().size;
		numMax = GUserData.getUserData().getBagMax();

		txtItemNum = CommonUtils.getTextBitmap("仓库容量:", Color.WHITE, 1);
		txtNum = CommonUtils.getTextSystem(numNow + "/" + numMax, Color.YELLOW);

		addActor(txtItemNum);
		addActor(txtNum);
		CoordTools.MarginTopTo(extBtn, txtItemNum, 15);
		CoordTools.MarginTopTo(extBtn, txtNum, 15);

		// The label is shifted 30 px right, and the count is placed 10 px to its right.
		txtItemNum.moveBy(30, 0);
		CoordTools.MarginRightTo(txtItemNum, txtNum, 10);

		// Of the bottom controls, only the equip button and base3 stay visible; extBtn, base1 and
		// base2 are built but hidden.
		equipBtn.setVisible(true);
		base2.setVisible(false);
		base1.setVisible(false);
		extBtn.setVisible(false);
	}

	private void setInfo() {
	}

	private void setBg() {
		// A mask at 0.8 opacity dims everything behind the picker.
		mask = CommonUtils.createImgMask(0.8f);

		addActor(mask);

		imgBg = new Image(ATLASHouse.findRegion("28"));
		this.addActor(imgBg);
		CoordTools.center(imgBg);
	}

	@Override
	public void onClick(InputEvent event) {
		Actor tmp = event.getTarget();
		SoundManager.sure();
		// With nothing selected, the equip button just closes the picker.
		if (tmp.equals(equipBtn)) {

			if (pager.getSelectItem() == null) {
				this.setOutAction();
			} else {
				if (pager.getSelectItem().getItem() instanceof Equip) {
					selectItem1 = (Equip) pager.getSelectItem().getItem();
				} else if (pager.getSelectItem().getItem() instanceof Core) {
					selectCoreItem = (Core) pager.getSelectItem().getItem();
				}


				// Mode 0 sends the equip to the update panel and starts the context's second
				// tutorial step; mode 1 sends it to the advance panel; modes 2 and 3 send the core
				// to the core update and core advance panels.
				switch (context.getMode()) {
					case 0:
						context.getUiGroupUpdate().updateCurItem(selectItem1);
						context.initTeach2();
						break;
					case 1:
						context.getUiGroupAdvance().updateUI(selectItem1);
						break;

					case 2:
						context.getCoreuiGroupUpdate().updateCurItem(selectCoreItem);
						break;

					case 3:
						context.getCoreuiGroupAdvance().updateUI(selectCoreItem);
						break;
					default:
						break;
				}
				this.setOutAction();
			}

		}
		// This check also runs after the equip branch, but a single target can match only one of
		// the two buttons.
		if (tmp.equals(closeBtn)) {
			this.setOutAction();
		}
	}

	@Override
	public void onDown(InputEvent event) {
	}

	@Override
	public void onUp(InputEvent event) {
	}

	/**
	 * Tab with a normal image and an optional alternate image; without an alternate, unchecked is
	 * shown as a gray tint instead.
	 */
	class CheckItem extends AbsCheckItem {

		Image img;
		Image img2;

		CheckItem(Image img, Image img2) {
			addActor(img);
			if (img2 != null)
				addActor(img2);

			this.img = img;
			this.img2 = img2;
			// Sized from img so that img2, centred on the tab, overlaps it.
			setBounds(0, 0, img.getWidth(), img.getHeight());

			img.setVisible(true);
			if (img2 != null) {
				img2.setVisible(false);
				CoordTools.centerTo(this, img2);
			}
		}

		private GUserData userdata;

		@Override
		public void checked() {
			// Clearing first discards the previous pager before a new one is built below.
			pagerGroup.clear();
			img.setVisible(true);
			if (img2 != null)
				img2.setVisible(false);
			else
				img.setColor(Color.WHITE);

			caseID = Integer.parseInt(getName());
			// 根据打开方式和选中页签决定模式
			int mode = 0;
			if (type == 0) {
				if (caseID == 0) {
					mode = 0;
				} else {
					mode = 2;
				}
			} else if (type == 1) {
				if (caseID == 0) {
					mode = 2;
				} else {
					mode = 0;
				}
			} else if (type == 2) {
				if (caseID == 0) {
					mode = 1;
				} else {
					mode = 3;
				}
			} else if (type == 3) {
				if (caseID == 0) {
					mode = 3;
				} else {
					mode = 1;
				}
			}
			context.setModeInit(mode);
			context.setMode(mode);

			// This local hides the field of the same name and holds the pager's list kind: modes
			// 0, 1, 2 and 3 map to 0, 1, 13 and 14.
			int type=0;
			switch (mode) {

				case 0:
					type = 0;
					break;
				case 1:
					type = 1;
					break;

				case 2:
					type = 13;
					break;

				case 3:
					type = 14;
					break;
				
			}
			userdata = GUserData.getUserData();
			// The pager is sized to the clip group, so its visible area matches the 420x570
			// window.
			pager = new PagerGridSelect(ATLASHouse, ATLASIcon, pagerGroup.getWidth(), pagerGroup.getHeight(), type);
			pager.create();
			pagerGroup.addActor(pager);
		}

		@Override
		public void unChecked() {
			if (img2 != null) {
				img.setVisible(false);
				img2.setVisible(true);
			} else
				img.setColor(Color.GRAY);
		}
	}

	private int caseID;

	private void initTeach() {
		// The tutorial id is 1 or 11 depending on NetUtil.isTeachA(); the constructor argument
		// below equals tId in both branches.
		int tId = (NetUtil.isTeachA() ? 1 : 11);
		if (!UITeach.hasTeach(tId)) {
			UITeach teach = new UITeach(NetUtil.isTeachA() ? 1 : tId);
			teach.begin();
			teach.delay(0.3f);
			teach.blackBg(0.8f);
			// The pager must already hold at least three house items, or indexing slot 2 fails.
			teach.pointTo(pager.getHouseitems()[2], pager.getTempitem1()[0]);
			teach.setTeshu(2);
			// The scripted step selects pager item 2 itself, then ends the command, so the next
			// pointer lands on the equip button with a selection in place.
			teach.newCommand(new UITeach.CustomAction() {
				@Override
				public void handle(float delta) {
					pager.selectItem(2);
					teach.endCommand();
				}
			});
			teach.delay(0.3f);
			teach.pointTo(equipBtn, true);
			teach.end();
		}
	}

}
