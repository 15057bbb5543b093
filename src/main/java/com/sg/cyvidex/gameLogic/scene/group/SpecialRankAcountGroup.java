/*
 * Builds the result screen shown after a special-rank battle. initData copies the score, bonus,
 * pass gold and star count out of GPlayData. initRes loads the two atlases that initFrame and
 * initConfig look regions up in, so it has to run before them. The static succees flag must be set
 * before initFrame runs, because it chooses between two layouts. On success the screen shows three
 * animated numbers, a table of dropped items and a continue button. On failure it shows three
 * shortcut buttons plus the same continue button. The same flag also gates the fade-in in
 * initAction and the teaching prompts in initTeach.
 */
package com.sg.cyvidex.gameLogic.scene.group;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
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
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.game.GStrRes;
import com.sg.cyvidex.gameLogic.game.GUserData;
import com.sg.cyvidex.gameLogic.game.item.Icon;
import com.sg.cyvidex.gameLogic.game.item.Item;
import com.sg.cyvidex.gameLogic.scene.frame.BtnClickAdapter;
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

public class SpecialRankAcountGroup extends UIFrameGroupImpl {
	/**
	 * The host frame: its setUI switches screens, initConfig toggles its top-bar buttons, and the
	 * teaching steps point at those buttons.
	 */
	private UIFrameImpl screen;
	// ------------图片------------
	private TextureAtlas ATLASAccount; // 图集

	/**
	 * Used only for region "1", which initConfig installs as the screen background; both atlases
	 * are queued for disposal when they are loaded.
	 */
	private TextureAtlas ATLASBG; // 图集
	// ------------面板------------
	private Image imgTopBG; // 大面板背景图
	private Image imgCenter; // 大面板背景图
	private Image imgBottomBG; // 大面板背景图
	// ------------文字------------
	private GNumSprite accountAddition; // 战斗加成
	private int numAccountAddition = 0; // 战斗加成数值

	private GNumSprite account; // 战斗结算
	private int numAccount = 0; // 战斗结算数值

	private GNumSprite coin; // 金币
	private int numCoin = 0; // 金币数值
	/**
	 * Read only by initTeach, where a nonzero star count is required before the sweep-unlock tip
	 * is shown.
	 */
	private int numStar;

	// ------------按钮------------
	private SimpleButton btnContinue; // 继续 返回 按钮
	/**
	 * Set by the constructor, so it refers to the most recently built instance; whenRemove does
	 * not clear it.
	 */
	private static SpecialRankAcountGroup me;
	/**
	 * Static, so it outlives any one instance and must be set before the next group's initFrame
	 * runs. A false value selects the failure layout and skips initAction's fade-in and most of
	 * initTeach.
	 */
	public static boolean succees;

	public static SpecialRankAcountGroup getMe() {
		return me;
	}

	public static void setMe(SpecialRankAcountGroup me) {
		SpecialRankAcountGroup.me = me;
	}

	public UIFrameImpl getScreen() {
		return screen;
	}

	public void setScreen(UIFrameImpl screen) {
		this.screen = screen;
	}

	public SpecialRankAcountGroup(UIFrameImpl screen) {
		this.screen = screen;
		me = this;
	}

	@Override
	public void initData() {
		super.initData();
		// The values are copied once here, so later changes in GPlayData do not reach the numbers
		// already shown.
		numAccountAddition = GPlayData.getScorePer();

		numAccount = GPlayData.getScore();

		numCoin = GPlayData.getRankPassGold();
		numStar = GPlayData.getStar();
	}

	public static void setSuccees() {
		succees = true;
	}

	public static void setSuccees(boolean _succees) {

		succees = _succees;
	}

	@Override
	public void initRes() {
		super.initRes();
		ATLASAccount = getTextureAtlas(("ui/ui_account.pack"));
		DisposeTools.addATLASToDisposeWhileEnd(("ui/ui_account.pack"));
		ATLASBG = getTextureAtlas(("ui/ui_account_bg.pack"));

		DisposeTools.addATLASToDisposeWhileEnd(("ui/ui_account_bg.pack"));

	}

	@Override
	public void initBackground() {
		super.initBackground();
	}

	@Override
	public void initFrame() {
		super.initFrame();
		// setAccountBG must come before setText and setDrops, because they position the numbers
		// against imgCenter and the drop table against imgBottomBG.
		if (succees) {

			Test.gameSuccessStatistical();
			// Besides the plain success hook, the pass gold is reported under the label 闯关金币.
			Test.gameSuccessStatistical(GPlayData.getRankPassGold(), "闯关金币");

			setAccountBG();

			setStar();
			setText();
			setDrops();
			setBtn();
		} else {
			// 顶部图片
			imgTopBG = new Image(ATLASAccount.findRegion("18"));
			// The failure layout reuses top image "18" but uses different center and bottom
			// regions, and leaves a 50-unit gap before the bottom panel instead of 40.
			CoordTools.center(imgTopBG);
			imgTopBG.setY(155);
			addActor(imgTopBG);

			// 中间五星
			imgCenter = new Image(ATLASAccount.findRegion("16"));
			CoordTools.center(imgCenter);
			// MarginBottomTo places imgCenter 10 units below imgTopBG, and the following moveBy
			// then shifts it 50 units left.
			CoordTools.MarginBottomTo(imgTopBG, imgCenter, 10);
			imgCenter.moveBy(-50, 0);
			addActor(imgCenter);

			// 底部图片
			imgBottomBG = new Image(ATLASAccount.findRegion("15"));
			CoordTools.center(imgBottomBG);
			CoordTools.MarginBottomTo(imgCenter, imgBottomBG, 50);
			addActor(imgBottomBG);

			// The three shortcut buttons sit on the bottom panel at x offsets 50, 185 and 320,
			// which is a 135-unit step, all at y offset 90.
			SimpleButton btnShop = new SimpleButton(ATLASAccount.findRegion("101")).create();
			btnShop.setListener(new BtnClickAdapter() {
				public void onClick(InputEvent event) {
					screen.setUI(MainUI.MYPLANE);
				}
			});
			addActor(btnShop);
			CoordTools.locateTo(imgBottomBG, btnShop, 50, 90);

			SimpleButton btnOption = new SimpleButton(ATLASAccount.findRegion("103")).create();
			btnOption.setListener(new BtnClickAdapter() {
				public void onClick(InputEvent event) {
					screen.setUI(MainUI.CHARACTORS);
				}
			});
			addActor(btnOption);
			CoordTools.locateTo(imgBottomBG, btnOption, 185, 90);

			SimpleButton btnTreasure = new SimpleButton(ATLASAccount.findRegion("102")).create();
			btnTreasure.setListener(new BtnClickAdapter() {
				public void onClick(InputEvent event) {
					screen.openTreasure();
				}
			});
			addActor(btnTreasure);
			CoordTools.locateTo(imgBottomBG, btnTreasure, 320, 90);

			setBtn();
		}
	}

	/**
	 * The continue button starts untouchable; after a 1-second delay a one-shot Action enables it
	 * and returns true so it runs once. Taps during the first second after the screen appears are
	 * therefore ignored.
	 */
	private void setBtn() {
		btnContinue = new SimpleButton(ATLASAccount.findRegion("9"));
		btnContinue.setListener(new BtnClickAdapter() {
			@Override
			public void onClick(InputEvent event) {
				SoundManager.sure();
				screen.setUI(MainUI.SPECIALRANK);
			}
		}).create();
		btnContinue.setTouchable(Touchable.disabled);
		btnContinue.addAction(Actions.sequence(Actions.delay(1), new Action() {
			public boolean act(float delta) {
				btnContinue.setTouchable(Touchable.enabled);
				return true;
			}
		}));
		CoordTools.center(btnContinue);

		addActor(btnContinue);
		// Anchors the button 110 units above the group's inner bottom edge, after centering fixed
		// its x position.
		CoordTools.MarginInnerBottomTo(this, btnContinue, 110);
	}

	/**
	 * The numbers are placed relative to imgCenter at offsets (134,4), (69,30) and (109,68), so
	 * setAccountBG must already have created it.
	 */
	private void setText() {
		accountAddition = new GNumSprite(ATLASAccount.findRegion("10"), numAccountAddition, -3);

		account = new GNumSprite(ATLASAccount.findRegion("11"), numAccount, 0);


		coin = new GNumSprite(ATLASAccount.findRegion("12"), numCoin, 0);


		addActor(accountAddition);
		addActor(account);
		addActor(coin);
		CoordTools.locateTo(imgCenter, accountAddition, 134, 4);
		CoordTools.locateTo(imgCenter, account, 69, 30);
		CoordTools.locateTo(imgCenter, coin, 109, 68);

	}

	private void setStar() {
	}

	@Override
	public void act(float delta) {
		super.act(delta);

	}

	/**
	 * Wraps a 0.3-second ShakeAction in an SeAction so it can be attached to an actor as one unit.
	 */
	private SeAction sharkMe() {
		SeAction action = new SeAction();
		action.addAction(new ShakeAction(0.3f));
		return action;
	}

	/**
	 * Region "6" is the success center panel and "7" the success bottom panel; the failure branch
	 * uses "16" and "15" at the same positions.
	 */
	private void setAccountBG() {
		// 顶部图片
		imgTopBG = new Image(ATLASAccount.findRegion("18"));
		CoordTools.center(imgTopBG);
		imgTopBG.setY(155);
		addActor(imgTopBG);

		// 中间五星
		imgCenter = new Image(ATLASAccount.findRegion("6"));
		CoordTools.center(imgCenter);
		CoordTools.MarginBottomTo(imgTopBG, imgCenter, 10);
		imgCenter.moveBy(-50, 0);
		addActor(imgCenter);

		// 底部图片
		imgBottomBG = new Image(ATLASAccount.findRegion("7"));
		CoordTools.center(imgBottomBG);
		CoordTools.MarginBottomTo(imgCenter, imgBottomBG, 40);
		addActor(imgBottomBG);
	}

	/**
	 * Icons fill rows of four: row() is called whenever i%4==0, so six drops give one row of four
	 * and one row of two. Each icon starts transparent.
	 */
	private void setDrops() {
		Array<Item> drops = GPlayData.getRankPassAward();

		// 掉落表格
		Table tab = new Table();
		final Array<Actor> icons = new Array<Actor>();
		for (int i = 0; i < drops.size; i++) {
			if (i % 4 == 0) tab.row();
			Icon icon = drops.get(i).getIconCopy('s');
			icon.setCanShowDetail();
			tab.add(icon);
			CommonUtils.setAlpha(icon, 0);
			icons.add(icon);
		}
		CommonUtils.reSizeTabPad(tab, -10, -10, -10, -10);

		addActor(tab);
		// After 0.5 s every icon is set to scale 0 around its bottom-left origin, made opaque, and
		// scaled to 0.7 over 0.3 s, staggered by 0.2 s per index. The third icon (j=2) starts at
		// 0.9 s and finishes at 1.2 s.
		addAction(Actions.sequence(Actions.delay(0.5f), new Action() {
			@Override
			public boolean act(float delta) {

				for (int j = 0; j < icons.size; j++) {
					CommonUtils.setOrigin(icons.get(j), 0, 0);
					icons.get(j).setScale(0);
					CommonUtils.setAlpha(icons.get(j), 1);
					icons.get(j).addAction(Actions.sequence(Actions.delay(0.2f * j), Actions.scaleTo(0.7f, 0.7f, 0.3f)));

				}

				return true;
			}
		}));

		// The bounds are fixed at 390×160 and laid out before centering, so that horizontalCenter
		// and MarginBottomTo work from the final size.
		tab.setBounds(0, 0, 390, 160);
		tab.layout();
		CoordTools.horizontalCenter(tab);

		tab.debug();

		// Puts the table 20 units below the bottom panel.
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
		// In the failure layout setText never runs and the three number sprites stay null, so this
		// guard keeps the calls below from touching them.
		if (succees) {
			CommonUtils.setOrigin(accountAddition, 0, 0);
			CommonUtils.setOrigin(account, 0, 0);
			CommonUtils.setOrigin(coin, 0, 0);

			// Each number fades from alpha 0 to 1 over 0.2 s, starting at the same time as the
			// others.
			CommonUtils.setAlpha(accountAddition, 0);
			CommonUtils.setAlpha(account, 0);
			CommonUtils.setAlpha(coin, 0);

			accountAddition.addAction(Actions.alpha(1, 0.2f));
			account.addAction(Actions.alpha(1, 0.2f));
			coin.addAction(Actions.alpha(1, 0.2f));

		}
	}

	@Override
	public void initConfig() {
		super.initConfig();
		// Shows message, option, treasure, VIP, xshuodong, first-buy and pShouchong, and hides the
		// shop button and pShop. Because of the ATLASBG lookup below, initRes must run first.
		setUIID(MainUI.SPECIALACOUNT);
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
	public void initTeach() {// 新手教学
		CommonUtils.showBlackShopTip();
		// 扫荡功能开启提示
		if (GPlayData.getCurRank() == 24 && (GUserData.getUserData().getMaxRank() == 25) && numStar != 0) {
			kbzTip kbz = new kbzTip("扫荡功能开启！可在闯关模式中扫荡关卡！");
			GStage.addToLayer(GLayer.top, kbz);
		}

		// && binds tighter than ||, so this matches max rank 3 without teach 13, 4 without teach
		// 16, or 6 without teach 24, and in each case sets BossRankAcountGroup's success flag.
		if (GUserData.getUserData().getMaxRank() == 3 && !UITeach.hasTeach(13) || GUserData.getUserData().getMaxRank() == 4 && !UITeach.hasTeach(16) || GUserData.getUserData().getMaxRank() == 6 && !UITeach.hasTeach(24)) {
			BossRankAcountGroup.getMe();
			BossRankAcountGroup.setSuccees();
		}

		if (succees) {
			if (GUserData.getUserData().getMaxRank() == 2) {
				// The teach id is 0 or 10 depending on NetUtil.isTeachA(). The return leaves
				// initTeach entirely once that teach is done.
				if (UITeach.hasTeach(NetUtil.isTeachA() ? 0 : 10)) return;
				// Steps are queued between begin and end: a 1-second delay, a dark overlay, a talk
				// bubble only in the A variant, then a pointer to button 2 or the option button.
				UITeach teach = new UITeach(NetUtil.isTeachA() ? 0 : 10);
				teach.begin();
				teach.delay(1);
				teach.blackBg();
				if (NetUtil.isTeachA()) teach.showTalk(0, GStrRes.teach7.get());
				teach.pointTo(NetUtil.isTeachA() ? screen.getBtns()[2] : screen.getOptionBtn());
				teach.end();
			}
			// 教学
			if (GUserData.getUserData().getMaxRank() == 3 && !UITeach.hasTeach(13)) {

				UITeach teach = new UITeach(13);
				teach.begin();
				teach.delay(2);
				teach.blackBg();
				teach.pointTo(screen.getOptionBtn());
				teach.end();
			}
			// The A variant has only the rank-5 prompt, while the other variant has the rank-4
			// reward, the endless-mode tip and the VIP prompt.
			if (NetUtil.isTeachA()) {
				if (GUserData.getUserData().getMaxRank() == 5 && !UITeach.hasTeach(5)) {
					//教學提示
					UITeach teach = new UITeach(5);
					teach.begin();
					teach.delay(2);
					teach.blackBg();
					teach.showTalk(0, GStrRes.teach11.get());
					teach.pointTo(screen.getBtns()[5]);
					teach.end();
				}
			} else {
				// 第四关教学
				if (GUserData.getUserData().getMaxRank() == 4 && !UITeach.hasTeach(16)) {

					UITeach teach = new UITeach(16);
					teach.begin();
					teach.delay(2);
					teach.blackBg();
					teach.showTalk(0, GStrRes.teach32.get());
					// When this step runs it grants 280 diamonds and calls endCommand to close the
					// step, before the pointer to the treasure button is shown.
					teach.newCommand(new UITeach.CustomAction() {
						@Override
						public void handle(float delta) {
							GUserData.getUserData().addDiamond(280);
							teach.endCommand();
						}
					});
					teach.pointTo(screen.getTreasureBtn());
					teach.end();
				}

				// 无尽
				if (GPlayData.getCurRank() == 4 && GUserData.getUserData().getMaxRank() >= 5 && !UITeach.hasTeach(19)) {
					kbzTip kbz = new kbzTip("无尽模式开启！");
					GStage.addToLayer(GLayer.top, kbz);
				}
				// VIP 教学
				if (GUserData.getUserData().getMaxRank() == 6 && !UITeach.hasTeach(24)) {
					UITeach teach = new UITeach(24);
					teach.begin();
					teach.blackBg();
					teach.pointTo(screen.getVipBtn());
					teach.end();
				}
			}

		}
	}

	/**
	 * Each frame it picks new random offsets in [-3,3] and moves the actor by their difference
	 * from the previous offsets, so the jitter never drifts: offsets 2 then -1 move the actor +2
	 * then -3. begin resets the offsets when time is 0. Once duration is reached it puts the actor
	 * at (0,0) and reports done.
	 */
	class ShakeAction extends Action {

		int curOffX;
		int curOffY;
		float time;
		float duration;

		public void begin() {
			curOffY = curOffX = 0;
		}

		public boolean act(float delta) {
			boolean done = false;
			if (time == 0) begin();
			if (time >= duration) {
				actor.setPosition(0, 0);
				done = true;
			} else {
				int offX = MathUtils.random(-3, 3);
				int offY = MathUtils.random(-3, 3);
				translateLayer(actor, offX - curOffX, offY - curOffY);
				curOffX = offX;
				curOffY = offY;
				time += delta;
			}
			return done;
		}

		public void translateLayer(Actor actor, int x, int y) {
			actor.moveBy(x, y);
		}

		public ShakeAction(float duration) {
			this.duration = duration;
		}
	}
}
