/*
 * Runs one level: it loads the scrolling background, foreground and decoration layers, builds the
 * enemy wave list for the current game mode, and advances a status machine from run() every frame.
 * init(screen) selects the mode from GPlayData, and the per-mode initialiser fills planeData,
 * which run() then reads. During play, runMapPlane steps through planeData against the shared
 * runTime clock and spawns enemies, bosses or a tutorial. runRandomPlane and runMissileAndStone
 * add extra waves and hazards alongside. In mode 1, changeRank swaps planeData between rank, boss
 * and bonus segments each time the list runs out. Nearly all state is static and shared by the
 * singleton and the static helpers, and dispose() releases what initMap and the mode initialiser
 * loaded.
 */
package com.sg.cyvidex.gameLogic.scene.mainScene;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.exSprite.particle.GParticleSprite;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GScreen;
import com.sg.cyvidex.core.util.GSound;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.gameLogic.flyer.base.Flyer;
import com.sg.cyvidex.gameLogic.flyer.goods.Gem;
import com.sg.cyvidex.gameLogic.flyer.plane.Boss;
import com.sg.cyvidex.gameLogic.flyer.plane.EnemyPlane;
import com.sg.cyvidex.gameLogic.flyer.plane.PlaneEnum;
import com.sg.cyvidex.gameLogic.flyer.plane.UserPlane;
import com.sg.cyvidex.gameLogic.game.BossRankInfo;
import com.sg.cyvidex.gameLogic.game.GData;
import com.sg.cyvidex.gameLogic.game.GDropGoodsData;
import com.sg.cyvidex.gameLogic.game.GDropGoodsData.DropItem;
import com.sg.cyvidex.gameLogic.game.GFormula;
import com.sg.cyvidex.gameLogic.game.GMapPlaneData;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.game.GUserData;
import com.sg.cyvidex.gameLogic.game.RankInfo;
import com.sg.cyvidex.gameLogic.game.Teach;
import com.sg.cyvidex.gameLogic.scene.MainMenuScreen;
import com.sg.cyvidex.gameLogic.scene.frame.CoordTools;
import com.sg.cyvidex.gameLogic.scene.frame.MainUI;
import com.sg.cyvidex.gameLogic.scene.group.EquipRankGroup;
import com.sg.cyvidex.gameLogic.scene.group.SpecialRankInfo;

/**
 * Implements GStage.GUpdateService so that initEndlessRank can register this object under
 * "endlessLoad"; update() then pumps GAssetsManager for the next rank and boss maps that
 * changeRank queues.
 */
public class GMap implements GStage.GUpdateService{
	/**
	 * Eager singleton; the private constructor keeps this the only instance, and static code
	 * reaches instance members through it.
	 */
	private static GMap me = new GMap();
	/**
	 * bg and fg are static actors reused across levels: initMap only swaps their texture regions,
	 * and rush/rushOver change their speed rates.
	 */
	private static MapBg bg = new MapBg();
	private static MapBg fg = new MapBg();
	private static int mapId;
	private static char mapSide;
	/**
	 * Loop height of the decoration layer for each map id 0..4, indexed by mapId in initMap; every
	 * caller derives the map id with %5 or MathUtils.random(4), so it stays in range.
	 */
	int[]mapLoop=new int[]{3000,3000,3000,3000,800};
	private TextureAtlas bgAtlas;
	private TextureAtlas fgAtlas;
	private TextureAtlas decAtlas;
	Group decGroup;

	
	private GScreen screen;
	public static final byte ST_BEGIN = 0;
	public static final byte ST_PLAY = 1;
	public static final byte ST_WARNING = 2;
	public static final byte ST_END = 3;
	/**
	 * Paired with runTime: setStatus writes both, so every status starts its timing from zero.
	 */
	private static byte curStatus;

	private static int rank;
	/**
	 * Number of new-wave entries still to pass while rushing; runMapPlane counts it down and calls
	 * rushOver at zero.
	 */
	private static int waveCount;
	private static boolean isRush = false;
	private static GMapPlaneData[] planeData;
	private static GMapPlaneData[] randomPlaneData;
	private static String randomMap;

	/**
	 * Shared clock whose meaning depends on status: in ST_PLAY it is the time built up toward the
	 * next entry's delay, and in the other statuses it is the seconds since setStatus.
	 */
	private static float runTime;
	private static float randomDataTime;
	private static float randomWaitTime;
	private static byte gameMode;

	// boss挑战当前关卡
	int bossrank;
	// 自选挑战当前关卡
	int specialrank = 0;
	
	// 【无尽模式 成员属性】
	private static String endlessBonus;
	/**
	 * Queues of map names for mode 1: index 0 is the current segment and index 1 the next one
	 * being preloaded; a null placeholder sits at index 0 until the first changeRank.
	 */
	private static Array<String> endlessRank = new Array<String>();
	private static Array<String> endlessBoss = new Array<String>();
	/**
	 * Cycles 0 (rank), 1 (boss), 2 (bonus) in changeRank; initEndlessRank sets it to 2 so the
	 * first change lands on 0.
	 */
	private static int endlessStatus;
	/**
	 * Passed to wujin_boshu as a percentage factor on the starting score target.
	 */
	private static int daoju=20;
	public static int fenzhitisheng;
	/**
	 * Shared drop assigned to every random-wave plane; the static block below gives it a single
	 * DropItem(0, 1, 10).
	 */
	private static GDropGoodsData randomDrop = new GDropGoodsData();
	
	static {
		DropItem item = new DropItem(0, 1, 10);
		randomDrop.setItems(new DropItem[] { item });
	}
   
	
	// 无尽模式关卡/Boss等级
	private static int endlessRankLevel = 0;
	private static int endlessBossLevel = 1;
	/**
	 * Boss levels for endlessBossId 0..10; getEndlessBossLevel extends past the table by 10 per
	 * id.
	 */
	private static final int ENDLESS_BOSS_LEVEL[] = { 12, 25, 30, 60, 65, 70,
			75, 80, 85, 90, 99 };
	/**
	 * Advanced by one after each boss segment and seeded by initEndlessRank with the wave count
	 * from wujin_boshu; it also drives hazard counts and boss models.
	 */
	private static int endlessBossId = 0;


	// 无尽模式关卡/Boss分组
	static final int ENDLESS_RANK_GROUP = 3;
	/**
	 * 3 groups of 5 rank maps (wujin1..wujin15); changeRank refills with group 2 only.
	 */
	static final int ENDLESS_RANK_COUNT = ENDLESS_RANK_GROUP * 5;
	static final int ENDLESS_BOSS_GROUP = 4;
	/**
	 * 4 groups of 10 boss maps (boss1..boss40); changeRank refills with group 3 only.
	 */
	static final int ENDLESS_BOSS_COUNT = ENDLESS_BOSS_GROUP * 10;

	// 无尽模式掉落宝物的Boss序号
	private static IntArray endlessTreasure = new IntArray();

	// 关卡动作索引
	private static int dataIndex=0;
	// Boss动作索引
	private static int bossIndex=0;

	static int bossSound;
	
	 //BUFF加分系数
	 public static int addNum=0;
	  // boss出现状态
	public static int bossIsShow=0;
	private static MapDec mapDec;
	
	/**
	 * Enemy level added per wave skipped at the start of mode 1, e.g. 3 skipped waves give level
	 * 300.
	 */
	private static final int RANK_STEP = 100;
	static float rankPassWait;
	static boolean rankPass;

	private GMap() {

	}

	public static GMap getMap() {
		return me;
	}

	public static MapBg getMapBg() {
		return bg;
	}

	// 初始化地图数据
	public void init(GScreen screen) {
		this.screen = screen;
		// Resets runTime too, so ST_BEGIN counts its 1.5 seconds from zero.
		setStatus(ST_BEGIN);

		dataIndex = 0;
		rankPass=false;

		// 初始化随机数据时间
		initRandomWaiTime();
        // The static copy read by getEnemyLevel, getEnemyFormula, changeRank and the hazard code;
        // any other mode value loads no wave data at all.
        gameMode=GPlayData.getGameMode();
		// 根据游戏模式初始化敌机波次
		switch (gameMode) {
		case 0:// 剧情模式
			initStoryRank();
			break;
		case 1:// 无尽模式
			initEndlessRank();
			break;
		case 2:// boss挑战
			initBossChallengeRank();
			break;
		case 3:// 自选挑战
			initSpecialChallengeRank();
			break;
		default:
			break;
		}
		// 播放音乐
		GSound.playMusic();

	}

	// boss挑战
	public void initBossChallengeRank() {
		// 关卡配置数据初始化
		int bossId = bossrank = GPlayData.getCurBossRankId();
		int maxZhang = (bossId + 7) / 8;
		   maxZhang=Math.max(maxZhang, 1);
		// 地图初始化, 按关卡取地图
		

		int mapid = ((bossId-1)/2)%5;
		char mapSide=bossId%2==0?'b':'a';
			
			initMap(mapid, mapSide);
	
			
		GData.initActionScript("bosstiaozhanmoshi.json");
        // Type 1 loads only its own script; type 2 adds the missile script and type 3 adds the
        // stone script as well, matching the map names initMissileAndStone reads.
        int type=EquipRankGroup.getMe().getType()+1;		

		GData.initActionScript("bosslongtao"+type+".json");
		
		if(type>1){
			GData.initActionScript("wujindaodan.json");	
		}
		if(type>2){
			GData.initActionScript("wujinyunshi.json");	
		}
        endlessTreasure.clear();
		// E.g. type 2 on page 0 gives the key "bossmoshi2-1".
		String mapid1="bossmoshi"+type+"-"+(EquipRankGroup.getMe().getPageId()+1);
		planeData = GData.getMapData(mapid1);

		// 取boss怪
		int formulaId = BossRankInfo.getBossformulaId(bossId - 1);
		// Every entry gets the boss formula, including non-boss entries; this has to happen before
		// computeStandardScore, which reads the model.
		for(GMapPlaneData planedata:planeData){
			planedata.setModel(formulaId);
		}
		
		
		// 初始化英雄飞机
		UserPlane user = GScene.getUserPlane();
      
		 
        
		
		// 初始化关卡掉落道具
		initDropItems();

		computeStandardScore();

		// 关卡随机数据
		randomMap = "bosslongtao"+type;
		randomPlaneData = GData.getMapData(randomMap);

		if (randomPlaneData != null) {
			for (GMapPlaneData data : randomPlaneData) {
				// All random-wave planes share the single randomDrop object.
				data.setDropItem(randomDrop);
			}
		}

		user.reborn();
	}

	// 特殊挑战
	public void initSpecialChallengeRank() {
		// Null random data makes runRandomPlane return at once and stops dispose from unloading a
		// random map.
		randomPlaneData = null;
		randomMap = null;

		// 关卡配置数据初始化
		int specialId = specialrank = GPlayData.getCurSpecialRankId();
		int maxZhang = (specialId + 7) / 8;
		maxZhang=Math.max(maxZhang, 1);
		int mapid = ((specialId -1)/2)%5;
		char mapSide=specialId%2==0?'b':'a';

			initMap(mapid, mapSide);
	
		GData.initActionScript("event.json");
		
		// Ids 1..3 use eventyunshi1..3; higher ids use eventdaodan with the same cycle, e.g. id 5
		// gives "eventdaodan2".
		String mapid1="eventyunshi"+((GPlayData.getCurSpecialRankId()-1)%3+1);
		mapid1=GPlayData.getCurSpecialRankId()>3?"eventdaodan"+((GPlayData.getCurSpecialRankId()-1)%3+1):mapid1;
	
		SpecialRankInfo.getDatas();
		planeData = GData.getMapData(mapid1);
		// 取boss等级
		int bossLevel = SpecialRankInfo.getBossLevel(specialId - 1);
		int formulaId = SpecialRankInfo.getBossformulaId(specialId - 1);
		int enemyLevel=SpecialRankInfo.getEnemyLevel(specialId-1);
        int enemyformula;
       
		for(GMapPlaneData planedata:planeData){
			// Types 3 and 4 (the types runMapPlane spawns as a Boss) take the boss formula and
			// types 0..2 take a per-type formula; other types keep the model from the data.
			if(planedata.getType()==3||planedata.getType()==4){
				planedata.setModel(formulaId);
			}if(planedata.getType()==0||planedata.getType()==1||
					planedata.getType()==2){
				 enemyformula=SpecialRankInfo.getFormula(specialId-1, planedata.getType());
				 planedata.setModel(enemyformula);
			}
		}

		// 初始化英雄飞机
		UserPlane user = GScene.getUserPlane();

		// 初始化关卡掉落道具
		initDropItems();

		user.reborn();
	}

	// 剧情模式
	public void initStoryRank() {
		// 关卡配置数据初始化
		rank = GPlayData.getCurRank();
		// Ceiling of rank/8, clamped to at least 1, e.g. rank 9 gives 2 and rank 0 gives 1; it
		// selects the longtao script and random map.
		int maxZhang = (rank + 7) / 8;
           maxZhang=Math.max(maxZhang, 1);
		// 地图初始化, 按关卡取地图
		int mapid = ((rank-1)/2)%5;
		char mapSide=rank%2==0?'b':'a';

		
			initMap(mapid, mapSide);
		

		// The rank's own script comes first, then the shared script for its group of eight ranks.
		GData.initActionScript(rank + ".json");
		GData.initActionScript("longtao"+maxZhang+".json");
        endlessTreasure.clear();
		planeData = GData.getMapData(rank + "");

		RankInfo.getEnemyLevel(rank);
		GFormula.getEnemyFormula(1);
		
		// 初始化英雄飞机
		UserPlane user = GScene.getUserPlane();

		// Rank 0 is the guided level: it gets no drops, no standard score, no random waves and no
		// reborn.
		if (rank > 0) {
			// 初始化关卡掉落道具
			if (rank >2&&rank!=4) {
				initDropItems();
			}

			computeStandardScore();

			// 关卡随机数据
			randomMap = "longtao"+maxZhang;
			randomPlaneData = GData.getMapData(randomMap);

			if (randomPlaneData != null) {
				 if(rank>2&&rank!=4){
					 for (GMapPlaneData data : randomPlaneData) {
							data.setDropItem(randomDrop);
						}
				 }
			}
			user.reborn();
		} else {
			initRank0();
		}
	}
	
	  //剧情模式结束卸载以前的关卡资源
	 public void unloadStoryRank (){
	     // Uses the static rank set by initStoryRank, while the boss animation name is looked up
	     // from GPlayData.getCurRank().
	     GData.unloadActionScript(rank+"");
	     GData.unloadMapData(rank + "");
	     String ani=RankInfo.getBossAnimation(GPlayData.getCurRank());
	     GData.unloadAnimation(ani);
	     GData.unloadAnimationParticles(ani);
	     
	 }
	 

	// 第0关(引导关)
	public void initRank0() {
		randomPlaneData = null;
		randomMap = null;

		// Goes straight to ST_PLAY, skipping the 1.5 second ST_BEGIN wait, with user control
		// turned off.
		setStatus(ST_PLAY);
		GSound.initMusic(GSound.MUSIC_FIGHT1);
		GSound.playMusic();
		GScene.getUserPlane().setUserCtrl(false);
	}

	/**
	 * 计算无尽模式波数
	 * @param wujin_zuigao
	 *            无尽最高分
	 * @param daoju
	 *            增长道具系数
	 * @param fenshu_add
	 *            分数系数
	 */
	public int wujin_boshu(int wujin_zuigao, int daoju, int fenshu_add) {
		if (GUserData.getUserData().getEndlessItem(5).getNum() == 0) {
			return 0;
		}
		int chushi_fenshu = (wujin_zuigao * 100 / fenshu_add) * daoju / 100;
		int danshu_fenshi = 10568; // 单数波分数
		int shuangshu_fenshi = 11293; // 双数波分数
		int ceshi_fenshu = 0;
		int boshu = 0;
		do {
			boshu++;
			if (boshu % 2 == 0) {
				ceshi_fenshu += shuangshu_fenshi;
			} else {
				ceshi_fenshu += danshu_fenshi;
			}
		} while (ceshi_fenshu < chushi_fenshu);
		return boshu;
	}

	public static int getFenzhitisheng() {
		return fenzhitisheng;
	}

	public static void setFenzhitisheng(int fenzhitisheng) {
		GMap.fenzhitisheng = fenzhitisheng;
	}
	
	// 无尽模式
	public void initEndlessRank() {
		// 初始化无尽状态
		endlessStatus =2;
		
	  fenzhitisheng=wujin_boshu(GUserData.getUserData().getHighScore(), daoju,GUserData.getUserData().getScorePer());
      int curRank=fenzhitisheng;
		// Skipped waves raise the starting enemy level, and endlessBossId starts at the same
		// count, so boss levels and hazards begin further along too.
		endlessRankLevel =curRank*RANK_STEP;
		endlessBossLevel = 1;
		endlessBossId = curRank;
		randomPlaneData = null;
		randomMap = null;
		endlessTreasure.clear();

		// 初始化地图数组
		endlessRank.clear();
		endlessBoss.clear();
		// The null heads let changeRank's removeIndex(0) drop a placeholder on the first call;
		// unloadEndlessRank also checks for it.
		endlessRank.add(null); // 消除头部空缺
		endlessBoss.add(null);

		// 初始化宝物通道
		initEndlessTreasure();
		// Both queues must be filled before changeRank reads indexes 0 and 1.
		initEndlessRankArray();
		initEndlessBossArray();

		// 加载随机奖励
		for (int i = 1; i <= 4; i++) {
			// The four bonus maps are preloaded because changeRank picks one of them at random.
			GData.loadMapData("wujinjiangli" + i);
		}

		// 初始化章节流程
		changeRank();
		
		// 初始化章节通用Action
		GData.initActionScript("wujindaodan.json");
		GData.initActionScript("wujinyunshi.json");
		GData.initActionScript("wujinjiangli.json");

		// 初始化地图背景
		int mapid = MathUtils.random(4);
		char mapSide = (char) (MathUtils.randomBoolean() ? 'a' : 'b');
		initMap(mapid , mapSide);

		// 初始化英雄飞机
		UserPlane user = GScene.getUserPlane();
		int rush = GPlayData.getStartRush();
		// A start rush skips the given number of waves; per the comment below, the plane then gets
		// initHitPoint instead of reborn.
		if (rush > 0) {
			rush(rush);
			
			// 在冲刺后需要初始化飞机生命以及位移 (飞机改变状态后需要初始化一次与冲刺有所区分)
			user.initHitPoint();
		} else {
			user.reborn();
		}
		
		// 注册服务
		GStage.registerUpdateService("endlessLoad", this);
	}
	
	// 卸载无尽模式所有资源
	public void unloadEndlessRank() {
		// 先完成加载再卸载
		 GAssetsManager.finishLoading();
		// 关闭用户奖励
		for (int i = 1; i <= 4; i++) {
			GData.unloadMapData("wujinjiangli" + i);
		}
		GData.unloadActionScript("wujindaodan.json");
		GData.unloadActionScript("wujinyunshi.json");
		GData.unloadActionScript("wujinjiangli.json");

		// 关闭关卡
		String rankName = null;
		// Index 0 is the current segment and index 1 the preloaded one; a null head means no rank
		// was ever switched in.
		rankName = endlessRank.get(0);
		if (rankName != null) {
			GData.unloadMapData(rankName);
			GData.unloadActionScript(rankName + ".json");
			rankName = endlessRank.get(1);
			GData.unloadMapData(rankName);
			GData.unloadActionScript(rankName + ".json");
		}

		// 关闭Boss
		rankName = endlessBoss.get(0);
		if (rankName != null) {
			GData.unloadMapData(rankName);
			GData.unloadActionScript(rankName + ".json");
			rankName = endlessBoss.get(1);
			GData.unloadMapData(rankName);
			GData.unloadActionScript(rankName + ".json");
		}

		// 关闭服务
		GStage.removeUpdateService(this);
	}

	// 初始化宝物通道
	public void initEndlessTreasure() {
		// Picks at most one boss id from each range 1-5, 6-9 and 10-14, in ascending order, capped
		// by getTreasureMax; an id is added before the count is checked, so one is added even when
		// the maximum is 0 or less. E.g. a maximum of 2 might give [3, 8].
		int treasureCount = GPlayData.getTreasureMax();
		int [] limit = {1,6,10,15};
		// Boss宝物
		endlessTreasure.clear();
		for (int i = 0; i < limit.length - 1; i++) {
			endlessTreasure.add(MathUtils.random(limit[i], limit[i + 1] - 1));
			treasureCount--;
			if (treasureCount <= 0)
			{
				break;
			}
		}
	}

	// 初始化关卡游戏地图
	public static void initEndlessRankArray(int... group) {
		if (group.length == 0) {
			group = new int[ENDLESS_RANK_GROUP];
			for (int i = 0; i < ENDLESS_RANK_GROUP; i++) {
				group[i] = i;
			}
		}

		// 每组5关
		int groupCount = ENDLESS_RANK_COUNT / ENDLESS_RANK_GROUP;
		for (int roundId : group) {
			int startId = endlessRank.size;
			int rankId = groupCount * roundId;
			for (int i = 1; i <= groupCount; i++) {
				endlessRank.add("wujin" + (rankId + i));
			}
			for (int i = 0; i < groupCount; i++) {
				int index = startId + MathUtils.random(4);
				endlessRank.swap(startId + i, index);
			}
		}
	}

	/**
	 * Ten names per group are appended, e.g. group 3 gives boss31..boss40. Each swap target is the
	 * group start plus an even offset plus i%2, so a slot only swaps with a slot of the same
	 * parity and odd- and even-numbered bosses keep alternating.
	 */
	public static void initEndlessBossArray(int... group) {
		if (group.length == 0) {
			group = new int[ENDLESS_BOSS_GROUP];
			for (int i = 0; i < ENDLESS_BOSS_GROUP; i++) {
				group[i] = i;
			}
		}

		// 每组10个，总计4组40个Boss
		int groupCount = ENDLESS_BOSS_COUNT / ENDLESS_BOSS_GROUP;
		for (int roundId : group) {
			int startId = endlessBoss.size;
			int rankId = groupCount * roundId;
			for (int i = 1; i <= groupCount; i++) {
				endlessBoss.add("boss" + (rankId + i));
			}

			for (int i = 0; i < groupCount; i++) {
				int index = startId + (MathUtils.random(9) / 2 * 2) + i % 2;
				endlessBoss.swap(startId + i, index);
			}
		}
	}

	// 切换战斗关卡【关卡、Boss、奖励交替切换】
	public static void changeRank() {
		if (gameMode == 1) {
			// Two entries is the minimum for the current plus preloaded next after the head is
			// removed.
			if (endlessRank.size <= 2) { // 补充地图
				initEndlessRankArray(2);
			}
			if (endlessBoss.size <= 2) { // 补充Boss
				initEndlessBossArray(3);
			}

			endlessStatus = (++endlessStatus) % 3;
			if (endlessStatus == 0) {
				// Rank segment: unload the old head, make the next name current, load its waves
				// synchronously, set levels and models, then queue the following rank
				// asynchronously. The level then rises by 100, e.g. 300 for this rank and 400 for
				// the next.
				String oldRank = endlessRank.get(0);
				if (oldRank != null) {
					GData.unloadMapData(oldRank);
					GData.unloadActionScript(oldRank);
				}
				endlessRank.removeIndex(0);
				String curRank = endlessRank.get(0);
				planeData = GData.getMapData(curRank);
				GData.initActionScript(curRank + ".json");
				initDropItems(); // 设置掉落物
				for (GMapPlaneData data : planeData) {
					data.setLevel(endlessRankLevel);
					if (data.getType() == 1) {
						data.setModel(25);	
					}else{
						data.setModel(26);
					}
					
				}
				String nextRank = endlessRank.get(1);
				GData.loadMapData(nextRank);
				GData.loadActionScript(nextRank + ".json");
				endlessRankLevel +=100;
			} else if (endlessStatus == 1) {
				String oldBoss = endlessBoss.get(0);
				if (oldBoss != null) {
					GData.unloadMapData(oldBoss);
					GData.unloadActionScript(oldBoss);
				}
				endlessBoss.removeIndex(0);
				String curBoss = endlessBoss.get(0);
				planeData = GData.getMapData(curBoss);
				GData.initActionScript(curBoss + ".json");
				// The level and model use endlessBossId before the increment below, e.g. id 3
				// gives level 60 and model 9.
				endlessBossLevel = getEndlessBossLevel();
				int bossModel = getEndlessBossModel();
				for (GMapPlaneData data : planeData) {
					data.setLevel(endlessBossLevel);
					data.setModel(bossModel);
				}
				String nextBoss = endlessBoss.get(1);
				GData.loadMapData(nextBoss);
				GData.loadActionScript(nextBoss + ".json");

				endlessBossId++;
			} else {
				// Bonus segment: one of the four preloaded bonus maps, with the first entry
				// delayed 3 seconds.
				endlessBonus = "wujinjiangli" + MathUtils.random(1,4);
				planeData = GData.getMapData(endlessBonus);
				planeData[0].setDelay(3);
			}
			
			// Marking the first entry as a new wave makes runMapPlane wait until all map enemies
			// are cleared before the segment starts.
			planeData[0].setNewWave(true);
			dataIndex = 0;
		}
	}

	/**
	 * Defaults to 1; mode 2 gives only bosses a table level, and mode 1 uses the current endless
	 * boss and rank levels.
	 */
	public static int getEnemyLevel(GMapPlaneData data) {
		int level = 1;
		byte type = data.getType();
		if (gameMode == 0) {
			switch (type) {
			case 3:
			case 4:
				level = RankInfo.getBossLevel(rank);
				break;
			default:
				level = RankInfo.getEnemyLevel(rank);
				break;
			}
		//自选挑战
		}else if(gameMode == 3){
			switch (type) {
			case 3:
			case 4:
				level = SpecialRankInfo.getBossLevel(GPlayData.getCurSpecialRankId()-1);
				break;
			default:
				level = SpecialRankInfo.getEnemyLevel(GPlayData.getCurSpecialRankId()-1);
				break;
			}
		}
		//boss挑战
		else if(gameMode==2){
		
			switch (type) {
			case 3:
			case 4:
				level = BossRankInfo.getBossLevel(GPlayData.getCurBossRankId()-1);
				break;
			default:
				break;
			}
		}
		//无尽模式
		else if(gameMode==1){
			switch (type) {
			case 3:
			case 4:
				level = endlessBossLevel;
				break;
			default:
				level = endlessRankLevel;
				break;
			}
		}
		return level;
	}

	/**
	 * A mode table value of zero or more wins; a negative value, or mode 1, falls back to the
	 * model stored on the data, which changeRank sets in mode 1.
	 */
	public static int getEnemyFormula(GMapPlaneData data) {
		int model;
		
		byte type = data.getType();
		if (gameMode == 0) {
             model= RankInfo.getFormula(rank, type);
             if(model>=0){
            	 return model;
             }
		}if(gameMode==3){
			model=SpecialRankInfo.getFormula(GPlayData.getCurSpecialRankId()-1, type);
			 if(model>=0){
            	 return model;
             }
		}if(gameMode==2){
			model=BossRankInfo.getFormula(GPlayData.getCurBossRankId()-1,type);
            if(model>=0){
           	 return model;
            }
		}
		
		model = data.getModel();
		return model;
	}

	private static int getEndlessBossLevel() {
		int bossLevel = 0;
		int len = ENDLESS_BOSS_LEVEL.length;
		if (endlessBossId < len) {
			bossLevel = ENDLESS_BOSS_LEVEL[endlessBossId];
		} else {
			// Past the table the level grows by 10 per id, e.g. id 11 gives 99 + 10 = 109 and id
			// 15 gives 149.
			bossLevel = ENDLESS_BOSS_LEVEL[len - 1] + (endlessBossId - 10) * 10;
		}
		return bossLevel;
	}

	// 无尽模式Boss公式ID
	private static int getEndlessBossModel() {
		final int[] modelM = {9,16,17};
		final int[] modelL = {18,19,20};
		
		int bossModel;
		// step = id/6 clamped to 2; even ids use modelM and odd ids use modelL, e.g. id 7 gives 19
		// and id 14 gives 17.
		int step = endlessBossId/6;
		if(endlessBossId%2==0)
		{
			step = Math.min(step, modelM.length-1);
			bossModel = modelM[step];
		}
		else
		{
			step = Math.min(step, modelL.length-1);
			bossModel = modelL[step];
		}
		return bossModel;
	}

	public static void rush(int count) {
		// A count of zero or less changes nothing. Otherwise the stage runs at double speed and
		// all map layers scroll three times faster until rushOver restores 1.0.
		if (count > 0) {
			isRush = true;
			waveCount = count;
			GScene.getUserPlane().rush();
			GStage.setSpeedScale(2.0f);
			bg.setSpeedRate(3.0f);
			fg.setSpeedRate(3.0f);
			if(mapDec != null)
				mapDec.setSpeedRate(3.0f);
		}
	}

	public static void rushOver() {
		isRush = false;
		GScene.getUserPlane().endRush();
		GStage.setSpeedScale(1.0f);
		bg.setSpeedRate(1.0f);
		fg.setSpeedRate(1.0f);
		if(mapDec != null)
			mapDec.setSpeedRate(1.0f);
	}

	public static boolean isRush() {
		return isRush;
	}

	// 初始化关卡数据掉落
	private static void initDropItems() {
		// Groups enemy entries (types 0..2) into waves split on isNewWave and clears their drops.
		// A new array starts only when the current one has entries, so only the last array can be
		// empty, and it is removed below.
		Array<Array<GMapPlaneData>> dataWaves = new Array<Array<GMapPlaneData>>();
		Array<GMapPlaneData> waveDatas = new Array<GMapPlaneData>();
		dataWaves.add(waveDatas);
		// 计算波次
		for (GMapPlaneData data : planeData) {
			if (data.isNewWave()) {
				if (waveDatas.size > 0) {
					waveDatas = new Array<GMapPlaneData>();
					dataWaves.add(waveDatas);
				}
			}

			byte type = data.getType();
			if (type == 1 || type == 2 || type == 0)
			{
				data.setDropItem(null);
				waveDatas.add(data);
			}
		}

		if (waveDatas.size == 0) {
			dataWaves.removeValue(waveDatas, true);
		}

		int waveIndex;
		Array<GMapPlaneData> planeDatas;
		GMapPlaneData planeData;
		// 添加用户奖励
		GDropGoodsData dropGemGoods;
		int dataIndex;

		// 随机三个波次掉落道具1~3
		for (int i = 1; i <= 3 && dataWaves.size != 0; i++) {
			waveIndex = MathUtils.random(0, dataWaves.size - 1);
			planeDatas = dataWaves.get(waveIndex);
			dataIndex = MathUtils.random(0, planeDatas.size - 1);
			planeData = planeDatas.get(dataIndex);

			dropGemGoods = new GDropGoodsData();
			DropItem item = new DropItem(i, 1, 100);
			dropGemGoods.setItems(new DropItem[] { item });
			planeData.setDropItem(dropGemGoods);

			// 在数据中抹去这个波次
			dataWaves.removeValue(planeDatas, true);
		}

		// 再随机最多5个剩下的波次掉落道具0
		for (int i = 0; i < 5 && dataWaves.size != 0; i++) {
			waveIndex = MathUtils.random(0, dataWaves.size - 1);
			planeDatas = dataWaves.get(waveIndex);
			dataIndex = MathUtils.random(0, planeDatas.size - 1);
			planeData = planeDatas.get(dataIndex);

			dropGemGoods = new GDropGoodsData();
			DropItem item = new DropItem(0, 1, 100);
			dropGemGoods.setItems(new DropItem[] { item });
			planeData.setDropItem(dropGemGoods);

			// 在数据中抹去这个波次
			dataWaves.removeValue(planeDatas, true);
		}
	}

	public static void setStatus(byte status) {
		// runWarning's one-time setup and runEnd's thresholds depend on this reset to zero.
		curStatus = status;
		runTime = 0;
	}

	public static void setGameMode(byte mode) {
		gameMode = mode;
	}

	public static byte getGameMode() {
		return gameMode;
	}

	public void initMap(int mapid, char mapSide) {
		mapId = mapid;
		GMap.mapSide = mapSide;

		// E.g. map 2 side 'b' loads scene/bg2.pack, scene/fg2_b.pack and scene/dec2_b.pack;
		// dispose rebuilds the same names from mapId and mapSide.
		bgAtlas = GAssetsManager.getTextureAtlas("scene/bg" + mapid + ".pack");
		fgAtlas = GAssetsManager.getTextureAtlas("scene/fg" + mapid + "_"
				+ mapSide + ".pack");
		decAtlas = GAssetsManager.getTextureAtlas("scene/dec" + mapid + "_"
				+ mapSide + ".pack");

		bg.setRegion(bgAtlas.findRegion("bg"));
		fg.setRegion(fgAtlas.findRegion("fg"));
		fg.setSpeed(600);

		// The decoration data needs its atlas before initRegion resolves each region, and its loop
		// height comes from mapLoop.
		mapDec = GData.getDecData(mapid, mapSide);
		mapDec.setAtlas(decAtlas);
		mapDec.setLoopH(mapLoop[mapId]);
		mapDec.initRegion();

		// ---add to layer------------------
		GStage.addToLayer(GLayer.map, bg);
		GStage.addToLayer(GLayer.map, fg);
		GStage.addToLayer(GLayer.map, mapDec);
	}

	// 运行地图
	public void run(float delta) {
		switch (curStatus) {
		case ST_BEGIN:

			runTime += delta;
			// The begin phase lasts 1.5 seconds.
			if (runTime >= 1.5f || isRush && runTime >= 1.5f) {
				setStatus(ST_PLAY);
				bossIsShow=0;
			}
			break;
		case ST_PLAY:

			// While a tutorial is running nothing spawns and runTime does not advance.
			if(!Teach.isTeach() ){
				runMapPlane(delta);
				runRandomPlane(delta);
				runMissileAndStone(delta);	
				
				if(bossIsShow==1){
					
					bossIsShow=2;
					GParticleSprite word_Challengesuccess= GData
							.getParticleSprite("word_Challengesuccess");
	               GStage.addToLayer(GLayer.top, word_Challengesuccess );
	              CoordTools.center( word_Challengesuccess);
					}
			}
			
			
			
			break;
		case ST_WARNING:
			runWarning(delta);
			break;
		case ST_END:
			runEnd(delta);
			break;
		default:
			break;
		}
		
		
	}

	public void dispose() {
		// Resets the map layer's position before unloading the atlases named by the last initMap.
		GStage.clearLayer(GLayer.map);
		GLayer.map.getGroup().setPosition(0, 0);
		GAssetsManager.unloadTextureAtlas("scene/bg" + mapId + ".pack");
		GAssetsManager.unloadTextureAtlas("scene/fg" + mapId + "_" + mapSide
				+ ".pack");
		GAssetsManager.unloadTextureAtlas("scene/dec" + mapId + "_" + mapSide
				+ ".pack");
		GData.unloadDecData(mapId, mapSide);
		
		if (randomMap != null) {
			GData.unloadMapData(randomMap);
		}

		// 卸载对应模式的资源
		int gameMode = GPlayData.getGameMode();
		switch (gameMode) 
		{
        case 0:// 剧情模式
        	unloadStoryRank();
			break;
		case 1:// 无尽模式
			unloadEndlessRank();
			break;
		case 2:// boss挑战
			break;
		case 3:// 自选挑战
			break;
		default:
			break;
		}
		GData.unLoadBossAnim();
		GData.unloadGameAnim();
		// Particle set 1 is loaded synchronously with finishLoading so that initParticles can use
		// it at once.
		GData.loadParticles(1);
		GAssetsManager.finishLoading();
		GData.initParticles(1);
		planeData = null;
		
	}

	public static int getDataIndex() {
		return dataIndex;
	}

	public static int getBossIsShow() {
		return bossIsShow;
	}

	public static void setBossIsShow(int bossIsShow) {
		GMap.bossIsShow = bossIsShow;
	}

	// 运行固定地图关卡数据
	public static boolean runMapPlane(float delta) {
		boolean onPlay = false;
		
		UserPlane user = GScene.getUserPlane();
		if (user.getHp() <= 0&&!isRush) {
			return onPlay;
		}
		if (dataIndex < planeData.length) {
			GMapPlaneData data = planeData[dataIndex];
	
			boolean isWarning = false;
			boolean isTeach = false;
			// Spawns every entry whose delay has passed in one frame; runTime keeps the remainder,
			// so delays are relative to the previous spawn. E.g. delays 0.5 and 0.5 with runTime
			// 1.2 spawn both and leave 0.2.
			while (true) {
				// A new wave waits for all map enemies to be cleared, and resetting runTime makes
				// its delay count from that moment.
				if (data.isNewWave()&& GScene.mapEnemyCount() > 0) {
					runTime = 0;
					break;
				}
				if (runTime >= data.getDelay()) {
					byte type = data.getType();
					switch (type) {
					case 3:
					case 4:
						// A boss switches to ST_WARNING after this frame unless the plane is
						// rushing.
						if(!isRush){
					        isWarning=true;
						}else{
							isWarning=false;
						}
						Boss boss = (Boss) Flyer.createFlyer(PlaneEnum.boss);
						
						GPlayData.setCurBoss(boss);
						boss.init(data, 0);
						switch (GPlayData.getGameMode()) {
						case 0:
							boss.setRank(GUserData.getUserData()
									.getCurRank());
							break;
						case 1:
							break;
						case 2:
							boss.setRank(BossRankInfo
									.getOpenRank(GPlayData.getCurBossRankId() - 1));
							break;
						case 3:
							break;
						default:
							break;
						}
						boss.setVisible(true);
						GScene.addEnemyPlane(boss);
						if (gameMode == 1) {
						   // Mode 1 treasure: needs treasure left today and a pending id, and
						   // either the head id matches the current boss or no treasure has been
						   // taken today and this is the first treasure boss.
						   if(GUserData.getUserData().getLastTreasureToday() > 0 
								&& endlessTreasure.size > 0 
								&& (endlessTreasure.get(0) == endlessBossId
								||  GUserData.getUserData().getTreasureToday() == 0 && bossIndex==0)) 
						   {
							   boss.setDropTreasure(true);
							   endlessTreasure.removeIndex(0);
							   bossIndex++;
						   }
						}
						break;
					case 6:
						// Tutorial entries run only outside test builds, on the player's highest
						// rank or rank 0; the loop then breaks so the tutorial starts alone.
						if(!GMain.isTest&&(rank==GUserData.getUserData().getMaxRank()||rank==0)){
							isTeach=true;
							Teach teach=new Teach();
							String actionfile=data.getMainActionFile();
							String actionname=data.getMainActionName();
							teach.initTeach(GData.getAction(actionfile, actionname));
						}
					   break;
						
					default:
						for (int i = 0; i < data.getNum(); i++) {
							EnemyPlane enemy = (EnemyPlane) Flyer
									.createFlyer(PlaneEnum.enemy);
							enemy.init(data, i);
							enemy.setVisible(true);
							
							// Type 5 enemies are flagged as on-map.
							enemy.setOnMap(type == 5);
							
							GScene.addEnemyPlane(enemy);
						}
						break;
					}

					runTime -= data.getDelay();
					dataIndex++;

					// Reaching the end in mode 1 loads the next segment; in other modes the index
					// stays past the end and the else branch below waits for the last enemies.
					if (dataIndex >= planeData.length) {
						changeRank();
						break;
					} else if(isTeach){
						   break;
					 }else {
						data = planeData[dataIndex];
					if (isRush) {
						// Each new-wave entry other than a tutorial uses up one rush wave.
						if (data.isNewWave()&&data.getType()!=6) {
							waveCount--;
							if (waveCount <= 0) {
								rushOver();
							}
						}
					}
					}
				} else {
					break;
				}
			}

			runTime += delta;
			me.runMapBg(delta);

			if (isWarning) {
				setStatus(ST_WARNING);
			}

			
		} else {
			if (GScene.mapEnemyCount() == 0) {
				setStatus(ST_END);
				user.setCanShoot(false);
				onPlay = true;
			}
		}
		return onPlay;
	}

	private void runMapBg(float delta) {
		// Returns a distance only in MODE_ROLL; bg stays in MODE_LOOP unless setMode is called,
		// and then enemies are not moved.
		float moveY = bg.runRollMap(delta);
		GScene.moveEnemyPlane(moveY);
	}

	// 运行随机关卡数据
	public static void runRandomPlane(float delta) {
		// Mode 2 keeps random waves going after the scripted list ends, for example during the
		// boss.
		if (dataIndex >= planeData.length && gameMode != 2) {
			return;
		}
		if (GScene.getUserPlane().getHp() <= 0) {
			return;
		}
		if (randomPlaneData == null || randomPlaneData.length == 0) {
			return;
		}

              if(isRush){
            	  return;
              }
		if (randomWaitTime>0) {
			 randomWaitTime -= delta;
			 return;
		}
		

		// An invalid index (initially -1, or past the end) picks a fresh random wave start.
		if (randomDataIndex < 0 || randomDataIndex >= randomPlaneData.length) {
			initRandomDataIndex();
		}
		GMapPlaneData data = randomPlaneData[randomDataIndex];
		while (randomDataTime >= data.getDelay()) {

			// A random wave starts only once every random enemy is gone.
			if (randomDataIndex == 0 || data.isNewWave()) {
				if (GScene.randomEnemyCount() > 0) {
					randomDataTime = 0;
					return;
				}
			}

			

			for (int i = 0; i < data.getNum(); i++) {
				EnemyPlane enemy = (EnemyPlane) Flyer
						.createFlyer(PlaneEnum.enemy);
				enemy.init(data, i);
				enemy.setVisible(true);
				GScene.addRandomPlane(enemy);
			}

			randomDataTime -= data.getDelay();
			randomDataIndex++;

			if (randomDataIndex >= randomPlaneData.length) {
				break;
			}

			data = randomPlaneData[randomDataIndex];

			// At the start of the next wave the current wave is over: a new random start and a 5
			// to 10 second wait are chosen.
			if (data.isNewWave()) {
				initRandomDataIndex();
				break;
			}
		}
		randomDataTime += delta;
	}

	private static int randomDataIndex = -1;

	public static void initRandomDataIndex() {
		randomDataTime = 0;

		if (randomPlaneData != null && randomPlaneData.length != 0) {
			initRandomWaiTime();
			// Moves forward to the next new-wave entry, wrapping to 0, which always ends the loop;
			// e.g. length 10, random 7, entries 8 and 9 not new gives 0.
			randomDataIndex = MathUtils.random(0, randomPlaneData.length - 1);

			while (randomDataIndex != 0
					&& !randomPlaneData[randomDataIndex].isNewWave()) {
				randomDataIndex = (++randomDataIndex) % randomPlaneData.length;
			}
		}
	}

	private static void initRandomWaiTime() {
		randomWaitTime = MathUtils.random(5f, 10f);
	}

	// 运行流星&陨石
	private static float msWaitTime; // 延时
	private static float msWave; // 波次
	private static int msType;

	/**
	 * Runs only in modes 1 and 2, and not for boss ranks 1, 4 or 7, while the player is alive, or
	 * while rushing. In mode 1 nothing spawns in bonus segments and stones (msType 1) spawn only
	 * in rank segments.
	 */
	private void runMissileAndStone(float delta) {
		if(gameMode==2){
			switch(bossrank){
			case 1: case 4: case 7:
				return;
			}
		}
		//自选挑战直接返回
		if(gameMode==3){
			return;
		}
		//只在无尽模式和boss挑战中运行
		if(gameMode!=1&&gameMode!=2){
			return;
		}
		//死亡后返回 
		if(GScene.getUserPlane().getHp() <= 0){
			return;
		}
		//冲刺过程直接返回
		if(isRush == true){
			return;
		}
		
		if (msWaitTime > 0) {
			msWaitTime -= delta;
			return;
		}
		
		if(gameMode==1&&(endlessStatus==2||msType==1&&endlessStatus!=0)){
			return;
		}
		initMissileAndStone();
	}

	private static void initMissileAndStone() {
		// msWave counts the volleys left in a cycle; at zero a new cycle picks 1-5 volleys, a 5-10
		// second wait and the hazard type. In mode 2 type 1 leaves msType as it was.
		if ((msWave -= 1) <= 0) {
			msWave = MathUtils.random(1, 5);
			msWaitTime = MathUtils.random(5, 10);
			if(GPlayData.getGameMode()==1){
			if (endlessBossId < 2) {
				msType = 0;
			} else {
				msType = MathUtils.random(0, 1);
			}
			}else if(GPlayData.getGameMode()==2){
				int type=EquipRankGroup.getMe().getType()+1;
				 if(type>1){
					 msType=0;
				 }if(type>2){
					 msType = MathUtils.random(0, 1);
				 }
				
			}
		} else {
			GMapPlaneData data;
			String[] dataPaths = { "wujindaodan", "wujinyunshi" };
			msWaitTime = MathUtils.random(7, 12);

			data = GData.getMapData(dataPaths[msType])[0];
			int begin = 0, target = 0;
			int skip = 0; // 流星情况下的断流情况
			int count = 0;
			switch (msType) {
			case 0: {
				int addtime=GPlayData.getGameMode()==2?3:endlessBossId;
				// 流星
				count = Math.min(addtime / 3 , 4); // 最多叠加至4条流星

				if (count <= 3) {

					begin = MathUtils.random(1, 7);
					// A target outside lanes 1..7 is reflected, e.g. begin 6 with +3 gives 9, then
					// 6 + (6 - 9) = 3.
					target = begin + (MathUtils.randomBoolean() ? count : -count);
					if ((target < 1 || target > 7)) {
						target = begin + (begin - target);
					}
				} else {
					// Four missiles span five lanes with one random gap, e.g. begin 2, target 6,
					// skip 4 gives lanes 2, 3, 5 and 6.
					begin = MathUtils.random(1, 3);
					target = begin + 4;
					skip = MathUtils.random(begin + 1, target - 1); 					
				}
				
				int line = begin;
				for (int i = 0; i < count; i++) {
					EnemyPlane enemy = (EnemyPlane) Flyer.createFlyer(PlaneEnum.enemy);
					enemy.init(data, i);
					enemy.setX(GMain.percentX(line / 8f));
					// With 3 or fewer missiles each starts one second later than the previous one.
					enemy.setRunTime(count <= 3 ? -i : 0);
					enemy.setVisible(true);
					
					GScene.addRandomPlane(enemy);
					
					// 移动
					do {
						line = begin < target ? line + 1 : line - 1;
					} while (line == skip);
				} 
				break;
			}
			case 1:
				// 陨石
				boolean[] line = { false, false, false, false, false, };
				if(endlessBossId < 7) {
					count = MathUtils.random(1, 3);
				}else {
					count = MathUtils.random(2, 4);
				}
				
				for (int i = 0; i < count; i++) {
					// Five lanes: each draw narrows the range by one and moves pos right by one
					// for every taken lane to its left.
					int pos = MathUtils.random(line.length - 1 - i);
					for (int j = 0; j < pos; j++) {
						if (line[j])
							pos++;
					}
					line[pos] = true;
				}
				for (int i = 0; i < line.length; i++) {
					if (line[i]) {
						EnemyPlane enemy = (EnemyPlane) Flyer
								.createFlyer(PlaneEnum.enemy);
						enemy.init(data, i);
						// Lanes are centred, e.g. lane 0 sits at 10% of the width.
						enemy.setX(GMain.percentX((i + 0.5f) / 5f));
						enemy.setVisible(true);
						GScene.addRandomPlane(enemy);
					}
				}
				break;

			default:
				break;
			}

		}
	}

	// 运行Boss警告
	public static boolean runWarning(float delta) {
		boolean isWarning = true;
		Boss boss = GPlayData.getCurBoss();
		UserPlane user = GScene.getUserPlane();

		// runTime is zero only on the first warning frame, because setStatus runs after
		// runMapPlane's increment, so the sound, particle, pause and music start once.
		if (runTime == 0) {
			GSound.playSound("warning");
			GParticleSprite sprite = GData.getParticleSprite("warning");
			sprite.setPosition(GMain.centerX(), GMain.centerY() - 20);
			sprite.setTransform(true);
			GScene.getEffectFG().addActor(sprite);
			
			user.setCanShoot(false);
			user.stopShoot();
			boss.pause(true);
			
			bossSound++;
			if(bossSound > 2) {
				bossSound = 0;
			}
			GSound.initMusic(GSound.MUSIC_BOSS3);
			GSound.playMusic();

			GPlayUI.showWarningInfo();
		}

		// After 6 seconds the boss resumes and play continues with runTime reset.
		if (runTime >= 6) {
			boss.pause(false);
			GPlayUI.showBossHpBar();
			GSound.playMusic();
			setStatus(ST_PLAY);
			isWarning = false;
		} else {
			runTime += delta;
		}
		return isWarning;
	}

	// 运行地图结束
	public static void runEnd(float delta) {
		// Rank 0 outside modes 2 and 3 goes straight back to the main menu.
		if (rank == 0
				&& GPlayData.getGameMode() != 2
				&& GPlayData.getGameMode() != 3) {
			me.screen.setScreen(new MainMenuScreen(MainUI.MAINMENU));
		} else {
			// Each step fires on the one frame that crosses its threshold, e.g. runTime 1.98 plus
			// delta 0.03 crosses 2.
			if (runTime + delta >= 2 && runTime < 2) {
				GParticleSprite sprite = GData.getParticleSprite("victory");
				sprite.setPosition(GMain.centerX(), GMain.percentY(0.4f));
				
				GScene.getEffectFG().addActor(sprite);				
				UserPlane user = GScene.getUserPlane();
				user.stopShoot();
				user.setUserCtrl(false);
			} else if (runTime + delta >= 4 && runTime < 4) {
				GScene.getUserPlane().out();
			} else if (runTime + delta >= 6.5f && runTime < 6.5f) {
				GPlayData.account(true);
			}
			runTime += delta;
		}
	}

	// 设置固定关卡数据
	public static void setPlaneData(GMapPlaneData[] data) {
		// Replaces the scripted waves and restarts their timing from the first entry.
		planeData = data;
		runTime = 0;
		dataIndex = 0;
	}

	// 计算标准分
	private static void computeStandardScore() {
		// Sums, for each non-tutorial entry, num times the formula score plus small, medium and
		// large gem counts times gem values. E.g. score 100, gemS 2, gem value 10 and num 3 give
		// 300 + 60.
		int score = 0;
		for (GMapPlaneData data : planeData) {
			if (data.getType() == 6) {
				continue;
			}
			int formula = data.getModel();
			int level = data.getLevel();
			int num = data.getNum();
			GFormula.EnemyFormula f = GFormula.getEnemyFormula(formula);
			score += f.getScore() * num;
			score += f.getGemS() * Gem.getGemScore(0) * num;
			score += f.getGemM() * Gem.getGemScore(1) * num;
			score += f.getGemL() * Gem.getGemScore(2) * num;
		}
		GPlayData.setStandardScore(score);
	}

	/**
	 * One decoration placement: its region is looked up by id as a string, and bits 1 and 2 of
	 * transMode flip x and y when drawn.
	 */
	public static class DecData {
		int id; // 装饰物ID
		int x; // 绝对X
		int y; // 距离Y
		int transMode; // 变换模式（1,2,3 = x,y,xy)
		int rotation; // 旋转角度
		String exData; // 扩展数据（备用）
		TextureAtlas.AtlasRegion region; // 纹理

		public TextureAtlas.AtlasRegion getRegion() {
			return region;
		}

		public void setRegion(TextureAtlas atlas) {
			this.region = atlas.findRegion("" + id);
		}

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public int getX() {
			return x;
		}

		public void setX(int x) {
			this.x = x;
		}

		public int getY() {
			return y;
		}

		public void setY(int y) {
			this.y = y;
		}

		public int getTransMode() {
			return transMode;
		}

		public void setTransMode(int transMode) {
			this.transMode = transMode;
		}

		public int getRotation() {
			return rotation;
		}

		public void setRotation(int rotation) {
			this.rotation = rotation;
		}

		public String getExData() {
			return exData;
		}

		public void setExData(String exData) {
			this.exData = exData;
		}

	}

	/**
	 * Draws the decoration pattern tiled vertically every loopH units and scrolled by decIndex;
	 * initMap never calls setSpeed, so the default 500 applies.
	 */
	public static class MapDec extends Actor {
		DecData[] decData; // 装饰物数据
		TextureAtlas atlas; // 装饰图集

		float decIndex; // 偏移量索引

		float speedRate = 1.0f;
		int speed = 500;
		int loopH = 3000;

		public MapDec() {

		}

		public void setAtlas(TextureAtlas atlas) {
			this.atlas = atlas;
		}

		public void setSpeed(int speed) {
			this.speed = speed;
		}

		public void setLoopH(int loopH) {
			this.loopH = loopH;
		}

		public void setSpeedRate(float rate) {
			this.speedRate = rate;
		}

		public float getSpeedRate() {
			return speedRate;
		}

		public void initRegion() {
			for (DecData data : decData) {
				data.setRegion(atlas);
			}
		}

		public static MapDec loadDecData(FileHandle file) {
			MapDec decMap = new MapDec();
			JsonReader reader = new JsonReader();
			JsonValue root = reader.parse(file);
			// Reads the "data" array; note the key "exDat" for the extra data.
			JsonValue datas = root.get("data");

			decMap.decData = new DecData[datas.size];

			for (int i = 0; i < datas.size; i++) {
				DecData data = new DecData();
				JsonValue value = datas.get(i);

				data.setId(value.getInt("id"));
				data.setX(value.getInt("x"));
				data.setY(value.getInt("y"));
				data.setTransMode(value.getInt("transMode"));
				data.setRotation(value.getInt("rotation"));
				data.setExData(value.getString("exDat"));

				decMap.decData[i] = data;
			}

			return decMap;
		}

		@Override
		public void act(float deltaTime) {
			super.act(deltaTime);
			// E.g. speed 500 at rush rate 3 over 0.02 s moves 30 units, wrapped by loopH.
			decIndex = (decIndex + speed * speedRate * deltaTime) % loopH;
		}

		@Override
		public void draw(Batch batch, float parentAlpha) {
			float sY;
			float y, x;

			// Copies start one loop below decIndex, e.g. loopH 800 and decIndex 300 give sY -500
			// and 300; pieces entirely off screen are skipped.
			for (sY = decIndex - loopH; sY < GMain.screenHeight; sY += loopH) {
				for (int i = 0; i < decData.length; i++) {
					TextureRegion region = decData[i].getRegion();
					x = decData[i].getX();
					y = sY + decData[i].getY();

					int w = region.getRegionWidth();
					int h = region.getRegionHeight();
					int rotation = decData[i].getRotation();

					int flipX = (decData[i].getTransMode() & 0x01) != 0 ? -1 : 1;
					int flipY = (decData[i].getTransMode() & 0x02) != 0 ? -1
							: 1;

					// 离场剔除
					if (h + y < 0 || y > GMain.screenHeight) {
						continue;
					}

					// Origin at the region centre, so the -1 scales flip in place and the rotation
					// turns about the centre.
					batch.draw(region, x, y, w / 2, h / 2, w, h, flipX, flipY,
							rotation);
				}
			}

			super.draw(batch, parentAlpha);
		}
	}

	/**
	 * MODE_LOOP scrolls itself in act; MODE_ROLL scrolls only through runRollMap, which returns
	 * speed*delta without speedRate so enemies can be moved by the same amount.
	 */
	public static class MapBg extends Actor {
		public static byte MODE_LOOP = 0; // 滚动模式
		public static byte MODE_ROLL = 1; // 平移模式

		TextureRegion region; // 纹理
		int speed = 100;
		float bgIndex; // 偏移量索引

		float speedRate = 1.0f;

		byte mode; // 模式

		public MapBg(TextureRegion region) {
			setRegion(region);
		}

		public MapBg() {
			this(null);
		}

		public void setRegion(TextureRegion region) {
			this.region = region;
		}

		public void setSpeed(int speed) {
			this.speed = speed;
		}

		public int getSpeed() {
			return speed;
		}

		public void setSpeedRate(float rate) {
			this.speedRate = rate;
		}

		public float getSpeedRate() {
			return speedRate;
		}

		public void setMode(byte mode) {
			this.mode = mode;
		}

		public byte getMode() {
			return mode;
		}

		/**
		 * Wrapped to the region height once a region is set.
		 */
		public void setBgIndex(float index) {
			this.bgIndex = index;
	
            if(region!=null){
            	bgIndex=bgIndex%region.getRegionHeight();
            }
		}

		@Override
		public void act(float deltaTime) {
			super.act(deltaTime);
			if (this.mode == MODE_LOOP) {
				run(deltaTime);
			}
		}

		// 用于被动接收 returnVal > 0 表示有移动
		public float runRollMap(float deltaTime) {
			float returnVal = 0;
			if (this.mode == MODE_ROLL) {
				run(deltaTime);
				returnVal = speed * deltaTime;
			}
			return returnVal;
		}

		private void run(float deltaTime) {
			if (region != null) {
				bgIndex = (bgIndex + speed * speedRate * deltaTime)
						% region.getRegionHeight();
			}
		}

		@Override
		public void draw(Batch batch, float parentAlpha) {
			if (region != null) {
				float y = this.getY();
				int h = region.getRegionHeight();
				int screenH = GMain.gameHeight();

				// The tint is reset to opaque white before drawing.
				batch.setColor(Color.WHITE);
				// Copies are stacked downward from the top, e.g. h 1024, screen 800, y 0, bgIndex
				// 100 draws one copy at -124, covering -124 to 900.
				for (float sY = y - h + bgIndex + screenH; sY > -h; sY -= h) {
					batch.draw(region, this.getX(), sY);
				}
			}
		}

	}

	@Override
	public boolean update(float deltaTime) {
		// Always returns false after pumping the asset manager.
		GAssetsManager.update();
		return false;
	}

	public static void setMapVisible(boolean b) {
		me.bg.setVisible(b);
		me.fg.setVisible(b);
		me.mapDec.setVisible(b);
	}
}
