/*
 * Builds the result screen shown after a boss rank run, and picks one of two layouts from the
 * static succees flag. initData copies the score, score bonus, pass gold and star count from
 * GPlayData. initFrame then builds either the success layout (score numbers plus award icons that
 * fade and scale in) or the failure layout (three shortcut buttons). initAction fades in the
 * number sprites that the success branch of initFrame created, so both calls must see the same
 * succees value. Both layouts end with the same continue button, which returns to the rank list
 * chosen by EquipRankGroup.getType().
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
import com.sg.cyvidex.core.exSprite.particle.GParticleSprite;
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

public class BossRankAcountGroup extends UIFrameGroupImpl{
	/**
	 * Holds the most recently constructed instance; the constructor sets it and getMe exposes it
	 * statically.
	 */
	private static BossRankAcountGroup me;
	private SimpleButton btnContinue;
	private Image imgTopBG,imgBottomBG,imgCenter;
	private GNumSprite  accountAddition,account; 
	private Image activityImage;
	private GParticleSprite activitySprite;
	private UIFrameImpl screen;
	
	public static BossRankAcountGroup getMe() {
		return me;
	}

	public static void setMe(BossRankAcountGroup me) {
		BossRankAcountGroup.me = me;
	}

	public UIFrameImpl getScreen() {
		return screen;
	}

	public void setScreen(UIFrameImpl screen) {
		this.screen = screen;
	}

	/**
	 * Registers this instance as me, replacing any earlier one.
	 */
	public BossRankAcountGroup(UIFrameImpl screen){
		this.screen = screen;
		me = this;
	}
	
	private int numAccountAddition = 0 ;
	private int numAccount =  0 ;
	private GNumSprite  coin;
	private int numCoin = 0 ;
    private int numStar ;//星星数

	/**
	 * Static, so the value outlives each instance and must be set before initFrame and initAction
	 * run; initTeach can also force it to true.
	 */
	public static boolean succees;
	
	/**
	 * Copies the values once, so the numbers shown do not follow later changes in GPlayData.
	 */
	public void initData() {
		super.initData();
		numAccountAddition = GPlayData.getScorePer();
		numAccount = GPlayData.getScore();
		numCoin=GPlayData.getRankPassGold();
		numStar=GPlayData.getStar();
	}
	
	/**
	 * 成功完成
	 */
	public static void setSuccees(){
		succees = true;
	}
	
	/**
	 * 是否成功
	 * @param _succees
	 */
	public static void setSuccees(boolean _succees){
		succees = _succees;
	}
	
	private TextureAtlas ATLASAccount,ATLASBG;

	/**
	 * Each atlas is loaded and then registered with DisposeTools under the same path.
	 */
	public void initRes() {
		super.initRes();
		ATLASAccount = getTextureAtlas("ui/ui_account.pack");
		DisposeTools.addATLASToDisposeWhileEnd("ui/ui_account.pack");
		
		ATLASBG = getTextureAtlas("ui/ui_account_bg.pack");
		DisposeTools.addATLASToDisposeWhileEnd("ui/ui_account_bg.pack");
	}

	/**
	 * UI背景图
	 */
	public void initBackground() {
		super.initBackground();
	}
	
	/**
	 * Adds a tip only when the user's boss mode is nonzero: an image at y 155 with a particle
	 * effect centred on it.
	 */
	public void initTip() {
		//活动提示
		if(GUserData.getUserData().getBossMode() != 0)
		{
			activityImage = new Image(CommonUtils.getPublicAtlas().findRegion("tip3"));
			CoordTools.horizontalCenter(activityImage);
			activityImage.setY(155);
			activitySprite = new GParticleSprite("activityTip/UI_server_light.px");
			CoordTools.centerTo(activityImage, activitySprite);
			
			addActor(activityImage);
			addActor(activitySprite);
		}
	}
    
	/**
	 * UI控件
	 */
	public void initFrame() {
		super.initFrame();
		// Records the success statistics first; setAccountBG must run before setText and setDrops
		// because both position their actors against imgCenter and imgBottomBG.
		if(succees){
			Test.gameSuccessStatistical();
			Test.gameSuccessStatistical(GPlayData.getRankPassGold(),"闯关金币");
			
			setAccountBG();
			setStar();
			setText();
			setDrops();
			setBtn();
		}else{
		    // Failure layout: the top image sits at y 155, the centre image 10 below it and
		    // shifted 50 left, and the bottom image 50 below the centre image.
		    imgTopBG = new Image(ATLASAccount.findRegion("18"));
		    CoordTools.center(imgTopBG);
		    imgTopBG.setY(155);
		    
			addActor(imgTopBG);
			
			imgCenter = new Image(ATLASAccount.findRegion("16"));
			CoordTools.center(imgCenter);
			CoordTools.MarginBottomTo(imgTopBG, imgCenter, 10);
			imgCenter.moveBy(-50, 0);
			addActor(imgCenter);
			
			imgBottomBG = new Image(ATLASAccount.findRegion("15"));
			CoordTools.center(imgBottomBG);
			CoordTools.MarginBottomTo(imgCenter, imgBottomBG, 50);
			addActor(imgBottomBG);
			
			{
				// The three shortcut buttons sit inside imgBottomBG at x offsets 50, 185 and 320
				// (135 apart), all at offset 90.
				SimpleButton btn = new SimpleButton(ATLASAccount.findRegion("101")).create().setListener(new BtnClickAdapter() {
					public void onClick(InputEvent event) {
						screen.setUI(MainUI.MYPLANE);
					}
				});
				addActor(btn);
				CoordTools.locateTo(imgBottomBG, btn, 50, 90);
			}
			
			{
				SimpleButton btn = new SimpleButton(ATLASAccount.findRegion("103")).create().setListener(new BtnClickAdapter() {
					@Override
					public void onClick(InputEvent event) {
						screen.setUI(MainUI.CHARACTORS);
					}
				});
				addActor(btn);
				CoordTools.locateTo(imgBottomBG,btn, 185, 90);
			}
			

			// 宝箱
			{
				SimpleButton btn = new SimpleButton(ATLASAccount.findRegion("102")).create().setListener(new BtnClickAdapter() {
					@Override
					public void onClick(InputEvent event) {
						screen.openTreasure();
					}
				});
				addActor(btn);
				CoordTools.locateTo(imgBottomBG, btn, 320, 90);
			}
			// The continue button is added in both branches.
			setBtn();
		}
		// Added after everything else, so the tip draws on top of the other children.
		initTip();
	}
	/**
	 * On tap, switches to the weapon, plane or swing rank UI for type 0, 1 or 2; any other type
	 * switches nothing. The boss group's page is restored from the backed-up page id in every
	 * case.
	 */
	private void setBtn(){
		btnContinue=new SimpleButton(ATLASAccount.findRegion("9")).setListener(new BtnClickAdapter() {
			
			@Override
			public void onClick(InputEvent event) {
				SoundManager.sure();
				switch (EquipRankGroup.getType()){
				case 0:
					screen.setUI(MainUI.WEAPONRANK);
					break;
				case 1:
					screen.setUI(MainUI.PLANERANK);
					break;
				case 2:
					screen.setUI(MainUI.SWINGRANK);
					break;
				}
				
				EquipRankGroup.getBossGroup().setCurPage(EquipRankGroup.getPageId_bak());
				
			}
		}).create();
		// Taps are ignored for the first second; the custom action turns touch back on and returns
		// true, so it runs only once.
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
		// Centred horizontally first, then lifted to 110 above the group's inner bottom edge.
		CoordTools.MarginInnerBottomTo(this, btnContinue, 110);
	}

	/**
	 * Creates the three number sprites from the success-only values, placed at fixed offsets
	 * inside imgCenter.
	 */
	private void setText(){
		accountAddition = new GNumSprite(ATLASAccount.findRegion("10"),numAccountAddition,-3);
		account = new GNumSprite(ATLASAccount.findRegion("11"), numAccount,0);
		coin = new GNumSprite(ATLASAccount.findRegion("12"), numCoin,0);
		addActor(accountAddition);
		addActor(account);
		addActor(coin);
		
		CoordTools.locateTo(imgCenter, accountAddition, 134, 4);
		CoordTools.locateTo(imgCenter, account, 69, 30);
		CoordTools.locateTo(imgCenter, coin, 109, 68);
	}
	
	private void setStar(){
		
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
	}
	 
	/**
	 * Wraps a 0.3-second ShakeAction in an SeAction.
	 */
	private SeAction sharkMe(){
		SeAction sh = new SeAction();
		sh.addAction(new ShakeAction(0.3f));
		return sh;
	}
	
	/**
	 * Same arrangement as the failure layout, but with different regions and a 40 gap above the
	 * bottom image.
	 */
	private void setAccountBG(){
	    imgTopBG = new Image(ATLASAccount.findRegion("18"));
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
	 * Lays the award icons out four per row, because row() is called at i = 0, 4, 8 and so on; six
	 * drops give a row of 4 and a row of 2. Each icon starts fully transparent so it stays hidden
	 * until the delayed action reveals it.
	 */
	private void setDrops(){
		Array<Item> drops = GPlayData.getRankPassAward();
		Table tab = new Table();
		final Array<Actor> icons = new Array<Actor>();
		for(int i=0;i<drops.size;i++){
			if(i%4 == 0){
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
		// After 0.5 s, each icon is set to scale 0 and full alpha, then scales to 0.7 over 0.3 s
		// after a delay of 0.2 × index. Icon 3 therefore starts growing at 1.1 s. The action
		// returns true, so it runs once.
		addAction(Actions.sequence(Actions.delay(0.5f),new Action(){

			@Override
			public boolean act(float delta) {
				for(int j =0;j<icons.size;j++){
					CommonUtils.setOrigin(icons.get(j), 0, 0);
					icons.get(j).setScale(0f);
					CommonUtils.setAlpha(icons.get(j), 1);
					icons.get(j).addAction(Actions.sequence(Actions.delay(0.2f * j),Actions.scaleTo(0.7f, 0.7f, 0.3f)));
				}
				return true;
			}
			
		}));
		
		// The fixed 390 × 160 bounds and layout are applied before centring, so centring uses the
		// final width; the table then goes 20 below imgBottomBG.
		tab.setBounds(0, 0, 390, 160);
		tab.layout();
		CoordTools.horizontalCenter(tab);
		tab.debug();
		CoordTools.MarginBottomTo(imgBottomBG, tab, 20);
	}

	/**
	 * UI按钮控件
	 */
	public void initButton() {
		super.initButton();
	}

	/**
	 * UI特效
	 */
	public void initParticles() {
		super.initParticles();
	}

	/**
	 * UI监听
	 */
	public void initListener() {
		super.initListener();
	}

	/**
	 * UI动作
	 */
	public void initAction() {
		// Only under success, where setText created the three sprites: each is pivoted at its
		// corner, made transparent and faded to full over 0.2 s.
		super.initAction();
		if(succees){
			CommonUtils.setOrigin(accountAddition, 0, 0);
			CommonUtils.setOrigin(account, 0, 0);
			CommonUtils.setOrigin(coin, 0, 0);
			CommonUtils.setAlpha(accountAddition, 0);
			CommonUtils.setAlpha(account, 0);
			CommonUtils.setAlpha(coin, 0);
			accountAddition.addAction(Actions.alpha(1, 0.2f));
			account.addAction(Actions.alpha(1, 0.2f));
			coin.addAction(Actions.alpha(1, 0.2f));
		}
	}

	/**
	 * 初始化通用外观，什么按钮显示
	 */
	public void initConfig() {
		// Tags this frame as the boss account UI and sets which shared screen buttons show: the
		// shop and pShop are hidden and the others shown. The screen background comes from
		// ATLASBG.
		super.initConfig();
		setUIID(MainUI.BOSSACCOUNT);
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

	/**
	 * 移除后的处理
	 */
	public void whenRemove() {
	}

	/**
	 * A sweep-unlock tip appears when the current rank is 24, the max rank is 25 and at least one
	 * star was earned. The grouped check below forces succees to true for max rank 3, 4 or 6 while
	 * that rank's lesson is unseen, so those lessons run even after a failed run. && binds tighter
	 * than ||, so each rank is paired with its own lesson id.
	 */
	public void initTeach() {
		CommonUtils.showBlackShopTip();
		if(GPlayData.getCurRank() == 24 && GUserData.getUserData().getMaxRank() == 25&&numStar!=0){
			final kbzTip tip = new kbzTip("扫荡功能开启！可在闯关模式中扫荡关卡！");
			GStage.addToLayer(GLayer.top, tip);
		}
		
		if(GUserData.getUserData().getMaxRank() == 3 && !UITeach.hasTeach(13)
				|| GUserData.getUserData().getMaxRank() == 4 && !UITeach.hasTeach(16)
				|| GUserData.getUserData().getMaxRank() == 6 && !UITeach.hasTeach(24)){
			succees = true;
		}
		
		if(succees){
			if(GUserData.getUserData().getMaxRank() == 2){
				// The lesson id is 0 or 10 depending on NetUtil.isTeachA(). If that lesson was
				// already seen, return skips every later check in this method. Because isTeachA is
				// true whenever the second operand is used, the pointer goes to getBtns()[2] in
				// that case and to the option button otherwise.
				if(UITeach.hasTeach(NetUtil.isTeachA() ? 0 : 10)) return;
				UITeach teach = new UITeach(NetUtil.isTeachA() ? 0 : 10);
				teach.begin();
				teach.delay(1);
				teach.blackBg();
				if(NetUtil.isTeachA()) teach.showTalk(0, GStrRes.teach7.get());
				teach.pointTo(!NetUtil.isTeachA() ? screen.getOptionBtn() : screen.getBtns()[NetUtil.isTeachA() ? 2 : 5]);
				teach.end();
			}
			if(GUserData.getUserData().getMaxRank() == 3 && !UITeach.hasTeach(13)){
				UITeach teach = new UITeach(13);
				teach.begin();
				teach.delay(2.0f);
				teach.blackBg();
				teach.pointTo(screen.getOptionBtn());
				teach.end();
			}
			if(NetUtil.isTeachA()){
				if(GUserData.getUserData().getMaxRank() == 5 && !UITeach.hasTeach(5)){
					UITeach teach = new UITeach(5);
					teach.begin();
					teach.delay(2.0f);
					teach.blackBg();
					teach.showTalk(0,GStrRes.teach11.get());
					teach.pointTo(screen.getBtns()[5]);
					teach.end();
				}
			}else{
				//课程：第一个钻石宝箱
				if(GUserData.getUserData().getMaxRank() == 4 && !UITeach.hasTeach(16)){
					final UITeach teach = new UITeach(16);
					teach.begin();
					teach.delay(2.0f);
					teach.blackBg();
					teach.showTalk(0,GStrRes.teach32.get());
					// The custom step grants 280 diamonds and then calls endCommand so the lesson
					// moves on to pointing at the treasure button.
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
				//课程：无尽模式开启
				if(GPlayData.getCurRank() == 4 && GUserData.getUserData().getMaxRank() >= 5 && !UITeach.hasTeach(19)){
					final kbzTip tip = new kbzTip("无尽模式开启！");
					GStage.addToLayer(GLayer.top, tip);
				}
				if(GUserData.getUserData().getMaxRank() == 6){
				}
			}
		}
	}
	
	/**
	 * Jitters the actor each frame to a random offset between -3 and 3 on each axis. It moves by
	 * the difference from the previous offset, so the actor never strays more than 3 from its
	 * base: going from (2, -1) to (-1, 1) calls moveBy(-3, 2). Once the accumulated delta reaches
	 * duration, the actor is placed at absolute (0, 0) and the action finishes.
	 */
	class ShakeAction extends Action {
		float time, duration;
		int curOffX, curOffY;

		public void begin() {
			curOffX = curOffY = 0;
		}

		public void translateLayer(Actor actor, int x, int y) {
			actor.moveBy(x, y);
		}
		@Override
		public boolean act(float delta) {
			// A zero time means the first call, so the stored offsets are cleared.
			if (time == 0)
				begin();
			boolean done = false;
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
		public ShakeAction(float duration) {
			this.duration = duration; 
		}
	}
}
