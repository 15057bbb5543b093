/*
 * Builds a black-market shop screen inside a UIFrameImpl. Six goods sit in a two-row table built
 * from the static array in SellItemDataUtil; initData fills that array and the countdown field
 * preEndTime. act turns preEndTime into an h:mm:ss label each frame and counts it down. A refresh
 * button confirms the diamond cost, sends a refresh request and rebuilds the table, and each
 * SellItem sends its own buy request and switches to a bought mark on success. initRes must run
 * before the other init steps, because they all read the atlases it loads.
 */
package com.sg.cyvidex.gameLogic.scene.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.sg.garrobex.entity.StaticShopGoods;
import com.sg.quaroro.NetUtil;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.exSprite.GNumSprite;
import com.sg.cyvidex.core.exSprite.particle.GParticleSprite;
import com.sg.cyvidex.core.util.GRecord;
import com.sg.cyvidex.gameLogic.game.GBlackShop;
import com.sg.cyvidex.gameLogic.game.GData;
import com.sg.cyvidex.gameLogic.game.GUserData;
import com.sg.cyvidex.gameLogic.game.item.Equip;
import com.sg.cyvidex.gameLogic.game.item.Icon;
import com.sg.cyvidex.gameLogic.game.item.Item;
import com.sg.cyvidex.gameLogic.scene.frame.BtnClickAdapter;
import com.sg.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.sg.cyvidex.gameLogic.scene.frame.CoordTools;
import com.sg.cyvidex.gameLogic.scene.frame.DialogManager;
import com.sg.cyvidex.gameLogic.scene.frame.DisposeTools;
import com.sg.cyvidex.gameLogic.scene.frame.MainUI;
import com.sg.cyvidex.gameLogic.scene.frame.ManageGroup;
import com.sg.cyvidex.gameLogic.scene.frame.SimpleButton;
import com.sg.cyvidex.gameLogic.scene.frame.SoundManager;
import com.sg.cyvidex.gameLogic.scene.frame.UIFrameImpl;

import java.util.ArrayList;
import com.badlogic.gdx.utils.Align;

public class BlackShopGroup extends UIFrameGroupImpl {
	private static long preRefreshTime = 0;
	/**
	 * Milliseconds left on the shop countdown. It is static, so it is shared by every instance:
	 * initData sets it and act counts it down.
	 */
	private static long preEndTime = 0;
	private static boolean needRefresh = true;
	private static int[] time = { 3, 9, 15, 21 };

	private Image top, bottom, line, bg;
	private Image imgRole, imgTalkBg, title;
	private SimpleButton btnRefresh;
	private GNumSprite endTime;
	private GNumSprite refeshTime;
	private Image endBg;
	private Label endText, txt, freshText;
	private GParticleSprite pBtn;
	/**
	 * Recomputed from preEndTime on every act call, so they hold no state between frames.
	 */
	private int leftHour, leftMin, leftSec;
	private int totletime;
	/**
	 * Reused each frame and cleared with setLength(0), so no new builder is made per frame.
	 */
	private StringBuffer timeString = new StringBuffer();
	private TextureAtlas atlasUI, atlasBG;
	private TextureAtlas publicAtlas;
	private Table tab;
	private UIFrameImpl screen;

	public BlackShopGroup(UIFrameImpl screen) {
		super();
		this.screen = screen;
	}

	@Override
	public void initData() {
		super.initData();
	}

	@Override
	public void initRes() {
		super.initRes();
		publicAtlas = CommonUtils.getPublicAtlas();
		atlasUI = getTextureAtlas("ui/ui_blackshop.pack");
		DisposeTools.addATLASToDisposeWhileEnd("ui/ui_blackshop.pack");
		atlasBG = getTextureAtlas("ui/ui_treasure_bg.pack");
		DisposeTools.addATLASToDisposeWhileEnd("ui/ui_treasure_bg.pack");
	}

	@Override
	public void initBackground() {
		super.initBackground();
		bg = new Image(atlasUI.findRegion("16"));
		addActor(bg);
		bg.setY(100);
	}

	@Override
	public void initFrame() {
		super.initFrame();
		// updateItemsUI must run before initTop, which places imgRole relative to tab. Without a
		// table, that placement would have nothing to anchor to.
		updateItemsUI();
		initTop();
		initBottom();
	}

	private void initTop() {
		// 初始化顶部框
		line = new Image(publicAtlas.findRegion("kuang2"));

		line.setPosition(0, 135);
		line.setHeight(484f);
		addActor(line);
		top = new Image(publicAtlas.findRegion("kuang1"));
		title = new Image(atlasUI.findRegion("01"));
		addActor(top);
		addActor(title);
		top.setPosition(GMain.gameWidth() / 2, 135, Align.center);
		title.setPosition(GMain.gameWidth() / 2, 98, Align.center);
		line.setTouchable(Touchable.disabled);
		top.setTouchable(Touchable.disabled);

		// 对话
		imgRole = new Image(atlasUI.findRegion("02"));
		addActor(imgRole);
		// tab here is the table that updateItemsUI has just built, so the figure is placed 25
		// above it.
		CoordTools.MarginTopTo(tab, imgRole, -25);

		// 对话框
		imgTalkBg = new Image(publicAtlas.findRegion("03"));

		txt = CommonUtils
				.getTextBitmap(
						"我平时可是收藏了不少好东西哦\n，特别是最近这批。有兴趣过来\n看看吧。给你打个折又何妨。",
						Color.CYAN, 0.8f);

		addActor(imgTalkBg);

		// 位置
		CoordTools.MarginRightTo(imgRole, imgTalkBg, -70);
		CoordTools.MarginInnerTopTo(imgRole, imgTalkBg, 70);

		addActor(txt);
		CoordTools.locateTo(imgTalkBg, txt, 61, 25);

		// 刷新按钮
		btnRefresh = new SimpleButton(atlasUI.findRegion("04")).create()
				.addListener(new BtnClickAdapter() {
					// Checks the remaining refresh count first and shows a confirmation dialog.
					// Diamonds are checked only when the player confirms, against the same 100
					// shown in the dialog text.
					public void onClick(InputEvent event) {
						SoundManager.sure();
						final int lefttime = GUserData.getUserData()
								.getBlackShop().getRefreshLeft();
						// A count of zero or below only shows a toast, and no dialog opens.
						if (lefttime <= 0) {
							CommonUtils.toast(
									"刷新次数已经用完", Color.WHITE, 1f);
						} else {
							final DialogManager.SimpleDialog tmp = DialogManager
									.getInstance()
									.CreateSimpleDialog();
							tmp.setTxt("是否消耗▲[YELLOW]X100[]刷新商品？\n(本日剩余次数[YELLOW]"
									+ lefttime + "[]次)");
							final GUserData data = GUserData.getUserData();
							tmp.getBtnBuy().addListener(new BtnClickAdapter() {
								public void onClick(InputEvent event) {
									// With fewer than 100 diamonds the not-enough dialog opens and
									// exitAction is not called, so the confirmation dialog stays
									// open as well.
									if (data.getDiamond() < 100) {
										DialogManager.getInstance()
												.CreateDiamondldNotEnough();
									} else {
										// The dialog closes before the request goes out, so a
										// second tap on it cannot send a second request.
										tmp.exitAction();
										NetUtil.Request request = new NetUtil.Request();
										request.refreshBlackShop((byte) 1);
										request.addListener(new NetUtil.RequestListener() {
											@Override
											public void response(int code) {
												// Diamonds are deducted locally only after a 200
												// response, and other codes change nothing here.
												// updateItemsUI rebuilds from whatever
												// SellItemDataUtil holds at that moment; this
												// handler does not refill the array.
												if (code == 200) {
													data.setDiamond(data
															.getDiamond() - 100);
													GRecord.writeRecorddata(0);
													updateItemsUI();
													CommonUtils.toast(
															"商品已经刷新！",
															Color.WHITE, 1f);
												}
												// Runs for every response code, unlike the buy
												// listener, which calls it only on 200.
												super.response(code);
											}
										});
									}
								}
							});
							tmp.getBtnCancle().addListener(
									new BtnClickAdapter() {
										public void onClick(InputEvent event) {
											tmp.exitAction();
										};
									});
						}
					};
				});

		addActor(btnRefresh);
		CoordTools.MarginBottomTo(imgTalkBg, btnRefresh, 5);
		// Overrides the horizontal placement after MarginBottomTo has set the vertical one.
		btnRefresh.setX(290);

		// 活动结束
		endBg = new Image(atlasUI.findRegion("14"));
		addActor(endBg);
		// Subtracting the screen delta keeps this row aligned on taller or shorter screens;
		// endText and endTime use the same offset.
		endBg.setPosition(5, 246 - CommonUtils.getScreenDelta());
		endText = CommonUtils.getTextBitmap(
				"藏品店营业时间结束", Color.CYAN, 0.8f);
		addActor(endText);
		endText.setPosition(10, 252 - CommonUtils.getScreenDelta());

		// 活动结束时间
		endTime = new GNumSprite(atlasUI.findRegion("05"), "10:10", ":", -3, 0);
		addActor(endTime);
		endTime.setPosition(145, 250 - CommonUtils.getScreenDelta());
	}

	private void initBottom() {
		bottom = new Image(publicAtlas.findRegion("kuang6"));
		addActor(bottom);
		bottom.setY(620 - CommonUtils.getScreenDelta());
		bottom.setTouchable(Touchable.disabled);
	}

	private void updateItemsUI() {
		// A refresh puts the new table where the old one was among the actors, under the buttons.
		int z = getChildren().size;
		if (tab != null) {
			z = tab.getZIndex();
			tab.remove();
		}
		tab = new Table();
		// Exactly six slots are read, so every entry of SellItemDataUtil.getDatas() must be
		// filled. Index 3 starts the second row, which gives a three-by-two grid.
		for (int i = 0; i < 6; i++) {
			if (i == 3) {
				tab.row();
			}
			tab.add(new SellItem(atlasUI, SellItemDataUtil.getDatas()[i]));
		}
		addActorAt(z, tab);
		tab.setSize(GMain.gameWidth(), 500);
		// The last pad value shrinks by a fifth of the screen delta. For a delta of 100 it becomes
		// -5 - 20 = -25.
		CommonUtils.reSizeTabPad(tab, -7, -7, -5, -5 - CommonUtils.getScreenDelta()/5);
		tab.pack();
		tab.layout();

		// Placement comes after pack and layout so the table's final size is known.
		CoordTools.MarginScreenBottom(tab, 90);
		CoordTools.horizontalCenter(tab);
		// On the first call from initFrame the button does not exist yet. On later calls it and
		// its particle are already children, and addActor leaves them in place, above the table.
		if (btnRefresh != null) {
			addActor(btnRefresh);
			addActor(pBtn);
		}

	}

	@Override
	public void act(float delta) {
		super.act(delta);

		// Splits the milliseconds into hours, minutes and seconds. For 5,025,000 ms: 5,025,000 /
		// 3,600,000 = 1 hour, the remaining 1,425,000 gives 23 minutes, and the remaining 45,000
		// gives 45 seconds, shown as "01:23:45".
		leftHour = (int) (preEndTime / (3600 * 1000));
		leftMin = (int) ((preEndTime - leftHour * 60 * 60 * 1000) / (60 * 1000));
		leftSec = (int) ((preEndTime - leftHour * 60 * 60 * 1000 - leftMin * 60 * 1000) / (1000));

		timeString.setLength(0);
		// Hours always get one leading "0", while minutes and seconds are padded only when below
		// 10.
		timeString.append("0" + leftHour + ":");
		if (leftMin < 10)
			timeString.append("0" + leftMin + ":");
		else
			timeString.append(leftMin + ":");
		// Only seconds are clamped once the countdown passes zero.
		if (leftSec <= 0)
			leftSec = 0;
		if (leftSec < 10)
			timeString.append("0" + leftSec);
		else
			timeString.append(leftSec);

		endTime.setNum(timeString.toString());
		// The frame delta is in seconds, so it is scaled to milliseconds. The compound assignment
		// truncates the float result back to long, and the label shows the value from before this
		// frame's decrement.
		preEndTime -= delta * 1000;
	}

	@Override
	public void initButton() {
		super.initButton();
	}

	@Override
	public void initParticles() {
		// The particle is flipped vertically, moved 5 down and bound to btnRefresh. It needs
		// btnRefresh, which initTop creates, so initFrame must have run first.
		pBtn = GData.getNewParticleSprite("ui_HeiShi_AnNiu");
		addActor(pBtn);
		pBtn.getEffect().setFlip(false, true);
		pBtn.moveBy(0, -5);
		CommonUtils.setParticleState(btnRefresh, pBtn);

		super.initParticles();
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
		// Hides the main screen's shop, first-buy, VIP and tip widgets while this group shows, and
		// swaps the screen background for one from atlasBG.
		setUIID(MainUI.BLACKSHOP);
		screen.getMessageBtn().setVisible(false);
		screen.getTips()[5].setVisible(false);
		screen.getImgBottom().setVisible(false);
		screen.setImgBg(new TextureRegionDrawable(atlasBG.findRegion("bg")));
		screen.getMessageBtn().setVisible(false);
		screen.getShopBtn().setVisible(false);
		screen.getXshuodongBtn().setVisible(false);
		screen.getFisrtbuyBtn().setVisible(false);
		screen.getFirstBuyTip().setVisible(false);
		screen.getVipTip().setVisible(false);
		screen.getTreasureTip().setVisible(false);
		screen.getCharacterUpgradeTip().setVisible(true);
		screen.getpShop().setVisible(false);
		screen.getpShouchong().setVisible(false);
		screen.getDidiImage().setVisible(false);
		screen.emailTip.setVisible(false);
		screen.getTips()[5].setVisible(false);
		screen.getpVip().setVisible(false);
		screen.getpFindTreasure().setVisible(false);

	}

	@Override
	public void whenRemove() {
	}

	@Override
	public void initTeach() {

	}

	/**
	 * One cell of the goods table, holding a frame, the item name, the icon with a count bar, and
	 * a buy button with the price drawn on it. The cell shows a bought mark instead of the button
	 * once the item is bought.
	 */
	static class SellItem extends ManageGroup {
		private TextureAtlas atlas;
		private SellItemData itemData;
		private Image bg, iconMark, imgHasBuy;
		private Label nameActor;
		private Icon icon;
		private SimpleButton btnBuy;
		private String name;
		private GParticleSprite pBtn;
		private GParticleSprite pKuang;

		private GNumSprite txt;
		private Actor numBg;
		private GNumSprite price;

		public SellItem(TextureAtlas atlas,
				SellItemData itemData) {
			super();
			this.atlas = atlas;
			this.itemData = itemData;
			initUI();
			setParticle();
		}

		private void setParticle() {
			pKuang = GData.getNewParticleSprite("ui_HeiShi_Kuang");
			addActor(pKuang);
			CommonUtils.setParticleState(this, pKuang);
		}

		private void initUI() {
			// 背景框
			bg = new Image(atlas.findRegion("09"));
			addActor(bg);
			CommonUtils.fill(this, bg);

			// 价格
			if (itemData.getPriceType() == 0)
				iconMark = new Image(atlas.findRegion("06"));
			else
				iconMark = new Image(atlas.findRegion("07"));
			price = new GNumSprite(atlas.findRegion("10"), itemData.getPrice(), 0);
			
			ManageGroup group = new ManageGroup();
			group.addActor(iconMark);
			group.addActor(price);
			CoordTools.MarginRightTo(iconMark, price, -10);
			// The group is sized to the mark plus the price plus 2 pixels, and as tall as the
			// mark, so centring it later centres both together.
			group.setBounds(0, 0, iconMark.getWidth() + price.getWidth() + 2,
					iconMark.getHeight());
			CoordTools.verticalCenterTo(group, price);

			// 文字
			GUserData.getUserData();
			name = ((Item) itemData.getItem()).getName();
			nameActor = CommonUtils.getTextBitmap(name, Color.WHITE, 0.9f);
			addActor(nameActor);
			CoordTools.centerTo(this, nameActor);
			nameActor.moveBy(0, 44);

			// 购买按钮
			btnBuy = new SimpleButton(atlas.findRegion("08")).create()
					.addListener(new BtnClickAdapter() {
						public void onClick(InputEvent event) {
							// Only diamond-priced goods are checked against the local balance
							// here; gold-priced goods go straight to the request.
							if (!(itemData.getPriceType() == 1 && itemData
									.getPrice() > GUserData.getUserData()
									.getDiamond()))
							{
								NetUtil.Request request = new NetUtil.Request();
								request.addListener(new NetUtil.RequestListener() {
									@Override
									public void response(int code) {
										// On 200 the diamond price is deducted for type 1, and the
										// item is marked bought so a table rebuild keeps that
										// state. The button is then hidden and the bought mark
										// placed where the button was.
										if (code == 200) {
											if (itemData.getPriceType() == 1) {
												GUserData.getUserData()
														.setDiamond(
																GUserData
																		.getUserData()
																		.getDiamond()
																		- itemData
																				.getPrice());
												GRecord.writeRecorddata(0);
											}
											CommonUtils.toast("购买成功",
													Color.WHITE, 1f);
											itemData.setHasBuy(true);
											btnBuy.setVisible(false);
											imgHasBuy = new Image(atlas
													.findRegion("11"));
											addActor(imgHasBuy);
											CoordTools.locateTo(btnBuy,
													imgHasBuy, 0, 0);
											super.response(code);
										}
									};
								});
								// The listener is attached before the request is sent. The id sent
								// is the slot index that initData assigned.
								request.buyBlackGood(itemData.getId());
							} else {
								DialogManager.getInstance()
										.CreateDiamondldNotEnough();
							}
						}
					});

			btnBuy.setName("btn");

			addActor(btnBuy);

			// 显示图标
			icon = itemData.getItem().getIconCopy('L');
			icon.setCanShowDetail();
			addActor(icon);
			if (icon instanceof Equip.EquipIcon)
				((Equip.EquipIcon) icon).showLevel(false);

			// The button is placed first so the price group can be centred on it. The group
			// ignores touches so taps pass through to the button.
			CoordTools.horizontalCenterTo(this, btnBuy);
			CoordTools.MarginInnerBottomTo(this, btnBuy, 35);
			CoordTools.centerTo(btnBuy, group);
			addActor(group);
			group.setTouchable(Touchable.disabled);
			CoordTools.centerTo(this, icon);
			icon.moveBy(0, -35);

			// 图标数量背景
			numBg = CommonUtils.createImgMask(0);
			// The count bar spans the icon's width and a third of its height, along its bottom
			// edge.
			numBg.setBounds(0, 0, icon.getWidth(), icon.getHeight() / 3);
			CoordTools.horizontalCenterTo(icon, numBg);
			CoordTools.MarginInnerBottomTo(icon, numBg, 0);
			addActor(numBg);
			txt = new GNumSprite(atlas.findRegion("10"), itemData.getNum(), 0);
			addActor(txt);
			CoordTools.MarginInnerRightTo(numBg, txt, 11);
			CoordTools.MarginInnerBottomTo(numBg, txt, 4);
			// A count of 1 hides the number but keeps the bar.
			if (itemData.getNum() == 1)
				txt.setVisible(false);

			// Rebuilds the bought state from the data, so goods bought before a refresh or reopen
			// stay marked.
			if (itemData.isHasBuy()) {
				btnBuy.setVisible(false);
				imgHasBuy = new Image(atlas.findRegion("11"));
				addActor(imgHasBuy);
				CoordTools.locateTo(btnBuy, imgHasBuy, 0, 0);
			}
		}

		protected boolean checkPrice() {
			boolean result = true;
			GUserData data = GUserData.getUserData();
			if (itemData.getPriceType() == 0) {
				if (data.getGold() >= itemData.getPrice()) {
					data.addGold(-itemData.getPrice());
				} else {
					DialogManager.getInstance().CreateGoldNotEnough();
					result = false;
				}
			} else {
				if (data.getDiamond() >= itemData.getPrice()) {
					data.addDiamond(-itemData.getPrice());
				} else {
					DialogManager.getInstance().CreateDiamondldNotEnough();
					result = false;
				}
			}
			return result;
		}
	}

	/**
	 * Holds the six goods shared by every BlackShopGroup, filled from the server's goods list.
	 */
	public static class SellItemDataUtil {

		private static SellItemData[] datas = new SellItemData[6];

		public static SellItemData[] getDatas() {
			return datas;
		}

		/**
		 * Slot i takes its bought flag from shop index i and its id is i. More than six entries
		 * throws ArrayIndexOutOfBoundsException, and fewer leave the remaining slots as they were.
		 */
		public static void initData(ArrayList<StaticShopGoods> tmpEntitys) {
			GBlackShop shop = GUserData.getUserData().getBlackShop();
			for (int i = 0; i < tmpEntitys.size(); i++) {
				datas[i] = new SellItemData();
				datas[i].setHasBuy(shop.getBuyStatus(i));
				byte type = tmpEntitys.get(i).getType();
				short id = tmpEntitys.get(i).getId();
				datas[i].setItem(Item.newItem(type, id));
				datas[i].setPriceType(tmpEntitys.get(i).getPayType());
				datas[i].setPrice(tmpEntitys.get(i).getPrice());
				datas[i].setNum(tmpEntitys.get(i).getNumber());
				datas[i].setId(i);
			}
			preRefreshTime = shop.getRefreshTimeLeft();
			preEndTime = shop.getShowTimeLeft();
		}
	}

	/**
	 * Plain data holder for one slot; id is the slot index used in the buy request.
	 */
	static class SellItemData {
		private Icon.IconInterface item; // 所卖物品
		private boolean hasBuy;
		private int price, // 价格
		 priceType,num;// 魔贝1， 金币0
		private int id;
		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public Icon.IconInterface getItem() {
			return item;
		}

		public void setItem(Icon.IconInterface item) {
			this.item = item;
		}

		public int getPrice() {
			return price;
		}

		public void setPrice(int price) {
			this.price = price;
		}

		public int getPriceType() {
			return priceType;
		}

		public void setPriceType(int priceType) {
			this.priceType = priceType;
		}

		public boolean isHasBuy() {
			return hasBuy;
		}

		public void setHasBuy(boolean hasBuy) {
			this.hasBuy = hasBuy;
		}

		public int getNum() {
			return num;
		}

		public void setNum(int num) {
			this.num = num;
		}
		
	}

}
