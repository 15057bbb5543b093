/*
 * Builds and drives the boss challenge screen: a three-page scroll of boss animations with arrow
 * buttons, a banner with name and difficulty, and an info panel showing enemy power, gold cost,
 * remaining attempts and drops. Its challenge button runs unlock, attempt, power and currency
 * checks, then asks the server to start the fight. Every boss lookup reads the static BossrankInfo
 * list at type*3+pageId, and play data and the server get that index plus one. Static fields (me,
 * type, pageId, bossGroup) let setPageId and the dialogs reach the live instance. initData must
 * fill datas before initFrame builds the panels that read datas.get(0).
 */
package com.sg.cyvidex.gameLogic.scene.group;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.sg.quaroro.NetUtil;
import com.sg.quaroro.kbzTip;
import com.sg.cyvidex.core.animation.GSimpleAnimation;
import com.sg.cyvidex.core.exSprite.GNumSprite;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GRecord;
import com.sg.cyvidex.core.util.GSound;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.game.BossRankInfo;
import com.sg.cyvidex.gameLogic.game.GData;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.game.GUserData;
import com.sg.cyvidex.gameLogic.game.item.Equip;
import com.sg.cyvidex.gameLogic.scene.GMainScene;
import com.sg.cyvidex.gameLogic.scene.frame.BtnClickAdapter;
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

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class EquipRankGroup extends UIFrameGroupImpl implements BtnClickListener {
	/**
	 * Category codes stored in the static type; each category owns three consecutive BossrankInfo
	 * entries, one per difficulty page.
	 */
	public static final int WEAPON = 0,PLANE = 1,SWING = 2;

	/**
	 * Static state is shared by every instance, so the most recently constructed group overwrites
	 * me, type and pageId, and setPageId always acts on that group.
	 */
	public static ScrollWedget bossGroup;
	public static int type;
	public static EquipRankGroup me;
	/**
	 * Current page, kept in 0..2 by onClick and used as the difficulty offset in every
	 * type*3+pageId lookup.
	 */
	public static int pageId;
	/**
	 * Copy of pageId taken when a fight starts in initRank.
	 */
	public static int pageId_bak;
	/**
	 * Atlas region names for the difficulty badge, indexed by ChallengeRankData.getDifficult(),
	 * which setPageId keeps equal to pageId.
	 */
	private static final String[] difRes = {"11","12","13"};
	/**
	 * Region names for the banner's open-state badge, indexed by openState; entry 1 is null, and
	 * BossBrief skips the badge when openState is 1.
	 */
	private static final String[] stateRes = {"10",null,"09","34"};

	/**
	 * Holds exactly two press-feedback callbacks once ChallengeInfo is built: index 0 runs on
	 * button down and index 1 on button up.
	 */
	private static Array<Runnable> orderRunnables = new Array<Runnable>(1);
	/**
	 * Holds a single entry built by initData; ChallengeInfo and BossBrief both read datas.get(0).
	 */
	private ArrayList<ChallengeRankData> datas;
	private TextureAtlas atlasUI,atlasBG;
	private Image imgBg1,imgBg2,imgBg3,imgRefreshTxt,imgTicketBg;
	private Image btnLeft,btnRight;
	private ChallengeInfo info;
	private Table dropTable = new Table();
	private BossBrief bossBreif;
	private SimpleButton btnReturn;
	private GNumSprite numTic;
	public GNumSprite leftTime;
	private UIFrameImpl screen;
	//boss当天剩余免费挑战次数
	private int maxTime = 0;
	
	public UIFrameImpl getScreen() {
		return screen;
	}
	
	

	public void setScreen(UIFrameImpl screen) {
		this.screen = screen;
	}



	/**
	 * Resetting pageId to 0 here makes initBoss load the three pages of the category in order and
	 * makes initData describe the first difficulty.
	 */
	public EquipRankGroup(UIFrameImpl screen,int type){
		this.screen = screen;
		this.type = type;
		pageId = 0;
		me = this;
		// Free attempts left today are the daily maximum minus those already used; this is read
		// once here, and the challenge button icons depend on it.
		maxTime = GUserData.getUserData().getBossFreeLimitMax()-GUserData.getUserData().getBossFreeLimit();
		
	}

	public  static void setType(int type) {
		EquipRankGroup.type = type;
	}

	public int getMaxTime() {
		return maxTime;
	}

	public void setMaxTime(int maxTime) {
		this.maxTime = maxTime;
	}





	public static int getType() {
		return type;
	}




	public static ScrollWedget getBossGroup() {
		return bossGroup;
	}

	public static void setBossGroup(ScrollWedget bossGroup) {
		EquipRankGroup.bossGroup = bossGroup;
	}


	/**
	 * Flips between 0 and 1 each time initRank runs.
	 */
	int fightSound = 0;
	boolean ispass = false;

	/**
	 * Challenge button handler; the checks run in a fixed order and only the first failing one
	 * shows its message.
	 */
	public void getBtn() {
		// The player's cleared campaign stage must be strictly above the boss's openrank; with
		// openrank 20, a max rank of 20 still shows the "opens after finishing stage 20" tip.
		if(GUserData.getUserData().getMaxRank() <= BossrankInfo.getBossrankInfo().get(type*3+getPageId()).getOpenrank())
		{
			kbzTip tip = new kbzTip("完成闯关模式"+BossrankInfo.getBossrankInfo().get(type*3+getPageId()).getOpenrank()+"关后开启");
			GStage.addToLayer(GLayer.top, tip);
		}
		else if(getMaxTime()
				+ (GUserData.getUserData().getBossDiamondLimitMax()
						- GUserData.getUserData().getBossDiamondLimit()) <= 0) {
			CommonUtils.toast("今日挑战次数已经使用完，明天再来吧~", Color.WHITE, 1f);
		}else if(GUserData.getUserData().getPower()<BossrankInfo.getBossrankInfo().get(type*3+getPageId()).getFighting())
		{
			GStage.addToLayer(GLayer.top, this.new Qianghua());
		}else
		if(EquipRankGroup.this.maxTime > 0 )
		{
			EquipRankGroup.this.CreateIsFight(0);
		}else
			EquipRankGroup.this.CreateIsFight(1);
		
	}
	
	//创建进入Boss战斗
	public void initRank() {
			
	
			
				// Increment then wrap above 1, so the counter goes 0,1,0,1.
				fightSound ++;
				if(fightSound > 1)
				{
					fightSound = 0;
				}
				GSound.initMusic(GSound.MUSIC_FIGHT1);
				GSound.playMusic();
				EquipRankGroup.getMe();
				// The play data takes the one-based boss rank id, the list index plus one; for
				// example, type 1 page 2 gives 1*3+2+1 = 6.
				GPlayData.setCurBossRankId(type*3+getPageId()+1);
				GPlayData.initBossRankMode();
				// Switching to the main scene starts the fight; this runs only after the server
				// accepted the attack in CreateIsFight.
				screen.setScreen(new GMainScene());
				pageId_bak = pageId;
	}
	
	/**
	 * Diamond price of an extra attempt, given how many diamond attempts were already used: 0
	 * gives 20, 1 gives 30, and after that the loop sets both terms to their sum.
	 */
	public static int getDiamond(int _time)
	{
		int num1 = 20,num2 = 30;
		int time = 0;
		if(_time == 0)
		{
			time = num1;
		}else if(_time == 1)
		{
			time = num2;
		}else{
			// Trace for _time 3: i=2 gives 20+30 = 50 and both terms become 50; i=3 gives 100; so
			// 3 returns 100 and 4 returns 200, doubling from 50.
			for(int i = 2;i<=_time;i++)
			{
				time = num1+num2;
				num1 = num2 = time;
			}
		}
		return time;
	}
	
	//额外挑战所需钻石数
	public int diamondNum()
	{
		// Prices the next diamond attempt from the diamond attempts already used today.
		return getDiamond(GUserData.getUserData().getBossDiamondLimit());
	}
	
	//创建进入战斗确认框
	public void CreateIsFight(int type)
	{
		final SimpleDialog tmp = new SimpleDialog(type);
		
		GStage.addToLayer(GLayer.top, tmp);
		// Sets the sentence's lead-in and shifts it further left in diamond mode so the longer
		// tail text of the dialog fits beside it.
		tmp.setTxt(type == 0?"是否使用":"今日");
		tmp.getTxt().moveBy(type == 0?-70:-150, 0);
		tmp.getTxt().setScale(.8f);
		tmp.getBtnBuy().addListener(new BtnClickAdapter(){
			@Override
			public void onClick(InputEvent event) {
				// Free mode still requires the page's gold cost on hand, and diamond mode requires
				// the current diamondNum(); either shortfall opens the matching not-enough dialog
				// and sends no request.
				if(type == 0 && GUserData.getUserData().getGold() < BossrankInfo.getBossrankInfo().get(EquipRankGroup.type*3+getPageId()).getGold())
				{
					DialogManager.getInstance().CreateGoldNotEnough();
				}else if(type == 1 && GUserData.getUserData().getDiamond() < diamondNum())
				{
					DialogManager.getInstance().CreateDiamondldNotEnough();
				}else 
				{
					NetUtil.Request requst = new NetUtil.Request();
					EquipRankGroup.getMe();
					// The server gets the same one-based boss rank id that initRank later stores,
					// cast to a byte.
					requst.bossRankAttack((byte)(EquipRankGroup.type*3+getPageId()+1));
					requst.addListener(new NetUtil.RequestListener() {
						
						@Override
						public void response(int state) {
							if(state == 200)
							{
									// Diamonds are taken locally only after a 200 response, priced
									// with diamondNum() at that moment, then the record is saved
									// before the dialog closes and the fight starts.
									if(type == 1)
									{
										GUserData.getUserData().setDiamond(GUserData.getUserData().getDiamond() - diamondNum());	
										GRecord.writeRecorddata(0);
									}
									tmp.exitAction();
									initRank();
							}
							super.response(state);
						}
					});
				}
				
			}
		});
		// Cancel only plays the dialog's closing animation, with no state change.
		tmp.getBtnCancle().addListener(new BtnClickAdapter(){
			@Override
			public void onClick(InputEvent event) {
				tmp.exitAction();
			}
		});
		
	}
	
	

	public GNumSprite getLeftTime() {
		return leftTime;
	}

	public void setLeftTime(GNumSprite leftTime) {
		this.leftTime = leftTime;
	}

	public static EquipRankGroup getMe() {
		return me;
	}

	public static void setMe(EquipRankGroup me) {
		EquipRankGroup.me = me;
	}

	public static  int getPageId() {
		return pageId;
	}

	public static void setPageId(int pageId) {
// Does nothing until an instance is registered in me, or while the VIP group is open on its
// screen.
if(getMe() == null || getMe().getScreen().get_vipGroup() != null)
		return;
		
GUserData.getUserData().getBossInfoMap();
		EquipRankGroup.pageId = pageId;
		// Writes the page into the shared ChallengeRankData, which is the same object BossBrief
		// holds, so the difficulty lookup below reads the new page.
		getMe().info.getData().setDifficult(pageId);
		getMe().bossBreif.bossName.setText(BossrankInfo.getBossrankInfo().get(type*3+getPageId()).getName());
		Image img = getMe().bossBreif.difficulty;
		// Difficulty badge comes from difRes indexed by the page number set just above, so pageId
		// must stay within 0..2.
		TextureAtlas.AtlasRegion difficultyRegion = getMe().bossBreif.atlas.findRegion(difRes[getMe().bossBreif.data.getDifficult()]);
		img.setDrawable(new TextureRegionDrawable(difficultyRegion));
		
		getMe().info.setDropTable();
		getMe().info.setCostGold(BossrankInfo.getBossrankInfo().get(type*3+getPageId()).getGold());
		getMe().info.setEnemyFighting(BossrankInfo.getBossrankInfo().get(type*3+getPageId()).getFighting());
		
		img = getMe().bossBreif.endTxt;
		// Pass badge uses the one-based rank id; endTxt exists because initData only sets
		// openState 0 or 2, and BossBrief creates the badge for any value but 1.
		TextureAtlas.AtlasRegion passRegion = getMe().bossBreif.atlas.findRegion(GUserData.getUserData().isPassBossRank(type*3+getPageId()+1)?"10":"09");
		img.setDrawable(new TextureRegionDrawable(passRegion));
		
		GNumSprite left = getMe().getLeftTime();
		// Attempts left for this boss are its daily challenge limit minus today's count for its
		// one-based id.
		left.setNum(BossrankInfo.getBossrankInfo().get(type*3+getPageId()).getChallengeLimit()
						- GUserData
								.getUserData()
								.bossInfoMapDayCount(
										type*3+getPageId() + 1));
		
		// Drop chance is 20 when free plus diamond attempts used today reach 5, otherwise 10; for
		// example, 3 free and 2 diamond gives 20.
		getMe().info.setDropPercentNum(GUserData.getUserData().getBossFreeLimit()
				+ GUserData.getUserData().getBossDiamondLimit() >= 5?20:10);
		getMe().info.dropsPercentage.setText("当前蓝色品质装备掉落概率为"+getMe().info.getDropPercentNum() +"%。");
		
		
	}




	public static int getPageId_bak() {
		return pageId_bak;
	}

	public static void setPageId_bak(int pageId_bak) {
		EquipRankGroup.pageId_bak = pageId_bak;
	}

	@Override
	public void initData() {
		super.initData();
		datas = new ArrayList<>();
		// Built for the page at construction time, which is 0; openState is 0 when the first boss
		// of the category is passed and 2 otherwise, and the drop value uses the same 5-attempt
		// rule as setPageId.
		ChallengeRankData temp = new ChallengeRankData(
				getType(), BossrankInfo.getBossrankInfo().get(type*3+getPageId()).getId(),
				getPageId(), GUserData.getUserData().isPassBossRank(type*3+1)?0:2, 
												10,
												BossrankInfo.getBossrankInfo().get(type*3+getPageId()).getFighting(), 
												BossrankInfo.getBossrankInfo().get(type*3+getPageId()).getGold(),
												1,
												BossrankInfo.getBossrankInfo().get(type*3+0+getPageId()).getChallengeLimit()-GUserData.getUserData().bossInfoMapDayCount(type*3+1),
												GUserData.getUserData().getBossFreeLimit()
												+ GUserData.getUserData().getBossDiamondLimit() >= 5?20:10,
														BossrankInfo.getBossrankInfo().get(type*3+getPageId()).getItems());
		datas.add(temp);

	}




	private void testData()
	{
		
	}

	

	/*
	 * 图片资源加载
	 */
	@Override
	public void initRes() {
		super.initRes();
		// Both atlases are registered for disposal when the screen ends, so their regions must not
		// be kept after that.
		atlasUI = getTextureAtlas("ui/bossrank.pack");
		DisposeTools.addATLASToDisposeWhileEnd("ui/bossrank.pack");
		atlasBG = getTextureAtlas("ui/ui_treasure_bg.pack");
		DisposeTools.addATLASToDisposeWhileEnd("ui/ui_treasure_bg.pack");
	}
	
	/*
	 * 背景加载
	 */
	@Override
	public void initBackground() {
		super.initBackground();
		imgBg1 = new Image(atlasUI.findRegion("27"));
		imgBg2 = new Image(atlasUI.findRegion("28"));
		imgBg3 = new Image(atlasUI.findRegion("29"));
		
		imgBg1.moveBy(0, 350);
		imgBg2.moveBy(50, 200);
		imgBg3.moveBy(300, 180);
		imgBg2.setScale(.8f);
		imgBg3.setScale(.6f);
		
		addActor(imgBg1);
		addActor(imgBg2);
		addActor(imgBg3);
	}
	
	/*
	 * ui初始化
	 */
	@Override
	public void initFrame() {
		// Order matters: initBoss creates bossGroup, which initBottom uses to place the arrows,
		// and initTop builds bossBreif, which setPageId needs alongside info.
		super.initFrame();
		initBoss();
		initBottom();
		initTop();
	}

	/*
	 * 根据屏幕位置放置底部控件
	 */
	private void initBottom() {
		// Creating ChallengeInfo also sets the outer leftTime sprite and replaces the
		// press-feedback callbacks.
		info = new ChallengeInfo(atlasUI, datas.get(0));
		addActor(info);
		info.setX(3);
		CoordTools.MarginScreenBottom(info, CommonUtils.getScreenDelta()+110);
		
		btnReturn = new SimpleButton(atlasUI.findRegion("35"))
			.setListener(new BtnClickListener(){
				@Override
				public void onUp(InputEvent event) {																 
				}


				@Override
				public void onDown(InputEvent event) {
					
				}


				@Override
				public void onClick(InputEvent event) {
					// Clearing me makes later setPageId calls return early once this screen is
					// left.
					me = null;
					screen.setUI(MainUI.BOSSRANK);
				}
			}).create();
		addActor(btnReturn);
		CoordTools.MarginScreenRight(btnReturn, 2);
		CoordTools.MarginBottomTo(info, btnReturn, -17);
		
		// Both arrows report to this group's onClick, which tells them apart by the event target.
		btnLeft = new SimpleButton(atlasUI.findRegion("98")).create().addListener(this);
		btnRight= new SimpleButton(atlasUI.findRegion("97")).create().addListener(this);
		addActor(btnLeft);
		addActor(btnRight);
		// Arrows start centred on the boss scroll area, 20 above centre, then move 205 out to
		// either side.
		CoordTools.centerOffestTo(bossGroup, btnLeft, 0, 20);
		CoordTools.centerOffestTo(bossGroup, btnRight, 0, 20);
		btnLeft.moveBy(-205, 0);
		btnRight.moveBy(205, 0);
	}
	
	/*
	 * 布局Boss，初始布局的在这初始
	 */
	private void initBoss() {
		// Three pages are added, and each shows one boss of the category in difficulty order.
		bossGroup = new ScrollWedget(484, 380);
		addActor(bossGroup);
		bossGroup.setPosition(0, 200);
		ScrollWedget.ScrollPage bossPageA = new ScrollWedget.ScrollPage();
		ScrollWedget.ScrollPage bossPageB = new ScrollWedget.ScrollPage();
		ScrollWedget.ScrollPage bossPageC = new ScrollWedget.ScrollPage();
		bossGroup.addPage(bossPageA);
		bossGroup.addPage(bossPageB);
		bossGroup.addPage(bossPageC);

		// With pageId at 0 these are entries type*3, type*3+1 and type*3+2; each must exist in the
		// list or get throws.
		String s1 = BossrankInfo.getBossrankInfo().get(type*3+getPageId()).getAnim();
		String s2 = BossrankInfo.getBossrankInfo().get(type*3+getPageId()+1).getAnim();
		String s3 = BossrankInfo.getBossrankInfo().get(type*3+getPageId()+2).getAnim();
		GData.loadAnimationBin(s1);
		GData.loadAnimationParticles(s1);
		GData.initAnimationParticles(s1);
		
		GData.loadAnimationBin(s2);
		GData.loadAnimationParticles(s2);
		GData.initAnimationParticles(s2);
		
		GData.loadAnimationBin(s3);
		GData.loadAnimationParticles(s3);
		GData.initAnimationParticles(s3);

		// Blocks until the queued animation and particle assets finish loading, so the
		// GSimpleAnimation constructors below can use them.
		GAssetsManager.finishLoading();
		Actor a1 = new GSimpleAnimation(BossrankInfo.getBossrankInfo().get(type*3+getPageId()).getAnim(), "stand1");
		Actor a2 = new GSimpleAnimation(BossrankInfo.getBossrankInfo().get(type*3+getPageId()+1).getAnim(), "stand1");
		Actor a3 = new GSimpleAnimation(BossrankInfo.getBossrankInfo().get(type*3+getPageId()+2).getAnim(), "stand1");
		// All three bosses use page A's size for placement, 30 below the centre of the page.
		a1.setPosition(bossPageA.getWidth() / 2, bossPageA.getHeight() / 2-30);
		a2.setPosition(bossPageA.getWidth() / 2, bossPageA.getHeight() / 2-30);
		a3.setPosition(bossPageA.getWidth() / 2, bossPageA.getHeight() / 2-30);
		bossPageA.addActor(a1);
		bossPageB.addActor(a2);
		bossPageC.addActor(a3);
		bossGroup.setDefaultPage(0);
	}

	/*
	 * 布局Boss头顶信息，初始也在这
	 */
	private void initTop() {
		imgTicketBg = new Image(atlasUI.findRegion("16"));
		addActor(imgTicketBg);
		// Ticket counter shows "x" plus the free attempts left, taken when the top bar is built.
		numTic = new GNumSprite(atlasUI.findRegion("18"), "x"+getMaxTime(), "x",-2,0);
		addActor(numTic);
		imgRefreshTxt = new Image(atlasUI.findRegion("36"));
		addActor(imgRefreshTxt);
		
		CoordTools.MarginScreenRight(imgTicketBg, 2);
		imgTicketBg.setY(196);
		CoordTools.locateTo(imgTicketBg, numTic, 51, 15);
		CoordTools.MarginScreenRight(imgRefreshTxt, 2);
		CoordTools.MarginBottomTo(imgTicketBg, imgRefreshTxt, -1);
		
		// Shares datas.get(0) with the info panel, so page changes through setPageId reach both.
		bossBreif = new BossBrief(atlasUI, datas.get(0));
		addActor(bossBreif);
		bossBreif.setPosition(20, 140);
	}

	/*
	 * 初始装备
	 */
	private void initItems() {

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
		// Arrows start invisible and 15 inward, then after 0.5 s fade in while sliding 15 back out
		// over 0.125 s, ending where initBottom placed them.
		CommonUtils.setAlpha(btnLeft, 0);
		CommonUtils.setAlpha(btnRight, 0);
		btnLeft.moveBy(15, 0);
		btnRight.moveBy(-15, 0);
		
		ParallelAction ac1 = Actions.parallel(Actions.alpha(1, 0.125f),Actions.moveBy(-15, 0, 0.125f));
		ParallelAction ac2 = Actions.parallel(Actions.alpha(1, 0.125f),Actions.moveBy(15, 0, 0.125f));
		
		btnLeft.addAction(Actions.sequence(Actions.delay(.5f),ac1));
		btnRight.addAction(Actions.sequence(Actions.delay(.5f),ac2));
	}

	@Override
	public void initConfig() {
		super.initConfig();
		screen.reset();
		// Every category falls through to the same branch, so all three get one layout: the
		// treasure background, hidden bottom bar, shop and ranking buttons, and visible option,
		// message, VIP and equip controls.
		switch (type) {
		case WEAPON:
		case PLANE:
		case SWING:
		default:
			screen.getMessageBtn().setVisible(false);
			screen.setImgBg(new TextureRegionDrawable(atlasBG.findRegion("bg")));
			screen.getImgBottom().setVisible(false);
			screen.getpShop().setVisible(false);
			screen.getShopBtn().setVisible(false);
			screen.getOptionBtn().setVisible(true);
	        screen.getMessageBtn().setVisible(true);
			screen.getTreasureBtn().setVisible(true);
	        screen.getVipBtn().setVisible(true);
	        screen.getVipTip().setVisible(true);
	        screen.getEquipTip().setVisible(true);
	        screen.getRankingBtn().setVisible(false);
			break;
		}
	}

	/*
	 * 暂时还没使用
	 */
	@Override
	public void whenRemove() {

	}

	/*
	 * 新手引导
	 */
	@Override
	public void initTeach() {
		
	}

	public static Array<Runnable> getOrderRunnables() {
		return orderRunnables;
	}

	/**
	 * Appends and always returns true; callers rely on insertion order, since ChallengeInfo reads
	 * indexes 0 and 1.
	 */
	public static boolean addOrderScuess(Runnable runnable) {
		orderRunnables.add(runnable);
		return true;
	}

	public static void clearOrderRunnable() {
		orderRunnables.clear();
	}

	@Override
	public void onUp(InputEvent event) {
	}

	@Override
	public void onDown(InputEvent event) {
	}

	// 左右按钮在三个Boss页之间循环切换
	@Override
	public void onClick(InputEvent event) {
		Actor target = event.getTarget();
		// Arrows are ignored while the scroll widget reports it cannot move.
		if(target.equals(btnLeft) && bossGroup.isCanMove())
		{
			// Wraps around the three pages: from page 0, left gives -1 and becomes 2; from page 2,
			// right gives 3 and becomes 0.
			pageId--;
			if(pageId < 0)
			{
				pageId = 2;
			}
			setPageId(pageId);
			bossGroup.setCurPage(getPageId());
		}
		if(target.equals(btnRight) && bossGroup.isCanMove())
		{
			pageId++;
			if(pageId > 2)
			{
				pageId = 0;
			}
			setPageId(pageId);
			bossGroup.setCurPage(getPageId());
		}
	}

	/*
	 * Boss等级获取信息
	 */
	class ChallengeRankData {
		public static final int costTickt = 1;
		
		private int type;// WEAPON,PLANE,SWING
		private int bossId;
		private int difficult;			//难度
		private int openState;
		private int dropProbability;	//掉落概率
		private int enemyFighting;
		private int costGold;
		private int leftTime;
		
		public int getOpenState() {
			return openState;
		}
		
		private Array<Integer> item;

		/**
		 * Only the fields with getters are stored; the costTickt and maxTime arguments are
		 * accepted but not kept.
		 */
		public ChallengeRankData(
				int type,
				int bossId,
				int difficult,
				int openState,
				int dropProbability,
				int enemyFighting,
				int costGold,
				int costTickt,
				int leftTime,
				int maxTime,
				Array<Integer> item) {
			this.type = type;
			this.bossId = bossId;
			this.difficult = difficult;
			this.openState = openState;
			this.dropProbability = dropProbability;
			this.enemyFighting = enemyFighting;
			this.costGold = costGold;
			this.leftTime = leftTime;
			this.item = item;
		}

		public void setOpenState(int openState) {
			this.openState = openState;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public int getBossId() {
			return bossId;
		}

		public void setBossId(int bossId) {
			this.bossId = bossId;
		}

		public int getDifficult() {
			return difficult;
		}

		public void setDifficult(int difficult) {
			this.difficult = difficult;
		}

		public int getDropProbability() {
			return dropProbability;
		}

		public void setDropProbability(int dropProbability) {
			this.dropProbability = dropProbability;
		}

		public int getEnemyFighting() {
			return enemyFighting;
		}

		public void setEnemyFighting(int enemyFighting) {
			this.enemyFighting = enemyFighting;
		}

		public int getCostGold() {
			return costGold;
		}

		public void setCostGold(int costGold) {
			this.costGold = costGold;
		}

		public int getLeftTime() {
			return leftTime;
		}

		public void setLeftTime(int leftTime) {
			this.leftTime = leftTime;
		}

		public Array<Integer> getItem() {
			return item;
		}

		public void setItem(Array<Integer> item) {
			this.item = item;
		}
	}
	
	/*
	 * 提示信息
	 */
	class ChallengeInfo extends ManageGroup {
		/**
		 * Starts at 10 and is reset in updateUI and setPageId by the rule that gives 20 after five
		 * attempts used today.
		 */
		private int dropPercentNum = 10;
		private Image imgBg;
		private Label dropsPercentage;
		private GNumSprite enemyFighting;
		private GNumSprite costGold;
		private SimpleButton btn;
		private TextureAtlas atlas;
		private ChallengeRankData data;

		public ChallengeRankData getData() {
			return data;
		}

		public ChallengeInfo(TextureAtlas atlas, ChallengeRankData data) {
			this.atlas = atlas;
			this.data = data;
			updateUI();
		}

		public int getDropPercentNum() {
			return dropPercentNum;
		}

		public void setDropPercentNum(int dropPercentNum) {
			this.dropPercentNum = dropPercentNum;
		}

		private void updateUI() {
			imgBg = new Image(atlas.findRegion("21"));
			addActor(imgBg);
			CommonUtils.fill(this,imgBg);
			

			enemyFighting = new GNumSprite(atlas.findRegion("19"), data.getEnemyFighting(), -2);
			// Power is yellow only when strictly above the requirement; equal or lower shows red,
			// matching getBtn, which blocks only when power is lower.
			boolean p = GUserData.getUserData().getPower()>enemyFighting.getNum()?true:false;
			enemyFighting.setColor(p?Color.YELLOW:Color.RED);
			costGold = new GNumSprite(atlas.findRegion("19"), data.getCostGold(), -2);
			// This assigns the enclosing group's leftTime field, which setPageId later updates
			// through getLeftTime().
			leftTime = new GNumSprite(atlas.findRegion("19"), data.getLeftTime(), -2);
			setDropPercentNum(GUserData.getUserData().getBossFreeLimit()+GUserData.getUserData().getBossDiamondLimit() >=5?20:10
					);
			addActor(enemyFighting);
			addActor(costGold);
			addActor(leftTime);
			
			enemyFighting.setPosition(126, 29);
			costGold.setPosition(305, 29);
			leftTime.setPosition(428, 29);
			
			
			

			// Down and up run the two stored callbacks, which lift the cost icons 5 and drop them
			// back, and a click starts the getBtn checks.
			btn = new SimpleButton(atlas.findRegion("22")).setMode(1).setDownImage(atlas.findRegion("23")).setListener(new BtnClickListener() {
				@Override
				public void onUp(InputEvent event) {															
					getOrderRunnables().get(1).run();
				}

				@Override
				public void onDown(InputEvent event) {
					getOrderRunnables().get(0).run();
				}

				@Override
				public void onClick(InputEvent event) {
					getBtn();	
				}
			}).create(155, 143);
			
			addActor(btn);
			
			// Ticket icon and diamond marker are mutually exclusive: the ticket shows while free
			// attempts remain and the marker otherwise; neither is refreshed when maxTime later
			// changes.
			final Image image = new Image(atlasUI.findRegion("37"));
			image.setScale(.8f);
			image.setPosition(240, 163);
			image.setTouchable(Touchable.disabled);
			addActor(image);
			if(maxTime <= 0)
			{
				image.setVisible(false);
			}
			final Label zuan = CommonUtils.getTextBitmap("▲", Color.WHITE, 0.8f);
			zuan.setPosition(236, 163);
			addActor(zuan);
			zuan.setTouchable(Touchable.disabled);
			
			if(maxTime > 0)
			{
				zuan.setVisible(false);
			}
			
			final Image image2 = new Image(atlasUI.findRegion("38"));
			image2.setPosition(262, 165);
			addActor(image2);
			image2.setTouchable(Touchable.disabled);
			
			// Cost number is 1 ticket when free attempts remain, else the current diamond price.
			final GNumSprite cardNum = new GNumSprite(atlasUI.findRegion("39"), maxTime <=0?diamondNum():1, -2);
			cardNum.setPosition(277, 162);
			addActor(cardNum);
			cardNum.setTouchable(Touchable.disabled);
			
			// Clearing first keeps the static list at exactly these two callbacks even after the
			// panel is rebuilt.
			clearOrderRunnable();
			addOrderScuess(new Runnable() {
				
				@Override
				public void run() {
					image.moveBy(0, 5);
					image2.moveBy(0, 5);
					cardNum.moveBy(0, 5);
					zuan.moveBy(0, 5);
				}
			});
			addOrderScuess(new Runnable() {
				
				@Override
				public void run() {
					
					image.moveBy(0, -5);
					image2.moveBy(0, -5);
					cardNum.moveBy(0, -5);
					zuan.moveBy(0, -5);
				}
			});
			
			dropsPercentage = CommonUtils.getTextBitmap("当前蓝色品质装备掉落概率为"+dropPercentNum  +"%。", Color.WHITE, 0.85f);
			dropsPercentage.setPosition(120, 55);
			addActor(dropsPercentage);
			
			setDropTable();
			
			
		}
		private void setDropTable()
		{
			// Rebuilt on each page change from the current page's drop item ids, so the previous
			// icons are removed first.
			dropTable.clear();
			dropTable.row();
			for (int i = 0; i < BossrankInfo.getBossrankInfo().get(type*3+getPageId()).getItems().size; i++)
			{
				final Equip.EquipIcon equipIcon = new Equip(BossrankInfo.getBossrankInfo().get(type*3+getPageId()).getItems().get(i)).getIconCopy('s');
				equipIcon.setCanShowDetail();
				equipIcon.showLevel(false);
				dropTable.add(equipIcon);
			}
			Array<Cell> cells = dropTable.getCells();
			for (Cell cell : cells) {
				// Negative padding pulls neighbouring icons closer together before pack sizes the
				// table.
				cell.pad(-28);
			}
			// Positioning relies on dropsPercentage, so this must run after that label exists, as
			// in updateUI.
			dropTable.pack();
			dropTable.layout();
			CoordTools.locateTo(dropsPercentage, dropTable, 50, 48);
			addActor(dropTable);
			
		}
		

		/**
		 * Recolours after each change using the same strict power rule as the first build.
		 */
		public void setEnemyFighting(int _enemyFighting) {
			enemyFighting.setNum(_enemyFighting);
			boolean p = GUserData.getUserData().getPower()>enemyFighting.getNum()?true:false;
			enemyFighting.setColor(p?Color.YELLOW:Color.RED);
		}

		public void setCostGold(int _costGold) {
			costGold.setNum(_costGold);
		}

	}
	
	/*
	 * Boss头顶信息
	 */
	class BossBrief extends ManageGroup {
		private Image imgBossNameBg,difficulty,endTxt;
		private Label bossName;
		private TextureAtlas atlas;
		private ChallengeRankData data;

		public BossBrief(TextureAtlas atlas, ChallengeRankData data) {
			this.atlas = atlas;
			this.data = data;
			updateUI();
		}

		private void updateUI() {
			// Clears previous children so a rebuild does not stack widgets.
			this.clear();
			imgBossNameBg = new Image(atlasUI.findRegion("15"));
			addActor(imgBossNameBg);
			setBounds(0, 0, imgBossNameBg.getWidth(), imgBossNameBg.getHeight());
			bossName = CommonUtils.getTextBitmap(BossrankInfo.getBossrankInfo().get(type*3+getPageId()).getName() , Color.WHITE, 1f);
			addActor(bossName);
			bossName.setWidth(100);
			CoordTools.locateTo(imgBossNameBg, bossName, 35, -5);
			CoordTools.verticalCenterTo(imgBossNameBg, bossName);
			difficulty = new Image(atlas.findRegion(difRes[data.getDifficult()]));
			addActor(difficulty);
			CoordTools.locateTo(imgBossNameBg, difficulty, 140, 0);
			CoordTools.verticalCenterTo(imgBossNameBg, difficulty);
			
			// The badge is skipped only for openState 1, whose stateRes entry is null.
			if(data.getOpenState() != 1){
				endTxt = new Image(atlas.findRegion(stateRes[data.getOpenState()]));
				addActor(endTxt);
				CoordTools.MarginInnerRightTo(imgBossNameBg, endTxt, 10);
				CoordTools.verticalCenterTo(imgBossNameBg, endTxt);
			}
		}
	}
	
	public static class BossInfo{
		public static ArrayList<BossInfo> bossInfo = new ArrayList<BossInfo>();
		int id;
		String anim;
		String name;
		
		public int getId() {
			return id;
		}
		public void setId(int id) {
			this.id = id;
		}
		public String getAnim() {
			return anim;
		}
		public void setAnim(String anim) {
			this.anim = anim;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		
		/**
		 * Each record holds a byte id and two strings, each a short length followed by that many
		 * UTF-8 bytes; the count comes first as a short.
		 */
		public static void loadDb(DataInputStream dis){
			try {
				int len = dis.readShort();
				for(int i=0;i<len;i++){
					BossInfo data = new BossInfo();
					data.id = dis.readByte();
					byte[] strBuff = new byte[dis.readShort()];
					dis.readFully(strBuff);
					data.anim = new String(strBuff, "UTF-8");
					strBuff = new byte[dis.readShort()];
					dis.readFully(strBuff);
					data.name = new String(strBuff, "UTF-8");
					// Records are appended, so a second call adds duplicate entries to the static
					// list.
					bossInfo.add(data);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			
		}
		
	}
	
	public static class BossrankInfo{
		/**
		 * List order is the index every type*3+pageId lookup relies on, filled in order by
		 * bossRankLoadDb.
		 */
		public static ArrayList<BossrankInfo> bossrankInfo = new ArrayList<BossrankInfo>();
		int id;
		String anim;
		String name;
		int fighting;
		int gold;
		Array<Integer> items;
		int challengeLimit;
		int openrank;
		
		
		public int getOpenrank() {
			return openrank;
		}


		public void setOpenrank(int openrank) {
			this.openrank = openrank;
		}


		public int getChallengeLimit() {
			return challengeLimit;
		}


		public void setChallengeLimit(int challengeLimit) {
			this.challengeLimit = challengeLimit;
		}


		public Array<Integer> getItems() {
			return items;
		}


		public void setItems(Array<Integer> items) {
			this.items = items;
		}


		public int getGold() {
			return gold;
		}


		public void setGold(int gold) {
			this.gold = gold;
		}


		public int getFighting() {
			return fighting;
		}


		public void setFighting(int fighting) {
			this.fighting = fighting;
		}


		public static ArrayList<BossrankInfo> getBossrankInfo() {
			return bossrankInfo;
		}


		public int getId() {
			return id;
		}


		public void setId(int id) {
			this.id = id;
		}


		public String getAnim() {
			return anim;
		}


		public void setAnim(String anim) {
			this.anim = anim;
		}


		public String getName() {
			return name;
		}


		public void setName(String name) {
			this.name = name;
		}


		/**
		 * Copies each BossRankInfo entry into a new record, appended at its source position i.
		 */
		public static void bossRankLoadDb(){
			int len = BossRankInfo.getDatas().length;
			for(int i=0;i<len;i++){
				BossRankInfo bInfo = new BossRankInfo(i);
				BossrankInfo data = new BossrankInfo();
				data.id = bInfo.getBossId();
				String anim = bInfo.getBossAnimation(i);
				data.anim = anim;
				data.name = bInfo.getName();
				data.setFighting(bInfo.getEnemyPower(i));
				data.setGold(bInfo.getGold(i));
				data.setItems(bInfo.getDrops());
				data.setChallengeLimit(bInfo.getChallengeLimit());
				data.setOpenrank(bInfo.getOpenRank());
				bossrankInfo.add(data);
			}
			
		}
		
	}
	
	class Qianghua extends ManageGroup {
		
		/**
		 * Full-screen dimmer behind the prompt; tapping it closes the prompt.
		 */
		private Actor mask = CommonUtils.createImgMask(0);
		
		private UI ui;
		
		/**
		 * Fades the mask, collapses the panel vertically, and removes the group after 0.3 s, when
		 * both animations have ended.
		 */
		protected void exitAction() {
			
			mask.addAction(Actions.alpha(0f, .2f));
			CommonUtils.setOrigin(ui, 0, 0);
			ui.addAction(Actions.scaleTo(1, 0, .1f));
			
			addAction(Actions.sequence(Actions.delay(.3f),Actions.removeActor()));
		}
		
		public Qianghua() {
			
			addActor(mask);
			CommonUtils.fullScreen(this);
			CommonUtils.fullScreen(mask);
			mask.addListener(new ClickListener(){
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
		
		private void initActions()
		{
			// Opening animation: the mask fades to 0.8 alpha and the panel grows from 0.2 to full
			// height in 0.1 s.
			mask.addAction(Actions.alpha(0.8f, 0.2f));
			CommonUtils.setOrigin(ui, 0, 0);
			ui.setScaleY(0.2f);
			ui.addAction(Actions.scaleTo(1, 1, 0.1f));
			
			
		}
		class UI extends Group implements BtnClickListener{
			/**
			 * Atlas is fetched from the asset manager when the panel is created and is not
			 * registered for disposal here.
			 */
			TextureAtlas ATLASRankSelect = GAssetsManager.getTextureAtlas("ui/ui_ranselect.pack");
			private Image bg = new Image(ATLASRankSelect.findRegion("102"));
			private SimpleButton btnCancle,btnSure,btnStrength;
			
			public UI() {
					addActor(bg);
					setBounds(0, 0, bg.getWidth(),bg.getHeight());
					btnCancle = new SimpleButton(ATLASRankSelect.findRegion("47")).create().setListener(this);
					btnSure = new SimpleButton(ATLASRankSelect.findRegion("48")).create().setListener(this);
					btnStrength = new SimpleButton(ATLASRankSelect.findRegion("101")).create().setListener(this);
					
					addActor(btnCancle);
					addActor(btnSure);
					addActor(btnStrength);
					
					btnCancle.setPosition(55, 45);
					btnSure.setPosition(200, 45);
					btnStrength.setPosition(260, 97);
			}
			@Override
			public void onClick(InputEvent event) {
				if(event.getTarget().equals(btnCancle)){
					exitAction();
				}				
				// Confirm skips the power check and opens the same free or diamond confirmation
				// that getBtn would.
				if(event.getTarget().equals(btnSure)){
					if(EquipRankGroup.this.maxTime > 0 )
					{
						EquipRankGroup.this.CreateIsFight(0);
					}else
						EquipRankGroup.this.CreateIsFight(1);
					exitAction();
				}
				if(event.getTarget().equals(btnStrength)){
					
					// Upgrade leaves for the upgrade UI and removes the prompt at once, without
					// the exit animation.
					screen.setUI(MainUI.UPGRADE);
					Qianghua.this.remove();
				}
			}
			@Override
			public void onDown(InputEvent event) {
				
			}
			@Override
			public void onUp(InputEvent event) {
					
			}
		}							
	}
	
	/*
	 * Boss确认挑战弹窗
	 */
	public static class SimpleDialog extends ManageGroup{
			/**
			 * Dialog mode: 0 offers a free ticket and 1 offers diamonds; the inner UI reads it
			 * while building, so the constructor sets it before initUI.
			 */
			private int type;
			private Image bg;
			private UI ui;
			private SimpleButton btnCancle,btnBuy;	
			private Label txt;
			
			public SimpleButton getBtnCancle() {
				return btnCancle;
			}
			public SimpleButton getBtnBuy() {
				return btnBuy;	
			}
			public void setTxt(String str)
			{
				txt.setText(str);
			}
			public Label getTxt() {
				return txt;
			}

			class UI extends Group{
				private TextureAtlas ATLAS; 
				public UI() {
					initRes();
					initUI();
				}
				private void initUI() {
					bg = new Image(ATLAS.findRegion("07"));
					CommonUtils.fill(this, bg);
					setBounds(0, 0, 374, 178);
					addActor(bg);
					btnCancle = new SimpleButton(ATLAS.findRegion("08")).create();
					btnBuy = new SimpleButton(ATLAS.findRegion("10")).create();
					addActor(btnBuy);
					addActor(btnCancle);
					btnCancle.setPosition(38, 90);
					btnBuy.setPosition(200, 90);
					txt = CommonUtils.getTextBitmap(""
							, Color.WHITE, 1);
					addActor(txt);
					txt.setBounds(10, 30, 350, 70);
					txt.setAlignment(3);
					// Reads the ticket icon atlas and drop chance through getMe(), so a group must
					// be registered with its info panel built before this dialog opens.
					final Image image = new Image(EquipRankGroup.getMe().atlasUI.findRegion("37"));
					image.setScale(.8f);
					// Each piece is placed relative to txt at offsets that depend on the mode, so
					// the icon, count and tail text follow the lead-in set by CreateIsFight.
					CoordTools.locateTo(txt, image, type == 0?140:40, -3);
					addActor(image);		
					final Label temp1 = CommonUtils.getTextBitmap(
							type == 0?"X 1":"", Color.YELLOW, 1);
				
					CoordTools.locateTo(txt, temp1, type == 0?180:130, 0);
					addActor(temp1);
					final Label temp2 = CommonUtils.getTextBitmap("", Color.WHITE, 1);
					temp2.setText(type == 0?"进入战斗？":"已用完，是否消费"+EquipRankGroup.getMe().diamondNum()+"钻石进入战斗？");
					CoordTools.locateTo(txt, temp2, type ==0?210:70, 0);
					addActor(temp2);
					final Label tx1 = CommonUtils.getTextBitmap(
							"当前蓝色品质装备掉落概率为"+EquipRankGroup.getMe().info.getDropPercentNum() +"%。", Color.CYAN, 0.9f);
					addActor(tx1);
					CoordTools.locateTo(txt, tx1, 50, 50);
					// Diamond attempts left are the daily diamond maximum minus those used; the
					// line is hidden in free mode.
					final Label tx2 = CommonUtils.getTextBitmap("(另外您还有额外"+(GUserData.getUserData().getBossDiamondLimitMax()-GUserData.getUserData().getBossDiamondLimit())
							+"次消耗钻石进入战斗的机会)", Color.WHITE, 0.9f);
					addActor(tx2);
					CoordTools.locateTo(txt, tx2, 20, 30);
					if(type == 0)
					{
						tx2.setVisible(false);
					}
					
				}
				private void initRes() {
					ATLAS = GAssetsManager.getTextureAtlas("ui/dialog.pack");
					DisposeTools.addATLASToDisposeWhileEnd("ui/dialog.pack");
				}	
			}
			
			public SimpleDialog(int _type){
				this.type = _type;
				initUI();
				initActions();
			}

			protected void initActions() {
				mask.addAction(Actions.alpha(0.3f, 0.2f));
				CommonUtils.setOrigin(ui, 0, 0);
				ui.setScaleY(0.2f);
				ui.addAction(Actions.scaleTo(1, 1, 0.1f));
			}

			protected void initUI() {
				mask = CommonUtils.createImgMask(0);
				addActor(mask);
				CommonUtils.fullScreen(this);
				CommonUtils.fullScreen(mask);
				// Tapping outside the panel runs whatever listener the cancel button returns from
				// getListener.
				mask.addListener(new ClickListener(){
					@Override
					public void clicked(InputEvent event, float x, float y) {
						btnCancle.getListener().onClick(event);
						super.clicked(event, x, y);
					}
				});
				ui = new UI();
				addActor(ui);
				CoordTools.center(ui);
			}
			protected Actor mask;
			/**
			 * Plays the exit fade and collapse, then removes the dialog after 0.3 s; it also turns
			 * off catching of the back key.
			 */
			public void exitAction(){
				Gdx.input.setCatchBackKey(false);
				mask.addAction(Actions.alpha(0f,0.2f));
				ui.addAction(Actions.scaleTo(1,0,0.1f));
				addAction(Actions.sequence(Actions.delay(0.3f),Actions.removeActor()));
			}
	}	

}
