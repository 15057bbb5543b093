/*
 * Builds the full-screen stage-info popup for one stage in libGDX scene2d: a dimming mask, a
 * background chosen by the stage type, stage texts, a star rating, drop-item icons, attack and
 * sweep buttons, and for type 3 a clipped boss animation. After construction, create must be
 * called. It stores rankInfo, rank and type, then runs setMask, setType, setDropTable and
 * initParticles in that order, because the later steps position against imgBg and btnAttack made
 * in setType. On a successful server reply, the sweep button shows the nested WipeoutUI reward
 * panel and refreshes the count labels.
 */
package com.sg.cyvidex.gameLogic.scene.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.sg.quaroro.NetUtil;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.animation.GSimpleAnimation;
import com.sg.cyvidex.core.exSprite.particle.GParticleSprite;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GClipGroup;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GSound;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.game.GData;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.game.GStrRes;
import com.sg.cyvidex.gameLogic.game.GUserData;
import com.sg.cyvidex.gameLogic.game.RankInfo;
import com.sg.cyvidex.gameLogic.game.item.Icon;
import com.sg.cyvidex.gameLogic.game.item.Item;
import com.sg.cyvidex.gameLogic.scene.frame.BtnClickAdapter;
import com.sg.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.sg.cyvidex.gameLogic.scene.frame.CoordTools;
import com.sg.cyvidex.gameLogic.scene.frame.DisposeTools;
import com.sg.cyvidex.gameLogic.scene.frame.ManageGroup;
import com.sg.cyvidex.gameLogic.scene.frame.SimpleButton;
import com.sg.cyvidex.gameLogic.scene.frame.SoundManager;
import com.sg.cyvidex.gameLogic.scene.frame.UIFrameImpl;
import com.sg.cyvidex.gameLogic.scene.frame.teach.UITeach;

public class RankInfoGroup extends Group {

	/**
	 * Loaded in the constructor; every region used by the panel comes from it, and it is
	 * registered for disposal rather than disposed here.
	 */
	private TextureAtlas ATLASRankInfo;
	/**
	 * The three arrays below are indexed by type - 1, so type must be 1, 2 or 3, or setType and
	 * initParticles throw ArrayIndexOutOfBoundsException.
	 */
	private String[] bgs = new String[] { "4", "3", "5" };
	private String[] closes = new String[] { "002", "001", "003" };
	private String[] titleRes = new String[] { "ui_xuanguan_Kuang_Lan",
			"ui_xuanguan_Kuang_Huang", "ui_xuanguan_Kuang_Hong" };
	private int rank;
	private int type;
	/**
	 * Set by create and read again later by the sweep listener when it checks conditions and
	 * refreshes the time-left label.
	 */
	private RankInfo rankInfo;
	/**
	 * Animation name looked up from the boss id for types 2 and 3; the close listener uses it to
	 * unload the animation and its particles.
	 */
	private String bossName;
	private Actor animBoss;//存动画角色
	private GParticleSprite pAttack;//存粒子
	private GParticleSprite pTitle;
	/**
	 * True when the stage's enemy power exceeds the player's power; exposed through isLow and
	 * shown as a red enemy-power label.
	 */
	private boolean low;
	private Image newRank;
	private Image imgBg;
	private Image starBg;
	private Label title;
	private Label enemyPowerL;
	private Label usePowerL;
	private Label leftTimeL;
	private Label rankIntroL;
	private SimpleButton btnAttack;
	private SimpleButton btnKillPass;
	private SimpleButton btnClose;
	private Table dropTable = new Table();
	
	/**
	 * Shows the player's sweep-card count as "x" plus the number; rewritten after a successful
	 * sweep.
	 */
	private Label numKillCord;

	/**
	 * Starts at most one tutorial step pointing at the attack button, chosen by the player's
	 * highest reached stage and by the tutorial variant NetUtil reports; needs create to have run
	 * so btnAttack exists. Steps with an id are skipped once UITeach.hasTeach reports them; the
	 * stage-1 step uses id -1 and has no such check.
	 */
	public void initTeach() {
		if (!NetUtil.isTeachA()) {// 普通新手引导
			if (GUserData.getUserData().getMaxRank() == 1) {
				UITeach teach = new UITeach(-1);
				teach.begin();
				teach.delay(0.2f);
				teach.blackBg();
				teach.pointTo(btnAttack, true, 0, GStrRes.teach43.get(), 0);
				teach.end();
			}

			if (GUserData.getUserData().getMaxRank() == 2) {
				if (UITeach.hasTeach(12))
					return;
				UITeach teach = new UITeach(12);
				teach.begin();
				teach.delay(0.2f);
				teach.blackBg();
				teach.pointTo(btnAttack);
				teach.end();
			}

			if (GUserData.getUserData().getMaxRank() == 3) {
				if (UITeach.hasTeach(15))
					return;
				UITeach teach = new UITeach(15);
				teach.begin();
				teach.delay(0.4f);
				teach.blackBg();
				teach.pointTo(btnAttack);
				teach.end();
			}
		} else {// 新手引导A版
			// In this variant stage 1 gets no step; stages 2 and 3 use ids 0 and 2.
			if (GUserData.getUserData().getMaxRank() == 2) {
				if (UITeach.hasTeach(0))
					return;
				UITeach teach = new UITeach(0);
				teach.begin();
				teach.delay(0.4f);
				teach.blackBg();
				teach.pointTo(btnAttack);
				teach.end();
			}

			if (GUserData.getUserData().getMaxRank() == 3) {
				if (UITeach.hasTeach(2))
					return;
				UITeach teach = new UITeach(2);
				teach.begin();
				teach.delay(0.4f);
				teach.blackBg();
				teach.pointTo(btnAttack);
				teach.end();
			}
		}
	}

	public RankInfoGroup() {
		initRes();
	}

	/**
	 * Starts fully transparent and fades to opaque over 0.3 s; returns this so it can be chained
	 * after create.
	 */
	public RankInfoGroup setAction() {
		CommonUtils.setAlpha(this, 0);
		this.addAction(Actions.alpha(1, 0.3f));
		return this;
	}

	/**
	 * Fades out over 0.3 s and then removes the group from its parent; the close button calls
	 * this.
	 */
	public void setOutAction() {
		CommonUtils.setAlpha(this, 1);
		this.addAction(Actions.sequence(Actions.alpha(0, 0.3f),
				Actions.removeActor()));
	}

	private void initRes() {
		ATLASRankInfo = GAssetsManager.getTextureAtlas("ui/ui_rankinfo.pack");
		DisposeTools.addATLASToDisposeWhileEnd("ui/ui_rankinfo.pack");
	}

	public RankInfoGroup create(RankInfo rankInfo) {
		this.rankInfo = rankInfo;
		this.rank = rankInfo.getRankNum();
		this.type = rankInfo.getType();

		// Covers the whole game area so the mask and the centring done with CoordTools work
		// against the full screen.
		setBounds(0, 0, GMain.gameWidth(), GMain.gameHeight());
		// The mask is added first so the panel actors added afterwards draw above it.
		setMask();
		setType();
		setDropTable();
		initParticles();// 初始化粒子
		return this;
	}

	// 初始化粒子
	private void initParticles() {
		// The attack-button particle is placed relative to btnAttack, which setType must already
		// have created.
		pAttack = GData.getNewParticleSprite("UI_XinXi_AnNiuChuJi");
		CommonUtils.setParticleState(btnAttack, pAttack, 0, 0);
		addActor(pAttack);
		
		// The title particle is picked from titleRes by type and offset (0, -50), the same shift
		// applied to imgBg.
		pTitle = GData.getNewParticleSprite(titleRes[type - 1]);
		CommonUtils.setParticleState(this, pTitle, 0, -50);
		addActor(pTitle);
	}

	/**
	 * Lays out one row of small icon copies of the stage's drop items and positions the table on
	 * the background.
	 */
	private void setDropTable() {
		dropTable.row();
		for (int i = 0; i < rankInfo.getDrops().size; i++) {
			dropTable.add(rankInfo.getDrops().get(i).getIconCopy('s'));
		}
		Array<Cell> cells = dropTable.getCells();
		for (Cell cell : cells) {
			// Negative padding on every cell pulls neighbouring icons 28 units closer on each
			// side, so the row is tighter than the icons' own sizes.
			cell.pad(-28);
		}
		// pack sizes the table to its cells before locateTo positions it; a new Table otherwise
		// still has zero width and height.
		dropTable.pack();
		dropTable.layout();

		CoordTools.locateTo(imgBg, dropTable, 154, 156);
		// Type 3's layout puts the row elsewhere, overriding the position set just above.
		if (type == 3)
			CoordTools.locateTo(imgBg, dropTable, 281, 214);
		addActor(dropTable);
	}

	private void setMask() {
		Actor mask = CommonUtils.createImgMask(0.7f);
		CommonUtils.fullScreen(mask);
		addActor(mask);
	}

	/**
	 * Creates every panel actor, then places each one with per-type offsets relative to imgBg.
	 */
	private void setType() {
		imgBg = new Image(ATLASRankInfo.findRegion(bgs[type - 1]));
		addActor(imgBg);
		CoordTools.center(imgBg);
		imgBg.moveBy(0, -50);

		btnClose = new SimpleButton(ATLASRankInfo.findRegion(closes[type - 1]))
				.addListener(new BtnClickAdapter() {
					@Override
					public void onClick(InputEvent event) {
						//动画处理
						if(animBoss != null){
							GData.unloadAnimation(bossName);//卸载动画
							GData.unloadAnimationParticles(bossName);//卸载动画粒子
						}
						setOutAction();
						SoundManager.sure();
					}
				}).create();
		setBtnAttack(new SimpleButton(ATLASRankInfo.findRegion("11"))
				.setMode(1)
				.setDownImage(ATLASRankInfo.findRegion("12")).create());

		String enemyPower = rankInfo.getEnemyPower() + "";
		String usePower = rankInfo.getEnergyFee() + "";
		String rankIntro = rankInfo.getIntro();

		title = CommonUtils.getTextBitmap("第" + rank + "关：" + rankInfo.getName(),
				Color.WHITE, 1);

		// Equal power still counts as not low: enemy 500 against player 500 gives a white label
		// and low false, while 501 gives red and true.
		if (rankInfo.getEnemyPower() <= GUserData.getUserData().getPower()) {
			enemyPowerL = CommonUtils.getTextBitmap(enemyPower, Color.WHITE,
					0.8f);
			low = false;
		} else {
			enemyPowerL = CommonUtils.getTextBitmap(enemyPower, Color.RED, 0.8f);
			low = true;
		}

		usePowerL = CommonUtils.getTextBitmap(usePower, Color.YELLOW, 0.8f);

		// A time-left of -1 means no limit; any other value is shown as a count.
		if (rankInfo.getTimeLeft() == -1) {
			leftTimeL = CommonUtils.getTextBitmap("无限制", Color.WHITE, 0.85f);
		} else {
			// Zero is wrapped in libGDX colour markup so only that text turns red. For example, 0
			// becomes "[RED]0[]" plus the unit, while 3 is plain "3" plus the unit.
			leftTimeL = CommonUtils.getTextBitmap((rankInfo.getTimeLeft() == 0 ? "[RED]" : "") + rankInfo.getTimeLeft() + (rankInfo.getTimeLeft() == 0 ? "[]次" : "次"), Color.WHITE, 0.8f);
		}
		rankIntroL = CommonUtils.getTextBitmap(rankIntro, Color.WHITE, 0.85f);
		rankIntroL.setBounds(0, 0, 260, 50);
		// 10 is Align.top | Align.left (2 | 8), so the intro text starts at the top-left of its
		// 260x50 box.
		rankIntroL.setAlignment(10);
		addActor(btnAttack);
		addActor(title);
		addActor(enemyPowerL);
		addActor(usePowerL);
		addActor(leftTimeL);
		addActor(rankIntroL);
		addActor(btnClose);

		btnKillPass = new SimpleButton(ATLASRankInfo.findRegion("23"))
				.setMode(1)
				.setDownImage(ATLASRankInfo.findRegion("22"))
				.addListener(new BtnClickAdapter() {
					@Override
					public void onClick(InputEvent event) {
						GUserData data = GUserData.getUserData();
						//判断条件
						if(data.getMaxRank() <= 24){
							CommonUtils.toast("24关后开启扫荡", Color.WHITE, 1);
						}
						else{
							if (data.getEnergy() < rankInfo.getEnergyFee()) {// 体力
								UIFrameImpl.buyEnergy();
							}
							else if (rankInfo.getStarNum() != 3) {// 3星
								CommonUtils.toast("不到三星，无法扫荡", Color.WHITE, 1);
							}
							else if (rankInfo.getTimeLeft() != -1 &&
									rankInfo.getTimeLeft() <= 0) {// 挑战次数不足
								CommonUtils.toast("剩余挑战次数不足", Color.WHITE, 1);
							}
							else if (data.isBagFull()) {//背包满了
								NetUtil.buyExpandDepot(309);
							}
							else if(data.getKillCardNum() < 1){// 没有扫荡卡
								CommonUtils.toast("\u2588扫荡卡不足", Color.WHITE, 1);
							}
							else{
								NetUtil.Request request = new NetUtil.Request();
								// The stage number is cast to byte, so it is carried unchanged
								// only for values up to 127.
								request.storyWipeout((byte)rankInfo.getRankNum());
								request.addListener(new NetUtil.RequestListener() {
									@Override
									public void response(int result) {
										// 200 signals success; only then is the reward panel shown
										// and the labels refreshed, while super.response runs for
										// every result.
										if(result == 200){
											GSound.playSound("saodang");
											
											// Reward items and gold are read from GPlayData at the
											// moment the response arrives.
											WipeoutUI view = new WipeoutUI(
													GPlayData.getRankPassAward(), GPlayData.getRankPassGold());
											view.setPosition(0, 300);
											GStage.addToLayer(GLayer.top, view);
											
											// Updates the user's record for this stage, then
											// rewrites the card count and time-left labels with
											// the same formatting used at construction.
											GUserData.getUserData().setRankInfo(rankInfo.getRankNum());
											numKillCord
													.setText("x" + GUserData.getUserData().getKillCardNum());
											if (rankInfo.getTimeLeft() == -1) {
												leftTimeL.setText("无限制");
											}
											else{
												leftTimeL.setText((rankInfo.getTimeLeft() == 0 ? "[RED]" : "") + rankInfo.getTimeLeft() + (rankInfo.getTimeLeft() == 0 ? "[]次" : "次"));
											}
											CommonUtils.showBlackShopTip();
										}
										super.response(result);
									}
								});
							}
						}
					}
				}).create();
		// numKillCord is created here, before any click can reach the sweep listener that updates
		// it.
		int numKill = GUserData.getUserData().getKillCardNum();
		numKillCord = CommonUtils.getTextBitmap("x" + numKill, Color.YELLOW,
				0.7f);
		addActor(btnKillPass);
		addActor(numKillCord);

		starBg = new Image(ATLASRankInfo.findRegion("sanxing"));
		addActor(starBg);
		
		newRank = new Image(ATLASRankInfo.findRegion("10"));
		addActor(newRank);
		
		// Three star images; those at index >= starNum are made transparent. For example, starNum
		// 2 leaves stars 0 and 1 visible and hides star 2 by alpha.
		Image[] stars = new Image[3];
		for (int i = 0; i < stars.length; i++) {
			stars[i] = new Image(ATLASRankInfo.findRegion("2"));
			addActor(stars[i]);
			if (i >= rankInfo.getStarNum()) {
				CommonUtils.setAlpha(stars[i], 0);
			}
		}
		
		//新关卡处理
		if(rank == GUserData.getUserData().getMaxRank()){
			starBg.setVisible(false);
			newRank.setVisible(true);
			for (Image image : stars) {
				image.setVisible(false);
			}
		}
		else{
			starBg.setVisible(true);
			newRank.setVisible(false);
			for (Image image : stars) {
				image.setVisible(true);
			}
		}

		// All offsets are relative to imgBg; stars are spaced 25 apart, so their x values are 189,
		// 214 and 239.
		switch (type) {
		case 1:
			CoordTools.locateTo(imgBg, title, 35, 25);
			CoordTools.locateTo(imgBg, btnClose, 319, 14);
			CoordTools.locateTo(imgBg, enemyPowerL, 124, 66);
			CoordTools.locateTo(imgBg, usePowerL, 124, 88);
			CoordTools.locateTo(imgBg, leftTimeL, 124, 108);
			CoordTools.locateTo(imgBg, rankIntroL, 120, 216);
			CoordTools.locateTo(imgBg, btnAttack, 122, 267);
			
			CoordTools.locateTo(imgBg, btnKillPass, 296, 269);
			CoordTools.locateTo(imgBg, numKillCord, 335, 316);
			
			CoordTools.locateTo(imgBg, starBg, 194, 19);
			CoordTools.locateTo(imgBg, newRank, 194, 13);
			for (int i = 0; i < stars.length; i++) {
				CoordTools.locateTo(imgBg, stars[i], 189 + i * 25, 14);
			}
			break;
		case 2:
			CoordTools.locateTo(imgBg, title, 35, 25);
			CoordTools.locateTo(imgBg, btnClose, 316, 14);
			CoordTools.locateTo(imgBg, enemyPowerL, 124, 66);
			CoordTools.locateTo(imgBg, usePowerL, 124, 88);
			CoordTools.locateTo(imgBg, leftTimeL, 124, 108);
			CoordTools.locateTo(imgBg, rankIntroL, 120, 216);
			CoordTools.locateTo(imgBg, btnAttack, 122, 267);
			
			CoordTools.locateTo(imgBg, btnKillPass, 296, 269);
			CoordTools.locateTo(imgBg, numKillCord, 335, 311);
			
			CoordTools.locateTo(imgBg, starBg, 194, 19);
			CoordTools.locateTo(imgBg, newRank, 194, 13);
			for (int i = 0; i < stars.length; i++) {
				CoordTools.locateTo(imgBg, stars[i], 189 + i * 25, 14);
			}
			
			//动画加载
			int bossId = rankInfo.getBossId();
			bossName = EquipRankGroup.BossInfo.bossInfo.get(bossId).getAnim();
			GData.loadAnimationBin(bossName);//加载动画
			GData.loadAnimationParticles(bossName);//加载动画粒子效果
			GData.initAnimationParticles(bossName);//初始化动画粒子
			// Called after queuing the animation, its particles and their setup, so the assets are
			// ready before any later use.
			GAssetsManager.finishLoading();
			break;
		case 3:
			// Type 3 shows the boss's stand2 animation at 0.6 scale inside a 190x210 clip group,
			// so anything outside that box is cut off.
			GClipGroup clipCroup = new GClipGroup() ;
			clipCroup.setBounds(0, 0, 190, 210);
			
			bossId = rankInfo.getBossId();
			bossName = EquipRankGroup.BossInfo.bossInfo.get(bossId).getAnim();
			GData.loadAnimationBin(bossName);//加载动画
			GData.loadAnimationParticles(bossName);//加载动画粒子效果
			GData.initAnimationParticles(bossName);//初始化动画粒子
			GAssetsManager.finishLoading();
			
			// Created only after finishLoading so the animation data is available.
			animBoss = new GSimpleAnimation(bossName, "stand2");
			animBoss.setScale(0.6f);
			clipCroup.setCenterPosition(162, 313);
			animBoss.setPosition(95, 105);
			
			clipCroup.setClipArea(0, 0, 190, 210);
			
			addActor(clipCroup);
			clipCroup.addActor(animBoss);
			
			CoordTools.locateTo(imgBg, title, 43, 27);
			CoordTools.locateTo(imgBg, btnClose, 362, 17);
			CoordTools.locateTo(imgBg, enemyPowerL, 344, 90);
			CoordTools.locateTo(imgBg, usePowerL, 330, 111);
			CoordTools.locateTo(imgBg, leftTimeL, 330, 131);
			CoordTools.locateTo(imgBg, rankIntroL, 144, 332);
			CoordTools.locateTo(imgBg, btnAttack, 147, 377);
			
			CoordTools.locateTo(imgBg, btnKillPass, 345, 377);
			CoordTools.locateTo(imgBg, numKillCord, 380, 423);
			
			CoordTools.locateTo(imgBg, starBg, 194, 19);
			CoordTools.locateTo(imgBg, newRank, 194, 13);
			for (int i = 0; i < stars.length; i++) {
				CoordTools.locateTo(imgBg, stars[i], 189 + i * 25, 14);
			}
			break;
		}

	}
	
	/**
	 * Reports whether enemy power exceeds the player's power, as decided in setType.
	 */
	public boolean isLow(){
		return low;
	}

	public SimpleButton getBtnAttack() {
		return btnAttack;
	}

	/**
	 * setType uses this to store the attack button; it replaces only the field, not an actor
	 * already added.
	 */
	public void setBtnAttack(SimpleButton btnAttack) {
		this.btnAttack = btnAttack;
	}
	
	/**
	 * Reward panel shown after a sweep: a dimming mask that closes it on click, a particle effect,
	 * then after a delay the item icons and the gold amount.
	 */
	public static class WipeoutUI extends ManageGroup{
		
		private Actor mask;
		private Array<Item> items;
		private int gold;
		private GParticleSprite p1;
		private GParticleSprite p2;

		public WipeoutUI(Array<Item> items, int gold) {
			this.items = items;
			this.gold = gold;
			
			// 480x204 box; initUI positions things around its centre x of 240.
			setBounds(0, 0, 480, 204);
			
			initMask();
			initUI();
		}

		/**
		 * The mask is added to this group and then to the top layer; clicking it removes both the
		 * mask and this panel.
		 */
		private void initMask() {
			mask = CommonUtils.createImgMask(.5f);
			addActor(mask);
			
			GStage.addToLayer(GLayer.top, mask);
			
			mask.setTouchable(Touchable.enabled);
			mask.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					mask.remove();
					remove();
					super.clicked(event, x, y);
				}
			});
		}
		
		private void initUI(){
			ManageGroup group = new ManageGroup();
			
			Label goldNum = CommonUtils.getTextBitmap("X" + gold, Color.WHITE, 1);
			p1 = GData.getNewParticleSprite("UI41_XuanGuan_saodang");
			p2 = GData.getNewParticleSprite("UI41_XuanGuan_saodang01");
			
			addActor(p1);
			p1.setPosition(240, 102);
			
			// After 1.38 s the second particle is added, and group and goldNum are added again.
			// Scene2d's addActor moves an existing child to the end, so they draw above p2.
			addAction(Actions.sequence(Actions.delay(1.38f), new Action(){
				@Override
				public boolean act(float delta) {
					addActor(p2);
					p2.setPosition(240, 102);
					
					addActor(group);
					addActor(goldNum);
					return true;
				}
			}));
			
			addActor(group);
			int pad = 10;
			// Each slot is 81 wide with a 10 gap. For example, three items sit at x 0, 91 and 182,
			// and the group width is 3*81 + 2*10 = 263, centred at x 240.
			for (int i = 0; i < items.size; i++) {
				Icon icon = items.get(i).getIcon('M');
				icon.setPosition(i * (81 + pad), 0);
				group.addActor(icon);
			}
			group.setWidth(items.size * 81 + (items.size - 1) * pad);
			group.setCenterPosition(240, 58);
			
			addActor(goldNum);
			goldNum.setPosition(215, 29);
		}
		
	}
}
