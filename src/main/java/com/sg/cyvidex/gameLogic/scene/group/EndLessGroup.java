/*
 * Builds the black-market shop screen: a 3 by 2 grid of goods, a shopkeeper panel with a paid
 * refresh button, and a countdown to closing time. SellItemDataUtil.initData must first fill the
 * six static SellItemData slots and the remaining show time from the user's shop. Each SellItem is
 * then built from its slot and sends a buy request keyed by that slot index. A successful refresh
 * rebuilds the grid from the same static slots, and act turns the static countdown into an
 * hours:minutes:seconds label every frame.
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

public class EndLessGroup extends UIFrameGroupImpl

{
	private Image imgRole;
	private Image imgTalkBg;
	private Table tab;
	private Label txt;
	private SimpleButton btnRefresh;
	private GNumSprite refeshTime;
	private Image endBg;
	private Label endText;
	private GNumSprite endTime;
	private TextureAtlas publicAtlas;
	private TextureAtlas atlasUI;
	private TextureAtlas atlasBG;
	private Image bg;

	private static long preRefreshTime = 0;
	/**
	 * Remaining show time in milliseconds, copied from the shop by initData; act lowers it by the
	 * frame time, so it keeps counting across instances of this group.
	 */
	private static long preEndTime = 0;
	// need refresh
	private static boolean needRefresh = true;
	private GParticleSprite pBtn;

	private Image line;
	private Image top;
	private Image title;

	private Image bottom;
	private Label freshText;

	private static int[] time = new int[] { 3, 9, 15, 21 };
	/**
	 * Scratch values that act recomputes every frame from preEndTime.
	 */
	private int leftHour;
	private int leftMin;
	private int leftSec;
	private int totletime;

	/**
	 * Reused for each frame's countdown text; act clears it before appending.
	 */
	private StringBuffer timeString = new StringBuffer();

	private UIFrameImpl screen;

	/**
	 * 商店数据类
	 */

	public static class SellItemDataUtil {

		/**
		 * Six slots filled by initData and read by index by updateItemsUI, which builds one
		 * SellItem for each of the six.
		 */
		private static SellItemData[] datas = new SellItemData[6];

		/**
		 * 取数据
		 * 
		 * @return
		 */
		public static SellItemData[] getDatas() {
			return datas;
		}

		/**
		 * 生成数据
		 */
		public static void initData(ArrayList<StaticShopGoods> tmpEntitys) {

			GBlackShop shop = GUserData.getUserData().getBlackShop();
			// Entry i fills slot i. More than six entries overflows the array, and with fewer, the
			// slots left over keep their previous contents (null before any fill).
			for (int i = 0; i < tmpEntitys.size(); i++) {
				datas[i] = new SellItemData();
				datas[i].setHasBuy(shop.getBuyStatus(i));
				byte type = tmpEntitys.get(i).getType();// 类型
				short id = tmpEntitys.get(i).getId();// id
				datas[i].setItem(Item.newItem(type, id));
				datas[i].setPriceType(tmpEntitys.get(i).getPayType());
				datas[i].setPrice(tmpEntitys.get(i).getPrice());
				datas[i].setNum(tmpEntitys.get(i).getNumber());
				// The slot index doubles as the good id: SellItem sends it to buyBlackGood, and
				// getBuyStatus(i) above reads the bought flag by the same index.
				datas[i].setId(i);

			}

			preRefreshTime = shop.getRefreshTimeLeft();
			preEndTime = shop.getShowTimeLeft();
		}
	}

	/**
	 * Plain holder for one shop entry; priceType 0 is paid in gold and any other value in
	 * diamonds, as initUI and checkPrice read it.
	 */
	static class SellItemData {

		private Icon.IconInterface item;
		private int priceType;
		private int price;
		private boolean hasBuy;
		private int num;
		private int id;

		/**
		 * get set
		 */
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

	/**
	 * 商品ui
	 */
	static class SellItem extends ManageGroup {

		private Icon icon;
		private Image iconMark;
		private Image imgHasBuy;
		private TextureAtlas atlas;
		private Label nameActor;
		private SellItemData itemData;
		private String name;
		private SimpleButton btnBuy;
		private GNumSprite price;
		private Image bg;
		private GNumSprite txt;
		private Actor numBg;
		private GParticleSprite pBtn;
		private GParticleSprite pKuang;

		/**
		 * 初始化一个实例
		 * 
		 * @param atlas
		 *            图集
		 * @param itemData
		 *            商品的数据
		 */
		public SellItem(TextureAtlas atlas, SellItemData itemData) {

			this.atlas = atlas;
			this.itemData = itemData;

			// The frame particle is added after every UI actor, so scene2d draws it above them.
			initUI();
			setParticle();
		}

		private void setParticle() {

			pKuang = GData.getNewParticleSprite("ui_HeiShi_Kuang");
			addActor(pKuang);
			CommonUtils.setParticleState(this, pKuang);

		}

		private void initUI() {

			bg = new Image(atlas.findRegion("09"));
			addActor(bg);
			CommonUtils.fill(this, bg);

			// The currency mark follows the same rule as checkPrice: region "06" for gold (type
			// 0), "07" for anything else.
			if (itemData.getPriceType() == 0) {
				iconMark = new Image(atlas.findRegion("06"));// 金币
			} else {
				iconMark = new Image(atlas.findRegion("07"));// 钻石
			}
			price = new GNumSprite(atlas.findRegion("10"),
					itemData.getPrice(), 0);

			// Mark and price share a small group, as wide as both plus 2, so the pair can be
			// centred on the buy button as one unit.
			ManageGroup group = new ManageGroup();
			group.addActor(iconMark);
			group.addActor(price);
			CoordTools.MarginRightTo(iconMark, price, -10);
			group.setBounds(0, 0,
					iconMark.getWidth() + price.getWidth() + 2.0f,
					iconMark.getHeight());
			CoordTools.verticalCenterTo(group, price);

			GUserData.getUserData();
			// The cast needs the stored item to be an Item.
			name = ((Item) itemData.getItem()).getName();

			nameActor = CommonUtils.getTextBitmap(name, Color.WHITE, 0.9f);
			addActor(nameActor);
			CoordTools.centerTo(this, nameActor);
			// The name sits 44 units above the cell's centre, and the icon (below) 34 units below
			// it.
			nameActor.moveBy(0, 44);

			btnBuy = new SimpleButton(atlas.findRegion("08")).create()
					.addListener(new BtnClickAdapter() {

						@Override
						public void onClick(InputEvent event) {

							// Only a 200 response changes state: the good is flagged as bought,
							// and the button is swapped for the "11" image in its place, as on the
							// already-bought path at the end of initUI. Other codes leave the cell
							// unchanged.
							NetUtil.Request request = new NetUtil.Request();
							request.addListener(new NetUtil.RequestListener() {
								@Override
								public void response(int code) {
									if (code == 200) {
										CommonUtils.toast("购买成功", Color.WHITE,
												1);
										itemData.setHasBuy(true);
										btnBuy.setVisible(false);
										imgHasBuy = new Image(atlas
												.findRegion("11"));
										addActor(imgHasBuy);
										CoordTools.locateTo(btnBuy, imgHasBuy,
												0, 0);

										super.response(code);
									}
								}
							});
							request.buyBlackGood(itemData.getId());

						}
					});
			btnBuy.setName("btn");

			addActor(btnBuy);
			// Shop cells use the 'L' icon copy; equipment icons hide their level badge here.
			icon = itemData.getItem().getIconCopy('L');
			addActor(icon);
			if (icon instanceof Equip.EquipIcon)
				((Equip.EquipIcon) icon).showLevel(false);

			CoordTools.horizontalCenterTo(this, btnBuy);
			CoordTools.MarginInnerBottomTo(this, btnBuy, 35f);

			CoordTools.centerTo(btnBuy, group);
			addActor(group);
			// The price group lies over the buy button, so it ignores touch and taps on it reach
			// the button.
			group.setTouchable(Touchable.disabled);

			CoordTools.centerTo(this, icon);
			icon.moveBy(1f, -34);

			// Mask strip across the bottom third of the icon, behind the quantity number.
			numBg = CommonUtils.createImgMask(0.0f);
			numBg.setBounds(0, 0, icon.getWidth(), icon.getHeight() / 3f);
			CoordTools.horizontalCenterTo(icon, numBg);
			CoordTools.MarginInnerBottomTo(icon, numBg, 0f);
			addActor(numBg);

			txt = new GNumSprite(atlas.findRegion("10"), itemData.getNum(), 0);
			addActor(txt);

			CoordTools.MarginInnerRightTo(numBg, txt, 11);
			CoordTools.MarginInnerBottomTo(numBg, txt, 4);

			// A quantity of 1 is not shown; only stacks show their count.
			if (itemData.getNum() == 1) {
				txt.setVisible(false);
			}
			if (itemData.isHasBuy()) {
				btnBuy.setVisible(false);
				imgHasBuy = new Image(atlas.findRegion("11"));
				addActor(imgHasBuy);
				CoordTools.locateTo(btnBuy, imgHasBuy, 0, 0);
			}

		}

		/**
		 * Spends the price in the entry's currency and returns true when the balance covers it.
		 * Otherwise it opens the matching not-enough dialog and returns false without changing any
		 * balance.
		 */
		protected boolean checkPrice() {
			GUserData us = GUserData.getUserData();
			if (itemData.getPriceType() == 0) {
				if (us.getGold() >= itemData.getPrice()) {
					us.addGold(-itemData.getPrice());
				} else {
					DialogManager.getInstance().CreateGoldNotEnough();
					return false;
				}
			} else {
				if (us.getDiamond() >= itemData.getPrice()) {
					us.addDiamond(-itemData.getPrice());
				} else {

					DialogManager.getInstance().CreateDiamondldNotEnough();

					return false;
				}
			}
			return true;
		}

	}

	public EndLessGroup(UIFrameImpl screen) {
		// Kept for initConfig, which hides and reconfigures widgets of this shared screen.
		this.screen = screen;
	}

	@Override
	public void initData() {
		super.initData();

	}

	@Override
	public void initRes() {
		super.initRes();
		// All three atlases must be loaded here before initBackground, initFrame and initConfig
		// read them. The two pack files are also registered for disposal when the screen ends.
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
		// The order matters: updateItemsUI creates tab, which initTop needs to place the
		// shopkeeper image.
		updateItemsUI();
		initTop();
		initBottom();
	}

	/**
	 * init top
	 */
	private void initTop() {
		// The side line and top frame are decoration only and ignore touch.
		line = new Image(publicAtlas.findRegion("kuang2"));
		line.setPosition(0, 135);
		line.setHeight(484);
		addActor(line);
		top = new Image(publicAtlas.findRegion("kuang1"));
		title = new Image(atlasUI.findRegion("01"));
		addActor(top);
		addActor(title);
		top.setPosition(GMain.gameWidth() / 2, 135, Align.center);
		title.setPosition(GMain.gameWidth() / 2, 98, Align.center);
		line.setTouchable(Touchable.disabled);
		top.setTouchable(Touchable.disabled);

		imgRole = new Image(atlasUI.findRegion("02"));
		addActor(imgRole);
		// The shopkeeper sits 25 units relative to the top of the goods table.
		CoordTools.MarginTopTo(tab, imgRole, -25);
		imgTalkBg = new Image(publicAtlas.findRegion("03"));
		txt = CommonUtils
				.getTextBitmap(
						"我平时可是收藏了不少好东西哦\n，特别是最近这批。有兴趣过来\n看看吧。给你打个折又何妨。",
						Color.CYAN, 0.8f);
		addActor(imgTalkBg);
		CoordTools.MarginRightTo(imgRole, imgTalkBg, -70f);
		CoordTools.MarginInnerTopTo(imgRole, imgTalkBg, 70f);
		addActor(txt);
		CoordTools.locateTo(imgTalkBg, txt, 61f, 25f);

		btnRefresh = new SimpleButton(atlasUI.findRegion("04")).create().addListener(new BtnClickAdapter() {

			@Override
			public void onClick(InputEvent event) {
				SoundManager.sure();
				
				// Refreshes left for the day; at zero a toast is shown and no dialog opens.
				int lefttime = GUserData.getUserData().getBlackShop()
						.getRefreshLeft();
				if (lefttime <= 0) {
					CommonUtils.toast("刷新次数已经用完", Color.WHITE, 1);
					return;
				}
				final DialogManager.SimpleDialog tmp = DialogManager.getInstance()
						.CreateSimpleDialog();

				tmp.setTxt("是否消耗▲[YELLOW]X100[]刷新商品？\n" + "(本日剩余次数[YELLOW]"
						+ lefttime + "[]次)");
				final GUserData data = GUserData.getUserData();

				tmp.getBtnBuy().addListener(new BtnClickAdapter() {
					@Override
					public void onClick(InputEvent event) {

						// The 100-diamond check here matches the cost in the dialog text. The
						// balance is only compared, not changed, on this side.
						if (data.getDiamond() < 100) {

							DialogManager.getInstance()
									.CreateDiamondldNotEnough();

						} else {

							// The dialog closes before the request goes out, so a failed response
							// leaves no dialog open.
							tmp.exitAction();

							NetUtil.Request request = new NetUtil.Request();
							request.refreshBlackShop((byte) 1);
							request.addListener(new NetUtil.RequestListener() {
								@Override
								public void response(int code) {
									if (code == 200) {
										// A successful refresh rebuilds the whole grid from the
										// current static slot data.
										updateItemsUI();
										CommonUtils.toast("商品已经刷新！",
												Color.WHITE, 1);
									}
									super.response(code);
								}
							});
						}
					}
				});
				tmp.getBtnCancle().addListener(new BtnClickAdapter() {
					@Override
					public void onClick(InputEvent event) {

						tmp.exitAction();

					}
				});

			}
		});
		addActor(btnRefresh);
		CoordTools.MarginBottomTo(imgTalkBg, btnRefresh, 5f);
		// The vertical spot comes from the talk bubble, but x is fixed at 290.
		btnRefresh.setX(290);

		endBg = new Image(atlasUI.findRegion("14"));
		addActor(endBg);
		// The closing-time widgets move up by the screen delta so they keep their place on taller
		// screens; the bottom frame does the same.
		endBg.setPosition(5, 246 - CommonUtils.getScreenDelta());

		endText = CommonUtils.getTextBitmap("藏品店营业时间结束", Color.CYAN, 0.8f);
		addActor(endText);
		endText.setPosition(10, 252 - CommonUtils.getScreenDelta());

		// "10:10" is only the first text; act replaces it on the first frame.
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
		// The old table is removed first, so a refresh replaces the grid instead of stacking a
		// second one on top.
		if (tab != null) {
			tab.remove();
		}
		tab = new Table();
		for (int i = 0; i < 6; i++) {
			// The row break before the fourth item gives two rows of three.
			if (i == 3) {
				tab.row();
			}
			tab.add(new SellItem(atlasUI, SellItemDataUtil.getDatas()[i]));
		}
		addActor(tab);

		tab.setWidth(GMain.gameWidth());
		tab.setHeight(500);

		CommonUtils.reSizeTabPad(tab, -7f, -7f, -5, -5 - CommonUtils.getScreenDelta() / 5);
		// pack and layout run before positioning, so the margin and centring calls see the table's
		// final size.
		tab.pack();
		tab.layout();

		CoordTools.MarginScreenBottom(tab, 90);
		CoordTools.horizontalCenter(tab);

	}

	@Override
	public void act(float delta) {
		super.act(delta);

		// Example: 3,725,000 ms gives 1 hour, then 125,000 ms left gives 2 minutes, then 5,000 ms
		// gives 5 seconds, so the label shows "01:02:05".
		leftHour = (int) (preEndTime / 3600000);
		leftMin = (int) ((preEndTime - leftHour * 60 * 60 * 1000) / 60000);
		leftSec = (int) ((preEndTime - leftHour * 60 * 60 * 1000 - leftMin * 60 * 1000) / 1000);

		timeString.setLength(0);
		timeString.append("0" + leftHour + ":");
		if (leftMin < 10)
			timeString.append("0" + leftMin + ":");
		else
			timeString.append(leftMin + ":");
		// Once the countdown passes zero, the seconds show as 00 instead of a negative number.
		if (leftSec <= 0) {
			leftSec = 0;

		}
		if (leftSec < 10)
			timeString.append("0" + leftSec);
		else
			timeString.append(leftSec);
		endTime.setNum(timeString.toString());

		// Counts down by the frame time in milliseconds after the label is drawn, so the next
		// frame shows the new value.
		preEndTime -= delta * 1000;
	}

	@Override
	public void initButton() {
		super.initButton();
	}

	@Override
	public void whenRemove() {

	}

	@Override
	public void initTeach() {

	}

	@Override
	public void initParticles() {

		// Depends on btnRefresh, which initTop creates, since the particle is placed against that
		// button.
		pBtn = GData.getNewParticleSprite("ui_HeiShi_AnNiu");
		addActor(pBtn);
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
		// Marks this group as the black-shop UI and hides the main screen's badges, tips and side
		// buttons. screen.getTips() must hold at least six entries for index 5.
		setUIID(MainUI.BLACKSHOP);
		screen.getMessageBtn().setVisible(false);
		screen.getTips()[5].setVisible(false);
		screen.getImgBottom().setVisible(false);

		screen.setImgBg(new TextureRegionDrawable(atlasBG.findRegion("bg")));
		screen.getMessageBtn().setVisible(false);
		screen.getShopBtn().setVisible(false);
		screen.getXshuodongBtn().setVisible(false);
		screen.getFisrtbuyBtn().setVisible(false);
		UIFrameImpl.getFirstBuyTip().setVisible(false);

		UIFrameImpl.getVipTip().setVisible(false);
		screen.getTreasureTip().setVisible(false);
		// Unlike the other tips, the character-upgrade tip is made visible here.
		UIFrameImpl.getCharacterUpgradeTip().setVisible(true);
		screen.getpShop().setVisible(false);
		screen.getpShouchong().setVisible(false);
		screen.getDidiImage().setVisible(false);

		screen.getTips()[5].setVisible(false);

	}

}
