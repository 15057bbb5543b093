/*
 * Builds the shared frame around the game's menu pages. The frame has a status bar that slides
 * into place, six bottom tab buttons, side buttons with their badge tips and particle effects, and
 * a center group whose single page setUI swaps out. init() runs the setup steps in a fixed order,
 * and later steps read what earlier ones made: the atlases come before any button, infoGroup is
 * created in initFrame before particles are added to it, and the message and treasure buttons
 * exist before the buttons placed against them. Once initData has registered it, the stage calls
 * update every frame, which puts each particle back over its actor and redraws the energy bar.
 * Badge tips and the running instance live in static fields, so other pages and static handlers
 * can reach them.
 */
package com.sg.cyvidex.gameLogic.scene.frame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.SnapshotArray;
import com.sg.quaroro.GSecretUtil;
import com.sg.quaroro.NetUtil;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.exSprite.GNumSprite;
import com.sg.cyvidex.core.exSprite.particle.GParticleSprite;
import com.sg.cyvidex.core.exSprite.particle.GParticleSystem;
import com.sg.cyvidex.core.transitions.GTransition;
import com.sg.cyvidex.core.util.GAssetManagerImpl;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GRecord;
import com.sg.cyvidex.core.util.GScreen;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.flyer.base.GImage;
import com.sg.cyvidex.gameLogic.game.GCharacter;
import com.sg.cyvidex.gameLogic.game.GData;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.game.GTask;
import com.sg.cyvidex.gameLogic.game.GUserData;
import com.sg.cyvidex.gameLogic.scene.OpenScreen;
import com.sg.cyvidex.gameLogic.scene.frame.loginReward.LoginMainGroup;
import com.sg.cyvidex.gameLogic.scene.frame.ranking.RankMainGroup;
import com.sg.cyvidex.gameLogic.scene.group.AcountGroup;
import com.sg.cyvidex.gameLogic.scene.group.AdvanceGroup;
import com.sg.cyvidex.gameLogic.scene.group.BlackShopGroup;
import com.sg.cyvidex.gameLogic.scene.group.BlessGroup;
import com.sg.cyvidex.gameLogic.scene.group.BossRankAcountGroup;
import com.sg.cyvidex.gameLogic.scene.group.BossRankGroup;
import com.sg.cyvidex.gameLogic.scene.group.BroadcastGroup;
import com.sg.cyvidex.gameLogic.scene.group.CharacterSelectGroup;
import com.sg.cyvidex.gameLogic.scene.group.EMailGroup;
import com.sg.cyvidex.gameLogic.scene.group.EndLessShopGroup;
import com.sg.cyvidex.gameLogic.scene.group.EndlessAcountGroup;
import com.sg.cyvidex.gameLogic.scene.group.EquipRankGroup;
import com.sg.cyvidex.gameLogic.scene.group.FriendGroup;
import com.sg.cyvidex.gameLogic.scene.group.LeaderboardGroup;
import com.sg.cyvidex.gameLogic.scene.group.MainMenuGroup;
import com.sg.cyvidex.gameLogic.scene.group.MyPlaneGroup;
import com.sg.cyvidex.gameLogic.scene.group.OptionGroup;
import com.sg.cyvidex.gameLogic.scene.group.RankSelectGroup;
import com.sg.cyvidex.gameLogic.scene.group.RewardGroup;
import com.sg.cyvidex.gameLogic.scene.group.SpecialGroup;
import com.sg.cyvidex.gameLogic.scene.group.SpecialRankAcountGroup;
import com.sg.cyvidex.gameLogic.scene.group.Tip;
import com.sg.cyvidex.gameLogic.scene.group.TreasureHuntGroup;
import com.sg.cyvidex.gameLogic.scene.group.UIFrameGroupImpl;
import com.sg.cyvidex.gameLogic.scene.group.VIPGroup;
import com.sg.cyvidex.gameLogic.scene.group.WareHouseScreen;
import com.sg.cyvidex.gameLogic.scene.group.WorldPKGroup;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.scenes.scene2d.ui.bind.WidgetBinds;
import com.badlogic.gdx.scenes.scene2d.ui.Button;

/**
 * Registers itself with GStage as an update service, so per-frame work runs through update() and
 * run().
 */
public abstract class UIFrameImpl extends CommonScreen implements UIFrame,
		GStage.GUpdateService {

	/**
	 * Assigned as the last step of init(), so it is still null while setup runs. setEmailTipNum
	 * does nothing while it is null, and the energy purchase callback reaches the live frame
	 * through it.
	 */
	public static UIFrameImpl me;

	/**
	 * Holds only the current page: reset() clears it and setUI adds the newly built page.
	 * initFrame sizes it to the whole game area with childrenOnly touch, so its empty area does
	 * not block the buttons beneath.
	 */
	protected ManageGroup centerGroup = new ManageGroup();
	private TextureAtlas ATLASFrame;

	private TextureAtlas ATLASFrameBG;
	/**
	 * Static and created at class load, so every frame instance and every caller share these same
	 * badge actors and their counts.
	 */
	public static Tip emailTip = new Tip();
	public static Tip firstBuyTip = new Tip();
	public static Tip vipTip = new Tip();
	/**
	 * Set only when the option button opens a RewardGroup. The RewardGroups built in setUI's
	 * REWARD case and in buyEnergy are not stored here.
	 */
	RewardGroup rewardGroup;

	private String[] heads = { "oudi", "tianyuan", "qianfeng", "xiaowu",
			"wanghan" };

	// -----------------------
	// 顶部
	// -----------------------
	private ManageGroup infoGroup;

	private Image image;
	private Image iconEnergy;

	private Image imgMax;

	private Label userName;
	private Label totleScore;
	private Label totlePower;

	private GImage imgEnergy;
	private GNumSprite energy;
	GNumSprite power;
	GNumSprite scorePer;
	private GNumSprite leftTime;

	private SimpleButton buyEnergy; // 购买体力
	private SimpleButton buyGold; // 购买金币
	private ImageButton buyDiamond; // 购买钻石

	private Image didiImage;

	// -----------------------
	// 底部
	// -----------------------
	private String[] ups, downs, methods;
	/**
	 * Holds the six bottom buttons. setBottom adds them from btns[5] down to btns[0], so group
	 * index k is btns[5 - k]. preIndex and the initial checks in setBottom use the group's order.
	 */
	private ButtonGroup group;

	// -----------------------
	// 粒子
	// -----------------------

	private GParticleSprite pFindTreasure, pBuy1, pBuy2, pBuy3, pDiamond,
			pGold;
	private GParticleSprite pBase;
	/**
	 * One particle per bottom button; run() keeps pMenus[i] over btns[i] each frame.
	 */
	private GParticleSprite[] pMenus;
	private ImageButton[] btns;

	// -----------------------
	// actor
	// -----------------------

	GUserData userData;

	private Image title;

	private Image imgBottom;

	private Image imgBg;

	private SimpleButton treasureBtn;

	/**
	 * Latched true the first time setRewardTip finds completed tasks, so that toast appears at
	 * most once per frame instance; initData resets it to false.
	 */
	private boolean showDialogTip;

	private LoginMainGroup loginMainGroup;

	public void setLoginMainGroup(LoginMainGroup loginMainGroup) {
		this.loginMainGroup = loginMainGroup;
	}

	private SimpleButton messageBtn;
	private SimpleButton rankingBtn;

	public SimpleButton getRankingBtn() {
		return rankingBtn;
	}

	/**
	 * Needs ATLASFrame, so it runs from initButton after initRes. reset() shows the button, setUI
	 * hides it again, and only the MAINMENU case shows it.
	 */
	public void setRankingBtn() {
		rankingBtn = new SimpleButton(ATLASFrame.findRegion("paihangb"))
				.setListener(new BtnClickAdapter() {
					public void onClick(InputEvent event) {
						setUI(MainUI.RANKINGMAIN);
					};
				}).create();
		CoordTools.MarginScreenLeft(rankingBtn, 10);
		CoordTools.MarginScreenTop(rankingBtn, 410);
		GStage.addToLayer(GLayer.ui, rankingBtn);
	}

	/** Opens the friends (friend()), bound by name as the bottom bar's handlers are. */
	private SimpleButton friendBtn;

	/**
	 * setUI shows it only on the main menu. Renaming friend() requires changing the bound string
	 * as well.
	 */
	private void setFriendBtn() {
		friendBtn = new SimpleButton(ATLASFrame.findRegion("haoyou")).create();
		friendBtn.addListener(WidgetBinds.click(this, "friend"));
		CoordTools.MarginScreenLeft(friendBtn, 265);
		CoordTools.MarginScreenTop(friendBtn, 85);
		GStage.addToLayer(GLayer.ui, friendBtn);
	}

	SimpleButton jihuo;

	public SimpleButton getJihuo() {
		return jihuo;
	}

	/**
	 * Loads its image straight from a file instead of the atlas and flips it with scaleY -1; a
	 * click opens the activation-code prompt. reset() hides it, and setUI shows it again only on
	 * the main menu.
	 */
	public void setBtnJihuo() {
		Texture t = new Texture(
				GAssetManagerImpl.reolver.resolve("particle/logo/jihuo.png"));
		TextureRegion tt = new TextureRegion(t);
		jihuo = new SimpleButton(tt).create(5, 220).setListener(
				new BtnClickAdapter() {
					@Override
					public void onClick(InputEvent event) {
						getActiveSecret();
					}
				});
		jihuo.setScaleY(-1);
		GStage.addToLayer(GLayer.ui, jihuo);
	}

	private SimpleButton optionBtn;
	private SimpleButton vipBtn;

	/**
	 * Works only after setTop has built the number sprites.
	 */
	public void setScorePer(int num) {
		scorePer.setNum(num);
	}

	public void setPower(int num) {
		power.setNum(num);
	}

	/**
	 * @return the optionBtn
	 */
	public SimpleButton getOptionBtn() {
		return optionBtn;
	}

	/**
	 * @return the vipBtn
	 */
	public SimpleButton getVipBtn() {
		return vipBtn;
	}

	/**
	 * @return the pFindTreasure
	 */
	public GParticleSprite getpFindTreasure() {
		return pFindTreasure;
	}

	/**
	 * @return the pVip
	 */
	public GParticleSprite getpVip() {
		return pVip;
	}

	private GParticleSprite pVip;
	private GParticleSprite pShouchong;
	private GParticleSprite pShop;
	private GParticleSprite pXianshi;
	private SimpleButton shopBtn;
	private SimpleButton xshuodongBtn;
	private SimpleButton fisrtbuyBtn;

	/**
	 * Last bottom button clicked, other than index 5, counted in btns order rather than group
	 * order; starts at 0.
	 */
	private int curButtonId = 0;

	/**
	 * 记录上次选中的底部按钮索引
	 */
	private int preIndex = 5;

	public void setCurButtonId(int curButtonId) {
		this.curButtonId = curButtonId;
	}

	@Override
	public void gClick(InputEvent event, float x, float y) {
		super.gClick(event, x, y);
	}

	/**
	 * Zeroes the email count and attaches the badge at (35, -10) from the given actor. The
	 * checkHasEmail call that follows in setUI therefore hides it until setEmailTipNum supplies a
	 * non-zero count.
	 */
	public void checkEmailTip(Actor a1) {
		emailTip.setNum(0);
		emailTip.showNum(true);
		GStage.addToLayer(GLayer.ui, emailTip);
		CoordTools.locateTo(a1, emailTip, 35, -10);
	}

	/**
	 * Reads the first VIP task of type 8, so that list must hold at least one task. While that
	 * task is unfinished, a numberless dot shows at (435, 75); once it is finished, the badge is
	 * hidden.
	 */
	public void setFirstBuyTip() {
		Array<GTask> tasks = GTask.getVipTask((byte) 8);
		GTask task = tasks.get(0);
		if (!task.isFinish()) {

			firstBuyTip.setNum(1);
			firstBuyTip.showNum(false);
			GStage.addToLayer(GLayer.ui, firstBuyTip);
			firstBuyTip.setPosition(435, 75);
		} else {
			if (firstBuyTip != null) {
				firstBuyTip.setVisible(false);
			}
		}
	}

	public Tip equipTip = new Tip();

	/**
	 * @description 判断是否设置出现装备升级提示
	 */
	public void setEquipTip() {
		if (equipTip != null) {
			equipTip.setVisible(false);
		}
		if (GUserData.getUserData().getUpgradeEquipNum() > 0) {
			equipTip.setNum(1);
			equipTip.showNum(false);
			GStage.addToLayer(GLayer.ui, equipTip);
			equipTip.setPosition(215, 760);
			equipTip.setVisible(false);
			equipTip.setVisible(true);
		} else {
			if (equipTip != null) {
				equipTip.setVisible(false);
			}
		}
	}

	public Tip getEquipTip() {
		return equipTip;
	}

	/**
	 * Shows the numberless dot at (125, 75) on every call, and reset() also forces it visible.
	 */
	public void setVipTip() {
		vipTip.setNum(1);
		vipTip.showNum(false);
		GStage.addToLayer(GLayer.ui, vipTip);
		vipTip.setPosition(125, 75);
	}

	public static Tip getVipTip() {
		return vipTip;
	}

	public static Tip getFirstBuyTip() {
		return firstBuyTip;
	}

	/**
	 * Visible exactly when the stored count is non-zero.
	 */
	public void checkHasEmail() {
		if (emailTip.getNum() == 0)
			emailTip.setVisible(false);
		else
			emailTip.setVisible(true);
	}

	public void setEmailTipVisible(boolean isVisible) {

		emailTip.setVisible(isVisible);
	}

	/**
	 * Static, so callers need no frame reference; it is ignored until init() has set me. A zero
	 * count hides the badge. A non-zero count shows it, except on the warehouse, reward and
	 * upgrade pages, where the visibility setUI chose is left as is.
	 */
	public static void setEmailTipNum(int num) {
		if (me != null) {
			emailTip.setNum(num);
			if (emailTip.getNum() == 0)
				emailTip.setVisible(false);
			else {
				if (me.mainUI != MainUI.WAREHOUSE&&me.mainUI != MainUI.REWARD&&me.mainUI != MainUI.UPGRADE)
					emailTip.setVisible(true);
			}
		}
	}

	/**
	 * Sums, over VIP task types 5, 6 and 7, the tasks whose progress has reached 100 but whose
	 * count is not at its maximum. Example: two type-5 tasks at 100 with count 0 of 1, plus one
	 * type-7 task at 100 with count 1 of 1, give 2.
	 */
	public int updateTip() {
		int num = 0;
		Array<GTask> tasks1 = GTask.getVipTask((byte) 5);
		for (int i = 0; i < tasks1.size; i++) {
			GTask task = tasks1.get(i);
			if (task.getProgress() >= 100 && task.getCount() != task.getCountMax()) {
				num++;
			}
		}
		Array<GTask> tasks2 = GTask.getVipTask((byte) 6);
		for (int i = 0; i < tasks2.size; i++) {
			GTask task = tasks2.get(i);
			if (task.getProgress() >= 100 && task.getCount() != task.getCountMax()) {
				num++;
			}
		}
		Array<GTask> tasks3 = GTask.getVipTask((byte) 7);
		for (int i = 0; i < tasks3.size; i++) {
			GTask task = tasks3.get(i);
			if (task.getProgress() >= 100 && task.getCount() != task.getCountMax()) {
				num++;
			}
		}
		return num;
	}
	
	private Tip xstip = new Tip();
	/**
	 * Needs xshuodongBtn from setXianShiBtn, because the badge is placed at (30, -5) from it. A
	 * count of zero hides the badge instead.
	 */
	public void setXsTip(){
		int num = updateTip();
		if (num >0) {
			xstip.setNum(num);
			xstip.showNum(true);
			CoordTools.locateTo(getXshuodongBtn(), xstip, 30, -5);
			GStage.addToLayer(GLayer.ui, xstip);
		} else {
			if (xstip!=null) {
				xstip.setVisible(false);
			}
		}
	}
	public Tip getXstip() {
		return xstip;
	}
	/**
	 * @description 根据首充状态打开礼包界面
	 * */
	private void initFirstbuy(){
		RankSelectGroup.GiftGroup giftGroup = null;
		System.err.println("GUserData.getUserData().getBuyCurstu()================"+GUserData.getUserData().getBuyCurstu());
		switch (GUserData.getUserData().getBuyCurstu()) {
		case 0:
		case 3:
			giftGroup = new RankSelectGroup.GiftGroup(2);
			break;
		case 1:
			giftGroup = new RankSelectGroup.GiftGroup(3);
			break;
		default:
			break;
		}

		if (giftGroup != null) {
			SoundManager.sure();
			GStage.addToLayer(GLayer.ui, giftGroup);
		}
	}

	public GParticleSprite getpShouchong() {
		return pShouchong;
	}

	public GParticleSprite getpShop() {
		return pShop;
	}

	public GParticleSprite getpXianshi() {
		return pXianshi;
	}

	public SimpleButton getShopBtn() {
		return shopBtn;
	}

	public SimpleButton getXshuodongBtn() {
		return xshuodongBtn;
	}

	public SimpleButton getFisrtbuyBtn() {
		return fisrtbuyBtn;
	}

	/**
	 * The image comes from a file and is flipped by scaleY -1, then moved by its own height to
	 * offset the flip. initParticles moves pShouchong by minus that height to line the effect up
	 * with it.
	 */
	private void setFirstbuyBtn() {
		fisrtbuyBtn = new SimpleButton(new TextureRegion(new Texture(
				GAssetManagerImpl.reolver.resolve("particle/logo/shouchong.png"))))
				.setListener(new BtnClickAdapter() {
					@Override
					public void onClick(InputEvent event) {
						initFirstbuy();
					}
				}).create();
		CoordTools.MarginScreenLeft(fisrtbuyBtn, 410);
		CoordTools.MarginScreenTop(fisrtbuyBtn, 83);
		fisrtbuyBtn.setScaleY(-1);
		fisrtbuyBtn.moveBy(0, fisrtbuyBtn.getHeight());
		GStage.addToLayer(GLayer.ui, fisrtbuyBtn);
	}

	/**
	 * Its click opens list dialog 1, the same dialog buyDiamond opens.
	 */
	private void setShopBtn() {
		shopBtn = new SimpleButton(getATLASFrame().findRegion("shangcheng"))
				.setListener(new BtnClickAdapter() {
					@Override
					public void onClick(InputEvent event) {
						DialogManager.getInstance().CreateListDialog(1);
					}
				}).create();
		CoordTools.MarginScreenLeft(shopBtn, 408);
		CoordTools.MarginScreenTop(shopBtn, 156);
	}

	/**
	 * Each call builds a new LoginMainGroup, replacing the stored one, and opens its page 2.
	 */
	public void setXianshi() {
		loginMainGroup = new LoginMainGroup(this).create();
		loginMainGroup.initMainGroup(2);
	}

	private void setXianShiBtn() {
		xshuodongBtn = new SimpleButton(getATLASFrame().findRegion("xianshi"))
				.setListener(new BtnClickAdapter() {
					@Override
					public void onClick(InputEvent event) {
						setXianshi();
					}
				}).create();
		CoordTools.MarginScreenLeft(xshuodongBtn, 190);
		CoordTools.MarginScreenTop(xshuodongBtn, 85);
		GStage.addToLayer(GLayer.ui, xshuodongBtn);
	}

	/**
	 * @description 调试用按键
	 * */
	@Override
	public boolean gKeyDown(int keycode) {
		switch (keycode) {
		case Input.Keys.A:
			setUI(MainUI.WORLDPK);
			break;
		case Input.Keys.B:
			CommonUtils.getFinishDialog();
			break;
		case Input.Keys.D:
			GPlayData.setScorePer(110);
			GPlayData.setScore(9999);
			setUI(MainUI.ENDLESS_ACOUNT);
			break;
		case Input.Keys.P:
			Input.TextInputListener listener = new Input.TextInputListener() {
				@Override
				public void input(String text) {
					// Non-numeric input makes parseInt throw. Otherwise the level is raised one
					// step at a time from the current maximum, and setNewRank runs only on the
					// last step. Example: with maximum 3, input 5 runs maxRankUp for i = 3 and 4
					// and calls setNewRank at i = 4. Input at or below the maximum changes
					// nothing.
					int rank = Integer.parseInt(text.trim());
					GUserData data = GUserData.getUserData();

					for (int i = data.getMaxRank(); i < rank; i++) {
						data.maxRankUp();
						if (i == rank - 1) {
							RankSelectGroup.setNewRank();
						}
					}
				}

				@Override
				public void canceled() {

				}
			};
			Gdx.input.getTextInput(listener, "强制选择关卡", "", "hint");
			break;
		case Input.Keys.R:
			setScreen(new OpenScreen());
			break;
		case Input.Keys.S:
			GPlayData.setScorePer(110);
			GPlayData.setScore(9999);
			setUI(MainUI.ACCOUNT);
			break;
		case Input.Keys.T:
			// The first press creates the badge at (200, 200) on the top layer. Each later press
			// shows the counter field i on it and then increments i, so it reads 0, 1, 2 and so
			// on.
			if (tip == null) {
				tip = new Tip();
				tip.setPosition(200, 200);
				addToLayer(GLayer.top, tip);
			} else {
				tip.showNum(true);
				tip.setNum(i);
				i++;
			}
			break;
		case Input.Keys.X:
			DialogManager.getInstance().CreateGoldNotEnough();
			break;
		case Input.Keys.Z:// 测试面板
			DialogManager.getInstance()
					.CreateSimpleDialog()
					.setTxt(
							"200%/:：=+-金币*&^#@!~`ABCDEFGKLMNOP▲今天天气好晴朗cdefghijklmnopqrstuvwxyz[GREEN]123456[]7890");
			break;
		case Input.Keys.DEL:
			DialogManager.getInstance().CreateExitDialog();
			exitIsShow = true;
			break;
		}
		return true;
	}

	/**
	 * Set true when the DEL key opens the exit dialog.
	 */
	public static boolean exitIsShow = false;

	@Override
	public boolean gKeyUp(int keycode) {
		return super.gKeyUp(keycode);
	}

	public Image getTitle() {
		return title;
	}

	public Image getImgBottom() {
		return imgBottom;
	}

	public void setImgBottom(Image imgBottom) {
		this.imgBottom = imgBottom;
	}

	public Image getImgBg() {
		return imgBg;
	}

	/**
	 * A null drawable restores region "14" of the background atlas, the image initBackground
	 * starts with.
	 */
	public void setImgBg(Drawable d) {
		if (d == null) {
			imgBg.setDrawable(new TextureRegionDrawable(ATLASFrameBG
					.findRegion("14")));
		} else
			imgBg.setDrawable(d);
	}

	/**
	 * @return the treasureBtn
	 */
	public SimpleButton getTreasureBtn() {
		return treasureBtn;
	}

	/**
	 * @param treasureBtn
	 *            the treasureBtn to set
	 */
	public void setTreasureBtn(SimpleButton treasureBtn) {
		this.treasureBtn = treasureBtn;
	}

	public Group getInfoGroup() {
		return infoGroup;
	}

	public void setInfoGroup(ManageGroup infoGroup) {
		this.infoGroup = infoGroup;
	}

	public SimpleButton getMessageBtn() {
		return messageBtn;
	}

	/**
	 * Page last shown by setUI. It is null until the first switch, so the first setUI call never
	 * returns early.
	 */
	private MainUI mainUI;

	public MainUI getMainUI() {
		return mainUI;
	}

	protected void setMainUI(MainUI mainUI) {
		this.mainUI = mainUI;
	}

	/**
	 * The page currently in centerGroup. reset() removes it from the stage but keeps this
	 * reference, which the REWARD case of setUI relies on.
	 */
	private UIFrameGroupImpl ui;

	// --------------------------

	public ImageButton[] getBtns() {
		return btns;
	}

	public void setBtns(ImageButton[] btns) {
		this.btns = btns;
	}

	// ---------------
	private Tip[] tips;
	SimpleButton duijiang;

	public Tip[] getTips() {
		return tips;
	}

	public void setTips(Tip[] tips) {
		this.tips = tips;
	}

	/**
	 * @description 初始化数据
	 */
	@Override
	public void initData() {
		GStage.registerUpdateService("runScreen", this);

		// Six entries each, one per bottom button; setBottom fills both arrays.
		tips = new Tip[6];
		btns = new ImageButton[6];
		showDialogTip = false;
	}

	@Override
	/**
	 * @description 加载图集资源
	 */
	public void initRes() {
		ATLASFrame = CommonUtils.getPublicAtlas();
		ATLASFrameBG = getTextureAtlas("ui/ui_advance_bg.pack");
		DisposeTools.addATLASToDisposeWhileEnd("ui/ui_advance_bg.pack");
	}

	public TextureAtlas getATLASFrame() {
		return ATLASFrame;
	}

	@Override
	/**
	 * @description 加载背景
	 */
	public void initBackground() {
		imgBg = new Image(ATLASFrameBG.findRegion("14"));
		GStage.addToLayer(GLayer.bottom, imgBg);
	}

	/**
	 * Recurses into child groups first and clears each group after its children. Particle sprites
	 * are not descended into even though they are groups; they are removed when their parent is
	 * cleared.
	 */
	private void removeParticles(Group group) {
		SnapshotArray<Actor> children = group.getChildren();

		for (Actor actor : children) {
			if (actor instanceof Group && !(actor instanceof GParticleSprite)) {
				Group childGroup = (Group) actor;
				removeParticles(childGroup);
			}
		}

		group.clear();
	}

	/**
	 * @return the ui
	 */
	public Group getUI() {
		return ui;
	}

	/**
	 * Drops only the reference; it does not remove the page from its parent.
	 */
	public void freeUI2() {
		if (ui != null) {
			ui = null;
		}
	}

	/**
	 * @return the duijiang
	 */
	public SimpleButton getduijiang() {
		return duijiang;
	}

	/**
	 * Like the activation button, it loads a file image and flips it. It is added to the UI layer
	 * only when OpenScreen.isCaseA is non-zero; otherwise it stays off stage while setUI and reset
	 * still set its visibility. A click hands off to GMain.crossInterface.
	 */
	public void setBtnDuijiang() {
		Texture t = new Texture(
				GAssetManagerImpl.reolver.resolve("particle/logo/duijiang.png"));
		TextureRegion tt = new TextureRegion(t);
		duijiang = new SimpleButton(tt).create(5, 320).setListener(
				new BtnClickAdapter() {
					@Override
					public void onClick(InputEvent event) {
						GMain.crossInterface.toTextActivity();
					}
				});
		duijiang.setScaleY(-1);
		if (OpenScreen.isCaseA != 0)
			GStage.addToLayer(GLayer.ui, duijiang);
	}

	/**
	 * @description 切换中间的主界面
	 * @param curUI
	 */
	public void setUI(MainUI curUI) {
		// Switching to the page already shown returns at once, so clicking the current tab does
		// nothing. Otherwise the order matters: reset() restores default visibility and empties
		// the center, the badges are refreshed, the new page is built and added to centerGroup,
		// and only then is it recorded in mainUI.
		if(mainUI == curUI){
			return;
		}
		System.gc();
		reset();
		setFirstBuyTip();
		setVipTip();
		setRewardTip();
		setTreasureTip();
		// The reward page skips the equipment badge refresh, so that badge keeps its previous
		// state there.
		if (curUI != MainUI.REWARD) {
			setEquipTip();
		}
		getRankingBtn().setVisible(false);
		friendBtn.setVisible(curUI == MainUI.MAINMENU);
		// Tested before ui is replaced, so getUI() still returns the page being left.
		if (getUI() instanceof CharacterSelectGroup)
			CharacterSelectGroup.setMe(null);
		setCharaterUpgradeTip();
		// On the main menu, the email badge is re-attached and zeroed, and an email list request
		// goes out unless the previous page was PLAYERHEAD. checkHasEmail then hides the badge
		// until setEmailTipNum sets a non-zero count.
		if (curUI == MainUI.MAINMENU) {
			getJihuo().setVisible(true);
			getduijiang().setVisible(true);
			checkEmailTip(messageBtn);
			if (getMainUI() != MainUI.PLAYERHEAD)
				NetUtil.checkEmailList(null);

			checkHasEmail();
			EMailGroup.getEmailNum();
		} else {
			// The image is changed only while MainMenuGroup.getMe() is non-null. It shows on every
			// page other than reward, warehouse and login reward.
			if (MainMenuGroup.getMe() != null) {
				if (curUI != MainUI.REWARD && curUI != MainUI.WAREHOUSE
						&& curUI != MainUI.LOGINREWARD)
					didiImage.setVisible(true);
				else
					didiImage.setVisible(false);
			}
		}

		// Enum values without a case, such as PLAYERHEAD or LOGINREWARD, leave ui holding the
		// previous page, which the addActor below puts back into the emptied center.
		switch (curUI) {
		case ENDLESSSHOP:
			ui = new EndLessShopGroup(me).create();
			break;
		case RANKINGMAIN:
			ui = new RankMainGroup(me).create();
			((RankMainGroup) ui).initMainGroup(0);
			break;
		// Bottom buttons are made visible only from level 3 on; below that they keep whatever
		// visibility they had. GScene.runing is reset to 0 and the ranking button is shown.
		case MAINMENU:
			// 第三关后显示底部按钮
			if (me != null) {
				if (GUserData.getUserData().getMaxRank() >= 3)
					for (int i = 0; i < me.getBtns().length; i++)
						me.getBtns()[i].setVisible(true);

			}
			GScene.runing=0;
			MainMenuGroup.setFirstAwordClose(true);
			getRankingBtn().setVisible(true);
			ui = new MainMenuGroup(this).create();
			break;

		case MYPLANE:
			ui = new MyPlaneGroup(this).create();
			break;
		case RANKSELECT:
			ui = new RankSelectGroup(this).create();
			break;
		case ACCOUNT:
			ui = new AcountGroup(this).create();
			break;
		// The four advancement pages share AdvanceGroup and differ only in mode: ADVANCE 1,
		// UPGRADE 0, COREUPGRADE 2 and COREADVANCE 3, each set after create(). All four hide the
		// email badge.
		case ADVANCE:
			setEmailTipVisible(false);
			AdvanceGroup tmp = new AdvanceGroup(this);
			tmp.create();
			tmp.setMode(1);
			ui = tmp;

			break;
		case UPGRADE:
			setEmailTipVisible(false);
			AdvanceGroup tmp1 = new AdvanceGroup(this);
			tmp1.create();
			ui = tmp1;
			tmp1.setMode(0);

			break;
		case COREUPGRADE:
			setEmailTipVisible(false);
			AdvanceGroup tmp2 = new AdvanceGroup(this);
			tmp2.create();
			ui = tmp2;
			tmp2.setMode(2);

			break;
		case COREADVANCE:
			setEmailTipVisible(false);
			AdvanceGroup tmp3 = new AdvanceGroup(this);
			tmp3.create();
			tmp3.setMode(3);
			ui = tmp3;

			break;
		case CHARACTORS:
			ui = new CharacterSelectGroup(this).create();
			break;
		case WAREHOUSE:
			ui = new WareHouseScreen(this).create();
			setEmailTipVisible(false);
			break;

		// Keeps the previous page if there is one: reset() removed it from the stage but left ui
		// set, so it is re-added below. A fresh AcountGroup is built only when ui is null. The
		// RewardGroup built here is not stored.
		case REWARD:
			if (ui == null)
				ui = new AcountGroup(this).create();
			new RewardGroup(this);

			setEmailTipVisible(false);

			break;
		case BLACKSHOP:
			ui = new BlackShopGroup(this).create();
			break;
		case ENDLESS:
			ui = new LeaderboardGroup(this).create();
			break;
		case BLESSGROUP:
			ui = new BlessGroup(this).setType(0).create();
			break;
		case WORLDPK:
			ui = new WorldPKGroup(this).create();
			break;
		case SPECIALRANK:
			ui = new SpecialGroup(this).create();
			break;
		case BOSSRANK:
			ui = new BossRankGroup(this).create();
			break;

		case BOSSACCOUNT:
			ui = new BossRankAcountGroup(this).create();
			break;
		case SPECIALACOUNT:
			ui = new SpecialRankAcountGroup(this).create();
			break;
		case WEAPONRANK:
			ui = new EquipRankGroup(this, 0).create();
			break;
		case PLANERANK:
			ui = new EquipRankGroup(this, 1).create();
			break;
		case SWINGRANK:
			ui = new EquipRankGroup(this, 2).create();
			break;
		case FRIEND:
			ui = new FriendGroup(this).create();

			break;
		case ENDLESS_ACOUNT:
			ui = new EndlessAcountGroup(this).create();
			break;
		default:
			break;
		}
		centerGroup.addActor(ui);
		// The notice button is the main menu's: elsewhere it would cover the screen's own controls (my plane's arrow).
		messageBtn.setVisible(curUI == MainUI.MAINMENU);

		setMainUI(curUI);

		// mainUI was set to curUI just above, so both halves of this test check the same value.
		// The static EquipRankGroup reference is cleared unless the new page is one of the three
		// equipment rank pages.
		if (mainUI != MainUI.WEAPONRANK && mainUI != MainUI.PLANERANK
				&& mainUI != MainUI.SWINGRANK && curUI != MainUI.WEAPONRANK
				&& curUI != MainUI.PLANERANK && curUI != MainUI.SWINGRANK)
		{
			EquipRankGroup.setMe(null);
		}
		// Any VIP page reference is dropped on every switch.
		set_vipGroup(null);
		// The main menu, characters, my plane, warehouse, friend and reward pages keep the bottom
		// selection. Any other page unchecks every bottom button and clears isClicked.
		if (curUI == MainUI.MAINMENU || curUI == MainUI.CHARACTORS || 
				curUI == MainUI.MYPLANE || curUI == MainUI.WAREHOUSE
				|| curUI == MainUI.FRIEND || curUI == MainUI.REWARD) {
			isClicked = true;
		} else {
			group.uncheckAll();
			isClicked = false;
		}
	}

	public LoginMainGroup getLoginMainGroup() {
		return loginMainGroup;
	}

	public Image getDidiImage() {
		return didiImage;
	}

	/**
	 * @description 初始化框架
	 */
	@Override
	public void initFrame() {
		// setTop must run first because it creates infoGroup. infoGroup is added last, so the
		// status bar sits above the center page in the UI layer. The bottom bar image ignores
		// touches.
		showTouchEffect(true);
		setTop();
		imgBottom = new Image(ATLASFrame.findRegion("35"));
		CoordTools.center(imgBottom);
		imgBottom.setTouchable(Touchable.disabled);
		CoordTools.MarginScreenBottom(imgBottom, 20);
		GStage.addToLayer(GLayer.bottom, imgBottom);
		centerGroup.setBounds(0, 0, GMain.gameWidth(), GMain.gameHeight());
		centerGroup.setTouchable(Touchable.childrenOnly);
		addToLayer(GLayer.ui, centerGroup);
		addToLayer(GLayer.ui, infoGroup);

	}

	/**
	 * @description 设置动画
	 */
	@Override
	public void initAction() {
		// setTop leaves infoGroup at y = -80. After 0.1 s it moves by +80 over 0.5 s with a
		// swing-out ease and comes to rest at y = 0.
		if (infoGroup != null) {
			infoGroup.addAction(Actions.sequence(Actions.delay(0.1f),
					Actions.moveBy(0, 80, 0.5f, Interpolation.swingOut)));
		}
		CommonUtils.setOrigin(treasureBtn, 0, 0);
	}

	public void reset() {
		// Puts the frame back to its default look before every page switch. It shows the shared
		// buttons and badges; hides the option, treasure, VIP, activation and exchange buttons;
		// and re-centers the bottom bar 20 px from the bottom. It then removes the current page
		// from the stage without clearing ui and empties centerGroup.
		imgBg.setVisible(true);
		imgBg.setPosition(0, 0);
		imgBottom.setVisible(true);
		getMessageBtn().setVisible(true);
		rankingBtn.setVisible(true);
		getOptionBtn().setVisible(false);

		getDidiImage().setVisible(true);
		getTreasureBtn().setVisible(false);
		getVipBtn().setVisible(false);
		getJihuo().setVisible(false);
		getShopBtn().setVisible(true);
		getXshuodongBtn().setVisible(true);
		getFisrtbuyBtn().setVisible(true);
		getFirstBuyTip().setVisible(true);
		getduijiang().setVisible(false);
		getVipTip().setVisible(true);
		getCharacterUpgradeTip().setVisible(true);
		getpShop().setVisible(true);
		getpShouchong().setVisible(true);

		CoordTools.center(imgBottom);
		if (GMain.gameHeight() / (float) GMain.gameWidth() >= 1.76666666667f) {
			CoordTools.MarginScreenBottom(imgBottom, 20);
		} else {
			CoordTools.MarginScreenBottom(imgBottom, 20);
		}
		if (ui != null) {
			ui.remove();
		}
		getpVip().setVisible(true);
		getpFindTreasure().setVisible(true);
		centerGroup.clear();
	}

	private Action sharkAction() {
		// Repeats forever: a 3 s pause, then eight wiggles of +2.5, -5 and +2.5 degrees lasting
		// 0.08 s each. Each wiggle nets 0 degrees, so the 0.64 s shake always ends at the starting
		// angle.
		Action action = Actions.forever(Actions.sequence(Actions.delay(3),
				Actions.repeat(8,
						Actions.sequence(Actions.rotateBy(2.5f, 0.02f),
								Actions.rotateBy(-5, 0.04f),
								Actions.rotateBy(2.5f, 0.02f)))));
		return action;
	}

	/**
	 * 寻宝按钮
	 */
	private void setTreasureBtn() {
		treasureBtn = new SimpleButton(ATLASFrame.findRegion("50"))
				.setListener(new BtnClickAdapter() {
					@Override
					public void onClick(InputEvent event) {
						SoundManager.sure();
						openTreasure();
					}
				}).create();
		// Placed 75 px from the right and 83 from the top. setVipBtn places vipBtn relative to it,
		// so it must exist first.
		CoordTools.MarginScreenRight(treasureBtn, 75);
		CoordTools.MarginScreenTop(treasureBtn, 83);
		addToLayer(GLayer.ui, treasureBtn);
	}

	/**
	 * @description 打开寻宝界面
	 */
	public void openTreasure() {
		// A maximum level of 2 or less only shows a toast. Each allowed click adds a new
		// TreasureHuntGroup on the top layer.
		if (GUserData.getUserData().getMaxRank() <= 2) {
			CommonUtils.toast("第二关后开启", Color.WHITE, 1);
			return;
		}
		GStage.addToLayer(GLayer.top, new TreasureHuntGroup(this));
	}

	private Tip treasureTip = new Tip();

	public Tip getTreasureTip() {
		return treasureTip;
	}

	/**
	 * @description 显示黑店提示
	 */
	public void setTreasureTip() {
		// Follows the black shop's isShow flag. When it is set, a numberless dot is attached at
		// (45, -8) from the treasure button; otherwise the badge is hidden.
		GUserData userdata = GUserData.getUserData();
		if (userdata.getBlackShop().isShow() == false) {
			treasureTip.setVisible(false);
			treasureTip.showNum(false);

			return;
		}
		treasureTip.setVisible(true);
		CoordTools.locateTo(getTreasureBtn(), treasureTip, 45, -8);

		treasureTip.showNum(false);
		addToLayer(GLayer.ui, treasureTip);

	}

	public void removeTitle() {
	}

	@Override
	/**
	 * @description 初始化按钮
	 */
	public void initButton() {

		// The call order matters: optionBtn is placed against messageBtn and vipBtn against
		// treasureBtn. setBottom fills the arrays made in initData, and initParticles later reads
		// fisrtbuyBtn and shopBtn.
		setMessageBtn();

		setOptionBtn();
		setTreasureBtn();
		setVipBtn();
		setBottom();
		setFirstbuyBtn();
		setShopBtn();
		setXianShiBtn();
		setRankingBtn();
		setFriendBtn();
		setBtnJihuo();
		setBtnDuijiang();
	}

	private void setVipBtn() {
		vipBtn = new SimpleButton(ATLASFrame.findRegion("49"))
				.setListener(new BtnClickAdapter() {
					@Override
					public void onClick(InputEvent event) {
						SoundManager.sure();
						openVip();
					}
				}).create();
		CoordTools.MarginLeftTo(treasureBtn, vipBtn, 170);
		CoordTools.MarginScreenTop(vipBtn, 83);
		addToLayer(GLayer.ui, vipBtn);
	}

	/**
	 * @description 设置公告按钮
	 */
	private void setMessageBtn() {
		// A click requests the notice. A 200 response opens a BroadcastGroup on the top layer, and
		// every outcome is passed on to the base listener.
		final BtnClickAdapter adapter = new BtnClickAdapter() {
			@Override
			public void onClick(InputEvent event) {
				NetUtil.Request request = new NetUtil.Request();
				NetUtil.Request.getNotice();
				request.addListener(new NetUtil.RequestListener() {
					public void response(int code) {
						if (code == 200) {
							BroadcastGroup bc = new BroadcastGroup();
							GStage.addToLayer(GLayer.top, bc);
						}
						super.response(code);
					}

					public void failed(int code) {
						super.failed(code);
					}
				});
			}
		};
		messageBtn = new SimpleButton(ATLASFrame.findRegion("47"))
				.setListener(adapter).create();
		CoordTools.MarginScreenLeft(messageBtn, 10);
		CoordTools.MarginScreenTop(messageBtn, 330);
		GStage.addToLayer(GLayer.ui, messageBtn);
	}
	
	public RewardGroup getRewardGroup() {
		return rewardGroup;
	}

	private void setOptionBtn() {
		final BtnClickAdapter adapter = new BtnClickAdapter() {
			@Override
			public void onClick(InputEvent event) {
				SoundManager.sure();
				// While NetUtil.isTeachA() is true and the maximum level is 4 or less, it only
				// toasts and re-checks the bottom button at preIndex, undoing any change of bottom
				// selection. Otherwise it opens a RewardGroup, stores it and records the checked
				// group index.
				if (NetUtil.isTeachA() &&GUserData.getUserData().getMaxRank()<=4) {
					CommonUtils.toast("第四关后开启", Color.WHITE, 1);
					((Button) group.getButtons().get(preIndex)).setChecked(true);
					return;
				}
				rewardGroup = new RewardGroup(me);

				setEmailTipVisible(false);
				preIndex = group.getCheckedIndex();
			}

		};
		optionBtn = new SimpleButton(ATLASFrame.findRegion("48"))
				.setListener(adapter).create();
		CoordTools.MarginScreenTop(optionBtn, 85);
		// Aligned using messageBtn's width, so setMessageBtn must run first.
		CoordTools.MarginRightTo(messageBtn, optionBtn, -messageBtn.getWidth());
		addToLayer(GLayer.ui, optionBtn);

	}

	/**
	 * @description 设置奖励提示
	 */
	public void setRewardTip() {
		// Only the last badge gets a fresh count, the number of completed tasks. All six badges
		// are then stacked at (35, -10) from the option button, and each shows exactly when its
		// count is non-zero.
		tips[tips.length - 1].setNum(GTask.getCompleteTaskCount());
		// showDialogTip makes this toast fire only once per instance, the first time the count is
		// non-zero.
		if (tips[tips.length - 1].getNum() != 0 && showDialogTip == false) {
			showDialogTip = true;
			// 有新的任务完成
			CommonUtils.toast("有新的奖励任务完成！", Color.WHITE, 2f);
			CommonUtils.setTop();
		}
		for (int i = 0; i < tips.length; i++) {
			CoordTools.locateTo(optionBtn, tips[i], 35, -10);
			if (tips[i].getNum() == 0) {
				tips[i].setVisible(false);
			} else {
				tips[i].setVisible(true);
			}
		}
	}

	@Override
	/**
	 * @description 加载粒子
	 */
	public void initParticles() {
		// 六个底部菜单
		pMenus = new GParticleSprite[6];
		// Needs infoGroup from setTop, and fisrtbuyBtn and shopBtn from initButton. The three plus
		// effects and the gold and diamond effects live inside infoGroup, so they slide in with
		// it. The others sit on stage layers and run() re-places them each frame.
		for (int i = 0; i < pMenus.length; i++) {
			pMenus[i] = GData.getNewParticleSprite("UI_all_CaiDan");
			addToLayer(GLayer.ui, pMenus[i]);
		}
		pBuy1 = GData.getNewParticleSprite("UI_all_Jia");
		pBuy2 = GData.getNewParticleSprite("UI_all_Jia");
		pBuy3 = GData.getNewParticleSprite("UI_all_Jia");

		infoGroup.addActor(pBuy1);
		infoGroup.addActor(pBuy2);
		infoGroup.addActor(pBuy3);
		// 底部粒子背景
		pBase = GData.getNewParticleSprite("ui_all_DiZuo");
		pGold = GData.getNewParticleSprite("ui_all_Jinbi");

		infoGroup.addActor(pGold);
		pDiamond = GData.getParticleSprite("ui_zuanshishanguang");
		infoGroup.addActor(pDiamond);
		addToLayer(GLayer.bottom, pBase);
		pFindTreasure = GData.getNewParticleSprite("UI_all_XunBao");
		pFindTreasure.getParticle().getEffect().setFlip(true, false);
		addToLayer(GLayer.ui, pFindTreasure);
		pVip = GData.getNewParticleSprite("ui_VIPAnNiu");
		pVip.getParticle().getEffect().setFlip(false, true);
		addToLayer(GLayer.ui, pVip);

		// pShouchong is placed over the first-purchase button once and then moved by minus the
		// button's height. run() never re-places pShouchong or pShop.
		pShouchong = new GParticleSystem("jifei/ui_shouchonglibao.px", 1, 1)
				.create(0, 0);
		GStage.addToLayer(GLayer.ui, pShouchong);
		CommonUtils.setParticleState(fisrtbuyBtn, pShouchong);
		pShouchong.moveBy(0, -fisrtbuyBtn.getHeight());
		pShop = new GParticleSystem("jifei/ui_shangchenglibao.px", 1, 1)
				.create(0, 0);
		CommonUtils.setParticleState(shopBtn, pShop);

	}

	/**
	 * @description 更新粒子位置及体力显示
	 */
	@Override
	public void run(float delta) {
		// Each frame puts every particle back over its actor. The plus effects sit at (-3, -2)
		// from their buttons, and the gold and diamond effects at (-17, -17) and (124, -17) from
		// the status panel image. The energy bar is then refreshed.
		for (int i = 0; i < pMenus.length; i++) {
			CommonUtils.setParticleState(btns[i], pMenus[i]);
		}
		CommonUtils.setParticleState(imgBottom, pBase);
		CommonUtils.setParticleState(buyGold, pBuy1, -3, -2);
		CommonUtils.setParticleState(buyEnergy, pBuy2, -3, -2);
		CommonUtils.setParticleState(buyDiamond, pBuy3, -3, -2);
		CommonUtils.setParticleState(image, pGold, -17, -17);
		CommonUtils.setParticleState(image, pDiamond, 124, -17);
		CommonUtils.setParticleState(treasureBtn, pFindTreasure);
		CommonUtils.setParticleState(vipBtn, pVip);

		updateEnergy();
	}

	@Override
	public void initListener() {

	}

	@Override
	public void init() {
		// The steps run in this order because each reads what earlier ones set up; me is assigned
		// only at the end.
		initData();
		initRes();
		initBackground();
		initFrame();
		initButton();
		initParticles();
		initListener();
		initConfig();
		initAction();
		initTeach();
		me = this;
	}

	@Override
	public void dispose() {
		// Disposes every atlas registered with DisposeTools, including the background atlas from
		// initRes, and unregisters the update service so run() stops being called. me keeps
		// pointing at this instance.
		DisposeTools.disposeAllATLAS();
		GStage.removeUpdateService("runScreen");
		ui = null;

	}

	@Override
	public void setScreen(GScreen nextScreen, GTransition transition) {
		super.setScreen(nextScreen, transition);

	}

	// ----------------
	// 底部按钮
	// ----------------

	private void setBottom() {
		// ups, downs and methods are parallel arrays indexed by button: the up image, the checked
		// image, and the name of the method WidgetBinds.click calls on this frame. Renaming any of
		// those methods requires changing its string here.
		ups = new String[] { "12", "13", "14", "15", "16", "17" };
		downs = new String[] { "18", "19", "20", "21", "22", "23" };
		methods = new String[] { "menu", "selectMember", "endlessMode", "shop",
				"buyDiamond", "reward" };

		float y = GMain.bottomY(78);
		int gameW = GMain.gameWidth();
		float w = 79;
		group = new ButtonGroup();
		// Built from the last button to the first. Each button starts one game width to the right,
		// at i * 79 + gameW, and after i * 0.1 s slides left by gameW over 0.5 s. Example: button
		// 2 starts at 158 + gameW, waits 0.2 s and ends at x = 158.
		for (int i = ups.length - 1; i >= 0; i--) {
			Drawable imgUp = new TextureRegionDrawable(ATLASFrame
					.findRegion(ups[i]));
			Drawable imgDown = new TextureRegionDrawable(ATLASFrame
					.findRegion(downs[i]));
			// The checked image is imgDown, so the selected tab keeps that look, while pressing
			// alone shows imgUp.
			btns[i] = new ImageButton(imgUp, imgUp, imgDown);
			btns[i].addListener(WidgetBinds.click(this, methods[i]));
			btns[i].setPosition(i * w + gameW, y);
			SequenceAction action = Actions.sequence();
			action.addAction(Actions.delay(i * 0.1f));
			action.addAction(Actions.moveBy(-gameW, 0, 0.5f, Interpolation.exp10Out));
			btns[i].addAction(action);
			GStage.addToLayer(GLayer.ui, btns[i]);

			final int m = i;
			btns[i].addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					// Every button except index 5 records its own index as curButtonId.
					if (m != 5) {
						curButtonId = m;
					}
				}
			});

			group.add(btns[i]);

			tips[i] = new Tip();
			GStage.addToLayer(GLayer.ui, tips[i]);
			tips[i].showNum(true);
		}

		// On the first run, the first-run flag is cleared and saved, and group index 4, which is
		// btns[1], starts checked. Later runs start with group index 5, which is btns[0].
		if (GUserData.getUserData().isFirst()) {
			GUserData.getUserData().setFirst(false);
			GRecord.writeRecord(0);
			((Button) group.getButtons().get(4)).setChecked(true);
		} else {
			((Button) group.getButtons().get(5)).setChecked(true);
		}
	}

	public int getCurButtonId() {
		return curButtonId;
	}

	public void setHeadImg(GCharacter charctor) {
	}

	public static void setHeadImg(TextureRegion region) {
	}

	/**
	 * @description 顶部状态栏 --------------
	 */
	private void setTop() {

		// Refreshes the user values before any widget reads them. infoGroup starts at y = -80 for
		// initAction's slide and passes touches only to its children.
		GUserData.getUserData().updateValue();

		userData = GUserData.getUserData();
		infoGroup = new ManageGroup();
		infoGroup.setY(-80);
		infoGroup.setTouchable(Touchable.childrenOnly);
		image = new Image(ATLASFrame.findRegion("51"));
		infoGroup.addActor(image);
		image.setY(0);

		userName = CommonUtils.getTextBitmap("" + userData.getId(),
				Color.WHITE, 1);
		infoGroup.addActor(userName);
		totleScore = CommonUtils.getTextBitmap("总分数：", CommonUtils.getColor(0),
				.8f);
		totlePower = CommonUtils.getTextBitmap("总战力：", CommonUtils.getColor(0),
				.8f);
		infoGroup.addActor(totleScore);
		infoGroup.addActor(totlePower);

		userName.setPosition(85, 13);
		totleScore.setPosition(85, 35);
		totlePower.setPosition(85, 55);

		// ----------------------------------------------------------
		// 设置图片文字
		// ----------------------------------------------------------
		TextureAtlas.AtlasRegion regionZhanli = ATLASFrame.findRegion("zhanlishuzi");
		TextureAtlas.AtlasRegion regionJinbi = ATLASFrame.findRegion("jinbishuzi");
		TextureAtlas.AtlasRegion regionZuanshi = ATLASFrame.findRegion("zuanshishuzi");

		// ----------------------------------------------------------
		// 设置文字
		// ----------------------------------------------------------
		// totleScore
		scorePer = new GNumSprite(regionZhanli, userData.getScorePerStr(),
				":%", -1, 0);
		scorePer.setPosition(138, 33);
		// The number sprites are bound to userData by getter and setter names, so those method
		// names must keep matching these strings.
		scorePer.bindStringValue(userData, "getScorePerStr", "setScorePer",
				null);
		infoGroup.addActor(scorePer);
		// totlePower
		power = new GNumSprite(regionZhanli, userData.getPower(), ":%", -1, 0);
		power.setPosition(138, 54);
		power.bindIntValue(userData, "getPower", "setPower", null);
		infoGroup.addActor(power);

		// 金币
		GNumSprite gold = new GNumSprite(regionJinbi, userData.getGold(), -1,
				(byte) 0);
		gold.setPosition(246, 18);
		gold.bindIntValue(userData, "getGold", "setGold", null);
		infoGroup.addActor(gold);

		buyGold = new SimpleButton(ATLASFrame.findRegion("53"))
				.setListener(new BtnClickAdapter() {
					@Override
					public void onClick(InputEvent event) {
						buyGold();
					}
				}).create(320, 12);
		infoGroup.addActor(buyGold);

		// 钻石
		GNumSprite diamond = new GNumSprite(regionZuanshi,
				userData.getDiamond(), -1, (byte) 0);
		diamond.setPosition(385, 18);
		diamond.bindIntValue(userData, "getDiamond", "setDiamond", null);
		infoGroup.addActor(diamond);



		TextureRegionDrawable dUp = new TextureRegionDrawable(
				ATLASFrame.findRegion("53"));
		TextureRegionDrawable dDown = new TextureRegionDrawable(
				ATLASFrame.findRegion("53"));
		// Both states use region "53"; the pressed state is the same image tinted gray.
		dDown = WidgetBinds.tint(dDown, Color.GRAY);
		buyDiamond = new ImageButton(dUp, dDown);
		buyDiamond.setPosition(442, 12);
		buyDiamond.addListener(WidgetBinds.click(this, "buyDiamond"));
		infoGroup.addActor(buyDiamond);

		// 购买体力按钮
		buyEnergy = new SimpleButton(ATLASFrame.findRegion("53"))
				.setListener(new BtnClickListener() {
					@Override
					public void onUp(InputEvent event) {
					}

					@Override
					public void onDown(InputEvent event) {
					}

					@Override
					public void onClick(InputEvent event) {
						UIFrameImpl.buyEnergy();
					}
				}).create(442, 42);
		infoGroup.addActor(buyEnergy);
		// ----------------------------------------------------------
		// 图片
		// ----------------------------------------------------------
		/**
		 * @description 体力条
		 */
		imgEnergy = new GImage(ATLASFrame.findRegion("52"));
		imgEnergy.setPosition(226, 45);
		infoGroup.addActor(imgEnergy);

		// energy
		energy = new GNumSprite(ATLASFrame.findRegion("54"),
				userData.getEnergyStr(), "/", -1, 4);
		energy.setPosition(302, 55);
		energy.bindStringValue(userData, "getEnergyStr", "setEnergy", null);
		infoGroup.addActor(energy);

		iconEnergy = new Image(ATLASFrame.findRegion("56"));
		infoGroup.addActor(iconEnergy);
		iconEnergy.setPosition(225, 55, Align.center);

		leftTime = new GNumSprite(regionZhanli, userData.getRecoverTimeString(),
				":%", -1, 4);
		leftTime.setPosition(412, 61, Align.center);
		leftTime.bindStringValue(userData, "getRecoverTimeString", "setEnergy",
				null);
		infoGroup.addActor(leftTime);
		imgMax = new Image(ATLASFrame.findRegion("55"));
		infoGroup.addActor(imgMax);
		imgMax.setPosition(413, 54, Align.center);
		
		didiImage = new Image(ATLASFrame.findRegion("didi"));
		infoGroup.addActor(didiImage);
		didiImage.setPosition(0, 64);
	}

	/**
	 * @description 更新体力显示
	 */
	public void updateEnergy() {
		// The bar is clipped to the energy ratio, capped at 1. Example: 30 of 60 energy on a 100
		// px bar keeps 50 px. With both values at 0, the ratio is NaN, the clip width becomes 0,
		// and the max mark shows because 0 >= 0.
		float progress = userData.getEnergy() * 1.0f / userData.getEnergyMax();
		progress = Math.min(progress, 1);
		imgEnergy.setClip(0, 0, (int) (imgEnergy.getWidth() * progress),
				(int) (imgEnergy.getHeight()));

		// At or above the maximum, the max mark replaces the recovery timer.
		if (userData.getEnergy() >= userData.getEnergyMax()) {
			imgMax.setVisible(true);
			leftTime.setVisible(false);
		} else {
			imgMax.setVisible(false);
			leftTime.setVisible(true);
		}
	}

	public void menu() {


		// Before switching to the main menu, only the first queued MyPlaneGroup runnable runs, and
		// then the whole queue is cleared.
		if (MyPlaneGroup.getOrderRunnables().size > 0) {
			MyPlaneGroup.getOrderRunnables().get(0).run();
			MyPlaneGroup.clearOrderRunnable();
		}
		SoundManager.sure();
		setUI(MainUI.MAINMENU);
		 // Read after setUI. The main menu keeps the bottom selection, so this stores the clicked
		 // tab's group index.
		 preIndex = group.getCheckedIndex();
	}

	public void selectMember() {
		// While NetUtil.isTeachA() is true, this tab stays locked up to level 2. The refusal
		// re-checks the previous tab, so the group does not keep the refused one.
		if (NetUtil.isTeachA()&&GUserData.getUserData().getMaxRank()<=2) {
			CommonUtils.toast("第二关后开启", Color.WHITE, 1);
			((Button) group.getButtons().get(preIndex)).setChecked(true);
			return;
		}
		SoundManager.sure();
		setUI(MainUI.CHARACTORS);
		preIndex = group.getCheckedIndex();
	}
	/**
	 * Opens the MYPLANE page and is locked up to level 1, with the same refusal as the other tabs.
	 */
	public void endlessMode() {
		if (GUserData.getUserData().getMaxRank()<=1) {
			CommonUtils.toast("第一关后开启", Color.WHITE, 1);
			((Button) group.getButtons().get(preIndex)).setChecked(true);
			return;
		}
		setUI(MainUI.MYPLANE);
		SoundManager.sure();
		preIndex = group.getCheckedIndex();
	}

	/**
	 * Opens the WAREHOUSE page and is locked up to level 2.
	 */
	public void shop() {
		if (GUserData.getUserData().getMaxRank()<=2) {
			CommonUtils.toast("第二关后开启", Color.WHITE, 1);
			((Button) group.getButtons().get(preIndex)).setChecked(true);
			return;
		}
		setUI(MainUI.WAREHOUSE);
		SoundManager.sure();
		preIndex = group.getCheckedIndex();
	}

	/**
	 * friendBtn is not in the button group, so the index stored here is whichever bottom tab is
	 * still checked.
	 */
	public void friend() {
		SoundManager.sure();
		setUI(MainUI.FRIEND);
		preIndex =group.getCheckedIndex();
	}


	public ButtonGroup getGroup() {
		return group;
	}

	public boolean isClicked() {
		return isClicked;
	}

	public void setClicked(boolean isClicked) {
		this.isClicked = isClicked;
	}

	/**
	 * True while the current page keeps the bottom selection, as set at the end of setUI.
	 */
	boolean isClicked = true;

	/**
	 * Opens an OptionGroup on the top layer without switching the center page.
	 */
	public void reward() {

		SoundManager.sure();
		GStage.addToLayer(GLayer.top, new OptionGroup(this));
		preIndex = group.getCheckedIndex();
	}

	public void buyGold() {

		SoundManager.sure();
		DialogManager.getInstance().CreateListDialog(0);
	}

	/**
	 * Bound by name both to the top bar's diamond button and to btns[4].
	 */
	public void buyDiamond() {
		SoundManager.sure();
		DialogManager.getInstance().CreateListDialog(1);
	}

	/**
	 * Static, so the energy button's listener needs no frame reference; the purchase callback
	 * reaches the frame through me.
	 */
	public static void buyEnergy() {
		SoundManager.sure();

		// Only the first current task of type 0 counts, and only if its id is 0. When that task
		// has progress 100 but is not fully claimed, the dialog offers the reward page instead of
		// a purchase.
		GTask task = null;
		if (GTask.getCurTask((byte) 0).size != 0) {
			task = GTask.getCurTask((byte) 0).get(0);
		}
		if (task != null) {
			if (task.getId() != 0) {
				task = null;
			}
		}

		if (task != null && task.getCount() != task.getCountMax()
				&& task.getProgress() >= 100) { // 体力任务完成
			final DialogManager.SimpleDialog tmp = DialogManager.getInstance()
					.CreateSimpleDialog();
			tmp.setTxt("体力不足,本日在日常中还可以领取体力,确定跳转领取!");
			tmp.getTxt().setWidth(200);
			tmp.getTxt().moveBy(80, 0);

			tmp.getBtnBuy().addListener(new BtnClickAdapter() {
				@Override
				public void onClick(InputEvent event) {
					new RewardGroup(me);
					tmp.exitAction();
				}
			});
			tmp.getBtnCancle().addListener(new BtnClickAdapter() {
				@Override
				public void onClick(InputEvent event) {
					tmp.exitAction();
				}
			});
		} else {
			// With energy already full, or no purchases left today, only a toast is shown.
			// Otherwise a dialog offers a refill for 50 diamonds and shows how many purchases
			// remain.
			GUserData data = GUserData.getUserData();
			if (data.getEnergy() >= data.getEnergyMax()) {
				CommonUtils.toast("⊙体力已达上限", Color.WHITE, 1);
			} else if (GUserData.getUserData().getBuyEnegyLeftToday() <= 0) {
				CommonUtils.toast("⊙体力购买次数已达上限", Color.WHITE, 1);
			} else {
				final DialogManager.SimpleDialog tmp = DialogManager
						.getInstance().CreateSimpleDialog();
				tmp.setTxt("是否消耗▲[YELLOW]X50[]购买体力？\n"
						+ "(本日剩余次数"
						+ GUserData.getUserData().getBuyEnegyLeftToday()
						+ "次)");
				tmp.getBtnBuy().addListener(new BtnClickAdapter() {
					@Override
					public void onClick(InputEvent event) {
						// The 50 diamonds are deducted and saved before the request is sent. Only
						// a 200 response fills energy to the maximum, redraws the bar through me
						// and closes the dialog.
						if (GUserData.getUserData().getDiamond() < 50) {
							DialogManager.getInstance()
									.CreateDiamondldNotEnough();
						} else {
							GUserData.getUserData().setDiamond(
									GUserData.getUserData().getDiamond() - 50);

							GRecord.writeRecorddata(0);
							NetUtil.Request request = new NetUtil.Request();
							request.buyEnergy();
							request.addListener(new NetUtil.RequestListener() {
								@Override
								public void response(int code) {
									if (code == 200) {
										GUserData
												.getUserData()
												.setEnergy(
														GUserData.getUserData()
																.getEnergyMax());
										UIFrameImpl.me.updateEnergy();
										CommonUtils.toast("体力已满！", Color.WHITE,
												1);
										tmp.exitAction();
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
		}
	}

	public void setCharaterUpgradeTip() {
		// Scans unlocked characters until one qualifies, then ends the loop by setting i to the
		// count. A character qualifies when getBuyLvlUpMax minus getTeamerUpCount is above 0,
		// which is the same for every character, or when its getChip exceeds its getUpgradeChip.
		// Example: max 5 and count 5 leave 0, so only the chip test decides.
		boolean isBreak = false;
		for (int i = 0; i < GUserData.getUserData().characterCount(); i++) {
			GCharacter character = GUserData.getUserData().getCharacter(i);
			if (!character.isLock()) {
				int num = 0;
				if (GUserData.getUserData().getBuyLvlUpMax()
						- GUserData.getUserData().getTeamerUpCount() > 0) {
					num++;
				}

				if (num > 0 || character.getChip() > character.getUpgradeChip()) {
					characterUpgradeTip.setNum(1);
					characterUpgradeTip.showNum(false);
					GStage.addToLayer(GLayer.ui, characterUpgradeTip);
					characterUpgradeTip.setPosition(140, 760);
					characterUpgradeTip.setVisible(true);
					isBreak = true;
					i = GUserData.getUserData().characterCount();
				}
			}
		}
		if (!isBreak) {
			if (characterUpgradeTip != null) {
				characterUpgradeTip.setVisible(false);
			}
		}
	}

	public static Tip getCharacterUpgradeTip() {
		return characterUpgradeTip;
	}

	/**
	 * Static and shared like the other badges. reset() forces it visible, and
	 * setCharaterUpgradeTip then decides whether it stays.
	 */
	public static Tip characterUpgradeTip = new Tip();
	/**
	 * Holds the VIP page opened by openVip; setUI clears it on every page switch.
	 */
	private static VIPGroup _vipGroup;

	public static VIPGroup get_vipGroup() {
		return _vipGroup;
	}

	public static void set_vipGroup(VIPGroup _vipGroup) {
		UIFrameImpl._vipGroup = _vipGroup;
	}

	private void openVip() {
		// Records the current page with VIPGroup.setLastUi after adding the VIP page to the top
		// layer.
		_vipGroup = new VIPGroup(this);
		addToLayer(GLayer.top, _vipGroup);
		VIPGroup.setLastUi(this.getMainUI());
	}

	@Override
	public void initConfig() {
	}


	@Override
	public boolean update(float delta) {
		run(delta);
		return false;
	}

	/**
	 * tip and i are used only by the T debug key.
	 */
	Tip tip = null;
	int i = 0;

	@Override
	public void initTeach() {
	}

	/**
	 * @description 激活码
	 */

	private void getActiveSecret() {
		Input.TextInputListener listener = new Input.TextInputListener() {
			@Override
			public void input(String text) {

				// A negative result rejects the code, and a code already redeemed only toasts.
				// Otherwise groups up to 7 give the gift with the same id, 10 to 28 give gift 8,
				// 50 to 68 give gift 9, and any other group gets no gift. Every accepted group is
				// then marked redeemed and saved. Example: group 15 yields gift 8.
				int group = GSecretUtil.checkNum(text);

				if (group < 0) {
					CommonUtils.toast("激活码不正确", Color.WHITE, 1);
				} else {
					if (GSecretUtil.isGiftGet(group)) {
						CommonUtils.toast("激活码已兑换", Color.WHITE, 1);
					} else {
						if (group <= 7) {
							getJihuoGift(group);
						} else if (group >= 10 && group < 29) {
							getJihuoGift(8);
						} else if (group >= 50 && group < 69) {
							getJihuoGift(9);
						}
						GSecretUtil.setGiftGet(group);
						GRecord.writeRecorddata(0);
					}

				}

			}

			@Override
			public void canceled() {
			}
		};
		Gdx.input.getTextInput(listener, "请输入激活码", null, null);

	}

	public void getJihuoGift(int giftid) {
		// Waits 0.5 s on the stage, then picks the item list for giftid. The two branches share
		// their lists except for gifts 0, 2 and 6, and an id outside 0 to 9 leaves the list null.
		// The listener saves the record only on a 200 response.
		GStage.getStage().addAction(Actions.delay(0.5f, Actions.run(new Runnable() {
			@Override
			public void run() {
				NetUtil.Request request = new NetUtil.Request();
				String[] string = null;
				// The table is chosen by GMain.crossInterface.isQihu().
				if (GMain.crossInterface.isQihu()) {
					switch (giftid) {

					case 2:
					{
						string = new String[] { "Diamond@100" };
					}
						break;

					case 7:
					{
						string = new String[] {
								"EndlessGoods@04@15",
								"Card@10" };
					}
						break;

					case 4:
					{
						string = new String[] {
								"Diamond@2800",
								"Diamond@200" };
					}
						break;
					case 6:
					{
						string = new String[] {
								"Gold@10000",
								"EndlessGoods@04@2" };
					}
						break;
					case 3:
					{
						string = new String[] {
								"Diamond@1200",
								"Diamond@50" };
					}
						break;
					case 5:
					{
						string = new String[] {
								"Diamond@288",
								"Gold@01000",
								"EndlessGoods@04@1",
								"Material@10@-1" };
					}
						break;
					case 8:
					{
						string = new String[] {
								"Diamond@100",
								"Gold@10000",
								"Equipment@18@-1@1",
								"EndlessGoods@04@5" };
					}
						break;
					case 9:
					{
						string = new String[] {
								"Gold@5000",
								"EndlessGoods@04@1" };
					}
						break;

					case 0:
					{
						string = new String[] {
								"Diamond@100",
								"Gold@1000",
								"EndlessGoods@04@1",
								"Card@1" };
					}
						break;
					case 1:
					{
						string = new String[] {
								"Diamond@2450",
								"Gold@80000",
								"EndlessGoods@04@10",
								"Card@10" };
					}
						break;
					}
				} else {
					switch (giftid) {
					case 7:
					{
						string = new String[] {
								"EndlessGoods@04@15",
								"Card@10" };
					}
						break;

					case 2:
					{
						string = new String[] { "Diamond@600" };
					}
						break;
					case 4:
					{
						string = new String[] {
								"Diamond@2800",
								"Diamond@200" };
					}
						break;
					case 6:
					{
						string = new String[] {
								"Gold@40000",
								"EndlessGoods@04@3",
								"Card@2" };
					}
						break;
					case 3:
					{
						string = new String[] {
								"Diamond@1200",
								"Diamond@50" };
					}
						break;
					case 5:
					{
						string = new String[] {
								"Diamond@288",
								"Gold@01000",
								"EndlessGoods@04@1",
								"Material@10@-1" };
					}
						break;

					case 8:
					{
						string = new String[] {
								"Diamond@100",
								"Gold@10000",
								"Equipment@18@-1@1",
								"EndlessGoods@04@5" };
					}
						break;
					case 9:
					{
						string = new String[] {
								"Gold@5000",
								"EndlessGoods@04@1" };
					}
						break;

					case 0:
					{
						string = new String[] {
								"Diamond@1000",
								"Gold@40000",
								"EndlessGoods@04@5",
								"Card@5" };
					}
						break;
					case 1:
					{
						string = new String[] {
								"Diamond@2450",
								"Gold@80000",
								"EndlessGoods@04@10",
								"Card@10" };
					}
						break;
					}
				}

				// 向服务器领取奖励
				NetUtil.Request.getAward(string);
				request.addListener(new NetUtil.RequestListener() {
					@Override
					public void response(int code) {
						if (code == 200) {
							GRecord.writeRecorddata(0);
						}
					}
				});
			}
		})));
	}
}
