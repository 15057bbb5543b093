/*
 * Builds a special-stage selection screen with two stage cards (type 0 and type 1) and one
 * decorative image stacked vertically. Each RankItem card has three difficulty tabs and holds a
 * RankItemData, built from the static special-info table at index type*3+difficulty. Choosing a
 * tab rebuilds that data and refreshes the counters, the capacity label and the drop icons.
 * Pressing attack runs a chain of checks and then sends specialRankAttack with curRank+1; a 200
 * response reaches initRank, which sets up the play data and switches to GMainScene. The outer
 * field curRank is written by getBtn before any request and read by the Qianghua popup and by
 * initRank.
 */
package com.sg.cyvidex.gameLogic.scene.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.sg.garrobex.entity.StaticSpecialInfo;
import com.sg.quaroro.NetUtil;
import com.sg.quaroro.kbzTip;
import com.sg.cyvidex.core.exSprite.GNumSprite;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GSound;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.game.GStrRes;
import com.sg.cyvidex.gameLogic.game.GTimeManager;
import com.sg.cyvidex.gameLogic.game.GUserData;
import com.sg.cyvidex.gameLogic.game.item.GameAward;
import com.sg.cyvidex.gameLogic.game.item.Icon;
import com.sg.cyvidex.gameLogic.game.item.Item;
import com.sg.cyvidex.gameLogic.scene.GMainScene;
import com.sg.cyvidex.gameLogic.scene.frame.BtnClickListener;
import com.sg.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.sg.cyvidex.gameLogic.scene.frame.CoordTools;
import com.sg.cyvidex.gameLogic.scene.frame.DisposeTools;
import com.sg.cyvidex.gameLogic.scene.frame.MainUI;
import com.sg.cyvidex.gameLogic.scene.frame.ManageGroup;
import com.sg.cyvidex.gameLogic.scene.frame.SimpleButton;
import com.sg.cyvidex.gameLogic.scene.frame.UIFrameImpl;
import com.sg.cyvidex.gameLogic.scene.frame.teach.UITeach;

import java.util.Calendar;

public class SpecialGroup extends UIFrameGroupImpl {
	private UIFrameImpl screen;
	private TextureAtlas atlasUI, atlasBG;
	public static RankItemData currentData;
	/**
	 * Cycles 0, 1, 0, … on each initRank call.
	 */
	int fightSound = 0;
	/**
	 * Background region per card type, indexed by RankItemData type 0 or 1.
	 */
	private String[] itemBgRes = { "02", "03" };
	/**
	 * Rows by card type, columns by difficulty; these images sit underneath the matching up
	 * images.
	 */
	private String[][] btnDownRes = { { "08", "09", "10" }, { "14", "15", "16" } };
	/**
	 * Same layout as btnDownRes; these images lie on top and are faded in only for the selected
	 * difficulty.
	 */
	private String[][] btnUpRes = { { "05", "06", "07" }, { "11", "12", "13" } };
	private static final String UI_PACK = "ui/ui_specialrank.pack";
	private static final String BG_PACK = "ui/ui_treasure_bg.pack";
	/**
	 * Two RankItem cards followed by one plain image.
	 */
	private Actor[] items = new Actor[3];
	/**
	 * Six entries are read: index type*3+difficulty covers 0..2 for type 0 and 3..5 for type 1.
	 */
	private StaticSpecialInfo[] staticSpecialinfo;
	/**
	 * Zero-based index type*3+difficulty; the server and GPlayData receive curRank+1.
	 */
	private int curRank;

	public SpecialGroup(UIFrameImpl screen) {
		super();
		this.screen = screen;
		// Loaded once here; every RankItemData built later reads from this array.
		staticSpecialinfo = CommonUtils.getSpecialInfo();
	}

	@Override
	public void initData() {
		super.initData();
	}

	@Override
	public void initRes() {
		super.initRes();
		// initItems looks up regions in atlasUI, so this must run before initFrame builds the
		// cards.
		atlasUI = this.getTextureAtlas(UI_PACK);
		DisposeTools.addATLASToDisposeWhileEnd(UI_PACK);
		atlasBG = this.getTextureAtlas(BG_PACK);
		DisposeTools.addATLASToDisposeWhileEnd(BG_PACK);
	}

	@Override
	public void initBackground() {
		super.initBackground();
	}

	@Override
	public void initFrame() {
		super.initFrame();
		initItems();
	}

	private void initItems() {
		items[0] = new RankItem(atlasUI, 0);
		items[1] = new RankItem(atlasUI, 1);
		items[2] = new Image(atlasUI.findRegion("17"));
		for (int i = 0; i < 3; i++) {
			CoordTools.horizontalCenter(items[i]);
			// y = i*240+165 gives 165, 405 and 645, so the two cards come first and the image is
			// at the top.
			items[i].setY(i * 240 + 165);
			addActor(items[i]);
		}
	}

	@Override
	public void act(float delta) {
		super.act(delta);
	}

	@Override
	public void initButton() {
		super.initButton();
	}

	@Override
	public void initParticles() {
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
		// The shared screen chrome is reset first and then only the buttons this screen needs are
		// shown.
		this.screen.reset();
		this.screen.setImgBg(new TextureRegionDrawable(this.atlasBG.findRegion("bg")));
		this.screen.getTreasureBtn().setVisible(true);
		this.screen.getTreasureTip().setVisible(true);
		this.screen.getFisrtbuyBtn().setVisible(true);
		this.screen.getFirstBuyTip().setVisible(true);
		this.screen.getVipBtn().setVisible(true);
		this.screen.getVipTip().setVisible(true);
		this.screen.getOptionBtn().setVisible(true);
		this.screen.getShopBtn().setVisible(false);
		this.screen.getpShop().setVisible(false);
		this.screen.getRankingBtn().setVisible(false);
	}

	@Override
	public void whenRemove() {
	}

	@Override
	public void initTeach() {
		// Runs only when the max rank is exactly 25 and the step is still at 1; setting POINT51 to
		// 2 stops the talk from showing again.
		if (GUserData.getUserData().getMaxRank() == 25
				&& UITeach.POINT51 == 1) {
			UITeach teach = new UITeach(UITeach.POINT51);
			teach.begin();
			teach.delay(0.5f);
			teach.blackBg();
			teach.showTalk(0, GStrRes.teach39.get());
			UITeach.POINT51 = 2;
			teach.end();
		}
	}

	/**
	 * Called only after a 200 response to specialRankAttack; curRank must already hold the chosen
	 * card and difficulty.
	 */
	public void initRank() {
		fightSound++;
		if (fightSound > 1) {
			fightSound = 0;
		}
		GSound.initMusic(GSound.MUSIC_FIGHT1);
		GSound.playMusic();
		// Converts the zero-based curRank into the 1-based id that GPlayData expects.
		GPlayData.setCurSpecialRankId(curRank + 1);
		GPlayData.initSpecialRankMode();
		screen.setScreen(new GMainScene());
	}

	/**
	 * 战力不足时的弹窗：取消、仍然进入或前往强化.
	 */
	class Qianghua extends ManageGroup {
		/**
		 * Full-screen mask behind the dialog; tapping it closes the popup just like cancel.
		 */
		private Actor mask = CommonUtils.createImgMask(0);
		private UI ui;

		public Qianghua() {
			addActor(mask);
			CommonUtils.fullScreen(this);
			CommonUtils.fullScreen(mask);
			mask.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					exitAction();
					super.clicked(event, x, y);
				}
			});
			ui = new UI();
			addActor(ui);
			CoordTools.center(ui);
			initActions();
		}

		/**
		 * Fades the mask in to 0.8 alpha and grows the dialog from 0.2 to full height over 0.1s.
		 */
		private void initActions() {
			mask.addAction(Actions.alpha(0.8f, 0.2f));

			CommonUtils.setOrigin(ui, 0, 0);
			ui.setScaleY(0.2f);
			ui.addAction(Actions.scaleTo(1, 1, 0.1f));
		}

		class UI extends Group implements BtnClickListener {

			private SimpleButton btnCancle;
			private SimpleButton btnSure;
			private SimpleButton btnStrength;
			TextureAtlas ATLASRankSelect = GAssetsManager.getTextureAtlas("ui/ui_ranselect.pack");
			private Image bg = new Image(ATLASRankSelect.findRegion("102"));

			public UI() {

				super();
				addActor(bg);
				setBounds(0, 0, bg.getWidth(), bg.getHeight());
				btnCancle = new SimpleButton(ATLASRankSelect.findRegion("47")).create().setListener(this);// 取消.
				btnSure = new SimpleButton(ATLASRankSelect.findRegion("48")).create()
						.setListener((BtnClickListener) this);
				btnStrength = new SimpleButton(ATLASRankSelect.findRegion("101")).create()
						.setListener((BtnClickListener) this);// 强化.
				addActor(btnCancle);
				addActor(btnSure);
				addActor(btnStrength);
				// Button positions are in the dialog background's local coordinates.
				btnCancle.setPosition(55, 45);
				btnSure.setPosition(200, 45);
				btnStrength.setPosition(260, 97);
			}

			@Override
			public void onDown(InputEvent event) {

			}

			@Override
			public void onUp(InputEvent event) {

			}

			@Override
			public void onClick(InputEvent event) {
				if (event.getTarget().equals(btnCancle)) {
					exitAction();
				}

				// The popup closes before the request is sent, so a non-200 response leaves the
				// player on the selection screen without entering the stage.
				if (event.getTarget().equals(btnSure)) {
					exitAction();
					NetUtil.Request request = new NetUtil.Request();
					request.specialRankAttack((byte) (curRank + 1));
					request.addListener(new NetUtil.RequestListener() {
						@Override
						public void response(int code) {
							if (code == 200) {
								initRank();
							}
							super.response(code);
						}
					});
				}

				// Removes the popup at once, with no exit animation, because the UI underneath is
				// being replaced.
				if (event.getTarget().equals(btnStrength)) {
					screen.setUI(MainUI.UPGRADE);// 切换到强化.
					Qianghua.this.remove();// 自我销毁.
				}
			}

		}

		/**
		 * Collapses the dialog vertically and fades the mask; removal waits 0.3s so that both 0.2s
		 * and 0.1s animations finish first.
		 */
		protected void exitAction() {
			mask.addAction(Actions.alpha(0, 0.2f));

			CommonUtils.setOrigin(ui, 0, 0);
			ui.addAction(Actions.scaleTo(1, 0, 0.1f));
			this.addAction(Actions.sequence(Actions.delay(0.3f), Actions.removeActor()));
		}
	}

	class RankItem extends ManageGroup {
		private Image[] imgUps = new Image[3];
		private Image[] imgdowns = new Image[3];
		private Label vitality;
		private SimpleButton btnAttack;
		private Table dropTable = new Table();
		private GNumSprite txtTimes;
		private GNumSprite txtTili;

		private int type;
		private Image imgBg;
		private Label dayLabel;
		private Image imgOpenDay;
		private Image imgPlayTime;

		private RankItemData data;
		private TextureAtlas atlas;

		public RankItem(TextureAtlas atlas, int type) {
			super();
			this.atlas = atlas;
			this.type = type;
			// Starts at difficulty 0; selectDif(imgUps[0]) in initUI rebuilds the same data and
			// fills in the labels.
			data = new RankItemData(type, 0);
			initUI();
		}

		public SimpleButton getBtnAttack() {
			return btnAttack;
		}

		public void setBtnAttack(SimpleButton btnAttack) {
			this.btnAttack = btnAttack;
		}

		private void initUI() {
			imgBg = new Image(atlas.findRegion(itemBgRes[data.getType()]));
			this.addActor(imgBg);
			CommonUtils.fill(this, imgBg);
			for (int i = 0; i < 3; i++) {
				imgdowns[i] = new Image(atlas.findRegion(btnDownRes[data.getType()][i]));
				imgUps[i] = new Image(atlas.findRegion(btnUpRes[data.getType()][i]));
				this.addActor(imgdowns[i]);
				this.addActor(imgUps[i]);
				// x = i*72+210 puts the tabs at 210, 282 and 354; each up image exactly covers its
				// down image.
				imgUps[i].setPosition(i * 72 + 210, 34);
				imgdowns[i].setPosition(i * 72 + 210, 34);
				imgUps[i].addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						// The event target is the up image that was tapped, which selectDif
						// matches against imgUps.
						selectDif(event.getTarget());
						super.clicked(event, x, y);
					}
				});
			}
			txtTimes = new GNumSprite(atlas.findRegion("18"), 0, "/", -4, 0);
			txtTili = new GNumSprite(atlas.findRegion("18"), 0, "/", -4, 0);
			vitality = CommonUtils.getTextBitmap("", Color.GREEN, 0.8f);
			// The conditional adds 0 for either type, so both cards use the same offsets.
			CoordTools.locateTo(imgBg, txtTimes, 122, (type == 0 ? 0 : 0) + 152);
			CoordTools.locateTo(imgBg, txtTili, 130, (type == 0 ? 0 : 0) + 133);
			CoordTools.locateTo(imgBg, vitality, 130, (type == 0 ? 0 : 0) + 111);
			addActor(txtTimes);
			addActor(txtTili);
			addActor(vitality);

			// btnAttack is still null here, so initDrop (reached through updateUI) returns early;
			// setDropTable at the end of initUI builds the drops once the button exists.
			selectDif(imgUps[0]);
			// The button graphic depends on whether today is an open day for this data.
			btnAttack = new SimpleButton(atlas.findRegion(data.isShowTime() ? "04" : "21"))
					.create(155, type == 0 ? 185 : 190);
			addActor(btnAttack);
			btnAttack.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {

					getBtn();
				}
			});

			dayLabel = CommonUtils.getTextBitmap(data.getTimeLabel(), Color.GREEN, 0.8f);
			CoordTools.locateTo(imgBg, dayLabel, 52, 146);
			addActor(dayLabel);
			imgOpenDay = new Image(atlas.findRegion("23"));
			CoordTools.locateTo(imgBg, imgOpenDay, 48, 116);
			addActor(imgOpenDay);
			imgPlayTime = new Image(atlas.findRegion("22"));
			CoordTools.locateTo(imgBg, imgPlayTime, 50, 106);
			addActor(imgPlayTime);
			// Closed days show the open-day label; open days show the play-time image, the
			// counters and the capacity label.
			if (!data.isShowTime()) {
				imgOpenDay.setVisible(true);
				dayLabel.setVisible(true);
				imgPlayTime.setVisible(false);
				txtTimes.setVisible(false);
				txtTili.setVisible(false);
				vitality.setVisible(false);
			} else {
				vitality.setVisible(true);
				imgPlayTime.setVisible(true);
				imgOpenDay.setVisible(false);
				dayLabel.setVisible(false);
				txtTimes.setVisible(true);
				txtTili.setVisible(true);
			}

			setDropTable();
		}

		private void setDropTable() {

			initDrop();

		}

		public void getBtn() {
			// Set before the checks so that the Qianghua popup and initRank see the chosen stage.
			curRank = type * 3 + data.getCurrentDiffculty();
			// Checks run in order and only the first failing one reacts; for example, a closed day
			// shows the not-open toast even if energy is also short.
			if (!data.isShowTime()) {
				CommonUtils.toast("暂未开启", Color.WHITE, 1f);

			}

			else if (GUserData.getUserData().getMaxRank() <= data.getOpenRank()) {
				kbzTip tip = new kbzTip("完成闯关模式" + data.getOpenRank() + "关后开启");
				GStage.addToLayer(GLayer.top, tip);
			}

			else if (GUserData.getUserData().getEnergy() < data.getStrengthFee()) {
				UIFrameImpl.buyEnergy();
			} else if (txtTimes.getNum() <= 0) {
				CommonUtils.toast("本关今日可攻打次数已耗尽，明天再来吧!", Color.WHITE, 1f);

			} else if (GUserData.getUserData().getPower() < data.getCapacity()) {
				GStage.addToLayer(GLayer.top, (new Qianghua()));

			}

			else {
				NetUtil.Request request = new NetUtil.Request();
				request.specialRankAttack((byte) (curRank + 1));
				request.addListener(new NetUtil.RequestListener() {
					@Override
					public void response(int code) {
						if (code == 200) {
							initRank();
						}
						super.response(code);
					}
				});
			}
		}

		/**
		 * Rebuilds the reward icon row from the current data and anchors it relative to btnAttack,
		 * so it must not run before the button exists.
		 */
		public void initDrop() {
			if (btnAttack == null) {
				return;
			}
			dropTable.clear();
			dropTable.row();
			int len = data.reward.size;
			for (int i = 0; i < len; i++) {
				Icon icon = data.reward.get(i).getIconCopy('a');
				icon.setCanShowDetail();
				dropTable.add(icon);
			}
			Array<Cell> cells = dropTable.getCells();
			for (Cell cell : cells) {
				// Negative padding pulls neighbouring icons together so they overlap.
				cell.pad(-33);
			}
			dropTable.pack();
			dropTable.layout();
			// mx = (4-n)*44+135 for n cells: 4 rewards give 135 and 2 give 223, so shorter rows
			// shift right.
			int mx = (4 - cells.size) * 45 + 135 - (4 - cells.size) * 1;

			CoordTools.locateTo(btnAttack, dropTable, mx, -15);
			addActor(dropTable);
		}

		/**
		 * The matched tab fades to full alpha and rebuilds data for that difficulty; the others
		 * are made transparent at once. A target that matches no tab leaves data unchanged.
		 */
		public void selectDif(Actor target) {
			for (int j = 0; j < imgUps.length; j++) {
				if (imgUps[j].equals(target)) {
					imgUps[j].addAction(Actions.alpha(1, 0.2f));
					data = new RankItemData(data.getType(), j);
					updateUI();
				} else {
					CommonUtils.setAlpha(imgUps[j], 0);
					imgUps[j].addAction(Actions.alpha(0, 0.2f));
				}
			}
		}

		private void updateUI() {
			// Remaining tries = maxNum - currentNum; for example, max 3 and current 1 show 2.
			txtTimes.setNum(data.getMaxNum() - data.getCurrentNum());
			txtTili.setNum(data.getStrengthFee() + "");
			// The label is recreated rather than recoloured, red when power is below capacity and
			// green otherwise; its y is 115 here versus 111 in initUI.
			removeActor(vitality);
			vitality = null;
			if (GUserData.getUserData().getPower() < data.getCapacity()) {
				vitality = CommonUtils.getTextBitmap(data.getCapacity() + "", Color.RED, 0.8f);
				vitality.setColor(Color.RED);
			} else {
				vitality = CommonUtils.getTextBitmap(data.getCapacity() + "", Color.GREEN, 0.8f);
				vitality.setColor(Color.GREEN);
			}
			CoordTools.locateTo(imgBg, vitality, 130, (type == 0 ? 0 : 0) + 115);
			addActor(vitality);
			if (data.isShowTime()) {
				vitality.setVisible(true);
			} else {
				vitality.setVisible(false);
			}
			initDrop();
		}

		public RankItemData getData() {
			return data;
		}
	}

	/**
	 * Snapshot of one card at one difficulty, computed entirely in the constructor; selecting a
	 * difficulty replaces the whole object.
	 */
	class RankItemData {
		public static final int EXP = 1;
		public static final int HARD = 2;
		public static final int NORMAL = 1;
		public static final int SIMPLE = 0;
		public static final int SWING = 2;
		public static final int RESOURCE = 0;
		private int type;
		private int currentDiffculty;

		private int strengthFee;
		private int maxNum;
		private int currentNum;
		private Array<Item> reward;

		private int openRank;
		private String timeLabel;
		private int capacity;

		/**
		 * Indexed by the configured day minus one, where config days 1..7 run Monday to Sunday.
		 */
		private String[] dayStrings = { "一", "二", "三", "四", "五", "六", "日" };
		private boolean showTime = false;

		public RankItemData(int type, int currentDiffculty) {
			super();
			setType(type);
			setCurrentDiffculty(currentDiffculty);
			// Type 0 reads the resource counter and every other type reads the exp counter.
			setCurrentNum(type == 0 ? GUserData.getUserData().getSpecialResourceLimit()
					: GUserData.getUserData().getSpecialExpLimit());
			setMaxNum(GUserData.getUserData().getSpecialLimit());
			// For example, type 1 with difficulty 2 reads entry 1*3+2 = 5.
			setStrengthFee(staticSpecialinfo[type * 3 + currentDiffculty].getVitality());
			// Awards are stored as one comma-separated string that GameAward parses into items.
			String[] awardString = staticSpecialinfo[type * 3 + currentDiffculty].getAwards().split(",");
			setReward(GameAward.parseAward(awardString));
			Calendar calendar = Calendar.getInstance();
			// Today's weekday comes from GTimeManager's last time, not from the local clock.
			long lastTimes = GTimeManager.getLastTime();
			calendar.setTimeInMillis(lastTimes);
			int today = calendar.get(Calendar.DAY_OF_WEEK);

			setOpenRank(staticSpecialinfo[type * 3 + currentDiffculty].getRankOpen());
			String[] weekdayString = staticSpecialinfo[type * 3 + currentDiffculty].getWeekDay().split(",");
			StringBuffer dayBuffer = new StringBuffer();
			for (int i = 0; i < weekdayString.length; i++) {
				int temp = Integer.parseInt(weekdayString[i]);
				// 配置中 1~7 表示周一到周日，换算成 Calendar 的星期值
				int day = (temp) % 7 + 1;
				if (today == day) {
					setShowTime(true);
				}
				// The weekday prefix is written only once, so a config of "1,3" produces "周一,三".
				if (i == 0) {
					dayBuffer.append("周");
				}
				// The value is parsed again to index dayStrings; a value outside 1..7 would throw
				// here or in parseInt.
				dayBuffer.append(dayStrings[Integer.parseInt(weekdayString[i]) - 1]);
				if (i != weekdayString.length - 1) {
					dayBuffer.append(",");
				}
			}
			setTimeLabel(dayBuffer.toString());
			setCapacity(staticSpecialinfo[type * 3 + currentDiffculty].getCapacity());
		}

		public String getTimeLabel() {
			return timeLabel;
		}

		public void setTimeLabel(String timeLabel) {
			this.timeLabel = timeLabel;
		}

		public int getCapacity() {
			return capacity;
		}

		public void setCapacity(int capacity) {
			this.capacity = capacity;
		}

		public Array<Item> getReward() {
			return reward;
		}

		public void setReward(Array<Item> reward) {
			this.reward = reward;
		}

		public int getOpenRank() {
			return openRank;
		}

		public void setOpenRank(int openRank) {
			this.openRank = openRank;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public int getCurrentDiffculty() {
			return currentDiffculty;
		}

		public void setCurrentDiffculty(int currentDiffculty) {
			this.currentDiffculty = currentDiffculty;
		}

		public int getStrengthFee() {
			return strengthFee;
		}

		public void setStrengthFee(int strengthFee) {
			this.strengthFee = strengthFee;
		}

		public int getMaxNum() {
			return maxNum;
		}

		public void setMaxNum(int maxNum) {
			this.maxNum = maxNum;
		}

		public int getCurrentNum() {
			return currentNum;
		}

		public void setCurrentNum(int currentNum) {
			this.currentNum = currentNum;
		}

		public boolean isShowTime() {
			return showTime;
		}

		public void setShowTime(boolean showTime) {
			this.showTime = showTime;
		}

	}
}
