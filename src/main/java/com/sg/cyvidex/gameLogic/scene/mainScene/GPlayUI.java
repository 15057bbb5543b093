/*
 * Builds and runs the in-play HUD. init loads the play atlas and places the background, pause
 * button, character face, bound score display and player HP bar. Depending on game mode and rank
 * it also adds a treasure counter and bomb button, and it creates the warning banner and boss HP
 * bar, which are attached later. One static instance is handed out by getUI, and the static
 * showBossHpBar and showWarningInfo calls route to it. run takes a frame delta; it animates the
 * boss bar, swaps the face on burst changes and checks whether the score has passed the pursued
 * friend's high score. dispose clears the ui layer and unloads the atlas, so init must run again
 * before reuse.
 */
package com.sg.cyvidex.gameLogic.scene.mainScene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.exSprite.GNumSprite;
import com.sg.cyvidex.core.exSprite.GShapeSprite;
import com.sg.cyvidex.core.exSprite.particle.GParticleSprite;
import com.sg.cyvidex.core.exSprite.particle.GParticleSystem;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GMessage;
import com.sg.cyvidex.core.util.GScreen;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.flyer.base.Flyer;
import com.sg.cyvidex.gameLogic.flyer.base.GImage;
import com.sg.cyvidex.gameLogic.flyer.bullet.PEffectGroup;
import com.sg.cyvidex.gameLogic.flyer.goods.DropGoods;
import com.sg.cyvidex.gameLogic.flyer.goods.GoodsEnum;
import com.sg.cyvidex.gameLogic.flyer.plane.Boss;
import com.sg.cyvidex.gameLogic.flyer.plane.UserPlane;
import com.sg.cyvidex.gameLogic.game.GData;
import com.sg.cyvidex.gameLogic.game.GFriend;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.game.GUserData;
import com.sg.cyvidex.gameLogic.game.Teach;
import com.sg.cyvidex.gameLogic.scene.OpenScreen;
import com.sg.cyvidex.gameLogic.scene.frame.BtnClickAdapter;
import com.sg.cyvidex.gameLogic.scene.frame.BtnClickListener;
import com.sg.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.sg.cyvidex.gameLogic.scene.frame.CoordTools;
import com.sg.cyvidex.gameLogic.scene.frame.DialogManager;
import com.sg.cyvidex.gameLogic.scene.frame.ManageGroup;
import com.sg.cyvidex.gameLogic.scene.frame.UIFrameImpl;
import com.sg.cyvidex.gameLogic.scene.group.RankSelectGroup;
import com.sg.cyvidex.gameTest.Test;
import com.badlogic.gdx.scenes.scene2d.ui.bind.WidgetBinds;

public class GPlayUI {
	
	/**
	 * Eagerly created single instance that every static entry point works on. Its fields outlive
	 * dispose, which nulls only face and the atlas.
	 */
	private static GPlayUI ui = new GPlayUI();//instance
	/**
	 * Shared by all inner classes, including the static BombButton, whose field initializers read
	 * it. It must be loaded before any of them is constructed, and it is null after dispose.
	 */
	private static TextureAtlas playAtlas;//纹理集
	private GParticleSprite faceEffect;
	private GImage face;//小头像
	/**
	 * Last burst state applied to the face, so checkFace swaps the region only when the plane's
	 * state differs from it.
	 */
	private boolean isBurst;
	private PEffectGroup effectGroup;
	private UserPlane user;
	private TreasureCounter treasureCounter;
	private WarningInfo warningInfo;
	private BossHpBar bossHpBar;
	/**
	 * Seconds since the boss bar was shown. From 0 to 1 is the fill-in animation; a negative value
	 * marks the bar inactive. A fresh instance starts at 0, so the first run with no boss sets it
	 * to -1.
	 */
	private float hpBarTime;//进场移动时间
	
	private GFriend bepurseFriend;//记录被超越对手对象
	private int bepurseScore;//被超越对手的分数
	/**
	 * Overtake state machine: 0 not yet reached, 1 reached, 2 reward granted. initParticles resets
	 * it to 0 at the start of each play.
	 */
	private int isOvertake=0;//是否成功超越对方 1：成功开始特效
	
	static boolean isShowBossHp;//是否显示Boss血量
	static boolean isTransforming;//是否正在变形
	private int teachId;//教学中的角色id
	
	public static GPlayUI getUI(){
		// Every call sets the global screen id to 7 as a side effect, not just the first.
		GMain.screenId=7;
		return ui;
	}
	public static GScreen screen;
	/**
	 * play 加载UI
	 */
	public void init(GScreen screen) {
		// Writes the static screen field through the instance, so the value is shared by the whole
		// class.
		this.screen = screen;
		playAtlas = GAssetsManager.getTextureAtlas("ui/play.pack");
		effectGroup = new PEffectGroup();
		
		Image bg = new Image(playAtlas.findRegion("008"));
		bg.setPosition(0, 5);
		GStage.addToLayer(GLayer.ui, bg);
		
		TextureRegionDrawable up = new TextureRegionDrawable(playAtlas.findRegion("007"));
		TextureRegionDrawable down = new TextureRegionDrawable(playAtlas.findRegion("007"));
		// The pressed drawable is a gray tint of the same region, which gives press feedback
		// without a second texture. The same pattern is used for each button below.
		down = WidgetBinds.tint(down, Color.GRAY);
		ImageButton pauseButton = new ImageButton(up, down);
		pauseButton.addListener(WidgetBinds.sound("button"));
		// The handler is named by string, so renaming showPauseUI must be mirrored here.
		pauseButton.addListener(WidgetBinds.click(this, "showPauseUI"));
		pauseButton.setPosition(GMain.rightX(47), 10);
		GStage.addToLayer(GLayer.ui, pauseButton);
		
		// The user plane must already exist in GScene; the face region is chosen from its
		// character id.
		user = GScene.getUserPlane();
		int faceId = user.getCharacterId();
		face = new GImage(playAtlas.findRegion("face" + faceId));
		faceEffect = GData.getParticleSprite("face_burst");
		isBurst = false;
		GStage.addToLayer(GLayer.ui, face);
		
		
		GNumSprite sprite = new GNumSprite(playAtlas.findRegion("019"), 0, -3, (byte) 0);
		sprite.setPosition(135, 10);
		// The score display is bound to GPlayData through getter and setter names given as
		// strings.
		sprite.bindIntValue(GPlayData.getInstance(), "getScore", "setScore", null);
		GStage.addToLayer(GLayer.ui, sprite);
		
		UserHPBar userHPBar = new UserHPBar();
		userHPBar.setPosition(78, 42);
		GStage.addToLayer(GLayer.ui, userHPBar);
		
		// The warning banner and boss bar are created here but not added to the stage;
		// showWarningInfo and showBossHpBar attach them when a boss appears.
		warningInfo = new WarningInfo();
		bossHpBar = new BossHpBar();
		bossHpBar.setPosition(40, 70);
		
		// Mode 1 is the only mode with a treasure counter and a starting bonus.
		if(GPlayData.getGameMode() == 1){
			treasureCounter = new TreasureCounter();
			treasureCounter.setPosition(GMain.gameWidth() - 95, 45);
			GStage.addToLayer(GLayer.ui, treasureCounter);
		//绝技榜老司机开局即给20%最高分
			if(GMap.getFenzhitisheng()!=0){
				// Starts the score at 20% of the stored high score, truncated by the int cast. For
				// example, a high score of 12345 gives 2469.
				GPlayData.setScore((int) (GUserData.getUserData().getHighScore()*0.2f)); 
			}
		}
		// The bomb button exists only when the current rank is above 0.
		if(GPlayData.getCurRank() > 0){
			BombButton bombButton = new BombButton();
			GStage.addToLayer(GLayer.ui, bombButton);
			bombButton.setPosition(10, GMain.bottomY(75));
		}
		// The effect group is added after the other ui actors, so its particles (face burst, HP
		// bar glow) draw above them.
		GStage.addToLayer(GLayer.ui, effectGroup);
		// Resets the overtake state and, in mode 1, shows the pursued friend's banner.
		initParticles(GUserData.getUserData().getBePursue());
	}
	/**
	 * 加载部分界面的UI
	 */
	public static void initRes(){
		// Must run before init, which fetches ui/play.pack from the asset manager.
		GAssetsManager.loadTextureAtlas("ui/supply.pack");
		GAssetsManager.loadTextureAtlas("ui/pause.pack");
		GAssetsManager.loadTextureAtlas("ui/play.pack");
	}
	public static void showBossHpBar(){
		ui.initBossHpBar();
	}
	private void initBossHpBar(){
		// Starts at 0 and resets the timer, so runBossHpBar animates the fill over the first
		// second. A current boss must exist when this is called.
		bossHpBar.setValue(0);
		Boss boss = GPlayData.getCurBoss();
		bossHpBar.setBossLevel(boss.getDisplayLevel());
		bossHpBar.setBossName(boss.getName());
		bossHpBar.showThreasure(boss.isDropTreasure());
		hpBarTime = 0;
		GStage.addToLayer(GLayer.ui, bossHpBar);
	}
	//血条运动
	private void runBossHpBar(float delta){
		// A negative timer means no bar is active, so nothing is updated, including the boss
		// timers below.
		if(hpBarTime < 0) return ;
		Boss boss = GPlayData.getCurBoss();
		if(boss == null){
			// Once the boss is gone the bar is removed and the timer parked at -1 until
			// initBossHpBar runs again.
			hpBarTime = -1;
			bossHpBar.remove();
			return ;
		}
		// During the first second the bar grows linearly toward the boss's max percent. For
		// example, a max of 1.5 at 0.5 s shows 0.75. After that it tracks the live hp percent.
		if(hpBarTime < 1){
			hpBarTime += delta;
			bossHpBar.setValue(boss.getMaxHpPercent() * hpBarTime);
		}
		else{
			bossHpBar.setValue(boss.getHpPercent());
		}
		//状态运行
		boss.runInvincible(delta);
		boss.runShield(delta);
		
	}
	/**
	 * 检验小头像变身
	 */
	public void checkFace(){
		if(user == null){
			user = GScene.getUserPlane();
		}
		// The face is updated only when the plane's burst state differs from the cached one. For
		// example, character 3 entering burst uses region "face3b", and leaving burst uses
		// "face3".
		if(user.isBurst() != isBurst && face != null){
			isBurst = user.isBurst();
			int id = user.getCharacterId();
			String name = "face" + id + (isBurst ? "b" : "");
			face.setRegion(playAtlas.findRegion(name));
			if(isBurst){
				// Adds the burst particle when the face enters burst; leaving burst frees that
				// same particle.
				effectGroup.addActor(faceEffect);
			}
			else{
				faceEffect.free();
			}
		}
	}
	/**
	 * 设置新手教学的头像
	 */
	public void teachFace(int id){
		if(user == null){
			user = GScene.getUserPlane();
		}
		setTeachId(id);
		isBurst = user.isBurst();
		String name = "face" + id + (isBurst ? "b" : "");
		// Unlike checkFace, this applies the given teaching id unconditionally, without comparing
		// states, and assumes face is not null.
		face.setRegion(playAtlas.findRegion(name));
		if(isBurst){
			effectGroup.addActor(faceEffect);
		}
		else{
			faceEffect.free();
		}
	}
	/**
	 * 获得教学中的角色ID
	 */
	public int getTeachId() {
		return teachId;
	}
	public void setTeachId(int teachId) {
		this.teachId = teachId;
	}
	
	
	/**
	 * 逻辑运行
	 */
	public void run(float delta) {
		//绝技榜3解锁绝技  屏蔽首页绝技按钮
		if(UIFrameImpl.me!=null&&UIFrameImpl.me.getBtns()!=null&&(GUserData.getUserData().getMaxRank()>=3)){
			UIFrameImpl.me.getBtns()[0].setVisible(false);
		}
		runBossHpBar(delta);
		checkFace();
		checkOvertake(GUserData.getUserData().getBePursue());
	}
	/**
	 * 检测能否超越对手，并给予礼包
	 */
	public void checkOvertake(GFriend bepurse){
		if(GPlayData.getGameMode()== 1 && bepurse != null){
			// Refreshed on every call so ReviveUI can show the current gap to the pursued score.
			bepurseScore =  bepurse.getHighScore();
			// When the score reaches the target, the first check moves state 0 to 1 and the second
			// check moves it to 2 in the same call. The reward block therefore runs once, and
			// state 2 keeps it from repeating.
			if(GPlayData.getScore() >= bepurse.getHighScore() && isOvertake == 0){
				isOvertake = 1;
				
			}
			if(GPlayData.getScore() >= bepurse.getHighScore() && isOvertake == 1 ){
				isOvertake = 2;
				GUserData.getUserData().setOvertake(true);
				
				Image victory = new Image(playAtlas.findRegion("27"));
				victory.setScale(1.0f);
				// Six fade-out and fade-in pairs of 0.1 s each make the banner blink for 1.2 s.
				victory.addAction(Actions.sequence(
						Actions.fadeOut(0.1f), Actions.fadeIn(0.1f),
						Actions.fadeOut(0.1f), Actions.fadeIn(0.1f),
						Actions.fadeOut(0.1f), Actions.fadeIn(0.1f),
						Actions.fadeOut(0.1f), Actions.fadeIn(0.1f),
						Actions.fadeOut(0.1f), Actions.fadeIn(0.1f),
						Actions.fadeOut(0.1f), Actions.fadeIn(0.1f)));
				victory.setPosition(392,100);
				GStage.addToLayer(GLayer.top, victory);
				
				GParticleSprite word_Challengesuccess = GData.getParticleSprite("word_Challengesuccess");
				GStage.addToLayer(GLayer.top, word_Challengesuccess);
				CoordTools.center(word_Challengesuccess);
				//掉落礼包  宝箱id==5是碎片 id==6是补给
				if(GUserData.getUserData().getBePursuePaiming()>=1){
					//补给宝箱
					if(GUserData.getUserData().getCapabilityCount()<GUserData.getUserData().getCapabilityBoxLimit()){
						dropGoods(6,392,100);
						CommonUtils.toast("补给宝箱出现!",Color.WHITE, 1f);
					}
				}else{
					//随机礼包，补给满了则改掉碎片宝箱
					int a=MathUtils.random(1);
					if(a==0){
						//掉落补给箱子，判断能不能掉落
						if(GUserData.getUserData().getCapabilityCount()<GUserData.getUserData().getCapabilityBoxLimit()){
							dropGoods(6,392,100);
							CommonUtils.toast("补给宝箱出现!",Color.WHITE, 1f);
						}else if(GUserData.getUserData().getFragmentBoxCount()<GUserData.getUserData().getFragmentBoxLimit()){
							dropGoods(5,392,100);
							CommonUtils.toast("碎片宝箱出现!",Color.WHITE, 1f);
						}
					}else{
						//掉落碎片箱子，判断能不能掉落
						if(GUserData.getUserData().getFragmentBoxCount()<GUserData.getUserData().getFragmentBoxLimit()){
							dropGoods(5,392,100);
							CommonUtils.toast("碎片宝箱出现!",Color.WHITE, 1f);
						}else if(GUserData.getUserData().getCapabilityCount()<GUserData.getUserData().getCapabilityBoxLimit()){
							dropGoods(6,392,100);
							CommonUtils.toast("补给宝箱出现!",Color.WHITE, 1f);
						}
					}
				}
			}
		}
	}
	public GFriend getBepurseFriend() {
		return bepurseFriend;
	}
	public void setBepurseFriend(GFriend bepurseFriend) {
		this.bepurseFriend = bepurseFriend;
	}
	
	
	protected void dropGoods(int id, float x, float y) {
		// Gets a drop from the Flyer factory and sets its box id and position before handing it to
		// GScene, which then owns it.
		DropGoods g = (DropGoods)Flyer.createFlyer(GoodsEnum.dropGoods);
		g.init(id);
		g.setPosition(x, y);
		GScene.addGoods(g);
	}
	/**
	 * 终止游戏界面
	 */
	public void dispose() {
		face = null;
		// Only the ui layer is cleared here; actors put on the top layer are left as they are.
		GStage.clearLayer(GLayer.ui);
		GAssetsManager.unloadTextureAtlas("ui/play.pack");
		// Waits for the asset manager to finish after the unload, then drops the static atlas
		// reference.
		GAssetsManager.finishLoading();
		playAtlas = null;
	}
	
	public static void showWarningInfo(){
		ui.initWarningInfo();
	}
	
	private void initWarningInfo(){
		Boss boss = GPlayData.getCurBoss();
		// Starts just past the right edge. It slides 308 px left over 0.5 s, holds for 4 s, slides
		// back and removes itself, about 5 s in total. A current boss must exist.
		warningInfo.setPosition(GMain.gameWidth(), GMain.centerY() - 120);
		warningInfo.setBossLevel(boss.getDisplayLevel());
		warningInfo.setBossName(boss.getName());
		warningInfo.showTreasue(boss.isDropTreasure());
		warningInfo.showHongbao(boss.isDropHongbao());
		SequenceAction action = Actions.sequence();
		action.addAction(Actions.moveBy(-308, 0, 0.5f, Interpolation.pow2Out));
		action.addAction(Actions.delay(4));
		action.addAction(Actions.moveBy(308, 0, 0.5f, Interpolation.pow2In));
		action.addAction(Actions.removeActor());
		warningInfo.addAction(action);
		// The banner goes into the scene's foreground effect group, not the ui layer, so dispose's
		// layer clear does not remove it.
		GScene.getEffectFG().addActor(warningInfo);
	}
	
	//暂停界面
	public void showPauseUI(){
		// Refused while already paused or during teaching, so a second tap cannot stack pause
		// screens.
		if(!GScene.isGamePause() && !Teach.isTeach()){//暂停游戏时不能进入
			GScene.pauseGame(true);
			GMain.crossInterface.test();
			GScene.intoPause = 1;
			GStage.addToLayer(GLayer.top, new PauseUI());
			
		}
	}
	
	/**
	 * 显示复活礼包，并添加复活与结算回调
	 */
	public void showReviveUI(){
		GScene.pauseGame(true);
		// The gift group gets type 7 on the first death (die count 0) and type 6 after that.
		RankSelectGroup.GiftGroup giftGroup = new RankSelectGroup.GiftGroup(GUserData.getUserData().getDieNum() == 0 ? 7 : 6);
		GStage.addToLayer(GLayer.top, giftGroup);
		// Appended in this order: the revive callback comes before the settlement callback in the
		// shared list, after anything already stored there.
		addOrderScuess(new Runnable() {//添加复活回调事件
			@Override
			public void run() {
				GScene.pauseGame(false);
				GPlayData.revive();
			}
		});
		addOrderScuess(new Runnable() {//添加结算回调事件
			@Override
			public void run() {
				GScene.pauseGame(false);
				// Modes 0, 2 and 3 settle with false and mode 1 with true; any other mode settles
				// nothing.
				switch (GPlayData.getGameMode()) {
				case 0:
				case 2:
				case 3:
					GPlayData.account(false);
					break;
				case 1:
					GPlayData.account(true);
				}
			}
		});
	}
	
	//无尽模式下显示被追赶对手的信息
	private void initParticles(GFriend bepurse){
		isOvertake = 0;
		// Only mode 1 with a pursued friend gets the banner and the name box. The box image goes
		// on the ui layer, while its name and score go on the top layer.
		if(GPlayData.getGameMode() == 1 && bepurse != null){
			BepurseGroup bepurseGroup = new BepurseGroup(bepurse);
			GStage.addToLayer(GLayer.top, bepurseGroup);
			Image namekuangImage = new Image(playAtlas.findRegion("28"));
			namekuangImage.setPosition(357, 115);
			GStage.addToLayer(GLayer.ui, namekuangImage);
			Label name = CommonUtils.getTextBitmap(bepurse.getName(), Color.YELLOW, 0.9f);
			name.setWidth(150);
			// Name and score are placed by offsets from the box image, so moving the box moves
			// both.
			CoordTools.locateTo(namekuangImage, name, 42, 15);
			GStage.addToLayer(GLayer.top, name);
			GNumSprite scoreGNumSprite = new GNumSprite(playAtlas.findRegion("24"), bepurse.getHighScore(), 0);
			scoreGNumSprite.setScale(0.9f);
			CoordTools.locateTo(namekuangImage, scoreGNumSprite, 42, 30);
			GStage.addToLayer(GLayer.top, scoreGNumSprite);
		}
	}
	
	//被追赶对手提示，显示后自动移除
	private class BepurseGroup extends ManageGroup{
		/**
		 * Guide particle built directly from its particle file, centered and lifted 100 px like
		 * the frame beneath it.
		 */
		private GParticleSprite pFinger = new GParticleSystem("bepurse/battle_faxianmubiao_tip.px", 1, 1).create();
		
		public BepurseGroup(GFriend bepurse) {
			addActor(pFinger);
			CoordTools.center(pFinger);
			pFinger.moveBy(0, -100);
			Image kuang = new Image(playAtlas.findRegion("002"));
			CoordTools.center(kuang);
			kuang.moveBy(0, -100);
			addActor(kuang);
			Label name = CommonUtils.getTextBitmap(bepurse.getName(), Color.YELLOW, 1.1f);
			CoordTools.center(name);
			name.setWidth(150);
			name.moveBy(40, -110);
			addActor(name);
			GNumSprite scoreGNumSprite = new GNumSprite(playAtlas.findRegion("24"), bepurse.getHighScore(), 0);
			CoordTools.center(scoreGNumSprite);
			scoreGNumSprite.setScale(1.2f);
			scoreGNumSprite.moveBy(30, -85);
			addActor(scoreGNumSprite);
			// The whole notice removes itself 1.8 s after construction.
			addAction(Actions.delay(1.8f, Actions.run(new Runnable() {
				@Override
				public void run() {
					BepurseGroup.this.remove();
				}
			})));
		}
	}
	
	//复活UI
	public class ReviveUI extends Group{
		
		private ImageButton btnRevive;
		private ImageButton btnBack;
		
		public ReviveUI() {
			init();
		}
		
		public void init(){
			// Records the failure first. With no revives left, it settles at once through back and
			// builds none of the dialog.
			Test.gameFailStatistical();
			if(GPlayData.getReviveLast() <= 0){
				back();
				return ;
			}
			
			GShapeSprite bg = new GShapeSprite();
			bg.createRectangle(true, 0, 0, GMain.gameWidth(), GMain.gameHeight());
			// Full-screen black overlay at 70% alpha behind the revive panel.
			bg.setColor(0, 0, 0, 0.7f);
			addActor(bg);
			
			Image reviveBg = new Image(playAtlas.findRegion("revive_bg"));
			float x = GMain.centerX() - reviveBg.getWidth()*0.5f;
			float y = GMain.centerY() - reviveBg.getHeight()*0.5f;
			reviveBg.setPosition(x, y);
			addActor(reviveBg);
			
			
			// In mode 1 with the score still below the pursued score, the gap is shown. For
			// example, 5000 against 4200 shows 800.
			if(GPlayData.getGameMode()==1&&GPlayData.getScore()<bepurseScore){
				//被追上添加图标
				Image role = new Image(playAtlas.findRegion("9"));
				CoordTools.locateTo(reviveBg, role, -30, 0 - role.getHeight()+10);
				addActor(role);
				//被追上添加图标
				Image zhui = new Image(playAtlas.findRegion("38"));
				CoordTools.locateTo(reviveBg, zhui, 58, 0 - zhui.getHeight()+10);
				addActor(zhui);
				
				//被追上添加数字
				GNumSprite chaNum = new GNumSprite(playAtlas.findRegion("num_yellow"), bepurseScore-GPlayData.getScore(),-2,(byte) 4);
				CoordTools.locateTo(reviveBg, chaNum, 173, 0 - zhui.getHeight()+28+3);
				addActor(chaNum);
			}
			
			GNumSprite lastNum = new GNumSprite(playAtlas.findRegion("num_yellow"), GPlayData.getReviveLast(),-2,(byte) 4);
			lastNum.setPosition(x + 150, y + 37);
			addActor(lastNum);
			
			TextureRegionDrawable up = new TextureRegionDrawable(playAtlas.findRegion("back"));
			TextureRegionDrawable down = new TextureRegionDrawable(playAtlas.findRegion("back"));
			down = WidgetBinds.tint(down, Color.GRAY);
			btnBack = new ImageButton(up, down);
			btnBack.addListener(WidgetBinds.sound("back"));
			btnBack.setPosition(x + 70, y + 50);
			btnBack.addListener(WidgetBinds.click(this, "back"));
			addActor(btnBack);
			TextureRegionDrawable up11 = new TextureRegionDrawable(playAtlas.findRegion("revive"));
			TextureRegionDrawable down11 = new TextureRegionDrawable(playAtlas.findRegion("revive"));
			down11 = WidgetBinds.tint(down11, Color.GRAY);
			btnRevive = new ImageButton(up11, down11);
			btnRevive.addListener(WidgetBinds.sound("sure"));
			btnRevive.setPosition(x + 230, y + 50);
			btnRevive.addListener(WidgetBinds.click(this, "revive"));
			addActor(btnRevive);
			// The cost number is redrawn gray while the revive button is pressed, so it matches
			// the button's tint. Being untouchable, it lets taps reach the button under it.
			GNumSprite gNumSprite = new GNumSprite(playAtlas.findRegion("num_brown"), GPlayData.getReviveDiamond(), -3){
				@Override
				public void draw(Batch batch, float parentAlpha) {
					setColor(btnRevive.isPressed() ? Color.GRAY : Color.WHITE);
					super.draw(batch, parentAlpha);
				}
			};
			gNumSprite.setPosition(x+316, y+70);
			gNumSprite.setTouchable(Touchable.disabled);
			addActor(gNumSprite);
		}
		
		//返回并结算
		public void back(){
			// Removes itself before unpausing and settling with the same mode rules as the revive
			// callback.
			remove();
			GScene.pauseGame(false);
			switch (GPlayData.getGameMode()) {
			case 0:
			case 2:
			case 3:
				GPlayData.account(false);
				break;
			case 1:
				GPlayData.account(true);
			}
		}
		
		//复活
		public void revive(){
			remove();
			
		}
		
	}
	
	//暂停UI类
	public class PauseUI extends Group{
		
		/**
		 * Status values: PAUSE_IN shows the entry particle, PAUSE waits, and PAUSE_OUT runs the
		 * resume countdown.
		 */
		private static final byte PAUSE_IN = 0;
		private static final byte PAUSE = 1;
		private static final byte PAUSE_OUT = 2;
		private byte status;
		float runTime;
		GParticleSprite sprite;
		
		Group continueGroup;
		Group exitGroup;
		ImageButton btnContinue;
		ImageButton btnExit;
		
		public PauseUI() {
			init();
		}
		

		@Override
		public void act(float delta) {
			// Runs the actor's actions first, so the sliding groups move before the status logic.
			super.act(delta);
			run(delta);
		}
		
		private void run(float delta){
			runTime += delta;
			switch (status) {
			case PAUSE_IN:
				// After 1 s the entry particle is freed and replaced by the idle pause particle,
				// and the status becomes PAUSE.
				if(runTime >= 1){
					sprite.free();
					sprite = GData.getParticleSprite("pause2");
					sprite.setPosition(GMain.centerX(), GMain.percentY(0.4f));
					sprite.setTransform(true);
					addActor(sprite);
					setStatus(PAUSE);
				}
				else{
					float f = Math.min(1f, runTime/0.3f) * 0.7f;
				}
				break;
			case PAUSE_OUT:
				// After the 3 s countdown the overlay frees itself and the game unpauses.
				if(runTime >= 3){
					free();
					GScene.pauseGame(false);
				}
				else{
					float f = Math.min(1f, (3f - runTime)/0.3f) * 0.7f;
				}
				break;
			}
		}
		
		private void setStatus(byte status){
			this.status = status;
			// Every status change restarts the timer that the 1 s and 3 s checks above measure.
			runTime = 0;
		}
		/**
		 * 初始化 暂停UI
		 */
		public void init(){
			setStatus(PAUSE_IN);
			Actor bgActor = CommonUtils.createImgMask(0.8f);
			addActor(bgActor);
			
			//继续
			continueGroup = new Group();
			continueGroup.setTransform(false);
			Image image = new Image(playAtlas.findRegion("continue_bg"));
			TextureRegionDrawable up = new TextureRegionDrawable(playAtlas.findRegion("continue"));
			TextureRegionDrawable down = new TextureRegionDrawable(playAtlas.findRegion("continue"));
			down = WidgetBinds.tint(down, Color.GRAY);
			btnContinue = new ImageButton(up, down);
			btnContinue.addListener(WidgetBinds.sound("button"));
			btnContinue.setPosition(53, 60);
			btnContinue.addListener(WidgetBinds.click(this, "continueGame"));
			continueGroup.addActor(image);
			continueGroup.addActor(btnContinue);
			continueGroup.setPosition(GMain.gameWidth(), GMain.centerY());
			// The continue panel starts off the right edge and slides 250 px in over 1 s; the exit
			// panel mirrors this from the left.
			continueGroup.addAction(Actions.moveBy(-250, 0, 1, Interpolation.pow3Out));
			addActor(continueGroup);
			
			//退出
			exitGroup = new Group();
			exitGroup.setTransform(false);
			Image image1 = new Image(playAtlas.findRegion("exit_bg"));
			TextureRegionDrawable up1 = new TextureRegionDrawable(playAtlas.findRegion("exit"));
			TextureRegionDrawable down1 = new TextureRegionDrawable(playAtlas.findRegion("exit"));
			down1 = WidgetBinds.tint(down1, Color.GRAY);
			ImageButton.ImageButtonStyle style = new ImageButton.ImageButtonStyle(null, null, null, up1, down1, null);
			// A disabled exit button shows the gray pressed image.
			style.imageDisabled = down1;
			btnExit = new ImageButton(style);
			btnExit.addListener(WidgetBinds.sound("sure"));
			btnExit.setPosition(44, 57);
			btnExit.addListener(WidgetBinds.click(this, "backMenu"));
			GUserData user = GUserData.getUserData();
			// Exit to menu stays disabled until max rank is above 3.
			if(user.getMaxRank() <= 3){
				btnExit.setDisabled(true);
			}
			exitGroup.addActor(image1);
			exitGroup.addActor(btnExit);
			exitGroup.setPosition(-250, GMain.centerY());
			exitGroup.addAction(Actions.moveBy(250, 0, 1, Interpolation.pow3Out));
			addActor(exitGroup);
			
			sprite = GData.getParticleSprite("pause1");
			sprite.setPosition(GMain.centerX(), GMain.percentY(0.4f));
			sprite.setTransform(true);
			addActor(sprite);
		}
		
		//继续游戏
		public void continueGame(){
			sprite.free();
			// Swaps to the countdown particle. Both panels slide out and stop taking touches, so a
			// second tap cannot restart the countdown. PAUSE_OUT restarts the timer.
			sprite = GData.getParticleSprite("countDown");
			sprite.setTransform(true);
			sprite.setPosition(GMain.centerX(), GMain.percentY(0.4f));
			addActor(sprite);
			
			continueGroup.addAction(Actions.moveBy(250, 0, 0.5f, Interpolation.pow3In));
			continueGroup.setTouchable(Touchable.disabled);
			exitGroup.addAction(Actions.moveBy(-250, 0, 0.5f, Interpolation.pow3In));
			exitGroup.setTouchable(Touchable.disabled);
			setStatus(PAUSE_OUT);
		}
		
		//返回菜单界面
		public void backMenu(){
			// While the confirmation dialog is up, the pause screen is hidden; without a dialog it
			// leaves at once.
			if(endlessSure()){
				setVisible(false);
			}
			else{
				gameBack();
			}
		}
		public void gameBack(){
			// Removes the overlay, ends the run and settles with false before unpausing.
			free();
			GMap.rushOver();
			GPlayData.account(false);
			GScene.pauseGame(false);
		}
		//检测无尽模式的宝箱，弹框
		public boolean endlessSure(){
			boolean sure = true;
			// Counts all three box kinds, which is the same sum the treasure counter shows.
			int treasure = GPlayData.getTreasureCount() + GPlayData.getCboxCount() + GPlayData.getFboxCount();
			if(GPlayData.getGameMode() == 1 && treasure != 0){
				final DialogManager.SimpleDialog dialog = DialogManager.getInstance().CreateSimpleDialog();
				dialog.setTxt("已获得"+treasure + "个宝箱，退出将无法获得\n是否仍要退出？");
				dialog.getBtnBuy().addListener(new BtnClickListener() {
					@Override
					public void onUp(InputEvent event) {
					}
					@Override
					public void onDown(InputEvent event) {
					}
					@Override
					public void onClick(InputEvent event) {
						gameBack();
					}
				});
				dialog.getBtnCancle().addListener(new BtnClickListener() {
					@Override
					public void onUp(InputEvent event) {
					}
					@Override
					public void onDown(InputEvent event) {
					}
					// Cancel shows the pause screen again but goes straight into the resume
					// countdown rather than back to the idle pause state.
					@Override
					public void onClick(InputEvent event) {
						setVisible(true);
						continueGame();
						dialog.exitAction();;
					}
				});
				
				
				
				
			}
			else{
				sure = false;
			}
			return sure;
		}
		
		//释放数据
		public void free(){
			// Frees whichever particle is current before removing the overlay.
			sprite.free();
			remove();
		}
	}
	
	public static Array<Runnable> getOrderRunnables(){
		return orderRunnables;
	}
	
	/**
	 * Always returns true, whatever was added.
	 */
	public static boolean addOrderScuess(Runnable runnable){
		orderRunnables.add(runnable);
		return true;
		
	}
	/**
	 * Declared after the static instance. It is initialized later, which works only while the
	 * constructor never touches it. It survives dispose until clearOrderRunnable empties it.
	 */
	private static Array<Runnable> orderRunnables = new Array<Runnable>(1);
	public static void clearOrderRunnable(){
		GPlayUI.orderRunnables.clear();
	}
	
	//核弹按钮
	public static class BombButton extends ImageButton{
		/**
		 * These field initializers read the static atlas, so the button must be built after init
		 * has loaded it.
		 */
		private GNumSprite cdNum = new GNumSprite(playAtlas.findRegion("023"), 0, -3, (byte) 4);
		private GNumSprite bombNum = new GNumSprite(playAtlas.findRegion("33"), 0, -2);
		BoomProgress bProgress = new BoomProgress(playAtlas.findRegion("001_b"), 0);
		
		public BombButton() {
			super(new TextureRegionDrawable(playAtlas.findRegion("001")));
			addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					buttonClicked();
				}
			});
		}
		
		@Override
		public void draw(Batch batch, float parentAlpha) {
			super.draw(batch, parentAlpha);
			float x = getX() + 33;
			float y = getY() + 33;
			
			// While the bomb cannot be used, a progress overlay and the remaining cooldown number
			// are drawn over the button. The bomb count is always drawn.
			if(!GPlayData.canUseBomb()){
				bProgress.setProgress(GPlayData.getBombCDPer());
				bProgress.setPosition(getX(), getY());
				bProgress.draw(batch, parentAlpha);
				cdNum.setNum(GPlayData.getBombCD());
				cdNum.setPosition(x, y);
				cdNum.draw(batch, parentAlpha);
				
			}
			
			bombNum.setPosition(x +30, y +20);
			bombNum.setNum(GUserData.getUserData().getBombNum());
			bombNum.draw(batch, parentAlpha);
		}
		public void buttonClicked(){
			
			UserPlane userPlane = GScene.getUserPlane();
			// A bomb needs player control, a plane that can shoot and a finished cooldown;
			// otherwise the tap is ignored.
			if(userPlane.isUserCtrl() && userPlane.isCanShoot() && GPlayData.getBombCD() <= 0){
				GUserData user = GUserData.getUserData();
				if(user.getBombNum() > 0){
					Test.gameEndlessOrComfirm("使用核弹");
					// Uses up one bomb, starts the bomb in the scene and adds to the run's bomb
					// count.
					user.reduceBomb();
					GScene.initBomb();
					GPlayData.addBombCount();
				}
				else{
					// With no bombs left, some isCaseA values open gift group 3 at once, and 0 or
					// 4 first ask in a dialog. Both paths pause the game; cancelling the dialog
					// unpauses.
					if(OpenScreen.isCaseA!=0&&OpenScreen.isCaseA!=4){
						GScene.pauseGame(true);
						RankSelectGroup.GiftGroup giftGroup = new RankSelectGroup.GiftGroup(3);
						GMessage.setComefrom((byte) 1);
						GStage.addToLayer(GLayer.top, giftGroup);
						giftGroup.setReleaseBoom(true);
					}else{
						GScene.pauseGame(true);
						final DialogManager.SimpleDialog simpleDialog = new DialogManager.SimpleDialog();
						GStage.addToLayer(GLayer.top, simpleDialog);
						simpleDialog.setTxt("核弹不够，是否购买超值礼包？");
						simpleDialog.getBtnBuy().addListener(new BtnClickAdapter() {
							@Override
							public void onClick(InputEvent event) {
								RankSelectGroup.GiftGroup giftGroup = new RankSelectGroup.GiftGroup(3);
								GMessage.setComefrom((byte) 1);
								GStage.addToLayer(GLayer.top, giftGroup);
								giftGroup.setReleaseBoom(true);
								simpleDialog.exitAction();
							}
						});
						simpleDialog.getBtnCancle().addListener(new BtnClickAdapter() {
							@Override
							public void onClick(InputEvent event) {
								simpleDialog.exitAction();
								GScene.pauseGame(false);
							}
						});
					}
					
				}
			}
		}
	}
	
	//血量条UI
	private class UserHPBar extends GImage{
		private GParticleSprite effect;
		public UserHPBar() {
			super(playAtlas.findRegion("003"));
			effect = GData.getParticleSprite("hpBar");
			effectGroup.addActor(effect);
		}
		@Override
		public void draw(Batch batch, float parentAlpha) {
			UserPlane user = GScene.getUserPlane();
			// Integer fill width. For example, a region 200 px wide with 37 of 100 hp gives 74 px
			// and a 37 percent reading.
			int w = getRegionWidth() * user.getHp() / user.getHpMax();
			w = Math.max(w, 0);
			int per = user.getHp() * 100 / user.getHpMax();
			// The glow sits at the bar's right edge only between 1 and 97 percent; it is hidden
			// when empty or nearly full.
			if(per > 0 && per < 98){
				effect.setVisible(true);
				effect.setPosition(getX() + w, getY() + 6);
			}
			else{
				effect.setVisible(false);
			}
			// Clamped to the region width so hp above max cannot draw past the frame.
			w = Math.min(w, getRegionWidth());
			setClip(0, 0, w, getRegionHeight());
			super.draw(batch, parentAlpha);
		}
	}
	
	//宝箱数量计数器
	private class TreasureCounter extends GImage{
		private GNumSprite num = new GNumSprite(playAtlas.findRegion("24"), 0, -2);
		
		public TreasureCounter() {
			super(playAtlas.findRegion("23"));
		}
		
		@Override
		public void draw(Batch batch, float parentAlpha) {
			super.draw(batch, parentAlpha);
			// Summed on every draw, so the counter follows GPlayData without explicit updates.
			num.setNum(GPlayData.getTreasureCount() + GPlayData.getCboxCount() + GPlayData.getFboxCount());
			num.setPosition(getX() + 75, getY() + 15);
			num.draw(batch, parentAlpha);
		}
	}
	
	//警告信息Action
	private class WarningInfo extends Actor{
		TextureRegion bg = playAtlas.findRegion("30");
		TextureRegion treasure = playAtlas.findRegion("26");
		TextureRegion hongbao = GAssetsManager.getTextureAtlas("ui/ui_icon.pack").findRegion("hongbao");
		GNumSprite level = new GNumSprite(playAtlas.findRegion("32"), 1, -2);
		Label bossName;
		boolean showTreasue, showHongbao;
		GParticleSprite treasureEff;
		float runTime;
		
		public WarningInfo() {
			BitmapFont font = GAssetsManager.getBitmapFont("font1.fnt");
			bossName = new Label("boss名字", new Label.LabelStyle(font, Color.WHITE));
			bossName.setAlignment(9);
			bossName.setColor(1f, 0.71f, 0f, 1f);
		}
		
		@Override
		public void act(float delta) {
			super.act(delta);
			if(showTreasue || showHongbao){
				runTime += delta;
				// Fires only on the frame the timer crosses 1 s. For example, 0.98 plus a delta of
				// 0.05 gives 1.03, and 1.03 minus 0.05 is below 1. The next frame fails the second
				// test.
				if(runTime >= 1 && runTime - delta < 1){
					treasureEff = GData.getParticleSprite("treasure");
					effectGroup.addActor(treasureEff);
					treasureEff.setPosition(getX() + 277, getY()+10);
				}
			}
		}
		public void setBossLevel(int lv){
			level.setNum(lv);
		}
		public void setBossName(String name){
			bossName.setText(name);
		}
		/**
		 * Showing either icon restarts the timer, so the treasure particle appears one second
		 * after this call.
		 */
		public void showTreasue(boolean isShow){
			showTreasue = isShow;
			if(isShow){
				runTime = 0;
			}
		}
		public void showHongbao(boolean isShow){
			showHongbao = isShow;	
			if(isShow){
				runTime = 0;
			}
		}
		
		
		@Override
		public void draw(Batch batch, float parentAlpha) {
			float x = getX();
			float y = getY();
			float ox = getOriginX();
			float oy = getOriginY();
			float scaleX = getScaleX();
			float scaleY = getScaleY();
			float rotation= getRotation();
			Color color = getColor();
			// Multiplies in parentAlpha so the banner fades with its parent.
			batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
			batch.draw(bg, x, y, ox, oy, bg.getRegionWidth(), bg.getRegionHeight(), scaleX, scaleY, rotation);
			level.setPosition(x + 55, y + 6);
			level.draw(batch, parentAlpha);
			bossName.setPosition(x + 150, y + 5);
			bossName.draw(batch, parentAlpha);
			
			if(showTreasue){
				batch.draw(treasure, x + 255, y -10, ox, oy, treasure.getRegionWidth(), treasure.getRegionHeight(), scaleX, scaleY, rotation);
			}
			if(showHongbao){
				batch.draw(hongbao, x + 255, y -10, ox, oy, treasure.getRegionWidth(), treasure.getRegionHeight(), scaleX, scaleY, rotation);
			}
		}
	}

	private class BossHpBar extends Actor{
		TextureAtlas.AtlasRegion bg = playAtlas.findRegion("004");
		GImage hpBar1 = new GImage(playAtlas.findRegion("012"));
		GImage hpBar2 = new GImage(playAtlas.findRegion("005"));
		TextureAtlas.AtlasRegion threasure = playAtlas.findRegion("26");
		GNumSprite level = new GNumSprite(playAtlas.findRegion("009"), 1, 0);
		boolean showThreasure;
		Label bossName;
		float value;
		
		public BossHpBar() {
			BitmapFont font = GAssetsManager.getBitmapFont("font1.fnt");
			bossName = new Label("bossm名字", new Label.LabelStyle(font, Color.WHITE));
			bossName.setAlignment(9);
			bossName.setFontScale(0.9f);
		}
		
		public void setBossLevel(int lv){
			level.setNum(lv);
		}
		public void setBossName(String name){
			bossName.setText(name);
		}
		public void showThreasure(boolean isShow){
			showThreasure = isShow;
		}
		public void setValue(float per){
			// Values are clamped to 0..2. Up to 1 the first bar is clipped to that fraction. Above
			// 1 the first bar is full and the second shows the excess: 1.4 leaves hpBar2 at 40%
			// width.
			value = MathUtils.clamp(per, 0, 2);
			if(value <= 1){
				int w = (int)(hpBar1.getRegionWidth() * value);
				hpBar1.setClip(0, 0, w, hpBar1.getRegionHeight());
			}
			else{
				hpBar1.clearClip();
				int w = (int)(hpBar2.getRegionWidth() * (value - 1));
				hpBar2.setClip(0, 0, w, hpBar2.getRegionHeight());
			}
		}
		
		@Override
		public void draw(Batch batch, float parentAlpha) {
			batch.setColor(getColor());
			float x = getX();
			float y = getY();
			batch.draw(bg, x, y);
			// The second bar is drawn only above 1, so a clip left on it from an earlier higher
			// value is never visible.
			if(value > 0){
				hpBar1.setPosition(x + 7, y + 26);
				hpBar1.draw(batch, parentAlpha);
				if(value > 1){
					hpBar2.setPosition(x + 8, y + 27);
					hpBar2.draw(batch, parentAlpha);
				}
			}
			if(showThreasure){
				batch.draw(threasure, x - 42, 3 + y);
			}
			level.setPosition(x + 42, 13 + y);
			level.draw(batch, parentAlpha);
			// The name starts after the level number's width, so longer levels push it right.
			bossName.setPosition(x + 50 + level.getWidth(), 10 + y);
			bossName.draw(batch, parentAlpha);
		}
		
	}

}
