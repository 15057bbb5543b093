/*
 * Builds the result screen shown after a level, laying out either a win or a loss. initData reads
 * the level's score, per-score addition, gold and star count from GPlayData, and zero stars marks
 * a failure. Because the succees flag chooses the layout, initData and initRes must run before
 * initFrame, initAction and initTeach. On a win, star images animate in one by one with a shake of
 * the group, score numbers fade in, and reward icons pop up. On a loss, three navigation buttons
 * appear and a guide particle may mark one of them. The constructor stores the instance in a
 * static field, so code elsewhere, initTeach included, can reach the current result screen.
 */
package com.sg.cyvidex.gameLogic.scene.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.sg.quaroro.NetUtil;
import com.sg.quaroro.kbzTip;
import com.sg.cyvidex.core.exSprite.GNumSprite;
import com.sg.cyvidex.core.exSprite.particle.GParticleSprite;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GSound;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.game.GData;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.game.GStrRes;
import com.sg.cyvidex.gameLogic.game.GUserData;
import com.sg.cyvidex.gameLogic.game.item.Icon;
import com.sg.cyvidex.gameLogic.game.item.Item;
import com.sg.cyvidex.gameLogic.scene.frame.BtnClickAdapter;
import com.sg.cyvidex.gameLogic.scene.frame.CombActionManager;
import com.sg.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.sg.cyvidex.gameLogic.scene.frame.CoordTools;
import com.sg.cyvidex.gameLogic.scene.frame.DisposeTools;
import com.sg.cyvidex.gameLogic.scene.frame.MainUI;
import com.sg.cyvidex.gameLogic.scene.frame.SeAction;
import com.sg.cyvidex.gameLogic.scene.frame.SimpleButton;
import com.sg.cyvidex.gameLogic.scene.frame.SoundManager;
import com.sg.cyvidex.gameLogic.scene.frame.UIFrameImpl;
import com.sg.cyvidex.gameLogic.scene.frame.teach.UITeach;
import com.sg.cyvidex.gameTest.Test;

public class AcountGroup extends UIFrameGroupImpl {
	private TextureAtlas ATLASAccount;
	private TextureAtlas ATLASBG;
	private Image imgTopBG;
	private Image imgCenter;
	private Image imgBottomBG;

	private GNumSprite accountAddition;
	private GNumSprite account;
	private GNumSprite coin;

	/**
	 * Holds three slots for the three possible stars. numStar is used as a loop bound over this
	 * array and over pStars, so it has to stay between 0 and 3.
	 */
	private Image[] imgStars = new Image[3];
	private SimpleButton btnContinue;

	private CombActionManager sm;

	private int numAccountAddition = 0;
	private int numAccount = 0;
	private int numCoin = 0;
	private int numStar;
	
	/**
	 * Chooses which failure button receives the guide particle. initFrame sets it to 1 just before
	 * the switch reads it.
	 */
	private static int  playFailedCount;
	

	private static AcountGroup me;

	public static AcountGroup getMe() {
		return me;
	}

	public static void setMe(AcountGroup me) {
		AcountGroup.me = me;
	}

	// 决定是否成功
	private boolean succees;
	private GParticleSprite[] pStars = new GParticleSprite[3];
	private GParticleSprite pFinger;

	/**
	 * Adds the guide particle for the failure screen and places it relative to the chosen button
	 * with a zero offset.
	 */
	private void initParticles(Actor target) {
		pFinger = GData.getNewParticleSprite("ui_jiaoxue_jiantou2");
		addActor(pFinger);
		CommonUtils.setParticleState(target, pFinger, 0, 0);
	}

	private UIFrameImpl screen;

	public UIFrameImpl getScreen() {
		return screen;
	}

	public void setScreen(UIFrameImpl screen) {
		this.screen = screen;
	}

	/**
	 * Registers this instance as the static current screen, replacing any earlier one.
	 */
	public AcountGroup(UIFrameImpl screen) {
		this.screen = screen;
		AcountGroup.setMe(this);
	}

	@Override
	public void initData() {
		super.initData();
		numAccountAddition = GPlayData.getScorePer();
		numAccount = GPlayData.getScore();
		numCoin = GPlayData.getRankPassGold();
		numStar = GPlayData.getStar();
		// Zero stars means the level failed, and any other count means it passed. initTeach may
		// still switch this flag to true later through setSuccees.
		if (numStar == 0) {
			succees = false;
		} else {
			succees = true;
		}
	}

	public void setSuccees() {
		succees = true;
	}

	@Override
	public void initRes() {
		super.initRes();
		ATLASAccount = getTextureAtlas("ui/ui_account.pack");
		DisposeTools.addATLASToDisposeWhileEnd("ui/ui_account.pack");
		ATLASBG = getTextureAtlas("ui/ui_account_bg.pack");
		DisposeTools.addATLASToDisposeWhileEnd("ui/ui_account_bg.pack");
	}

	@Override
	public void initBackground() {
		super.initBackground();
	}

	@Override
	public void initFrame() {
		super.initFrame();
		// The win branch builds the backgrounds first, because setStar and setText position their
		// actors relative to imgTopBG and imgCenter.
		if (succees) {
			GSound.playSound("sg");
			Test.gameSuccessStatistical();
			Test.gameSuccessStatistical(GPlayData.getRankPassGold(), "闯关金币");
			setAccountBG();
			setStar();
			setText();
			setBtn();
			setDrops();
		} else {
			imgTopBG = new Image(ATLASAccount.findRegion("2"));
			CoordTools.center(imgTopBG);
			imgTopBG.setY(155);
			addActor(imgTopBG);
			imgCenter = new Image(ATLASAccount.findRegion("16"));
			CoordTools.center(imgCenter);
			// imgCenter sits 10 units below the top background and is then moved 50 units left.
			// imgBottomBG follows 50 units below that.
			CoordTools.MarginBottomTo(imgTopBG, imgCenter, 10);
			imgCenter.moveBy(-50, 0);
			addActor(imgCenter);

			imgBottomBG = new Image(ATLASAccount.findRegion("15"));
			CoordTools.center(imgBottomBG);
			CoordTools.MarginBottomTo(imgCenter, imgBottomBG, 50);
			addActor(imgBottomBG);

			SimpleButton btn1 = new SimpleButton(ATLASAccount.findRegion("101"))
					.create().setListener(new BtnClickAdapter() {
						@Override
						public void onClick(InputEvent event) {
							// 我的飞机
							screen.setUI(MainUI.MYPLANE);
						}
					});
			addActor(btn1);
			CoordTools.locateTo(imgBottomBG, btn1, 50, 90);
			SimpleButton btn2 = new SimpleButton(ATLASAccount.findRegion("103"))
					.create().setListener(new BtnClickAdapter() {
						@Override
						public void onClick(InputEvent event) {
							screen.setUI(MainUI.CHARACTORS);
						}
					});
			addActor(btn2);
			CoordTools.locateTo(imgBottomBG, btn2, 185, 90);
			SimpleButton btn3 = new SimpleButton(ATLASAccount.findRegion("102"))
					.create().setListener(new BtnClickAdapter() {
						@Override
						public void onClick(InputEvent event) {
							// 百宝阁
							screen.openTreasure();
						}
					});

			addActor(btn3);
			CoordTools.locateTo(imgBottomBG, btn3, 320, 90);
			setBtn();
			// The guide particle appears only on a zero-star loss once the player's highest rank
			// is above 3. With playFailedCount fixed at 1, the switch always picks btn1.
			if(numStar == 0 && (GUserData.getUserData().getMaxRank())>3){
				Actor tmp = new Actor();
				playFailedCount = 1;// 失败关卡计数，目前固定为 1
				switch (playFailedCount) {
				case 1:
					tmp = btn1;
					break;
				case 2:
					tmp = btn2;
					break;
				case 3:
				case 5:
					tmp = btn3;
					break;

				default:
					break;
				}
				initParticles(tmp);
			}
			
		}
	}

	/**
	 * Creates the continue button that leads to level select. It ignores touches for its first
	 * second, then a one-shot action enables it and returns true so the sequence ends. It sits 110
	 * units above this group's bottom edge.
	 */
	private void setBtn() {
		btnContinue = new SimpleButton(ATLASAccount.findRegion("9"))
				.setListener(new BtnClickAdapter() {
					@Override
					public void onClick(InputEvent event) {
						SoundManager.sure();
						AcountGroup.this.screen.setUI(MainUI.RANKSELECT);
					}
				}).create();
		btnContinue.setTouchable(Touchable.disabled);
		btnContinue.addAction(Actions.sequence(Actions.delay(1),new Action() {
			
			@Override
			public boolean act(float delta) {
				btnContinue.setTouchable(Touchable.enabled);
				return true;
			}
		}));
		CoordTools.center(btnContinue);

		addActor(btnContinue);
		CoordTools.MarginInnerBottomTo(this, btnContinue, 110);
	}

	/**
	 * The per-score addition uses a spacing argument of -3 while the other two use 0. All three
	 * numbers are placed by offsets from imgCenter, so setAccountBG must have run first.
	 */
	private void setText() {
		accountAddition = new GNumSprite(ATLASAccount.findRegion("10"),
				numAccountAddition, -3);
		account = new GNumSprite(ATLASAccount.findRegion("11"), numAccount, 0);
		coin = new GNumSprite(ATLASAccount.findRegion("12"), numCoin, 0);
		addActor(accountAddition);
		addActor(account);
		addActor(coin);
		CoordTools.locateTo(imgCenter, accountAddition, 134, 4);
		CoordTools.locateTo(imgCenter, account, 69, 30);
		CoordTools.locateTo(imgCenter, coin, 109, 68);
	}

	/**
	 * Each star image begins transparent at four times its size, with its origin at the corner.
	 * For every earned star, a particle and a pair of queued actions are added: the star's reveal,
	 * then a shake of the whole group. For example, two stars queue reveal, shake, reveal, shake.
	 */
	private void setStar() {
		imgStars[0] = new Image(ATLASAccount.findRegion("3"));
		imgStars[1] = new Image(ATLASAccount.findRegion("5"));
		imgStars[2] = new Image(ATLASAccount.findRegion("4"));
		CoordTools.locateToByCenter(imgTopBG, imgStars[0], 154, 67);
		CoordTools.locateToByCenter(imgTopBG, imgStars[1], 231, 53);
		CoordTools.locateToByCenter(imgTopBG, imgStars[2], 315, 67);
		for (int i = 0; i < imgStars.length; i++) {
			CommonUtils.setOrigin(imgStars[i], 0, 0);
			CommonUtils.setAlpha(imgStars[i], 0);
			imgStars[i].setScale(4);
			addActor(imgStars[i]);

		}
		sm = new CombActionManager();
		for (int i = 0; i < numStar; i++) {
			pStars[i] = GData.getNewParticleSprite("ui_jiesuan_xing");
			addActor(pStars[i]);
			sm.addActorAndAction(imgStars[i], this.showStar());
			sm.addActorAndAction(this, this.sharkMe());
		}

	}

	/**
	 * When it runs, the star becomes visible and over 0.4 seconds fades to full opacity while
	 * scaling from 4 down to 1 with a sine-in curve.
	 */
	private SeAction showStar() {
		SeAction tps = new SeAction(Actions.visible(true), Actions.parallel(
				Actions.alpha(1, 0.4f),
				Actions.scaleTo(1, 1, 0.4f, Interpolation.sineIn)));
		return tps;
	}

	/**
	 * On a win, each frame moves every earned star's particle to follow its star image, so the
	 * particles track the stars as they scale in and the group shakes.
	 */
	@Override
	public void act(float delta) {
		super.act(delta);
		if (this.succees) {
			for (int i = 0; i < numStar; i++) {
				CommonUtils.setParticleState(imgStars[i], pStars[i]);
			}
		}
	}

	/**
	 * A new ShakeAction is built for each call, because a finished one keeps its elapsed time and
	 * would end again at once.
	 */
	private SeAction sharkMe() {
		SeAction st = new SeAction();
		st.addAction(new ShakeAction(0.3f));
		return st;
	}

	// 在给定时长内随机抖动目标，结束后把目标放回原点
	class ShakeAction extends Action {
		float duration;
		float time;
		int curOffX;
		int curOffY;

		public void begin() {
			curOffY = 0;
			curOffX = 0;
		}

		/**
		 * On the first call, while time is still 0, the stored offsets are reset. Each later frame
		 * picks a random offset from -3 to 3 on each axis and moves by its difference from the
		 * last offset, so the drift never builds up. For example, going from (2,-1) to (-3,0)
		 * calls moveBy(-5,1). When the duration runs out, the actor is snapped to (0,0).
		 */
		@Override
		public boolean act(float delta) {
			if (time == 0) {
				begin();
			}
			if (time >= duration) {
				actor.setPosition(0, 0);
				return true;
			} else {
				int offX = MathUtils.random(-3, 3);
				int offY = MathUtils.random(-3, 3);
				translateLayer(actor, offX - curOffX, offY - curOffY);
				curOffX = offX;
				curOffY = offY;
			}
			time += delta;
			return false;
		}

		public void translateLayer(Actor actor, int x, int y) {
			actor.moveBy(x, y);
		}

		public ShakeAction(float duration) {
			super();
			this.duration = duration;
		}

	}

	private void setAccountBG() {
		imgTopBG = new Image(ATLASAccount.findRegion("2"));
		CoordTools.center(imgTopBG);
		imgTopBG.setY(155);
		addActor(imgTopBG);
		imgCenter = new Image(ATLASAccount.findRegion("6"));
		CoordTools.center(imgCenter);
		CoordTools.MarginBottomTo(imgTopBG, imgCenter, 10);
		imgCenter.moveBy(-50, 0);
		addActor(imgCenter);

		imgBottomBG = new Image(ATLASAccount.findRegion("7"));
		CoordTools.center(imgBottomBG);
		CoordTools.MarginBottomTo(imgCenter, imgBottomBG, 40);
		addActor(imgBottomBG);

	}

	/**
	 * Lays the reward icons in rows of four, since a new row starts before items 0, 4 and 8, so
	 * six drops give a row of four and a row of two. The icons start transparent. After 0.5
	 * seconds each one becomes opaque at scale 0 and then grows to 0.7 over 0.3 seconds, with icon
	 * i starting 0.2×i seconds later.
	 */
	private void setDrops() {
		Array<Item> drops = GPlayData.getRankPassAward();
		Table tab = new Table();
		final Array<Actor> icons = new Array<Actor>();
		for (int i = 0; i < drops.size; i++) {
			if (i % 4 == 0) {
				tab.row();
			}
			Icon icon = drops.get(i).getIconCopy('s');
			icon.setCanShowDetail();
			tab.add(icon);
			CommonUtils.setAlpha(icon, 0);
			icons.add(icon);
		}
		CommonUtils.reSizeTabPad(tab, -10, -10, -10, -10);
		addActor(tab);
		this.addAction(Actions.sequence(Actions.delay(0.5f), new Action() {

			@Override
			public boolean act(float delta) {
				
				for(int i= 0;i<icons.size;i++){
					CommonUtils.setOrigin(icons.get(i), 0, 0);
					icons.get(i).setScale(0);
					CommonUtils.setAlpha(icons.get(i),1);
					icons.get(i).addAction(Actions.sequence(Actions.delay(0.2f*i), Actions.scaleTo(0.7f, 0.7f, 0.3f)));
				}
				return true;
			}
		}));
		// The bounds are fixed and laid out before centring, so horizontalCenter works from the
		// final 390-unit width. The table then sits 20 units below the bottom background.
		tab.setBounds(0, 0, 390, 160);
		tab.layout();
		CoordTools.horizontalCenter(tab);
		tab.debug();
		CoordTools.MarginBottomTo(imgBottomBG, tab, 20);

		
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
		// The number sprites and the action manager exist only when the win branch ran, which is
		// why this block is guarded by succees.
		if (this.succees) {
			CommonUtils.setOrigin(accountAddition, 0, 0);
			CommonUtils.setOrigin(account, 0, 0);
			CommonUtils.setOrigin(coin, 0, 0);
			CommonUtils.setAlpha(accountAddition, 0);
			CommonUtils.setAlpha(account, 0);
			CommonUtils.setAlpha(coin, 0);
			accountAddition.addAction(Actions.alpha(1, 0.2f));
			account.addAction(Actions.alpha(1, 0.2f));
			coin.addAction(Actions.alpha(1, 0.2f));
			sm.startActions();
		}

	}

	/**
	 * Marks this screen as the account UI and sets the shared screen's chrome. The shop button and
	 * its particle are hidden, the other buttons are shown, and the background becomes this
	 * screen's own region.
	 */
	@Override
	public void initConfig() {
		super.initConfig();
		setUIID(MainUI.ACCOUNT);
		screen.getMessageBtn().setVisible(true);
		screen.getOptionBtn().setVisible(true);
		screen.getTreasureBtn().setVisible(true);
		screen.getVipBtn().setVisible(true);
		screen.setImgBg(new TextureRegionDrawable(ATLASBG.findRegion("1")));
		screen.getShopBtn().setVisible(false);
		screen.getXshuodongBtn().setVisible(true);
		screen.getFisrtbuyBtn().setVisible(true);
		screen.getpShop().setVisible(false);
		screen.getpShouchong().setVisible(true);
			
	}

	@Override
	public void whenRemove() {
	}

	@Override
	public void initTeach() {
		CommonUtils.showBlackShopTip();
		// This toast appears only when the level just played is 24, the highest rank is 25 and
		// stars were earned.
		if(GPlayData.getCurRank()==24&&GUserData.getUserData().getMaxRank()==25&&numStar!=0){
			CommonUtils.toast( "扫荡功能开启！可在闯关模式中扫荡关卡！",
					Color.WHITE, 1);
		}
		// At highest ranks 3, 4 or 6, when the matching tutorial has not yet been shown, the
		// result is marked a success so the tutorial branches below can run.
		if ((GUserData.getUserData().getMaxRank() == 3 && !UITeach
				.hasTeach(13))
				|| (GUserData.getUserData().getMaxRank() == 4 && !UITeach
						.hasTeach(16))
				|| (GUserData.getUserData().getMaxRank() == 6 && !UITeach
						.hasTeach(24))) {
			getMe().setSuccees();
		}
		if (this.succees) {
			if (GUserData.getUserData().getMaxRank() == 2) {
				// Once tutorial 11 has been shown, this returns early and skips every later check
				// in the method.
				if (UITeach.hasTeach(11)) {
					return;
				}
				UITeach teach = new UITeach(11);
				teach.begin();
				teach.delay(0.3f);
				teach.blackBg();
				teach.pointTo(this.getScreen().getBtns()[2], true, 0,
						GStrRes.teach44.get(),0);
				teach.setTeshu(1);
				teach.end();
			}
			if (GUserData.getUserData().getMaxRank() == 3
					&& (UITeach.rank2Start == 1)) {
				UITeach teach = new UITeach(13);
				teach.begin();
				teach.delay(2f);
				teach.blackBg();
				teach.pointTo(screen.getBtns()[0]);
				// The flag is cleared so this tutorial runs only once per time it is set.
				UITeach.rank2Start = 0;
				teach.end();
			}
			// NetUtil.isTeachA picks between two tutorial sets: one points at button 5 at rank 5,
			// the other covers ranks 4, 5 and 25.
			if (NetUtil.isTeachA()) {
				if (GUserData.getUserData().getMaxRank() == 5 && !UITeach.hasTeach(5)) {
					UITeach teach = new UITeach(5);
					teach.begin();
					teach.delay(2f);
					teach.blackBg();
					teach.showTalk(0, GStrRes.teach11.get());
					teach.pointTo(screen.getBtns()[5]);
					teach.end();
				}
			} else {
				if (GUserData.getUserData().getMaxRank() == 4
						&& !UITeach.hasTeach(16)) {
					UITeach teach = new UITeach(16);
					teach.begin();
					teach.delay(2f);
					teach.blackBg();
					teach.showTalk(0, GStrRes.teach32.get());
					// The custom command grants 288 diamonds and then calls endCommand so the
					// tutorial moves on to the treasure button.
					teach.newCommand(new UITeach.CustomAction() {

						@Override
						public void handle(float delta) {
							GUserData.getUserData().addDiamond(288);
							teach.endCommand();

						}
					});
					teach.pointTo(this.screen.getTreasureBtn());
					teach.end();
				}

				if (GPlayData.getCurRank() == 4
						&& GUserData.getUserData().getMaxRank() >= 5
						&& !UITeach.hasTeach(19)) {
					kbzTip tipGroup = new kbzTip("无尽模式开启！");
					GStage.addToLayer(GLayer.top, tipGroup);
				}

				if (GUserData.getUserData().getMaxRank() == 6) {
				}
				if (GUserData.getUserData().getMaxRank() == 25
						&& UITeach.POINT51 == 1) {
					UITeach teach = new UITeach(UITeach.POINT51);
					teach.begin();
					teach.delay(2f);
					teach.blackBg();
					teach.pointTo(screen.getBtns()[0], true);
					teach.end();
				}
			}

		}
	}
}
