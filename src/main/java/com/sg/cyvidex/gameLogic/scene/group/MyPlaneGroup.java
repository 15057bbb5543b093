/*
 * Runs the "my plane" screen: it builds a plane carousel, an equipment or core slot panel, a stats
 * panel and a buy or treasure-hunt panel under the carousel. The parts need the texture atlases
 * that initRes loads, and initFrame then builds them in order. The carousel's listener swaps
 * between the carousel and the lower panels with alpha and slide actions, and rebuilds the
 * per-plane panels when the plane changes. Buying a plane sends a NetUtil request; only a 200
 * reply takes the diamonds, saves the record, marks the plane owned and rebuilds the sell panel.
 * Tutorial steps are chosen from the teach mode and the user's highest rank.
 */
package com.sg.cyvidex.gameLogic.scene.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.sg.quaroro.NetUtil;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.exSprite.GNumSprite;
import com.sg.cyvidex.core.exSprite.particle.GParticleSprite;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GRecord;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.flyer.plane.UserPlane;
import com.sg.cyvidex.gameLogic.game.GData;
import com.sg.cyvidex.gameLogic.game.GShopPlaneData;
import com.sg.cyvidex.gameLogic.game.GStrRes;
import com.sg.cyvidex.gameLogic.game.GUserData;
import com.sg.cyvidex.gameLogic.game.item.Core;
import com.sg.cyvidex.gameLogic.game.item.Equip;
import com.sg.cyvidex.gameLogic.scene.frame.BtnClickAdapter;
import com.sg.cyvidex.gameLogic.scene.frame.BtnClickListener;
import com.sg.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.sg.cyvidex.gameLogic.scene.frame.CoordTools;
import com.sg.cyvidex.gameLogic.scene.frame.DialogManager;
import com.sg.cyvidex.gameLogic.scene.frame.DisposeTools;
import com.sg.cyvidex.gameLogic.scene.frame.MainUI;
import com.sg.cyvidex.gameLogic.scene.frame.ManageGroup;
import com.sg.cyvidex.gameLogic.scene.frame.SimpleButton;
import com.sg.cyvidex.gameLogic.scene.frame.SoundManager;
import com.sg.cyvidex.gameLogic.scene.frame.UIFrameImpl;
import com.sg.cyvidex.gameLogic.scene.frame.teach.UITeach;
import com.badlogic.gdx.utils.Align;

/** 我的战机 */
public class MyPlaneGroup extends UIFrameGroupImpl {
	/**
	 * Carousel of planes; it is created once and then only cleared and rebound by later setPlan
	 * calls.
	 */
	private Plans plans;
	private ManageGroup equipGroup;
	private Image top;
	private Actor line;
	private PlanInfo planeInfo;
	private WareHouseGroup warehouse;
	private Image imgCutover;
	/**
	 * Particle effects that sit on the upgrade and advance buttons; act keeps their state in step
	 * with those buttons every frame.
	 */
	private GParticleSprite pZuo, pYou;
	private Actor btnUpgrade, btnAdvance;
	private SimpleButton btnBuy;
	private UIFrameImpl screen;
	private GNumSprite numPrice;
	private Image imgIcon;
	private Image imgBg;
	/**
	 * Only the plane and plane-background atlases are queued for disposal when the screen ends;
	 * the public atlas comes from CommonUtils.
	 */
	private TextureAtlas ATLASMyPlane, ATLASMain, ATLASBG, publicAtlas;
	/**
	 * Values for showType: 0 shows the three equipment slots and 1 shows the three core slots.
	 */
	private final byte TYPE_EQUIP = 0;
	private final byte TYPE_CORE = 1;
	/**
	 * Current slot mode, flipped by the cutover button; changeType copies it into the user data as
	 * myplaneUpType.
	 */
	private int showType;
	private String[] imgTxts;
	private Tip equipTip;
	private Equip[] tmpEquips;
	private byte[] nameEquips;
	private BuyPlaneInfo buyplaneInfo;
	/**
	 * Panel under the carousel with the current plane's weapon and its buy or treasure button; it
	 * is replaced on each plane change.
	 */
	private ManageGroup sellgroup;

	public MyPlaneGroup(UIFrameImpl f) {
		// The tip is built here, so setEquipTip can assume it is non-null.
		equipTip = new Tip();
		screen = f;
	}

	@Override
		public UIFrameGroupImpl create() {
			addListener(new ClickListener() {
				@Override
					public void clicked(InputEvent event, float x, float y) {
						super.clicked(event, x, y);
					}
			});
			return super.create();
		}

	public void dispose() {
	}

	@Override
		public void initData() {
			super.initData();
		}

	public void setEquipTip() {
		// Shows a badge when at least one equipment can be upgraded; addActor moves the tip if it
		// already has a parent, so calling this again does not add a second copy.
		if (GUserData.getUserData().getUpgradeEquipNum() > 0) {
			equipTip.setNum(1);
			equipTip.showNum(false);
			addActor(equipTip);
			equipTip.setPosition(340, 680);
			equipTip.setVisible(true);
		} else {
			if (equipTip != null)
				equipTip.setVisible(false);
		}
	}

	@Override
		public void initRes() {
			super.initRes();
			ATLASMyPlane = getTextureAtlas("ui/ui_myplane.pack");
			ATLASMain = getTextureAtlas("ui/main.pack");
			ATLASBG = getTextureAtlas("ui/ui_myplane_bg.pack");
			// Paths must match the ones loaded above so that the same atlases are disposed later.
			DisposeTools.addATLASToDisposeWhileEnd("ui/ui_myplane.pack");
			DisposeTools.addATLASToDisposeWhileEnd("ui/ui_myplane_bg.pack");
			publicAtlas = CommonUtils.getPublicAtlas();
		}

	@Override
		public void initBackground() {
			super.initBackground();
			imgBg = new Image(ATLASBG.findRegion("2"));
			addActor(imgBg);
			// The overlay background starts invisible; the carousel listener fades it to 1 or 0 as
			// the carousel view opens or closes.
			CommonUtils.setAlpha(imgBg, 0f);

		}

	/**
	 * Null-safe fade helpers: visibility is switched on before fading in and off only after fading
	 * out, so the alpha change is seen in both directions.
	 */
	private void showActor(Actor a) {
		if (a != null)
			a.addAction(
					Actions.sequence(Actions.visible(true), Actions.alpha(1, 0.2f)));
	}

	private void hideActor(Actor a) {
		if (a != null)
			a.addAction(
					Actions.sequence(Actions.alpha(0, 0.2f), Actions.visible(false)));
	}

	// 战机选择组件
	public void setPlan() {
		// On a repeat call the existing carousel is kept but emptied, and Create below fills it
		// again.
		if (plans == null) {
			plans = new Plans(ATLASMyPlane);
			addActor(plans);
		} else {
			plans.clear();
		}
		plans.setListener(new Listener() {

			@Override
				public void toDo1() {
					plans.showBG();
					CommonUtils.setAlpha(equipGroup, 1);
					equipGroup.addAction(
							Actions.sequence(Actions.parallel(Actions.alpha(0, 0.3f),
									Actions.moveBy(0, 75, 0.3f))));
					CommonUtils.setAlpha(planeInfo, 1);
					planeInfo.addAction(Actions.sequence(Actions.alpha(0, 0.3f)));
					imgBg.addAction(Actions.alpha(1, 0.3f));
				}

			@Override
				public void toDo2() {
					plans.hideBG();
					CommonUtils.setAlpha(equipGroup, 0);
					equipGroup.addAction(
							Actions.sequence(Actions.parallel(Actions.alpha(1, 0.3f),
									Actions.moveBy(0, -75, 0.3f))));
					CommonUtils.setAlpha(planeInfo, 0);
					planeInfo.addAction(
							Actions.sequence(Actions.delay(0.1f), Actions.alpha(1, 0.3f)));
					sellgroup.addAction(Actions.sequence(
								Actions.parallel(Actions.moveBy(0, 75, 0.3f), Actions.alpha(0, 0.3f)),
								Actions.removeActor()));
					CommonUtils.setAlpha(buyplaneInfo, 1);
					buyplaneInfo.addAction(
							Actions.sequence(Actions.alpha(0, 0.3f), Actions.removeActor()));
					imgBg.addAction(Actions.alpha(0, 0.3f));
				}

			@Override
				public void onChanged(int id) {
					// 换飞机
					if (id != 0) {
						// Id 0 does not rebuild the panels, so the previous buy info and sell
						// group stay in place for it.
						initBuyPlanInfo();
						initSellGroup();
					}
				}
		});
		plans.Create(GMain.gameWidth() / 2, 360 - CommonUtils.getScreenDelta(),
				1.3f, true);
		// Clips the carousel to a window that starts 180 up and is 78 shorter than the carousel.
		plans.clicp(0, 180, plans.getWidth(), plans.getHeight() - 78);
		// Adds to the static orderRunnables list shared by all instances; each setPlan call
		// appends one more runnable that removes the current plane.
		addOrderScuess(new Runnable() {

			@Override
				public void run() {
					plans.removePlane();
				}
		});
	}

	private void initSellGroup() {
		// An old panel fades out and slides up over 0.3s; the new one waits 0.2s, so the two
		// animations overlap instead of appearing at the same moment.
		float delayTime = 0;
		if (sellgroup != null) {
			sellgroup.addAction(Actions.sequence(
						Actions.parallel(Actions.alpha(0, 0.3f), Actions.moveBy(0, 75, 0.3f)),
						Actions.removeActor()));
			sellgroup = null;
			delayTime = 0.2f;
		}
		sellgroup = new ManageGroup();
		addActor(sellgroup);
		sellgroup.setBounds(0, 0, 480, 240);
		Image sellBg = new Image(ATLASMyPlane.findRegion("kuang4"));
		sellgroup.addActor(sellBg);
		sellBg.setPosition(GMain.gameWidth() / 2, sellBg.getHeight() / 2, Align.center);
		CoordTools.centerTo(this, sellgroup);
		sellgroup.setY(545 - CommonUtils.getScreenDelta());
		// The buy listener below captures this local, so a click buys with the weapon of the plane
		// shown when the panel was built.
		UserPlane tmp = plans.getUserPlane();
		numPrice = null;
		// getCurId is 1-based while the owned-plane array is 0-based, so curId 3 checks index 2;
		// index 4 never gets the buy button, even when it is unowned.
		if (!GUserData.getIsPlaneBuy()[plans.getCurId() - 1]
				&& plans.getCurId() - 1 != 4) {
			Image sellKuang = new Image(publicAtlas.findRegion("kuang5"));
			sellgroup.addActor(sellKuang);
			CoordTools.horizontalCenterTo(sellBg, sellKuang);
			sellKuang.setY(53);
			GShopPlaneData planeData = GShopPlaneData.getData(plans.getCurId() - 1);
			// The price type chooses the currency icon region: type 1 uses "19" and any other type
			// uses "16".
			if (planeData.getPriceType() == (byte) 1) {
				imgIcon = new Image(ATLASMyPlane.findRegion("19"));
			} else {
				imgIcon = new Image(ATLASMyPlane.findRegion("16"));
			}
			btnBuy = new SimpleButton(ATLASMyPlane.findRegion("14"))
				.setDownImage(ATLASMyPlane.findRegion("15")).setMode(1)
				.setListener(new BtnClickListener() {

					@Override
						public void onUp(InputEvent event) {
							// The icon and price number move with the pressed button, 3 down on
							// press and 3 back up on release, so they look pressed too.
							imgIcon.moveBy(0, -3);
							numPrice.moveBy(0, -3);
						}

					@Override
						public void onDown(InputEvent event) {
							imgIcon.moveBy(0, 3);
							numPrice.moveBy(0, 3);
						}

					@Override
						public void onClick(InputEvent event) {
							SoundManager.sure();
							buyPlane(tmp.getEquip((byte) 0));
						}
				}).create();
			sellgroup.addActor(btnBuy);
			CoordTools.locateTo(sellBg, btnBuy, 151, 148);

			numPrice = new GNumSprite(ATLASMyPlane.findRegion("17"),
					planeData.getPrice(), -2);
			numPrice.setAnchor(6);
			sellgroup.addActor(imgIcon);
			sellgroup.addActor(numPrice);

			numPrice.setPosition(258, 161);

			imgIcon.setY(154);
			// Places the icon to the left of the price number with a 4 pixel overlap: with the
			// number at x 258, 40 wide, and an icon 30 wide, x = 258 - 30 - 40 + 4 = 192.
			imgIcon.setX(numPrice.getX() - imgIcon.getWidth() - numPrice.getWidth()
					+ 4);
		} else {
			Image sellKuang = new Image(publicAtlas.findRegion("kuang3"));
			sellgroup.addActor(sellKuang);
			CoordTools.horizontalCenterTo(sellBg, sellKuang);
			sellKuang.setY(53);
			numPrice = null;
			imgIcon = null;
			btnBuy = new SimpleButton(ATLASMyPlane.findRegion("12"))
				.setDownImage(ATLASMyPlane.findRegion("13")).setMode(1)
				.setListener(new BtnClickAdapter() {

					@Override
						public void onClick(InputEvent event) {
							// Treasure hunting stays locked until the highest rank passes 2; until
							// then only a toast is shown.
							if (GUserData.getUserData().getMaxRank() <= 2) {
								CommonUtils.toast("第二关后开启", Color.WHITE, 1.0f);
							} else {
								GStage.addToLayer(GLayer.top,
										new TreasureHuntGroup(screen));
							}
						}
				}).create();
			sellgroup.addActor(btnBuy);
			CoordTools.locateTo(sellBg, btnBuy, 151, 148);

		}
		// The lower half is the same in both branches: it describes weapon slot 0 of the plane on
		// display.
		Equip.EquipIcon icon = tmp.getEquip((byte) 0).getIconCopy('L');
		sellgroup.addActor(icon);
		CoordTools.locateTo(sellBg, icon, 25, 25);

		Label txtname = CommonUtils.getTextBitmap(tmp.getEquip((byte) 0).getName(),
				Color.WHITE, 1);
		sellgroup.addActor(txtname);
		CoordTools.locateTo(sellBg, txtname, 140, 30);

		Label txtlevel = CommonUtils.getTextBitmap(
				"等级：" + tmp.getEquip((byte) 0).getLevel() + "/"
				+ tmp.getEquip((byte) 0).getLevelMax(), Color.YELLOW, 0.8f);
		sellgroup.addActor(txtlevel);
		CoordTools.locateTo(sellBg, txtlevel, 230, 30);

		// The text uses bitmap-font colour markup; "[]" ends the cyan run and goes back to the
		// label's white.
		Label txtSkill = CommonUtils.getTextBitmap("技能：[CYAN]"
				+ tmp.getEquip((byte) 0).getSkill() + "[]", Color.WHITE, 0.8f);
		sellgroup.addActor(txtSkill);
		CoordTools.locateTo(sellBg, txtSkill, 140, 52);

		Label txtIntro = CommonUtils.getTextBitmap(
				tmp.getEquip((byte) 0).getInfo(), Color.CYAN, 0.8f);
		sellgroup.addActor(txtIntro);
		txtIntro.setWidth(300);
		CoordTools.locateTo(sellBg, txtIntro, 140, 80);
		// Starts hidden and 75 higher, then after delayTime fades in while sliding down 75 to its
		// final y.
		CommonUtils.setAlpha(sellgroup, 0);
		sellgroup.moveBy(0, 75);
		sellgroup.addAction(Actions.sequence(Actions.delay(delayTime), Actions
					.parallel(Actions.alpha(1, 0.3f), Actions.moveBy(0, -75, 0.3f))));

	}

	/**
	 * Diamond price of the last plane sent to buyPlane; the success callback deducts this field.
	 */
	int m = 0;

	protected void buyPlane(Equip equip) {
		final int id = plans.getCurId();
		// Switches on the 0-based plane index: 1 costs 480, 2 costs 680 and 3 costs 880; any other
		// index leaves m at its previous value.
		switch ((byte) (id - 1)) {
			case 1 :
				m = 480;
				break;
			case 2 :
				m = 680;
				break;
			case 3 :
				m = 880;
				break;
			default :
				break;
		}
		// Index 0 skips the diamond check. For index 2 with 500 diamonds, 500 < 680 opens the
		// not-enough dialog and sends no request.
		if (id - 1 != 0 && GUserData.getUserData().getDiamond() < m) {
			DialogManager.getInstance().CreateDiamondldNotEnough();
		} else if (!GUserData.getIsPlaneBuy()[id - 1]) {
			// Sent only for planes not yet owned; clicking an owned plane's button does nothing
			// here.
			NetUtil.Request request = new NetUtil.Request();
			request.buyPlane((byte) (id - 1));
			request.addListener(new NetUtil.RequestListener() {

				@Override
					public void response(int code) {
						// Local diamonds and ownership change only after a 200 reply; on any other
						// code nothing is deducted.
						if (code == 200) {
							GUserData.getUserData()
								.setDiamond(GUserData.getUserData().getDiamond()
										- m);
							GRecord.writeRecorddata(0);
							CommonUtils.toast("购买成功", Color.WHITE, 1.0f);
							GUserData.getIsPlaneBuy()[id - 1] = true;
							updateBtn();
						}
						super.response(code);
					}
			});
		}
	}

	/**
	 * Rebuilds the sell group so that the purchased plane shows the treasure button instead of a
	 * price.
	 */
	private void updateBtn() {
		initSellGroup();
	}

	/** 初始化战机 装备 */
	@Override
		public void initFrame() {
			// setPlan has to run before initBuyPlanInfo, which reads the carousel's current plane,
			// and equipGroup has to exist before initEquip fills it.
			super.initFrame();
			// 队伍选择
			setPlan();
			initTop();
			// 装备
			equipGroup = new ManageGroup();
			CommonUtils.fullScreen(equipGroup);

			initEquip();

			// 战机信息
			initPlanInfo();
			initBuyPlanInfo();
			// The buy info is built but kept hidden until a plane change replaces it with a
			// visible one.
			buyplaneInfo.setVisible(false);
			// Added last so the equipment panel draws above the carousel and the info panels.
			addActor(equipGroup);
		}

	private void initTop() {
		line = new Image(publicAtlas.findRegion("kuang2"));
		line.setPosition(0, 185);
		line.setHeight(430);
		addActor(line);
		top = new Image(publicAtlas.findRegion("kuang1"));
		title = new Image(ATLASMyPlane.findRegion("1"));
		addActor(top);
		addActor(title);
		top.setPosition(GMain.gameWidth() / 2, 200, Align.center);
		title.setPosition(GMain.gameWidth() / 2, 165, Align.center);
		// The decorative frame pieces are made untouchable so they do not take touches meant for
		// actors beneath them.
		top.setTouchable(Touchable.disabled);
		title.setTouchable(Touchable.disabled);
		line.setTouchable(Touchable.disabled);
	}

	protected void clickEquipStrength() {
		// Opens advance for equipment (type 0) or core advance for any other type, following the
		// mode the slot panel last stored.
		screen.setUI(GUserData.getUserData().getMyplaneUpType() == 0
				? MainUI.ADVANCE
				: MainUI.COREADVANCE);
		SoundManager.sure();

	}

	private void initBuyPlanInfo() {
		float delayTime = 0;
		// Uses the same crossfade as initSellGroup: the old panel fades and is removed, and the
		// new one fades in after 0.2s.
		if (buyplaneInfo != null) {
			buyplaneInfo.addAction(Actions.sequence(Actions.alpha(0, 0.3f),
						Actions.removeActor()));
			buyplaneInfo = null;
			delayTime = 0.2f;
		}
		buyplaneInfo = new BuyPlaneInfo(plans.getUserPlane(),
				ATLASMyPlane.findRegion("8"), ATLASMyPlane.findRegion("9"));
		addActor(buyplaneInfo);
		buyplaneInfo.setPosition(80, 520 - CommonUtils.getScreenDelta());
		// The power shown is that of weapon slot 0 on the plane in the carousel, not the user's
		// equipped weapon.
		buyplaneInfo.setPower(plans.getUserPlane().getEquip((byte) 0).getPower());
		CommonUtils.setAlpha(buyplaneInfo, 0);
		buyplaneInfo.addAction(Actions.sequence(Actions.delay(delayTime),
					Actions.alpha(1, 0.3f)));
	}

	public void initPlanInfo() {
		// The old panel is removed at once, without an animation, before the new one is built.
		if (planeInfo != null) {
			planeInfo.remove();
			planeInfo = null;
		}
		// Shows the power of the user's equipment slots 0, 1 and 2; an empty slot counts as 0.
		planeInfo = new PlanInfo(
				GUserData.getUserData().getEquip((byte) 0) == null
				? 0
				: GUserData.getUserData().getEquip((byte) 0).getPower(),
				GUserData.getUserData().getEquip((byte) 1) == null
				? 0
				: GUserData.getUserData().getEquip((byte) 1).getPower(),
				GUserData.getUserData().getEquip((byte) 2) == null
				? 0
				: GUserData.getUserData().getEquip((byte) 2).getPower(),
				ATLASMyPlane.findRegion("8"), ATLASMyPlane.findRegion("9"));
		addActor(planeInfo);
		planeInfo.setPosition(80, 480 - CommonUtils.getScreenDelta());
	}

	boolean isTeaching = false;

	/** 按当前显示类型切换装备/核心栏 */
	public void changeType(int type) {
		// Builds from the showType field, so callers set showType first; the value is also stored
		// as myplaneUpType, which the upgrade and advance buttons read.
		GUserData.getUserData().setMyplaneUpType(showType);
		// clear removes every child, so the background, frame, toggle and buttons are added again
		// before the slots.
		equipGroup.clear();
		equipGroup.addActor(equipBg);
		equipGroup.addActor(equipKuang);
		equipGroup.addActor(imgCutover);
		equipGroup.addActor(btnUpgrade);
		equipGroup.addActor(btnAdvance);
		switch (showType) {
			// 装备
			case TYPE_EQUIP :

				EquipItem[] it = new EquipItem[3];

				imgTxts = new String[]{"", "", ""};
				nameEquips = new byte[]{0, 1, 2};
				for (int i = 0; i < imgTxts.length; i++) {
					Equip equip = GUserData.getUserData().getEquip(nameEquips[i]);
					it[i] = new EquipItem(this, imgTxts[i], ATLASMyPlane, equip,
							nameEquips[i]);
					// Slots sit side by side 20 apart from x 45: with items 110 wide, i = 0, 1, 2
					// gives x 45, 175 and 305.
					it[i].setPosition(45 + (it[i].getWidth() + 20) * i, 12);
					equipGroup.addActor(it[i]);
					// The third slot is kept so that the tutorials can point at it.
					if (i == 2) {
						equipTeach = it[i];
					}
				}
				break;
			// 核心
			case TYPE_CORE :
				CoreItem[] ci = new CoreItem[3];
				imgTxts = new String[]{"", "", ""};
				nameEquips = new byte[]{0, 1, 2};
				// The loop runs over the user's core count while ci and nameEquips hold three
				// entries.
				for (int i = 0; i < GUserData.getUserData().getCores().length; i++) {
					Core core = GUserData.getUserData().getCore(nameEquips[i]);
					ci[i] = new CoreItem(this, imgTxts[i], ATLASMyPlane, core,
							nameEquips[i]);
					ci[i].setPosition(45 + (ci[i].getWidth() + 20) * i, 12);
					equipGroup.addActor(ci[i]);
					if (i == 2) {
						coreTeach = ci[i];
					}
				}
				// Entering the core view marks tutorial point 52 as done and clears isTeaching.
				if (UITeach.POINT52 == 1) {
					UITeach.POINT52 = 0;
					isTeaching = false;
				}
				break;
			default :
				break;
		}
	}

	private Image equipBg;
	private Image equipKuang;
	private Image title;

	public void initEquip() {
		// Sets the group to 480 by 240 before layout, because centring and locateTo below use
		// these bounds.
		equipGroup.clear();
		equipGroup.setBounds(0, 0, 480, 240);
		equipBg = new Image(ATLASMyPlane.findRegion("kuang5"));
		equipGroup.addActor(equipBg);
		equipBg.setPosition(GMain.gameWidth() / 2, equipBg.getHeight() / 2, Align.center);
		equipKuang = new Image(publicAtlas.findRegion("kuang4"));
		equipGroup.addActor(equipKuang);
		CoordTools.horizontalCenterTo(equipBg, equipKuang);
		equipKuang.setY(53);
		equipBg.moveBy(0, -20);
		imgCutover = new SimpleButton(ATLASMyPlane.findRegion("22"))
			.setDownImage(ATLASMyPlane.findRegion("23")).setListener(new BtnClickAdapter() {

				@Override
					public void onClick(InputEvent event) {
						// Switches the slots between equipment and cores.
						showType = showType == TYPE_EQUIP ? TYPE_CORE : TYPE_EQUIP;
						// Rebuilds the slots right away for the new mode, which also updates
						// myplaneUpType.
						changeType(showType);
						SoundManager.sure();
					}
			}).create();
		equipGroup.addActor(imgCutover);
		CoordTools.horizontalCenterTo(equipBg, imgCutover);
		// The toggle is centred under the background and then moved 193 right and 30 down.
		imgCutover.moveBy(193, -30);
		// 升级
		btnUpgrade = new SimpleButton(ATLASMyPlane.findRegion("shengji1")).setMode(1)
			.setDownImage(ATLASMyPlane.findRegion("shengji2"))
			.setListener(new BtnClickListener() {

				@Override
					public void onClick(InputEvent event) {
						// Goes to upgrade for equipment (type 0) or core upgrade otherwise; the
						// type is the one changeType stored.
						screen.setUI(GUserData.getUserData()
								.getMyplaneUpType() == 0
								? MainUI.UPGRADE
								: MainUI.COREUPGRADE);
						SoundManager.sure();
					}

				@Override
					public void onDown(InputEvent event) {
						// The button's particle is hidden while it is held and shown again on
						// release.
						CommonUtils.showParticle(pZuo, false);

					}

				@Override
					public void onUp(InputEvent event) {
						CommonUtils.showParticle(pZuo, true);
					}
			}).create();
		equipGroup.addActor(btnUpgrade);
		// 进阶
		btnAdvance = new SimpleButton(ATLASMyPlane.findRegion("jinjie1")).setMode(1)
			.setDownImage(ATLASMyPlane.findRegion("jinjie2"))
			.setListener(new BtnClickListener() {

				@Override
					public void onClick(InputEvent event) {

						clickEquipStrength();
					}

				@Override
					public void onDown(InputEvent event) {
						CommonUtils.showParticle(pYou, false);

					}

				@Override
					public void onUp(InputEvent event) {
						CommonUtils.showParticle(pYou, true);

					}
			}).create();

		equipGroup.addActor(btnAdvance);

		// The slots are built before the group is centred and placed; the two buttons are placed
		// after that, against the frame image.
		changeType(TYPE_EQUIP);
		CoordTools.centerTo(this, equipGroup);
		equipGroup.setY(545 - CommonUtils.getScreenDelta());
		CoordTools.locateTo(equipKuang, btnUpgrade, 120, 94);
		CoordTools.locateTo(equipKuang, btnAdvance, 242, 94);
		// In teach mode A a rank-3 user who has finished step 4 is pointed at the screen's first
		// button. In the other mode the rank-4 prompt runs only when initTeach has already set
		// qiangzhiover, and it clears the flag so it runs once.
		if (NetUtil.isTeachA()) {
			if (GUserData.getUserData().getMaxRank() == 3
					&& UITeach.hasTeach(4)) {
				UITeach teach2 = new UITeach(2);
				teach2.begin();
				teach2.delay(0.5f);
				teach2.blackBg();
				teach2.showTalk(0, GStrRes.teach21.get());
				teach2.pointTo(screen.getBtns()[0], true);
				teach2.end();
			}
		} else {
			if (GUserData.getUserData().getMaxRank() == 4 && qiangzhiover) {
				qiangzhiover = false;
				UITeach teach2 = new UITeach(17);
				teach2.begin();
				teach2.delay(0.5f);
				teach2.blackBg();
				teach2.pointTo(screen.getBtns()[0], true, 0, GStrRes.teach51.get(), 0);
				teach2.end();
			}
		}
	}

	@Override
		public void initButton() {
			super.initButton();

		}

	@Override
		public void initParticles() {
			// 粒子系统
			pZuo = GData.getNewParticleSprite("AnNiu_wodezhanji_qianghua");
			pYou = GData.getNewParticleSprite("AnNiu_wodezhanji_jinjie");
			// Both sprites exist before the base initialisation runs; act reads them on every
			// frame.
			super.initParticles();
		}

	@Override
		public void act(float delta) {
			// Particle state follows the buttons before the base act advances the actions.
			CommonUtils.setParticleState(btnUpgrade, pZuo);
			CommonUtils.setParticleState(btnAdvance, pYou);
			super.act(delta);
		}

	@Override
		public void initListener() {
			super.initListener();

		}

	@Override
		public void initAction() {
			super.initAction();
			// Entrance animation: panels start hidden and offset, then slide into place in steps
			// 0.2s apart.
			CommonUtils.setAlpha(equipGroup, 0);
			equipGroup.moveBy(0, 75);
			equipGroup.addAction(Actions
					.sequence(Actions.parallel(Actions.alpha(1, 0.2f),
							Actions.moveBy(0, -75, 0.2f))));
			CommonUtils.setAlpha(planeInfo, 0);
			planeInfo.addAction(
					Actions.sequence(Actions.delay(0.2f), Actions.alpha(1, 0.2f)));
			CommonUtils.setAlpha(plans, 0);
			plans.moveBy(0, 300);
			// The plane stops shooting while it slides down from 300 above, and starts again only
			// when the slide ends; actor is the carousel this action is attached to.
			plans.addAction(Actions.sequence(new Action() {

				@Override
					public boolean act(float delta) {
						((Plans) actor).getUserPlane().stopShoot();
						return true;
					}
			}, Actions.delay(0.2f),
					Actions.parallel(Actions.alpha(1, 0.2f),
						Actions.moveBy(0, -300, 0.2f)),
					new Action() {

						@Override
						public boolean act(float delta) {
							((Plans) actor).getUserPlane().startShoot();
							// The upgrade badge appears only after the carousel has finished
							// arriving.
							setEquipTip();
							return true;
						}
					}));
			// The side arrows wait 0.4s and then slide 30 inward from each side, after the plane
			// has landed.
			CommonUtils.setAlpha(plans.getLeftArr(), 0);
			plans.getLeftArr().moveBy(30, 0);
			plans.getLeftArr().addAction(
					Actions.sequence(Actions.delay(0.4f), Actions.parallel(
							Actions.alpha(1, 0.2f), Actions.moveBy(-30, 0, 0.2f))));
			CommonUtils.setAlpha(plans.getRightArr(), 0);
			plans.getRightArr().moveBy(-30, 0);
			plans.getRightArr().addAction(
					Actions.sequence(Actions.delay(0.4f), Actions.parallel(
							Actions.alpha(1, 0.2f), Actions.moveBy(30, 0, 0.2f))));
		}

	@Override
		public void initConfig() {
			super.initConfig();
			// Hides the bottom image, shop button and shop particle and shows the message,
			// treasure, option and VIP buttons; the screen backdrop is replaced by this screen's
			// image.
			setUIID(MainUI.MYPLANE);
			screen.getImgBottom().setVisible(false);
			screen.getMessageBtn().setVisible(true);
			screen.getTreasureBtn().setVisible(true);
			screen.getOptionBtn().setVisible(true);
			screen.getVipBtn().setVisible(true);
			// The backdrop is moved down by the screen delta, the same shift used for the panels.
			screen.setImgBg(new TextureRegionDrawable(ATLASBG.findRegion("1")));
			screen.getImgBg().setY(0 - CommonUtils.getScreenDelta());
			screen.getShopBtn().setVisible(false);
			screen.getpShop().setVisible(false);
		}

	public void openHouseWare(int type) {
		// The warehouse shows equipment only, is placed on the top layer and has selling turned
		// off.
		warehouse = new WareHouseGroup(this, WareHouseGroup.ONLYEQUIP);
		warehouse.create();
		GStage.addToLayer(GLayer.top, warehouse);
		// This overload limits the pages through limitPageExpect, while the other one passes the
		// type to the constructor.
		warehouse.limitPageExpect(type);
		warehouse.setCanSell(false);
		warehouse.setAction();
	}

	public void openHouseWare(byte type, float x, float y) {
		warehouse = new WareHouseGroup(this, WareHouseGroup.ONLYEQUIP, type);
		warehouse.create();
		GStage.addToLayer(GLayer.top, warehouse);
		warehouse.setCanSell(false);
		warehouse.setAction();
	}

	@Override
		public void whenRemove() {
			// Removes the carousel plane when the screen leaves, the same as the runnable added in
			// setPlan.
			plans.removePlane();
		}

	@Override
		public void initTeach() {
			// The tutorial is chosen by teach mode and highest rank. Except for the rank-1 intro,
			// each step is skipped once hasTeach reports its id.
			if (NetUtil.isTeachA()) {
				if (GUserData.getUserData().getMaxRank() == 1) {
					final UITeach teach = new UITeach(-1);
					teach.begin();
					teach.delay(1);
					teach.blackBg();

					teach.showTalk(1, GStrRes.teach3.get());
					teach.showTalk(0, GStrRes.teach4.get());
					teach.showTalk(1, GStrRes.teach5.get());
					teach.showTalk(0, GStrRes.teach6.get());
					teach.transBg();
					teach.delay(0.5f);
					// The last command enters rank 1 and then ends itself, so the sequence
					// finishes after the dialogue.
					teach.newCommand(new UITeach.CustomAction() {

						@Override
							public void handle(float delta) {
								CommonUtils.enterRank(1);
								teach.endCommand();
							}
					});
					teach.end();
				} else if (GUserData.getUserData().getMaxRank() == 2) {
					// Points at the upgrade button for the first upgrade tutorial.
					if (!UITeach.hasTeach(1)) {
						UITeach teach = new UITeach(1);
						teach.begin();
						teach.delay(0.5f);
						teach.blackBg();
						teach.pointTo(btnUpgrade, true);
						teach.end();
					}
				} else if (GUserData.getUserData().getMaxRank() == 3) {
					if (!UITeach.hasTeach(2)) {
						UITeach teach = new UITeach(2);
						teach.begin();
						teach.delay(0.5f);
						teach.blackBg();
						teach.pointTo(equipTeach, true, 0, GStrRes.teach50.get(), 1);
						teach.end();
					}
				}
			} else {
				if (GUserData.getUserData().getMaxRank() == 2) {
					if (!UITeach.hasTeach(11)) {
						UITeach teach = new UITeach(11);
						teach.begin();
						teach.delay(0.5f);
						teach.blackBg();
						teach.pointTo(btnUpgrade, true, 0, GStrRes.teach45.get(), 1);
						teach.end();
					}
				} else if (GUserData.getUserData().getMaxRank() == 4) {
					if (!UITeach.hasTeach(17)) {
						UITeach teach = new UITeach(17);
						teach.begin();
						teach.delay(0.5f);
						teach.blackBg();
						teach.pointTo(equipTeach, true, 0, GStrRes.teach50.get(), 1);
						teach.end();
						// Lets the rank-4 branch in initEquip run its follow-up prompt once.
						qiangzhiover = true;
					}
				}
			}
		}

	/**
	 * Shared by every instance: setPlan appends to it and clearOrderRunnable empties it, so the
	 * list grows by one with each setPlan until it is cleared.
	 */
	private static Array<Runnable> orderRunnables = new Array<>(1);
	private CoreItem coreTeach;
	private EquipItem equipTeach;
	boolean qiangzhiover = false;

	public static Array<Runnable> getOrderRunnables() {
		return orderRunnables;
	}

	public static boolean addOrderScuess(Runnable r) {
		// Always returns true after adding.
		orderRunnables.add(r);
		return true;
	}

	public static void clearOrderRunnable() {
		orderRunnables.clear();
	}
}
