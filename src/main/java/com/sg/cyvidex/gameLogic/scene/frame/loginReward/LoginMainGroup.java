/*
 * Builds the full-screen reward overlay with three tabs: login rewards, VIP rewards and recharge.
 * create runs initData, initRes, initFrame and updateTipStatus in that order. initData must come
 * first because the top bar reads the first login task to pick the claim button image.
 * initMainGroup then switches tabs by rebuilding the content group and toggling shared widgets
 * such as the claim button and the VIP experience bar. The static me reference points at the
 * latest instance until the close button clears it.
 */
package com.sg.cyvidex.gameLogic.scene.frame.loginReward;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.sg.garrobex.entity.StaticVipLevel;
import com.sg.quaroro.NetUtil;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.exSprite.GNumSprite;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.game.GTask;
import com.sg.cyvidex.gameLogic.game.GTimeManager;
import com.sg.cyvidex.gameLogic.game.GUserData;
import com.sg.cyvidex.gameLogic.game.item.GameAward;
import com.sg.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.sg.cyvidex.gameLogic.scene.frame.CoordTools;
import com.sg.cyvidex.gameLogic.scene.frame.DialogManager;
import com.sg.cyvidex.gameLogic.scene.frame.DisposeTools;
import com.sg.cyvidex.gameLogic.scene.frame.ManageGroup;
import com.sg.cyvidex.gameLogic.scene.frame.SimpleButton;
import com.sg.cyvidex.gameLogic.scene.frame.UIFrameImpl;
import com.sg.cyvidex.gameLogic.scene.group.Tip;
import com.sg.cyvidex.gameLogic.scene.group.VIPGroup;

import java.util.Date;

public class LoginMainGroup extends ManageGroup {
	private Image top;
	private Image bottom;
	private Image btnclose;
	private Image btnget;
	private Image jinrilingquguo;
	private GTask task;
	private Array<GTask> tasks;
	private Image[] btn;
	private Image kuang;
	private ManageGroup mainGroup;
	private TextureAtlas publicAtlas;
	private TextureAtlas ATLASUI;
	/**
	 * Set by the constructor and cleared by the close button, so getMe returns the open overlay,
	 * or null after closing.
	 */
	private static LoginMainGroup me;
	private static UIFrameImpl screen;
	private Image expLine;
	private Image expLineBg;
	private StaticVipLevel[] viplimitup;
	/**
	 * Static, so the level and experience read by initTop and updateVipExp are shared across
	 * instances.
	 */
	private static int vipLvl;
	private static int vipExp;
	private int expMax;
	private int[] vipMaxArray;
	private Group main;
	/**
	 * Current tab: 0 login, 1 VIP, 2 recharge; the tab listeners skip rebuilding when the clicked
	 * tab is already shown.
	 */
	private int type = 0;
	private GNumSprite lvlNumSprite;
	private GNumSprite shangNumSprite;
	private Image xiegang;
	private GNumSprite xiaNumSprite;
	private float len = 0;
	private Label daylLabel;
	private Tip loginTip = new Tip();
	private Tip vipTip = new Tip();
	private Tip rechargeTip = new Tip();

	public static UIFrameImpl getScreen() {
		return screen;
	}

	public LoginMainGroup(UIFrameImpl screen) {
		super();
		LoginMainGroup.screen = screen;
		LoginMainGroup.me = this;
	}

	public static void setScreen(UIFrameImpl screen) {
		LoginMainGroup.screen = screen;
	}

	public static LoginMainGroup getMe() {
		return me;
	}

	public static void setMe(LoginMainGroup me) {
		LoginMainGroup.me = me;
	}

	public Image getBtnclose() {
		return btnclose;
	}

	/**
	 * 登录领取奖励红点提示
	 * 
	 * @return Tip
	 */
	public Tip getLoginTip() {
		return loginTip;
	}

	/**
	 * 设置登录领取奖励红点提示
	 */
	public void setLoginTip() {
		// Counts category-5 tasks whose progress is at least 100 and whose count is not equal to
		// countMax; for example, two such tasks show a badge with 2.
		int num = 0;
		Array<GTask> tasks = GTask.getVipTask((byte) 5);
		for (int i = 0; i < tasks.size; i++) {
			GTask temp = tasks.get(i);
			if (temp.getProgress() >= 100 && temp.getCount() != temp.getCountMax()) {
				num++;
			}
		}
		if (num > 0) {
			loginTip.setNum(num);
			loginTip.setVisible(true);
			loginTip.showNum(true);
			loginTip.setPosition(110, 80);
		} else {
			loginTip.setVisible(false);
		}
		// Re-adding the tip on each call moves it to the top of this group's children, since
		// scene2d removes an actor from its old parent first.
		addActor(loginTip);
	}

	/***
	 * VIP红点提示
	 * 
	 * @return Tip
	 */

	public Tip getVipTip() {
		return vipTip;
	}

	/***
	 * 设置VIP红点提示
	 */

	public void setVipTip() {
		int num = 0;
		// Same count as setLoginTip but for category 6, with the badge at x 245.
		Array<GTask> tasks = GTask.getVipTask((byte) 6);
		for (int i = 0; i < tasks.size; i++) {
			GTask temp = tasks.get(i);
			if (temp.getProgress() >= 100 && temp.getCount() != temp.getCountMax()) {
				num++;
			}
		}
		if (num > 0) {
			vipTip.setNum(num);
			vipTip.setVisible(true);
			vipTip.showNum(true);
			vipTip.setPosition(245, 80);
		} else {
			vipTip.setVisible(false);
		}
		addActor(vipTip);
	}

	/**
	 * 充值红点提示
	 * 
	 * @return Tip
	 */
	public Tip getRechargeTip() {
		return rechargeTip;
	}

	/**
	 * 设置充值红点提示
	 */
	public void setRechargeTip() {
		int num = 0;
		// Category 7, badge at x 375.
		Array<GTask> tasks = GTask.getVipTask((byte) 7);
		for (int i = 0; i < tasks.size; i++) {
			GTask temp = tasks.get(i);
			if (temp.getProgress() >= 100 && temp.getCount() != temp.getCountMax()) {
				num++;
			}
		}
		if (num > 0) {
			rechargeTip.setNum(num);
			rechargeTip.showNum(true);
			rechargeTip.setVisible(true);
			rechargeTip.setPosition(375, 80);
		} else {
			rechargeTip.setVisible(false);
		}
		addActor(rechargeTip);
	}

	@Override
	public boolean remove() {
		return super.remove();
	}

	public LoginMainGroup create() {// 类似于构造方法
		initData();
		initRes();
		initFrame();
		// Tips are set after initFrame, so they are added above the frame's actors.
		updateTipStatus();
		return this;
	}

	public void updateTipStatus() {
		this.setLoginTip();
		this.setRechargeTip();
		this.setVipTip();
	}

	public void initData() {
		initList();
	}

	public void initRes() {
		publicAtlas = CommonUtils.getPublicAtlas();
		ATLASUI = GAssetsManager.getTextureAtlas("ui/ui_reward.pack");
		DisposeTools.addATLASToDisposeWhileEnd("ui/ui_reward.pack");
	}

	public void initFrame() {
		initTop();
		initBottom();
		GStage.addToLayer(GLayer.top, this);
	}

	private void initBottom() {// 底部矩形
		bottom = new Image(publicAtlas.findRegion("kuang6"));
		addActor(bottom);
		// Offset by CommonUtils.getScreenDelta, the same amount subtracted from the tab content
		// height in initMainGroup.
		bottom.setY(622 - CommonUtils.getScreenDelta());
		bottom.setTouchable(Touchable.disabled);
	}

	private void initList() {
		tasks = GTask.getVipTask((byte) 5);
		// Takes the first category-5 task as the claim task; the list must not be empty, since
		// Array.get(0) throws on an empty array.
		task = tasks.get(0);
	}

	public GTask getTask() {
		return task;
	}

	private void initTop() {
		Actor bg = CommonUtils.createImgMask(0.8f);
		addActor(bg);
		CommonUtils.fullScreen(bg);
		kuang = new Image(ATLASUI.findRegion("16"));
		kuang.setPosition(6, 123);
		addActor(kuang);
		btn = new Image[6];
		// Six images form three pairs, one per tab. The even index is shown while its tab is
		// active and the odd index otherwise, and only the odd ones (1, 3, 5) get listeners that
		// switch to tabs 0, 1 and 2.
		String[] btnNmae = { "1", "2", "11", "12", "3", "4" };

		for (int i = 0; i < btn.length; i++) {
			// Hidden until setShowGroup picks which image of each pair to show.
			btn[i] = new SimpleButton(ATLASUI.findRegion(btnNmae[i])).create();
			btn[i].setVisible(false);
			// Pairs share a slot: index i sits at x 16 + width * (i / 2), so indices 2 and 3 both
			// sit at 16 plus one button width.
			btn[i].setPosition(16 + btn[i].getWidth() * (i / 2), 90);
			addActor(btn[i]);
		}
		btn[1].addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (type != 0)
					initMainGroup(0);
			}
		});
		btn[3].addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (type != 1)
					initMainGroup(1);
			}
		});

		btn[5].addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (type != 2)
					initMainGroup(2);
			}
		});

		top = new Image(ATLASUI.findRegion("5"));// 顶部矩形
		top.setPosition(25, 165);
		top.setVisible(false);
		addActor(top);

		viplimitup = CommonUtils.getStaticVipLevel();
		vipLvl = GUserData.getUserData().getVipLv();
		vipExp = GUserData.getUserData().getVipExp();
		// The bar target is the need-exp entry two past the current level; for example, level 1
		// uses entry 3, so the array must have at least vipLvl + 3 entries.
		expMax = viplimitup[vipLvl + 2].getNeedExp();
		vipMaxArray = new int[viplimitup.length - 1];
		for (int i = 1; i < viplimitup.length; i++) {
			vipMaxArray[i - 1] = viplimitup[i].getNeedExp();
		}

		expLine = new Image(ATLASUI.findRegion("28"));
		len = expLine.getWidth();
		// Scales the bar by progress: a 300-pixel bar with 50 of 200 exp becomes 75 pixels wide.
		// len keeps the full width for updateVipExp.
		expLine.setWidth(len * ((vipExp * 1.0f) / expMax));
		expLine.setPosition(111, 181);

		shangNumSprite = new GNumSprite(ATLASUI.findRegion("30"), vipExp, -2);
		shangNumSprite.setAnchor(8);

		xiaNumSprite = new GNumSprite(ATLASUI.findRegion("30"), expMax, -2);
		xiaNumSprite.setAnchor(2);

		expLineBg = new Image(ATLASUI.findRegion("vip"));
		addActor(expLineBg);
		expLineBg.setPosition(25, 170);

		addActor(expLine);

		// The level digits are created only for a level above 0, so later uses check vipLvl > 0
		// first.
		if (vipLvl > 0) {
			lvlNumSprite = new GNumSprite(ATLASUI.findRegion("27"), vipLvl, -1);
			CoordTools.locateTo(expLineBg, lvlNumSprite, 175, 10);
			addActor(lvlNumSprite);
		}

		// Image 17 when the task is already finished and 14 otherwise; the response handler swaps
		// to 17 after a successful claim.
		btnget = new SimpleButton(ATLASUI.findRegion(getTask().isFinish() ? "17" : "14")).create();
		CoordTools.locateTo(top, btnget, 343, 50);
		jinrilingquguo = new Image(ATLASUI.findRegion("18"));
		CoordTools.locateTo(btnget, jinrilingquguo, -30, -30);
		daylLabel = CommonUtils.getTextBitmap("剩余天数:" + GUserData.daysOfTwo(new Date(GTimeManager.getLastTime()), GUserData.getUserData().getYuekaTime()) + "天", Color.WHITE, 0.6f);
		CoordTools.locateTo(btnget, daylLabel, 0, 50);
		btnget.setVisible(false);
		btnget.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);

				// A completed task is claimed from the server; otherwise list dialog 1 is opened.
				if (getTask().isComplete()) {

					NetUtil.Request request = new NetUtil.Request();
					request.CompleteTask(task.getId());
					request.addListener(new NetUtil.RequestListener() {
						@Override
						public void response(int code) {
							// Only code 200 with the task now finished shows the awards, marks the
							// button as claimed, refreshes the remaining days and recounts all
							// three badges.
							if (code == 200) {
								if (task.isFinish()) {
									CommonUtils.toastAward(GameAward.getAwardItems());
									btnget.setDrawable(new TextureRegionDrawable(ATLASUI.findRegion("17")));
									jinrilingquguo.setVisible(true);
									daylLabel.setText("剩余天数:" + GUserData.daysOfTwo(new Date(GTimeManager.getLastTime()), GUserData.getUserData().getYuekaTime()) + "天");
									daylLabel.setVisible(true);
									updateTipStatus();
								}
							}
							super.response(code);
						}
					});
				} else
					DialogManager.getInstance().CreateListDialog(1);
			}
		});
		addActor(btnget);
		addActor(jinrilingquguo);
		addActor(daylLabel);

		btnclose = new SimpleButton(ATLASUI.findRegion("57-X")).create();
		CoordTools.locateTo(top, btnclose, 397, -25);
		btnclose.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Clearing me before removal lets getMe report that no overlay is open.
				me = null;
				clear();
				remove();
			}
		});
		addActor(btnclose);
		addActor(shangNumSprite);
		shangNumSprite.setPosition(245, 193);
		xiegang = new Image(ATLASUI.findRegion("33"));
		addActor(xiegang);
		xiegang.setPosition(248, 180);
		addActor(xiaNumSprite);
		xiaNumSprite.setPosition(258, 193);
	}

	public void initMainGroup(int i) {
		type = i;
		mainGroup = null;
		mainGroup = new ManageGroup();
		// Content starts at y 286 for the login tab, 200 for VIP and 182 for recharge, and its
		// height is 538 minus the screen delta.
		mainGroup.setBounds(0, i == 0 ? 286 : i == 1 ? 200 : 182, GMain.gameWidth(), 538 - CommonUtils.getScreenDelta());
		addActor(mainGroup);
		mainGroup.getWidth();
		mainGroup.getHeight();
		setShowGroup(i);
	}

	public void updateVipExp() {
		vipLvl = GUserData.getUserData().getVipLv();
		vipExp = GUserData.getUserData().getVipExp();
		// Same target rule as initTop: the need-exp entry at vipLvl + 2.
		expMax = viplimitup[vipLvl + 2].getNeedExp();
		if (vipLvl > 0) {
			if (lvlNumSprite == null) {
				lvlNumSprite = new GNumSprite(ATLASUI.findRegion("27"), vipLvl, -1);
				CoordTools.locateTo(expLineBg, lvlNumSprite, 175, 10);
				// A sprite created here is visible only if the VIP tab is current, matching what
				// setShowGroup would set.
				lvlNumSprite.setVisible(type == 1);
				addActor(lvlNumSprite);
			} else {
				lvlNumSprite.setNum(vipLvl);
			}
		}
		shangNumSprite.setNum(vipExp);
		xiaNumSprite.setNum(expMax);
		expLine.setWidth(len * ((vipExp * 1.0f) / expMax));

	}

	private void setShowGroup(int i) {
		float w = mainGroup.getWidth();
		float h = mainGroup.getHeight();
		// The previous tab content is cleared before it is replaced; setMainUI then clears
		// mainGroup and adds the new content.
		if (main != null)
			main.clear();
		main = null;
		main = new Group();
		switch (i) {
		case 0:
			// The login content gets 85 less than the group height, for example 453 from 538 when
			// the screen delta is 0.
			main = new LoginRewordGroup(ATLASUI, w, h - 85);
			for (int z = 0; z < btn.length; z++) {
				btn[z].setVisible(false);
				if (z == 0 || z == 3 || z == 5)
					btn[z].setVisible(true);
			}
			btnget.setVisible(true);
			if (getTask().isFinish()) {
				jinrilingquguo.setVisible(true);
				daylLabel.setVisible(true);
			} else {
				jinrilingquguo.setVisible(false);
				daylLabel.setVisible(false);
			}
			// The day label also shows while the remaining days are above 0, even if the task is
			// not finished.
			if (GUserData.daysOfTwo(new Date(GTimeManager.getLastTime()), GUserData.getUserData().getYuekaTime()) > 0)
				daylLabel.setVisible(true);
			top.setVisible(true);
			expLine.setVisible(false);
			expLineBg.setVisible(false);
			if (vipLvl > 0) {
				lvlNumSprite.setVisible(false);
			}
			shangNumSprite.setVisible(false);
			xiaNumSprite.setVisible(false);
			xiegang.setVisible(false);
			break;
		case 1:
			main = new VipRewordGroup(screen, ATLASUI, w, h);
			for (int z = 0; z < btn.length; z++) {
				btn[z].setVisible(false);
				if (z == 2 || z == 1 || z == 5)
					btn[z].setVisible(true);
			}
			btnget.setVisible(false);
			jinrilingquguo.setVisible(false);
			daylLabel.setVisible(false);
			top.setVisible(false);
			if (vipLvl > 0) {
				lvlNumSprite.setVisible(true);
			}
			expLineBg.setVisible(true);
			// At or above VIPGroup.openVipLevel, the exp bar, numbers and slash are hidden,
			// leaving only the level.
			if (vipLvl >= VIPGroup.openVipLevel) {
				expLine.setVisible(false);
				shangNumSprite.setVisible(false);
				xiaNumSprite.setVisible(false);
				xiegang.setVisible(false);
			} else {
				expLine.setVisible(true);
				shangNumSprite.setVisible(true);
				xiaNumSprite.setVisible(true);
				xiegang.setVisible(true);
			}
			break;
		case 2:
			main = new RechargeGroup(ATLASUI, w, h);
			for (int z = 0; z < btn.length; z++) {
				btn[z].setVisible(false);
				if (z == 4 || z == 1 || z == 3)
					btn[z].setVisible(true);
			}
			jinrilingquguo.setVisible(false);
			daylLabel.setVisible(false);
			btnget.setVisible(false);
			top.setVisible(false);
			expLine.setVisible(false);
			expLineBg.setVisible(false);
			shangNumSprite.setVisible(false);
			xiaNumSprite.setVisible(false);
			xiegang.setVisible(false);
			if (vipLvl > 0) {
				lvlNumSprite.setVisible(false);
			}
			break;

		}
		setMainUI(main);
	}

	private void setMainUI(Group main) {
		mainGroup.clear();
		mainGroup.addActor(main);
	}

}
