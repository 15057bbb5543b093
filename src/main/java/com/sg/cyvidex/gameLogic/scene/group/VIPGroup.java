/*
 * Builds a full-screen VIP screen. A dim mask fades in behind a centered VipUI panel. The panel
 * holds a carousel of VIP level pages (Top), an experience and recharge strip (Chongzhi), a
 * claimable gift row (Libao) and privilege tiles (Tequan/TequanItem). The constructor loads the
 * user's VIP level and experience, builds per-level data from VIP tasks and loads the atlas, all
 * before any widget is created. The shared field curIndex is the selected level page. It is set
 * from the user's level when the strip is built and updated whenever the carousel stops, which
 * rebuilds the gift and privilege rows. Closing restores the previously shown MainUI and detaches
 * the group registered on UIFrameImpl.
 */
package com.sg.cyvidex.gameLogic.scene.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.sg.garrobex.entity.StaticVipLevel;
import com.sg.quaroro.NetUtil;
import com.sg.cyvidex.core.exSprite.GNumSprite;
import com.sg.cyvidex.core.exSprite.particle.GParticleSprite;
import com.sg.cyvidex.core.exSprite.particle.GParticleSystem;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GClipGroup;
import com.sg.cyvidex.core.util.GRecord;
import com.sg.cyvidex.gameLogic.game.GTask;
import com.sg.cyvidex.gameLogic.game.GUserData;
import com.sg.cyvidex.gameLogic.game.item.Icon;
import com.sg.cyvidex.gameLogic.game.item.Item;
import com.sg.cyvidex.gameLogic.scene.frame.BtnClickListener;
import com.sg.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.sg.cyvidex.gameLogic.scene.frame.CoordTools;
import com.sg.cyvidex.gameLogic.scene.frame.DialogManager;
import com.sg.cyvidex.gameLogic.scene.frame.DisposeTools;
import com.sg.cyvidex.gameLogic.scene.frame.MainUI;
import com.sg.cyvidex.gameLogic.scene.frame.ManageGroup;
import com.sg.cyvidex.gameLogic.scene.frame.SimpleButton;
import com.sg.cyvidex.gameLogic.scene.frame.UIFrameImpl;
import com.sg.cyvidex.gameLogic.scene.group.widget.ScrollWedget;

import java.util.ArrayList;

public class VIPGroup extends ManageGroup {

	public VipUI getUi() {
		return ui;
	}

	public void setUi(VipUI ui) {
		this.ui = ui;
	}
	/**
	 * Screen UI restored when the close button is released; static, so it is shared by every
	 * VIPGroup and must be set before the panel can be closed back to it.
	 */
	private static MainUI lastUi;
	public static MainUI getLastUi() {
		return lastUi;
	}

	public static void setLastUi(MainUI lastUi) {
		VIPGroup.lastUi = lastUi;
	}

	/**
	 * Replaced in vipItemData by an array sized to the number of VIP tasks.
	 */
	private VipData[] datas = new VipData[6];

	/**
	 * Selected page index; it indexes datas, tasks, the gift-claimed flags and the txts caption
	 * table.
	 */
	protected int curIndex;
	private static final int tequan1 = 0;
	private static final int tequan2 = 0;
	private static final int tequan3 = 3;
	public VipUI ui;
	// 静态数据,只保存一份借口
	private static int vipLvl;

	/**
	 * The user's VIP level capped at openVipLevel, written by Chongzhi.initUI.
	 */
	private static int curVipLevel;

	private UIFrameImpl screen;

	private TextureAtlas atlas;
	private Actor mask;
	private Array<GTask> tasks;
	private GTask task;
	private static int curDiamond = 0;
	/**
	 * Cap on the level shown; for example, a stored level of 8 is treated as 6.
	 */
	public static int openVipLevel = 6;
	/**
	 * Page recorded at each carousel stop; when non-zero it overrides the user's level in
	 * Chongzhi.initUI, so page 0 cannot be told apart from no selection.
	 */
	public int curIndex_bak;

	public UIFrameImpl getScreen() {
		return screen;
	}
	

	/**
	 * The order matters: data and the atlas must exist before initUI creates images, and the mask
	 * is added before the panel so it is drawn behind it and can then be faded by initAction.
	 */
	public VIPGroup(UIFrameImpl _screen) {
		screen = _screen;

		updateVipData();
		vipItemData();
		initRes();
		initMask();
		initUI();
		initAction();
		initTeach();
	}
	/**
	 * Reads the current level and experience from user data and caps the level, for example 9
	 * becomes 6.
	 */
	public void updateVipData() {
		vipLvl = GUserData.getUserData().getVipLv();
		vipExp = GUserData.getUserData().getVipExp();

		if (vipLvl >= openVipLevel) {
			vipLvl = openVipLevel;
		}
	}
	public static int getVipLvl() {
		return vipLvl;
	}

	private int vipExp;

	// 从静态数据中导入数据
	private void vipItemData() {
		// One task per level page; its award items become both the gift row and the VipData items.
		tasks = GTask.getVipTask((byte) 9);
		datas = new VipData[tasks.size];
		for (int i = 0; i < tasks.size; i++) {
			tasks.get(i).getAwardsItems();
			Array<Item> item = tasks.get(i).getAwardsItems();
			// Holds the positions 0..n-1 of the award items, for example three items give [0, 1,
			// 2].
			ArrayList<Integer> tequans = new ArrayList<Integer>();
			for (int j = 0; j < item.size; j++) {
				tequans.add(j);
			}
			// The diamond value grows by 122 per level, for example index 3 gets 366 and the name
			// "VIP3".
			datas[i] = new VipData(i, i * 122, "VIP" + i, item, tequans);
		}
	}

	private void initRes() {
		atlas = GAssetsManager.getTextureAtlas("ui/vip.pack");
		// Registers the atlas so it is released when the scene ends rather than when this group
		// closes.
		DisposeTools.addATLASToDisposeWhileEnd("ui/vip.pack");
	}

	private void initAction() {

		// The mask starts at alpha 0 and reaches 0.8 over 0.3 seconds.
		mask.addAction(Actions.alpha(0.8f, 0.3f));
	}

	private void closeAction() {
		// The removal is the second step of the sequence, so the actor leaves its parent only
		// after the 0.3-second fade.
		addAction(Actions.sequence(Actions.alpha(0f, 0.3f), Actions.removeActor()));
	}

	private void initUI() {

		ui = new VipUI();

		CoordTools.center(ui);
		addActor(ui);
	}

	private void initMask() {
		// Both the group and the mask are stretched to full screen so the mask dims everything
		// behind the panel.
		mask = CommonUtils.createImgMask(0.0f);
		CommonUtils.fullScreen(this);
		CommonUtils.fullScreen(mask);
		addActor(mask);
	}

	public void initTeach() {
		if (GUserData.getUserData().getMaxRank() >= 6) {
		}
	}
	/**
	 * Strip showing experience toward the next level, the current level digit, the privilege
	 * headline and a recharge button.
	 */
	class Chongzhi extends ManageGroup {
		StaticVipLevel[] viplimitup;
		private float len = 0;
		private GNumSprite num;
		private Image VIPanniu;
		private Image expLine;
		private Image txt;
		private Image tequanImage;
		private Image tiantiantxt;
		private SimpleButton btnChongzhi;
		/**
		 * 当前VIP等级
		 */
		private GNumSprite lvlNumSprite;
		private GNumSprite shangNumSprite;
		private GNumSprite xiaNumSprite;
		private Image xiegang;
		private Image weikaiqi;
		private Image tishi;
		int expMax;
		/**
		 * Atlas region names; txts[curVipLevel + 1] is the next-level caption and txts[curIndex -
		 * 1] the privilege headline of the selected page.
		 */
		private String[] txts = { "91", "09", "10", "11", "12", "31", "32", "32" };
		public Chongzhi() {
			super();
			initUI();
		}

		public void initUI() {
			viplimitup = CommonUtils.getStaticVipLevel();
			int length = viplimitup.length;
			// Refreshes vipLvl and vipExp so the strip uses current user data.
			updateVipData();

			// curIndex comes from the capped user level unless a carousel page was remembered; for
			// example, level 3 with curIndex_bak 0 gives 3, and curIndex_bak 5 gives 5.
			curVipLevel = GUserData.getUserData().getVipLv();
			if (curVipLevel >= openVipLevel) {
				curVipLevel = openVipLevel;
			}
			if (curVipLevel >= 0) {
				curIndex = curVipLevel;
			}
			if (curIndex_bak != 0) {
				curIndex = curIndex_bak;
			}
			// The level digit exists only above level 0; updataUI checks it for null.
			if (getVipLvl() > 0) {
				lvlNumSprite = new GNumSprite(atlas.findRegion("29"), getVipLvl(), -1);
			}

			setBounds(0, 0, 390, 50);
			weikaiqi = new Image(atlas.findRegion("26"));
			weikaiqi.setPosition(-12, 12);

			// The threshold is read two table entries above the level, for example level 1 reads
			// entry 3.
			expMax = viplimitup[curVipLevel + 2].getNeedExp();
			if (curVipLevel <= datas.length - 1) {
				// Shows the experience still missing, divided by ten with integer division; for
				// example expMax 500 and vipExp 120 give 38.
				num = new GNumSprite(atlas.findRegion("16"), (expMax - vipExp) / 10, -2);
				shangNumSprite = new GNumSprite(atlas.findRegion("30"), vipExp, -2);
				xiaNumSprite = new GNumSprite(atlas.findRegion("30"), expMax, -2);

				num.setAnchor(0);
				addActor(num);
				num.setPosition(97, 32);

				xiegang = new Image(atlas.findRegion("50"));
				txt = new Image(atlas.findRegion(txts[curVipLevel + 1]));
				tequanImage = new Image(atlas.findRegion("20"));
				addActor(tequanImage);
				tequanImage.setPosition(90, 266);
				expLine = new Image(atlas.findRegion("28"));
				addActor(expLine);
				len = expLine.getWidth();
				// The bar keeps its full width times the fill ratio capped at 1; for example,
				// width 200 with 120 of 500 experience gives 48, and experience above the maximum
				// gives 200.
				expLine.setWidth(len * ((vipExp * 1.0f / expMax) >= 1.0f ? 1.0f : vipExp * 1.0f / expMax));
				expLine.setPosition(74, -9);
				// On any page other than 0 the headline image replaces tequanImage; updataUI later
				// re-handles both when the page changes.
				if (curIndex != 0) {
					tequanImage.setVisible(false);
					tiantiantxt = new Image(atlas.findRegion(txts[curIndex - 1]));
					addActor(tiantiantxt);
					tiantiantxt.setPosition(135, 269);
				}
				addActor(txt);
				txt.setPosition((curVipLevel < 0 ? -40 : 0) + 88, 51);
				btnChongzhi = new SimpleButton(atlas.findRegion("22")).create().setListener(new BtnClickListener() {

					@Override
					public void onUp(InputEvent event) {

					}

					@Override
					public void onDown(InputEvent event) {
					}

					@Override
					public void onClick(InputEvent event) {
						// Opens list dialog 1 and tears down the registered VIP group, clearing
						// the static reference so it is not reused.
						DialogManager.getInstance().CreateListDialog(1);
						UIFrameImpl.get_vipGroup().clear();
						UIFrameImpl.get_vipGroup().remove();
						UIFrameImpl.set_vipGroup(null);

					}

				});
				addActor(btnChongzhi);
				btnChongzhi.setPosition(300, 18);

				VIPanniu = new Image(atlas.findRegion("VIPanniu"));
				addActor(VIPanniu);
				VIPanniu.setPosition(-4, -18);
				addActor(shangNumSprite);
				shangNumSprite.setAnchor(8);
				shangNumSprite.setPosition(215, 4);

				addActor(xiegang);
				xiegang.setPosition(215, -11);
				addActor(xiaNumSprite);
				xiaNumSprite.setAnchor(2);
				xiaNumSprite.setPosition(225, 4);

				addActor(weikaiqi);
				weikaiqi.setVisible(false);
				// At the level cap, the "not open" image replaces the experience fraction and bar.
				if (curVipLevel >= openVipLevel) {
					weikaiqi.setVisible(true);
					shangNumSprite.setVisible(false);
					xiegang.setVisible(false);
					xiaNumSprite.setVisible(false);
					expLine.setVisible(false);
				}
			} else {
				tishi = new Image(atlas.findRegion("26"));
				addActor(tishi);
				tishi.moveBy(-3, -12);
			}

		}

	}

	/**
	 * Gift row for the selected page: award icons with counts and a claim button whose look and
	 * touchability follow the stored claimed flag.
	 */
	class Libao extends ManageGroup {
		private SimpleButton btnGet;
		private VipData data;

		public Libao() {
			super();
			initUI();
		}

		private void initUI() {
			setBounds(0, 0, 390, 70);

			data = datas[curIndex];

			Array<Item> item = tasks.get(curIndex).getAwardsItems();
			task = tasks.get(curIndex);

			for (int i = 0; i < item.size; i++) {
				Icon icon = item.get(i).getIconCopy('s');
				// Icons are spaced 75 px apart from x = 70, so the third sits at 220.
				icon.setPosition(i * 75 + 70, 20);
				addActor(icon);

				GNumSprite gnum = new GNumSprite(atlas.findRegion("17"), item.get(i).getNum(), -4);
				gnum.setAnchor(8);
				// The count is anchored at the icon's scaled top-right corner.
				gnum.setPosition(icon.getX() + icon.getWidth() * icon.getScaleX(),
						icon.getY() + icon.getHeight() * icon.getScaleY());

				addActor(gnum);
			}

			// A flag of 1 shows the claimed region "27"; any other value shows the claim region
			// "23".
			btnGet = new SimpleButton(atlas.findRegion(GUserData.getUserData().getVipGiftIsget()[curIndex] == 1 ? "27" : "23")).create();

			btnGet.addListener(new ClickListener() {

				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);

					if (GUserData.getUserData().getVipGiftIsget()[curIndex] == 1) {
						CommonUtils.toast("已领取",Color.WHITE, 1.0f);
						return;
					}
					//判断vip等级
					if(GUserData.getUserData().getVipLv()<curIndex|| GUserData.getUserData().getVipGiftIsget()[curIndex] != 0){
						DialogManager.getInstance().CreateVipLvNotEnough();
						return;
					}
					//vip礼包领取,进行网络请求
					final int claimIndex = curIndex;
					NetUtil.Request tmpReq = new NetUtil.Request();
					String[] vipget=null;

					// Reward strings per page, joined by "@"; an index outside 0..6 leaves vipget
					// null.
					switch (curIndex) {
					case 0:
						vipget=new String[]{"Diamond@50","Gold@10000","EndlessGoods@04@5"};
						break;
					case 1:
						vipget=new String[]{"Diamond@50","Gold@20000","EndlessGoods@04@10"};
						
						break;
					case 2:
						vipget=new String[]{"Diamond@70","Gold@30000","Fragment@0@5"};
						
						break;
					case 3:
						vipget=new String[]{"Diamond@100","Gold@40000","Fragment@1@5"};
						
						break;
					case 4:
						vipget=new String[]{"Diamond@120","Gold@50000","Fragment@2@5"};
						
						break;
					case 5:
						vipget=new String[]{"Diamond@150","Gold@60000","Fragment@3@5"};
						
						break;
					case 6:
						vipget=new String[]{"Diamond@180","Gold@70000","Card@10"};
						break;
					default:
						break;
					}
					NetUtil.Request.getAward(vipget);
					// The response listener is attached to tmpReq, the request object created
					// above.
					tmpReq.addListener(new NetUtil.RequestListener() {
						
						@Override
						public void response(int code) {
							// On 200 the button takes the claimed look and size, moves to the
							// claimed position used at construction (320, 30), stops taking
							// touches, and the claimed flag is stored and written to the record.
							if (code == 200) {
								/* 刷新操作 */
								TextureRegion temRegion = atlas.findRegion("27");
								btnGet.setDrawable(new TextureRegionDrawable(temRegion));
								btnGet.setWidth(temRegion.getRegionWidth());
								btnGet.setHeight(temRegion.getRegionHeight());
								btnGet.setPosition(320, 30);
								btnGet.setTouchable(Touchable.disabled);
								GUserData.getUserData().setVipGiftIsget(claimIndex);
								GRecord.writeRecorddata(0);
								
								
							} else {
								// Any other code only shows a failure toast; the flag and button
								// stay unchanged.
								CommonUtils.toast("购买失败",Color.WHITE, 1.0f);
							}
						}
					});

				}
			});
			// A claimed gift gets a disabled button at (320, 30); otherwise the button sits at
			// (300, 13).
			if (GUserData.getUserData().getVipGiftIsget()[curIndex] == 1) {
				btnGet.setTouchable(Touchable.disabled);
			}
			addActor(btnGet);
			btnGet.setPosition(GUserData.getUserData().getVipGiftIsget()[curIndex] == 1 ? 320 : 300, GUserData.getUserData().getVipGiftIsget()[curIndex] == 1 ? 30 : 13);
		}

	}

	/**
	 * Wraps one TequanItem for the selected page; VipUI rebuilds it on each page change.
	 */
	class Tequan extends ManageGroup {
		private VipData data;

		public Tequan() {
			super();
			initUI();
		}

		private void initUI() {
			setBounds(0, 0, 390, 70);

			data = datas[curIndex];

			Actor icon = new TequanItem(curIndex);
			icon.setPosition(27, 0);
			addActor(icon);

		}

	}

	/**
	 * Clipped, swipeable carousel with one page per level plus arrow buttons; stopping on a page
	 * drives curIndex.
	 */
	class Top extends GClipGroup {
		private ScrollWedget scroll;
		private String[] vips = { "03", "04", "05", "06", "07", "33" };
		private String[] vipIcons = { "01", "02" };

		private SimpleButton left;
		private SimpleButton right;

		private GParticleSprite pIcon;

		public Top() {
			super();
			setBounds(0, 0, 415, 138);
			// The clip area starts 16 px below the group so icons moved down by 16 are not cut
			// off.
			setClipArea(0, -16, 415, 151); // 剪裁区域

			scroll = new ScrollWedget(415, 138);

			addActor(scroll);

			byte[] bs = { -1, 0, 1, 2, 3, 4, 5 };
			// Value -1 is the base page (icon "01" without caption); 0..5 use icon "02" with
			// caption vips[value], so page i shows level i - 1 + 1 = i.
			byte[] arr = { -1, 0, 1, 2, 3, 4, 5 };
			for (int i = 0; i < arr.length; i++) {
				ScrollWedget.ScrollPage sv1 = new ScrollWedget.ScrollPage();
				sv1.setBounds(0, 0, 415, 138);

				Image icon = null;
				Image txt = null;
				if (arr[i] == -1) {
					icon = new Image(atlas.findRegion(vipIcons[0]));
					// pIcon is overwritten each pass, so after the loop it holds the particle of
					// the last page.
					pIcon = new GParticleSystem("vip/UI42_VIP_V00.px", 1, 1).create(0, 0);
				} else {
					icon = new Image(atlas.findRegion(vipIcons[1]));
					pIcon = new GParticleSystem("vip/UI42_VIP_V01.px", 1, 1).create(0, 0);
					txt = new Image(atlas.findRegion(vips[arr[i]]));
				}

				if (icon != null) {
					sv1.addActor(icon);
					sv1.addActor(pIcon);
					CoordTools.centerTo(sv1, icon);
					icon.moveBy(0, -16);
					CommonUtils.setParticleState(icon, pIcon, 0, 0);

				}

				if (txt != null) {
					sv1.addActor(txt);
					CoordTools.centerTo(sv1, txt);
					txt.moveBy(2, 23);
				}
				scroll.addPage(sv1);
			}

			// Relies on curIndex already being set by Chongzhi, which VipUI builds before Top.
			scroll.setDefaultPage(curIndex);

			scroll.setListener(new ScrollWedget.ScrollListenr() {
				@Override
				public void end(int indx) {
					// Stores the page both as the selection and as the remembered page, then
					// rebuilds the gift and privilege rows.
					curIndex = indx;
					curIndex_bak = indx;
					ui.updataUI();
				}
			});

			initDir();

		}

		private void initDir() {

			left = new SimpleButton(atlas.findRegion("13")).create().addListener(new BtnClickListener() {

				@Override
				public void onUp(InputEvent event) {
				}

				@Override
				public void onDown(InputEvent event) {
				}

				@Override
				public void onClick(InputEvent event) {
					scroll.left();
				}

			});

			right = new SimpleButton(atlas.findRegion("14")).create().addListener(new BtnClickListener() {

				@Override
				public void onUp(InputEvent event) {
				}

				@Override
				public void onDown(InputEvent event) {
				}

				@Override
				public void onClick(InputEvent event) {
					scroll.right();
				}

			});

			addActor(left);
			addActor(right);

			// Only the right arrow is pushed to the right edge; the left arrow keeps x = 0 and
			// both are centered vertically.
			CoordTools.MarginInnerRightTo(this, right, 0);

			CoordTools.verticalCenterTo(this, left);
			CoordTools.verticalCenterTo(this, right);
		}

	}

	/**
	 * Row of privilege tiles for one level: icon, background and a caption taken from the static
	 * level table.
	 */
	class TequanItem extends ManageGroup {
		/**
		 * Icon region names per level; the row length sets the tile count, from 1 to 3.
		 */
		String[][] tequanIconNameString = { { "VIP0-1" }, { "VIP1-1", "VIP1-2" }, { "VIP2-1", "VIP2-2" },
				{ "VIP3-1", "VIP3-2" }, { "VIP4-1", "VIP4-2" }, { "VIP5-1", "VIP5-2", "VIP5-3" }, { "VIP6-2" } };
		String[] tequanInfo;
		String[][] tequanInfoClip;
		private Image[] iconImage;
		private Image[] bg;
		private Actor txt;
		private int id;
		private StaticVipLevel[] viplimitup;
		public TequanItem(int id) {
			super();
			this.id = id;
			initUI();
		}

		private void initUI() {
			viplimitup = CommonUtils.getStaticVipLevel();
			int viplevelLen=viplimitup.length;
			// tequanInfo is filled from entry 1, and tequanInfoClip[j - 1] holds entry j split on
			// commas, so id 2 reads table entry 3.
			tequanInfo = new String[viplevelLen-1];
			tequanInfoClip = new String[viplevelLen-1][];
			for(int j=1;j<tequanInfo.length;j++){
				tequanInfo[j] =viplimitup[j].getInfo();
				tequanInfoClip[j-1] = tequanInfo[j].split(",");
			}
			

			int len;
			len = tequanIconNameString[id].length;
			iconImage = new Image[len];
			bg = new Image[len];
			int length = tequanInfoClip[id].length;
			for (int i = 0; i < len; i++) {
				iconImage[i] = new Image(atlas.findRegion(tequanIconNameString[id][i]));

				bg[i] = new Image(atlas.findRegion("21"));
				addActor(bg[i]);
				// The start offset centers the row: one tile at 115, two at 60 and 165, three at
				// 0, 105 and 210.
				bg[i].setPosition((len == 1 ? 115 : len == 2 ? 60 : 0) + i * 105, 0);
				CoordTools.centerTo(bg[i], iconImage[i]);
				addActor(iconImage[i]);
				// Caption i is the i-th comma piece of the level's info, so the info needs at
				// least as many pieces as icons.
				txt = CommonUtils.getTextBitmap(tequanInfoClip[id][i], Color.WHITE, 0.7f);
				txt.setWidth(90);
				CoordTools.centerTo(bg[i], txt);
				txt.moveBy(0, 50);
				addActor(txt);
			}

		}

	}

	/**
	 * Per-page record built in vipItemData: level, derived diamond value, name, award items and
	 * item positions.
	 */
	class VipData {
		private int level;
		private int diamond;
		private String name;
		private Array<Item> items = new Array<Item>();
		private ArrayList<Integer> tequans = new ArrayList<Integer>();

		public VipData(int level, int diamond, String name, Array<Item> array, ArrayList<Integer> tequans) {
			super();
			this.level = level;
			this.diamond = diamond;
			this.name = name;
			this.items = array;
			this.tequans = tequans;
		}

		public int getLevel() {
			return level;
		}

		public void setLevel(int level) {
			this.level = level;
		}

		public int getDiamond() {
			return diamond;
		}

		public void setDiamond(int diamond) {
			this.diamond = diamond;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public Array<Item> getItems() {
			return items;
		}

		public void setItems(Array<Item> items) {
			this.items = items;
		}

		public ArrayList<Integer> getTequans() {
			return tequans;
		}

		public void setTequans(ArrayList<Integer> tequans) {
			this.tequans = tequans;
		}

	}

	/**
	 * Panel that owns the four sections; updataUI is the refresh path after any page change.
	 */
	public class VipUI extends Group {
		private Image bg;
		private SimpleButton btnClose;

		private Top top;
		private Chongzhi chongzhi;
		private Tequan tequan;
		private Libao libao;

		private GParticleSprite pBg;

		/**
		 * updata must run before Top so the strip exists before updataUI reads it and curIndex is
		 * set before the carousel picks its default page; the background particle is added after
		 * Top, so it draws above it.
		 */
		public VipUI() {
			super();
			initUI();
			updata();
			top = new Top();
			initParticle();
			addActor(top);
			CoordTools.horizontalCenterTo(this, top);
			top.moveBy(0, 48);
		}

		public void updata() {
			updateChongzhi();
			updataUI();
		}

		private void initParticle() {
			pBg = new GParticleSystem("vip/UI42_VIP_BG.px", 1, 1).create(0, 0);
			addActor(pBg);
			pBg.setPosition(220, 325);
		}

		/**
		 * Rebuilds the gift and privilege rows, then swaps the headline for the page; for example,
		 * page 3 uses txts[2].
		 */
		protected void updataUI() {
			updateLibao();
			updateTequan();

			if (curIndex != 0) {

				chongzhi.tequanImage.setVisible(true);
				if (chongzhi.tiantiantxt != null) {
					chongzhi.tiantiantxt.remove();
				}
				chongzhi.tiantiantxt = new Image(atlas.findRegion(chongzhi.txts[curIndex - 1]));
				addActor(chongzhi.tiantiantxt);
				// The headline is added to the panel, not the strip, centered in the panel and
				// shifted by (-20, 42).
				CoordTools.center(chongzhi.tiantiantxt);
				chongzhi.tiantiantxt.moveBy(-20, 42);
				chongzhi.tiantiantxt.setDrawable(new TextureRegionDrawable(atlas.findRegion(chongzhi.txts[curIndex - 1])));

			} else {

				chongzhi.tequanImage.setVisible(false);
				if (chongzhi.tiantiantxt != null) {
					chongzhi.tiantiantxt.remove();
				}
			}
			// Null when the user is at level 0.
			if (chongzhi.lvlNumSprite != null) {
				chongzhi.lvlNumSprite.setNum(getVipLvl());
			}
		}

		/**
		 * Each rebuild removes the previous instance first so only one row exists.
		 */
		private void updateTequan() {
			if (tequan != null) {
				tequan.remove();
			}
			tequan = new Tequan();
			addActor(tequan);
			tequan.setPosition(30, 470);
		}

		private void updateLibao() {
			if (libao != null) {
				libao.remove();
			}
			libao = new Libao();
			addActor(libao);
			libao.setPosition(30, 295);
		}

		@Override
		public void act(float delta) {

			super.act(delta);
		}

		/**
		 * Re-runs Chongzhi.initUI, which also recomputes curIndex from user data.
		 */
		public void updateChongzhi() {
			if (chongzhi != null) {
				chongzhi.remove();
			}
			chongzhi = new Chongzhi();
			addActor(chongzhi);
			chongzhi.setPosition(30, 185);
		}

		private void initUI() {
			bg = new Image(atlas.findRegion("25"));
			addActor(bg);
			CommonUtils.fill(this, bg);

			btnClose = new SimpleButton(atlas.findRegion("24")).create().addListener(new BtnClickListener() {

				@Override
				public void onUp(InputEvent event) {
					// Restores the previous UI, starts the fade-out, then clears and detaches the
					// registered VIP group and drops its static reference.
					screen.setUI(lastUi);
					closeAction();
					UIFrameImpl.get_vipGroup().clear();
					UIFrameImpl.get_vipGroup().remove();
					UIFrameImpl.set_vipGroup(null);
				}

				@Override
				public void onDown(InputEvent event) {
				}

				@Override
				public void onClick(InputEvent event) {
				}
			});

			// Pins the close button inside the background's top-right corner, 6 px from the right
			// and 8 px from the top.
			CoordTools.MarginInnerRightTo(bg, btnClose, 6);
			CoordTools.MarginInnerTopTo(bg, btnClose, 8);
			addActor(btnClose);

		}

	}
}
