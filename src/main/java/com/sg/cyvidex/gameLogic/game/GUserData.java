/*
 * Holds one player's whole profile: currencies, energy with timed recovery, story ranks and
 * chapters, characters, the item bag, key items, endless-mode items and limits that depend on VIP
 * level. One instance is created at class load and returned by getUserData. Server entity objects
 * feed it through the overloaded updateData methods. The local record is saved and restored by
 * write/read, writedata/readdata and writeOpen/readOpen, each a fixed field order that its reader
 * must mirror. After init registers it with GTimeManager, server-time syncs, daily resets and
 * frame ticks drive updateEnergy, updateDaily and energyRecover.
 */
package com.sg.cyvidex.gameLogic.game;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.sg.garrobex.entity.DynamicActivity;
import com.sg.garrobex.entity.FriendView;
import com.sg.garrobex.entity.StaticVipLimitUp;
import com.sg.garrobex.entity.UserActive;
import com.sg.garrobex.entity.UserBoss;
import com.sg.garrobex.entity.UserBossPattern;
import com.sg.garrobex.entity.UserData;
import com.sg.garrobex.entity.UserDataExtend;
import com.sg.garrobex.entity.UserDayStatistics;
import com.sg.garrobex.entity.UserDepotCore;
import com.sg.garrobex.entity.UserDepotEquipment;
import com.sg.garrobex.entity.UserDepotMaterial;
import com.sg.garrobex.entity.UserDepotResource;
import com.sg.garrobex.entity.UserEndless;
import com.sg.garrobex.entity.UserEndlessGoods;
import com.sg.garrobex.entity.UserEquipment;
import com.sg.garrobex.entity.UserEquipmentCore;
import com.sg.garrobex.entity.UserMedal;
import com.sg.garrobex.entity.UserPhoto;
import com.sg.garrobex.entity.UserPlaneShopStatus;
import com.sg.garrobex.entity.UserShop;
import com.sg.garrobex.entity.UserShopEndless;
import com.sg.garrobex.entity.UserSign7;
import com.sg.garrobex.entity.UserSpecial;
import com.sg.garrobex.entity.UserStory;
import com.sg.garrobex.entity.UserStoryPattern;
import com.sg.garrobex.entity.UserTaskProgress;
import com.sg.garrobex.entity.UserTeamer;
import com.sg.garrobex.entity.UserVip;
import com.sg.quaroro.GSecretUtil;
import com.sg.quaroro.NetUtil;
import com.sg.cyvidex.core.util.GRecord;
import com.sg.cyvidex.gameLogic.game.item.Core;
import com.sg.cyvidex.gameLogic.game.item.EndlessItem;
import com.sg.cyvidex.gameLogic.game.item.Equip;
import com.sg.cyvidex.gameLogic.game.item.ExpItem;
import com.sg.cyvidex.gameLogic.game.item.Item;
import com.sg.cyvidex.gameLogic.game.item.KeyItem;
import com.sg.cyvidex.gameLogic.game.item.Resource;
import com.sg.cyvidex.gameLogic.scene.frame.CommonUtils;
import com.sg.cyvidex.gameLogic.scene.frame.ranking.RankingEndLessPlayer;
import com.sg.cyvidex.gameLogic.scene.frame.reward.GameCounter;
import com.sg.cyvidex.gameLogic.scene.frame.reward.HuoYueUtil;
import com.sg.cyvidex.gameLogic.scene.group.RankSelectGroup;
import com.sg.cyvidex.gameLogic.scene.mainScene.GPlayUI;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements the GRecord reader and writer pairs so the record code can persist it. The
 * GTimeManager interfaces route server-time updates to updateEnergy, day changes to updateDaily
 * and per-frame ticks to energyRecover.
 */
public class GUserData implements GRecord.RecordReader, GRecord.RecordWriter, GTimeManager.TimeListener,
		GTimeManager.DailyListener, GTimeManager.Timer, GRecord.RecordOpenReader, GRecord.RecordOpenWriter {
	/**
	 * Highest story rank maxRankUp will reach. rankInfo has 97 entries, so ranks 1 to 96 index it
	 * directly; with 8 ranks per chapter that makes 12 chapters.
	 */
	public static int MAX_RANK = 96;
	private boolean isFirst=false;
	private static int Teach1=0;
	/**
	 * Ranks per chapter, used by isChapterUnlockByRank and getChapterRankInfo; chapter c covers
	 * ranks (c-1)*8+1 to c*8.
	 */
	private static final int CHAPTER_RANK = 8;
	/**
	 * Copied from DynamicActivity.getEndlessMode in updateData(DynamicActivity), along with
	 * storyMode and bossMode.
	 */
	private int EndlessMode;
	/** 通关剧情  ，来判断*/
	public static int noRunRank=0;
	@Deprecated
	public static int[] achievementComplete;

	private int goumaiguomeiyou = 0;
	private int passCG = 0;

	public int getGoumaiguomeiyou() {
		return goumaiguomeiyou;
	}

	public void setGoumaiguomeiyou(int goumaiguomeiyou) {
		this.goumaiguomeiyou = goumaiguomeiyou;
	}

	/**
	 * True only when the stored value is exactly 1; setPassCG accepts any int and readdata
	 * restores it from the record.
	 */
	public boolean passCG() {
		return passCG == 1;
	}

	public void setPassCG(int passCG) {
		this.passCG = passCG;
	}

	public static int getTeach1() {
		return Teach1;
	}

	public static void setTeach1(int teach1) {
		Teach1 = teach1;
	}

	/**
	 * Static, so the count is shared process-wide rather than held per instance; addHongbaoNum
	 * adds the given amount with no bounds check.
	 */
	private static int hongbaoNum;
	public static int getHongbaoNum() {
		return hongbaoNum;
	}

	public static void setHongbaoNum(int hongbaoNum) {
		GUserData.hongbaoNum = hongbaoNum;
	}

	public static void addHongbaoNum(int addHongbao) {
		GUserData.hongbaoNum += addHongbao;
	}
	
	public int getMyplaneUpType() {
		return myplaneUpType;
	}

	public void setMyplaneUpType(int myplaneUpType) {
		this.myplaneUpType = myplaneUpType;
	}

	private int myplaneUpType;
	//新手引导
	public static boolean teachend=false;

	/**
	 * Holds the last array passed to updateData(UserStoryPattern...), stored as the same array
	 * reference.
	 */
	public static UserStoryPattern[] data_temp;
	private static int sportsGold;

	public static int getSportsGold() {
		return sportsGold;
	}

	public static void setSportsGold(int sportsGold) {
		GUserData.sportsGold = sportsGold;
	}

	public static void addSportsGold(int addSportGold) {
		GUserData.sportsGold += addSportGold;
	}
	private static int photoid;

	public static int getPhotoid() {
		return photoid;
	}

	public static void setPhotoid(int photoid) {
		GUserData.photoid = photoid;
	}

	/**
	 * The core fields below are static, so each holds one process-wide value no matter which
	 * GUserData instance is used.
	 */
	private static int coreExp;

	public static int getCoreExp() {
		return coreExp;
	}

	public static void setCoreExp(int coreExp) {
		GUserData.coreExp = coreExp;
	}
	/**
	 * 核心的自增量
	 */
	private static int coreIncrementId;

	public static int getCoreIncrementId() {
		return coreIncrementId;
	}

	public static void setCoreIncrementId(int coreIncrementId) {
		GUserData.coreIncrementId = coreIncrementId;
	}

	private static short coreId;

	public static short getCoreId() {
		return coreId;
	}

	public static void setCoreId(short coreId) {
		GUserData.coreId = coreId;
	}

	private static byte coreLevel;

	public static byte getCoreLevel() {
		return coreLevel;
	}

	public static void setCoreLevel(byte coreLevel) {
		GUserData.coreLevel = coreLevel;
	}

	private static byte coreQuality;

	public static byte getCoreQuality() {
		return coreQuality;
	}

	public static void setCoreQuality(byte coreQuality) {
		GUserData.coreQuality = coreQuality;
	}

	private static byte coreLocked;

	public static byte getCoreLocked() {
		return coreLocked;
	}

	public static void setCoreLocked(byte coreLocked) {
		GUserData.coreLocked = coreLocked;
	}

	/**
	 * Calls updataMax first, so the value always comes from the VIP table row for the current
	 * level; a value set through setEndlessrefreshMax lasts only until the next such getter.
	 */
	public int getEndLessRefreshMax() {
		updataMax();
		return endlessrefreshMax;
	}


	/**
	 * Derived from maxRank being 1, not from the isFirst field; setFirst only changes the field
	 * that write and read persist.
	 */
	public boolean isFirst() {
		return maxRank==1;
	}

	public void setFirst(boolean isFirst) {
		this.isFirst = isFirst;
	}

	private int bePursuePaiming;
	public int getBePursuePaiming() {
		return bePursuePaiming;
	}

	public void setBePursuePaiming(int bePursuePaiming) {
		this.bePursuePaiming = bePursuePaiming;
	}

	/**
	 * Lazily picks the first entry from RankingEndLessPlayer when nothing is set and that list is
	 * non-empty; with an empty list it returns null. It assigns the field directly, so the play UI
	 * is not told, unlike setBePursue.
	 */
	public GFriend getBePursue() {
		if (bePursue==null&&RankingEndLessPlayer.friendCount()!=0) {
			bePursue=RankingEndLessPlayer.getFriend(0);
		}
		return bePursue;
	}

	/**
	 * Also pushes the friend to the play UI, so GPlayUI.getUI() must be available when this is
	 * called.
	 */
	public void setBePursue(GFriend bePursue) {
		this.bePursue = bePursue;
		GPlayUI.getUI().setBepurseFriend(bePursue);
	}

	private GFriend bePursue;


	public int getVipLv() {
		return vipLv;
	}

	public int getVipExp() {
		return vipExp;
	}

	public void setVipExp(int vipExp) {
		this.vipExp = vipExp;
	}
	private int curPlaneProperty;	

	public int getCurPlaneProperty() {
		return curPlaneProperty;
	}

	public void setCurPlaneProperty(int curPlaneProperty) {
		System.err.println("curPlaneProperty==================="+curPlaneProperty);
		this.curPlaneProperty = curPlaneProperty;
	}

	private int diyicitiaotuhaolibao;

	public int getDiyicitiaotuhaolibao() {
		return diyicitiaotuhaolibao;
	}

	public void setDiyicitiaotuhaolibao(int diyicitiaotuhaolibao) {
		this.diyicitiaotuhaolibao = diyicitiaotuhaolibao;
	}
	/**
	 * 商店里面来了的
	 */
	private int comfromShop;

	public int getComfromShop() {
		return comfromShop;
	}

	public void setComfromShop(int comfromShop) {
		this.comfromShop = comfromShop;
	}

	private int comfrom;

	public int getComfrom() {
		return comfrom;
	}

	public void setComfrom(int comfrom) {
		this.comfrom = comfrom;
	}
	private int bcdfRankGift;//buychallangerankdayfree

	public int getBcdfRankGift() {
		return bcdfRankGift;
	}

	public void setBcdfRankGift(int bcdfRankGift) {
		this.bcdfRankGift = bcdfRankGift;
	}

	private int addRmbOneDay;

	public int getAddRmbOneDay() {
		return addRmbOneDay;
	}

	public void setAddRmbOneDay(int addRmbOneDay) {
		this.addRmbOneDay = addRmbOneDay;
	}

	public int getIsChangePlane() {
		return isChangePlane;
	}

	public void setIsChangePlane(int isChangePlane) {
		this.isChangePlane = isChangePlane;
	}


	private int isChangePlane;//是否替换角色
	private int vipStatus;
	/**
	 * -1 means no VIP level; updataMax reads table row vipLv+1, so -1 maps to row 0.
	 */
	private int vipLv = -1;
	private int vipExp = 0;
	private Date  yuekaTime;//月卡到期时间
	private long yueKaShengTime;//月卡被观赏剩余时间
	/**
	 * Millisecond timestamp of the last sign, compared by calendar year, month and day in
	 * checkSignGiftDay and saved by write.
	 */
	private long signTime;

	/**
	 * vip礼品
	 */
	public int[] getVipGiftIsget() {
		return vipGiftIsget;
	}

	/**
	 * Marks gift slot id as taken; id must be 0 to 8 to fit the nine-entry array.
	 */
	public void setVipGiftIsget(int id) {
		vipGiftIsget[id]=1;
	}

	/**
	 * Nine flags, 0 or 1, each saved as an int by writedata and restored by readdata, so changing
	 * the length changes the record layout.
	 */
	private int[] vipGiftIsget=new int[]{0,0,0,0,0,0,0,0,0};
	/**
	 * vip礼品
	 */
	public int getVipGetItemCount() {
		return vipGetItemCount;
	}

	public void setVipGetItemCount(int vipGetItemCount) {
		this.vipGetItemCount = vipGetItemCount;
	}
	/**
	 * vip礼品
	 */
	private int vipGetItemCount=-1;

	private int dieNum;//死亡的次数

	public int getDieNum() {
		return dieNum;
	}

	public void setDieNum(int dieNum) {
		this.dieNum = dieNum;
	}
	/**
	 * 底下的int 用的0和1，0没有，1有已经购买
	 */
	//比如说购买过一次首重礼包
	private int buyCurstu=0;
	//购买过过三张新手卡
	private int newBuy=0;
	//购买过2倍奖励
	private int doubleReward=0;
	//购买过30块t1礼包买几赠几
	private int buy30yuanshoumai=0;

	/**
	 * Saved and restored on its own through writeOpen/readOpen, apart from the main record.
	 */
	private int gameOpen=0;

	public int getGameOpen() {
		return gameOpen;
	}

	public void setGameOpen(int gameOpen) {
		this.gameOpen = gameOpen;
	}

	/**
	 * Free boss attempts reported by UserBoss; the matching cap comes from getBossFreeLimitMax via
	 * the VIP table.
	 */
	public int getBossFreeLimit() {
		return bossFreeLimit;
	}
	
	public int getBossDiamondLimit() {
		return bossDiamondLimit;
	}

	public boolean isOvertake() {
		return isOvertake;
	}

	public void setOvertake(boolean isOvertake) {
		this.isOvertake = isOvertake;
	}

	/**
	 * Public field with accessors; code may change it either way.
	 */
	public boolean isOvertake=false;

	private int bossFreeLimit;

	private int bossFreeLimitMax;
	
	private int bossDiamondLimit;
	private int bossDiamondLimitMax;
	private int capabilityBoxLimit;
	private int endlessBoxLimit;
	private int fragmentBoxLimit;
	private int receiveVitalityLimit;
	private int sendVitalityLimit;
	private int specialLimit;
	/**
	 * Each limit getter below calls updataMax first, so it returns the VIP table value. A value
	 * written with the matching setter is replaced on the next get, e.g. setCapabilityBoxLimit(99)
	 * followed by getCapabilityBoxLimit() returns the table entry.
	 */
	public int getCapabilityBoxLimit() {
		updataMax();
		return capabilityBoxLimit;
	}

	public void setCapabilityBoxLimit(int capabilityBoxLimit) {
		this.capabilityBoxLimit = capabilityBoxLimit;
	}

	public int getFragmentBoxLimit() {
		updataMax();
		return fragmentBoxLimit;
	}

	public void setFragmentBoxLimit(int fragmentBoxLimit) {
		this.fragmentBoxLimit = fragmentBoxLimit;
		
	}

	public int getSendVitalityLimit() {
		updataMax();
		return sendVitalityLimit;
	}

	public void setSendVitalityLimit(int sendVitalityLimit) {
		this.sendVitalityLimit = sendVitalityLimit;
		
	}

	public int getReceiveVitalityLimit() {
		updataMax();
		return receiveVitalityLimit;
	}

	public void setReceiveVitalityLimit(int receiveVitalityLimit) {
		this.receiveVitalityLimit = receiveVitalityLimit;
	}

	public int getSpecialLimit() {
		updataMax();
		return specialLimit;
	}

	public void setSpecialLimit(int specialLimit) {
		this.specialLimit = specialLimit;
	}

	

	public int getEndlessBoxLimit() {
		updataMax();
		return endlessBoxLimit;
	}

	public void setEndlessBoxLimit(int endlessBoxLimit) {
		this.endlessBoxLimit = endlessBoxLimit;
	}

	public long getYueKaShengTime() {
		return yueKaShengTime;
	}

	public void setYueKaShengTime(long yueKaShengTime) {
		this.yueKaShengTime = yueKaShengTime;
	}

	public Date getYuekaTime() {
		
		return yuekaTime;
	}

	public void setYuekaTime(Date yuekaTime) {
		this.yuekaTime = yuekaTime;
	}

	public int getCurRank() {
		return curRank;
	}

	public void setCurRank(int curRank) {
		this.curRank = curRank;
	}

	public int[] getCoreID() {
		return coreID;
	}

	/**
	 * Uses one attempt of rank id: timeLeft drops by 1 only while positive, so 0 stays 0 and a -1
	 * marker stays -1.
	 */
	public void setRankInfo(int id) {
		if (rankInfo[id].getTimeLeft() > 0) {
			rankInfo[id].setTimeLeft(rankInfo[id].getTimeLeft() - 1);
		}
	}

	/**
	 * These defaults apply only until updataMax copies the VIP table values; energyMax,
	 * recoverTimeMax, buyEnegyMax, refreshMax, buyLvlUpMax and reliveMax are all overwritten
	 * there.
	 */
	private int refreshMax=1;
	private int endlessrefreshMax=1;
	private int gold = 0;
	private int diamond = 0;
	private int energy = 100;
	private int energyMax = 100;
	private int bossRankMax = 9;
	private int openBoss = 1;
	private int buyEnegyMax=3;//可购买的体力次数
	private int buyLvlUpMax=5;//队友升级的次数上限
	private int receiveVitality=0;
	private int sendVitalityCount=0;
	private int capabilityCount=0;
	private int fragmentBoxCount=0;
	private int exchange_gold_extra;
	/**
	 * Seconds needed to regain one energy point; updateEnergy divides elapsed seconds by it and
	 * energyRecover counts recoverTime down from it.
	 */
	private int recoverTimeMax = 300;
	private int scorePer = 100;
	private int power = 1000;
	private int maxRank = 1;
	private int curRank  = 1;
	private int reliveMax=3;//复活的次数
	private int maxChapter = 1;
	/**
	 * Bag capacity; bagMaxup raises it 10 at a time up to BAG_LIMIT, and updateData(UserData) and
	 * read replace it outright.
	 */
	private int bagMax = 50;
	public final int BAG_LIMIT = 400;
	
	private String name;
	private int signDays;
	private int loginDays;
	private int curCharacter = 0;
	private int highScore;
	private int weekScore;
	private int goldMedal;
	private int silverMedal;
	private int bronzeMedal;
	/**
	 * Five characters indexed by teamer id; curCharacter, updateData(UserTeamer) and the save loop
	 * in write all index this array.
	 */
	private GCharacter [] characters = new GCharacter[5];//5个
	private GCharacter [] photos = new GCharacter[20];
	private RankInfo [] rankInfo;
	private BossRankInfo [] bossRankInfos;
	/**
	 * Slot 0 holds a bless type (-1 for none); slots 1 to 5 hold item counts, filled from
	 * UserEndlessGoods.
	 */
	private EndlessItem [] endlessItems = new EndlessItem[6];
	/**
	 * One equipped item per equipment type 0 to 2; setEquip places each item by its getType value.
	 */
	private Equip [] equips = new Equip[3];
	private Core[] cores = new Core[3];
	/**
	 * Increment ids of the three equipped cores, stored by updateData(UserEquipmentCore) and
	 * resolved against the bag by changeCores.
	 */
	private int[] coreID=new int[3];
	/**
	 * Holds Equip, ExpItem and Core objects; addBagItem admits only those three types, and items
	 * are matched by identity or by flag.
	 */
	private Array<Item> bag = new Array<Item>();
	/**
	 * Slot 0 is keys, slot 1 kill cards, slot 2 challenge cards, as the key, kill-card and
	 * challenge-card accessors show.
	 */
	private KeyItem [] keyItems = new KeyItem[3];
	private Resource [] resources;
	/**
	 * Five claimed flags for activity rewards at 20, 40, 60, 80 and 100 points; see
	 * getActiveAwardCount.
	 */
	private boolean[] activeStatus;

	private GBlackShop blackShop;
	private GEndlessShop endLessShop;

	private int id;
	/**
	 * Seconds left until the next energy point; kept as a float so frame deltas can be subtracted.
	 */
	private float recoverTime;
	private long loginTime;
	/**
	 * Millisecond time at which the server reported serverEnegy; updateEnergy counts recovery from
	 * it.
	 */
	private long serverEnegyTime;
	private int serverEnegy;
	// 活跃度
	private int activePoint;
	
	private int treasureToday;
	private int treasureHuntToday;
	private int treasureHunt10Today;
	private int buyEnegyToday;
	private int teamerUpCount;
	private int charmRankNum=0;
	private int endLessRankNum=0;
	private int powerRankNum=0;
	/**
	 * Challenge info keyed by boss rank id; initBossChallengeInfo fills ids 1 to 9, and
	 * updateData(UserBossPattern) replaces entries.
	 */
	Map<Integer, BossRankChallengeInfo> bossInfoMap = new HashMap<Integer, BossRankChallengeInfo>(9);

	public GUserData() {
	}

	/**
	 * setEquip calls updateValue, which reads the current character; before init the character
	 * slots are still null, so only equipment counts toward power at this point.
	 */
	public GUserData(Equip... equips) {
		setEquip(equips);
	}
	/**
	 * The process-wide instance returned by getUserData; several methods read limits or fields
	 * through it rather than through this.
	 */
	private static GUserData userData = new GUserData();
	private static boolean [] isPlaneBuy = new boolean[5];

	/**
	 * Order matters: the starting equip and characters must exist before updateValue sums power,
	 * and the rank array before updateRankStatus. GTimeManager callbacks are registered last so
	 * the first tick sees fully built arrays.
	 */
	public void init() {
		initEquip();
		initCharacter();
		initResource();
		initEndlessItem();
		initRank();
		initBossRank();
		initKeyItem();
		initActive();
		updateValue();
		blackShop = new GBlackShop();
		endLessShop = new GEndlessShop();
		GTimeManager.addTimeListener(this);
		GTimeManager.addDailyListener(this);
		GTimeManager.addTimer(this);
	}

	public int getId() {
		return id;
	}

	public static boolean[] getIsPlaneBuy() {
		return isPlaneBuy;
	}


	/**
	 * Fills the bag with sample equipment and exp items, sets every resource to 10 and unlocks
	 * ranks up to 48 and chapter 6. It needs initResource and initRank to have run, because it
	 * touches resources and rankInfo.
	 */
	private void addTestData() {
		for (int i = 0; i < 6; i++) {
			bag.add(new Equip((byte)0, i, (byte)0, 0, 1));
			bag.add(new Equip((byte)1, i, (byte)0, 0, 1));
			bag.add(new Equip((byte)2, i, (byte)0, 0, 1));
		}
		bag.add(new Equip((byte)0, 3, (byte)3, 3, 90));
		bag.add(new Equip((byte)0, 3, (byte)2, 3, 90));
		bag.add(new Equip((byte)0, 3, (byte)1, 3, 90));
		bag.add(new ExpItem(0));
		bag.add(new ExpItem(1));
		bag.add(new ExpItem(2));
		bag.add(new ExpItem(3));
		bag.add(new ExpItem(4));
		bag.add(new ExpItem(5));
		bag.add(new ExpItem(6));
		bag.add(new ExpItem(7));
		bag.add(new ExpItem(8));
		for (int i = 0; i < resources.length; i++) {
			setResource(i, 10);
		}
		
		maxRank = 48;
		maxChapter = 6;
		updateRankStatus();
	}

	public String getName() {
		return name;
	}

	public int characterCount() {
		return characters.length;
	}

	public GCharacter getCharacter(int id) {
		return characters[id];
	}

	/**
	 * curCharacter comes from the server teamer id without a range check, so it must stay within 0
	 * to 4.
	 */
	public GCharacter getCurCharacter() {
		return characters[curCharacter];
	}

	public void setCurCharacter(int id) {
		curCharacter=id;
	}
	public int getcurCharacter() {
		return curCharacter;
	}
	// itemid type
	// 0   祝福
	// 1   开局一炸
	// 3   结算二炸
	// 4   过程大招
	public EndlessItem getEndlessItem(int id) {
		return endlessItems[id];
	}

	public void addEndlessItem(int id, int num) {
		endlessItems[id].add(num);
	}

	/**
	 * Returns the bless type held in slot 0 rather than a count; -1 means no bless, as set by
	 * initEndlessItem and clearBless.
	 */
	public int getBlessId() {
		return endlessItems[0].getNum();
	}
	
	public void clearBless() {
		endlessItems[0].setNum(-1);
	}
	
	public int getStartRushNum() {
		return endlessItems[1].getNum();
	}
	
	public void reduceStartRush() {
		endlessItems[1].add(-1);
	}
	
	public int getProp5Num() {
		return endlessItems[2].getNum();
	}
	public void reduceProp5() {
		endlessItems[2].add(-1);
	}
	
	
	public int getEndRushNum() {
		return endlessItems[3].getNum();
	}

	public void reduceEndRush() {
		endlessItems[3].add(-1);
	}

	
	public int getBombNum() {
		return endlessItems[4].getNum();
	}

	public void reduceBomb() {
		endlessItems[4].add(-1);
	}

	/**
	 * The starting equip goes into the bag and into slot 0 as the same object, so bag.indexOf in
	 * write finds its position.
	 */
	private void initEquip() {
		Equip equip = new Equip((byte)0, 5, (byte)0, 0, 1);
		bag.add(equip);
		equips[0] = equip;
	}
	/**
	 * Rebuilds all five characters with zero count and unlocks only the first;
	 * updateData(UserTeamer...) calls this to reset state before applying the server list.
	 */
	private void initCharacter() {
		for (int i = 0; i < characters.length; i++) {
			characters[i] = new GCharacter(i);
			characters[i].setNum(0);
		}
		characters[0].unlock();
	}

	/**
	 * Twelve resources; write and read loop over this array, so the saved record depends on the
	 * count staying the same.
	 */
	private void initResource() {
		resources = new Resource[12];
		for (int i = 0; i < resources.length; i++) {
			resources[i] = new Resource(i);
			resources[i].setNum(0);
		}
	}

	private void initEndlessItem() {
		for (int i = 0; i < endlessItems.length; i++) {
			endlessItems[i] = new EndlessItem(i);
			// Slot 0 starts at -1, meaning no bless chosen; the count slots start at 0.
			endlessItems[i].setNum(i == 0 ? -1 : 0);
		}
	}
	
	private void initKeyItem() {
		for (int i = 0; i < keyItems.length; i++) {
			keyItems[i] = new KeyItem(i);
			keyItems[i].setNum(0);
		}
	}
	
	private void initActive() {
		activePoint = 0;
		activeStatus = new boolean[5];
		
	}
	
	public boolean getActiveStatus(int id) {
		return activeStatus[id];
	}
	
	/**
	 * Counts rewards reached but not yet claimed. Thresholds go 20, 40, 60 and so on, and the loop
	 * stops at the first one not reached. Example: activePoint 45 with flags true, false,
	 * false...: 20 is reached but claimed, 40 is reached and unclaimed (count 1), 60 is not
	 * reached, so the result is 1.
	 */
	public int getActiveAwardCount() {
		int value = activePoint;
		int count = 0;
		int next = 20;
		for (boolean b : activeStatus) {
			if (value >= next) {
				if (!b) {
					count++;
				}
			} else {
				break;
			}
			next += 20;
		}
		return count;
	}

	/**
	 * Each item replaces the slot of its type, so the type must be 0 to 2, and a later item of the
	 * same type in the arguments wins.
	 */
	public void setEquip(Equip...equips) {
		for (Equip equip : equips) {
			this.equips[equip.getType()] = equip;
		}
		updateValue();
	}

	public void setCore(Core...cores) {
		for (Core core : cores) {
			this.cores[core.getType()] = core;
		}
		updateValue();
	}
	public void changeCore(int id,Core changeCore) {
		for (Core core : cores) {
			if (core.getFlag()==id) {
			}
		}
		updateValue();
	}

	/**
	 * Only clears the slots; the items stay in the bag.
	 */
	public void unequip(byte... types) {
		for (byte type : types) {
			equips[type] = null;
		}
		updateValue();
	}

	public static GUserData getUserData() {
		return userData;
	}

	public int getGold() {
		return gold;
	}

	public void setGold(int gold) {
		this.gold = gold;
	}

	public void addGold(int gold) {
		this.gold += gold;
	}

	public void reduceGold(int gold) {
		this.gold -= gold;
	}

	public int getDiamond() {
		return diamond;
	}

	public void setDiamond(int diamond) {
		this.diamond = diamond;
	}

	public void addDiamond(int diamond) {
		this.diamond += diamond;

	}

	public void reduceDiamond(int diamond) {
		this.diamond -= diamond;

	}
	public int getMaxRank() {
		return maxRank;
	}

	public void setMaxRank(int maxRank) {
		this.maxRank = maxRank;
	}

	/**
	 * Does nothing once maxRank is 96. Otherwise it unlocks the next rank's entry and tells the
	 * rank select group a new rank is open.
	 */
	public void maxRankUp() {
		if (maxRank < MAX_RANK) {
			maxRank = Math.min(MAX_RANK, maxRank + 1);
			getRankInfo(maxRank).setLock(false);
			RankSelectGroup.setNewRank();
		}
	}

	public int getMaxChapter() {
		return maxChapter;
	}
	
	public boolean isChapterUnlock(int chapter) {
		return maxChapter >= chapter;
	}
	/**
	 * Maps a rank to its chapter: rank 8 gives (7)/8+1 = 1, rank 9 gives (8)/8+1 = 2.
	 */
	public boolean isChapterUnlockByRank(int rank) {
		int chapter = (rank - 1) / CHAPTER_RANK + 1;
		return maxChapter >= chapter;
	}
	
	/**
	 * The key cost comes from RankInfo for the next chapter. Keys are deducted and the chapter
	 * advanced only when the player holds enough; otherwise it returns false with nothing changed.
	 */
	public boolean unlockChapter() {
		int keys = RankInfo.getChapterUnlockKeys(maxChapter + 1);
		if (getKeyNum() >= keys) {
			reduceKey(keys);
			maxChapter++;
			return true;
		} 
		return false;
	
	}
	public int getChapterUnlockKeys() {
		return RankInfo.getChapterUnlockKeys(maxChapter + 1);
	}
	
	private void initBossRank() {
		// Sized by bossRankMax, which is 9, so boss indexes 0 to 8 are valid here.
		bossRankInfos = new BossRankInfo[bossRankMax];
		for (int i = 0; i < bossRankInfos.length; i++) {
			bossRankInfos[i] = new BossRankInfo(i);
		}
	}

	private void initRank() {
		// 97 entries so that ranks 1 to 96 index directly; entry 0 is never locked by
		// updateRankStatus, since 0 > maxRank is always false.
		rankInfo = new RankInfo[97];
		for (int i = 0; i < rankInfo.length; i++) {
			rankInfo[i] = new RankInfo(i);
		}
		updateRankStatus();
	}
	
	private void updateRankStatus() {
		for (int i = 0; i < rankInfo.length; i++) {
			// Ranks up to and including maxRank are unlocked and all later ones locked; e.g.
			// maxRank 10 leaves 0 to 10 open.
			rankInfo[i].setLock(i > maxRank);
		}
	}
	
	private void resetRankStar() {
		for (int i = 0; i < rankInfo.length; i++) {
			rankInfo[i].setStarNum(0);
		}
	}

	public RankInfo getRankInfo(int rank) {
		return rankInfo[rank];
	}
	
	public BossRankInfo getBossRankInfo(int rank) {
		return bossRankInfos[rank];
	}

	private void resetRankInfo() {
		for (RankInfo rank : rankInfo) {
			rank.resetLeft();
		}
	}
	
	private void resetActive() {
		activePoint = 0;
		for (int i = 0; i < activeStatus.length; i++) {
			activeStatus[i] = false;
		}
	}

	/**
	 * Chapter c returns rankInfo entries (c-1)*8+1 through (c-1)*8+8, so chapter 1 starts at index
	 * 1.
	 */
	public RankInfo[] getChapterRankInfo(int chapter) {
		// Valid chapters are 1 to 12: chapter 12 reads indexes 89 to 96, while chapter 13 would
		// need index 104, past the 97-entry array.
		RankInfo[] ranks = new RankInfo[CHAPTER_RANK];
		for (int i = 0; i < ranks.length; i++) {
			ranks[i] = rankInfo[(chapter - 1) * CHAPTER_RANK + i + 1];
		}
		return ranks;
	}

	public RankInfo[] getRankInfo() {
		return rankInfo;
	}

	public int getPower() {
		return power;
	}

	public void setPower(int power) {
		this.power = power;
	}

	public int getScorePer() {
		return scorePer;
	}

	public void setScorePer(int scorePer) {
		this.scorePer = scorePer;
	}

	public String getScorePerStr() {
		return scorePer + "%";
	}

	public int getEnergy() {
		return energy;
	}

	/**
	 * Refreshes the VIP limits, then clamps energy to 0..energyMax and the timer to
	 * 0..recoverTimeMax. At full energy the timer resets to a whole interval; e.g. energy 150 with
	 * max 120 gives 120 and recoverTime = recoverTimeMax.
	 */
	public void setEnergy(int energy, int recoverTime) {
		updataMax();
		this.energy = MathUtils.clamp(energy, 0, energyMax);
		this.recoverTime = MathUtils.clamp(recoverTime, 0, recoverTimeMax);
		if (this.energy == energyMax) {
			this.recoverTime =  recoverTimeMax;
		}
	}
	
	/**
	 * Passes a timer of 0, so when energy is below max the next energyRecover tick drives
	 * recoverTime negative and adds a point at once.
	 */
	public void setEnergy(int energy) {
		setEnergy(energy, 0);
	}
	
	/**
	 * Only moves the server baseline; the visible energy changes when updateEnergy next rebuilds
	 * it.
	 */
	public void addServerEnegy(int value) {
		serverEnegy += value;			
	}
	
	public void addMonthTicket(int curType, int days) {
	}
	/**
	 * Overflow beyond the cap is lost: energy 110, max 120, add 30 gives 120. Negative amounts
	 * from reduceEnergy stop at 0.
	 */
	public void addEnergy(int energy) {
		updataMax();
		this.energy += energy;
		this.energy = MathUtils.clamp(this.energy, 0, energyMax);
		if (this.energy == energyMax) {
			this.recoverTime =  recoverTimeMax;
		}
	}

	public void reduceEnergy(int energy) {
		addEnergy(-energy);
	}
	
	public int getEnergyMax() {
		updataMax();
		return energyMax;
	}

	/**
	 * Parses "current/max", e.g. "35/120" gives 35 and 120. A string with no slash or starting
	 * with one changes nothing, and a failed parse is only printed. The values are not clamped,
	 * and energyMax is replaced again by the next updataMax.
	 */
	public void setEnergy(String energyStr) {
		try {
			int pos = energyStr.indexOf("/");
			if (pos > 0) {
				energy = Integer.parseInt(energyStr.substring(0, pos));
				energyMax = Integer.parseInt(energyStr.substring(pos + 1));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static boolean isHave(int photoId){
		return photoInfoMap.containsKey(photoId);
	}

	private int monthTicket;
	/**
	 * Static map of owned photos keyed by photo id, shared by all instances; filled by
	 * updateData(UserPhoto).
	 */
	static Map<Integer, UserPhotoInfo> photoInfoMap = new HashMap<Integer,UserPhotoInfo>(100);

	public static class UserPhotoInfo{
			private int photoId;

			public UserPhotoInfo(int id){
				this.photoId=id;
			}

			public int getPhotoId() {
				return photoId;
		}
		}
	private int leftTimeCount;
	private StaticVipLimitUp[] staticVipLimitUps;
	/**
	 * Whole 24-hour periods from fDate to oDate, rounded down; the Calendar is only used to get
	 * milliseconds. A later fDate gives 0, and 36 hours apart gives 1.
	 */
	public static int daysOfTwo(Date fDate, Date oDate) {
		Calendar aCalendar = Calendar.getInstance();
		aCalendar.setTime(fDate);
		long before=aCalendar.getTimeInMillis();
		aCalendar.setTime(oDate);
		long after=aCalendar.getTimeInMillis();
		long end = after-before;
		if(end<0){
			end = 0;
		}
		int temp = (int) (end/(1000*3600*24));
		return temp;
	}
	// 按当前vip等级刷新各项上限
	public void updataMax(){
		// The limit table is fetched once and cached. Each field is read from row vipLv+1, so
		// vipLv must stay below the table length minus one. Every limit getter calls this, so
		// limits follow VIP level changes and replace any values written through setters.
		if (staticVipLimitUps==null) {
			staticVipLimitUps = CommonUtils.getStaticVipLimitUp();
		}
		energyMax=staticVipLimitUps[getVipLv()+1].getVitality();
		recoverTimeMax=staticVipLimitUps[getVipLv()+1].getVitalityTime();
		buyEnegyMax=staticVipLimitUps[getVipLv()+1].getBuyVitalityCount();
		refreshMax=staticVipLimitUps[getVipLv()+1].getShopRefreshLimit();
		buyLvlUpMax=staticVipLimitUps[getVipLv()+1].getTeamerUpLimit();
		reliveMax=staticVipLimitUps[getVipLv()+1].getResurrectionCount();
		leftTimeCount=staticVipLimitUps[getVipLv()+1].getStoryBossCount();
		exchange_gold_extra=staticVipLimitUps[getVipLv()+1].getExchangeGoldExtra();
		bossFreeLimitMax=staticVipLimitUps[getVipLv()+1].getBossFreeLimit();
		bossDiamondLimitMax=staticVipLimitUps[getVipLv()+1].getBossDiamondLimit();
		endlessBoxLimit=staticVipLimitUps[getVipLv()+1].getEndlessBoxLimit();
		specialLimit=staticVipLimitUps[getVipLv()+1].getSpecialRankLimit();
		receiveVitalityLimit=staticVipLimitUps[getVipLv()+1].getReceiveVitalityLimit();
		capabilityBoxLimit=staticVipLimitUps[getVipLv()+1].getCapabilityBoxLimit();
		fragmentBoxLimit=staticVipLimitUps[getVipLv()+1].getFragmentBoxLimit();
		sendVitalityLimit=staticVipLimitUps[getVipLv()+1].getSendVitalityLimit();
		endlessrefreshMax=staticVipLimitUps[getVipLv()+1].getShopEndlessRefreshLimit();
	}

	public int getEndlessrefreshMax() {
		updataMax();
		return endlessrefreshMax;
	}

	public void setEndlessrefreshMax(int endlessrefreshMax) {
		this.endlessrefreshMax = endlessrefreshMax;
	}

	public int getBossFreeLimitMax() {
		updataMax();
		return bossFreeLimitMax;
	}
	
	public int getBossDiamondLimitMax() {
		updataMax();
		return bossDiamondLimitMax;
	}
	public int getExchange_gold_extra() {
		updataMax();
		return exchange_gold_extra;
	}
	/**
	 * Story boss count for the current VIP level; updateDateUserStroyPattern adds it to each
	 * rank's attempts.
	 */
	public int getLeftTimeCount() {
		updataMax();
		return leftTimeCount;
	}
	public int getReliveMax() {
		updataMax();
		return reliveMax;
	}
	public int getBuyLvlUpMax() {
		updataMax();
		return buyLvlUpMax;
	}
	
	public int getRefreshMax(){
		updataMax();
		return refreshMax;
	}

	/**
	 * Reads the cap through the singleton, not through this instance.
	 */
	public String getEnergyStr() {
		return energy + "/" + userData.getEnergyMax();
	}
	
	/**
	 * Drops the last character before parsing, matching getScorePerStr: "115%" gives 115. Bad
	 * input is printed and the old value is kept.
	 */
	public void setScorePer(String scorePer) {
		try {
			int value = Integer.parseInt(scorePer.substring(0, scorePer.length() - 1));
			this.scorePer = value;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public int getActivePoint() {
		return activePoint;
	}
	
	public void addActivePoint(int value) {
		activePoint += value;			
	}
	public int getTreasureToday() {
		return treasureToday;
	}
	public void addTreasureToday(int num) {
		treasureToday += num;
	}
	/**
	 * Box cap from the VIP table minus boxes used today; it goes negative if the count passes the
	 * cap.
	 */
	public int getLastTreasureToday() {
		return getEndlessBoxLimit()-getTreasureToday();
	}
	public int getTreasureHuntToday() {
		return treasureHuntToday;
	}
	public void addTreasureHuntToday() {
		treasureHuntToday++;
	}
	public int getTreasureHunt10Today() {
		return treasureHunt10Today;
	}
	
	public int getBuyEnegyToday() {
		return buyEnegyToday;
	}
	
	/**
	 * Purchases left today; negative if the stored count is above the VIP cap.
	 */
	public int getBuyEnegyLeftToday() {
		updataMax();
		return buyEnegyMax - buyEnegyToday;
	}
	
	public int getReceiveVitality() {
		return receiveVitality;
	}

	public void setReceiveVitality(int receiveVitality) {
		this.receiveVitality = receiveVitality;
	}

	public int getEndLessRankNum() {
		return endLessRankNum;
	}

	public void setEndLessRankNum(int endLessRankNum) {
		this.endLessRankNum = endLessRankNum;
	}

	public int getCharmRankNum() {
		return charmRankNum;
	}

	public void setCharmRankNum(int charmRankNum) {
		this.charmRankNum = charmRankNum;
	}

	public int getPowerRankNum() {
		return powerRankNum;
	}

	public void setPowerRankNum(int powerRankNum) {
		this.powerRankNum = powerRankNum;
	}

	@Deprecated
	public int checkLoginGiftDay() {
		long curtime = GTimeManager.getCurTime();
		return checkLoginGiftDay(curtime);
		
	}
	
	/**
	 * Days here are milliseconds divided by 86,400,000, i.e. UTC day numbers. The next day returns
	 * the streak, a longer gap returns 0, and the same or an earlier day returns -1.
	 */
	@Deprecated
	private int checkLoginGiftDay(long curtime) {
		long curday = curtime / (24 * 60 * 60 * 1000);
		long logday = loginTime / (24 * 60 * 60 * 1000);
		if (curday == logday + 1) {
			return loginDays;
		} else if (curday > logday) {
			return 0;
		}
		return -1;
	}
	
	@Deprecated
	public void updateLoginDay() {
		long curtime = GTimeManager.getCurTime();
		int day = checkLoginGiftDay(curtime);
		if (day >= 0) {
			loginDays = (day + 1) % 7;
			loginTime = curtime;
		}
	}
	
	/**
	 * Uses GTimeManager day numbers. The streak mod 7 survives while the last known day is at most
	 * one past the login day; after a longer gap it reads as 0.
	 */
	public int getLoginDays() {
		long curday = GTimeManager.getLastDay();
		long logday = GTimeManager.getDay(loginTime);
		if (curday <= logday + 1) {
			return loginDays % 7;
		} else {
			return 0;
		}
	}
	public int getKillCardNum() {
		return keyItems[1].getNum();
	}
	
	public boolean isLoginToday() {
		long curday = GTimeManager.getLastDay();
		long logday = GTimeManager.getDay(loginTime);
		if (curday == logday) {
			return true;
		}else{
			return false;
		}
		
	}
	
/**
 * True when the last known day is strictly after the login day; the same day or an earlier one
 * gives false.
 */
public boolean isLoginToday_main() {
		long curday = GTimeManager.getLastDay();
		long logday = GTimeManager.getDay(loginTime);
		if (curday > logday) {
			return true;
		}else{
			return false;
		}
		
	}

	@Deprecated
	public int checkSignGiftDay() {
		long curtime = GTimeManager.getCurTime();
		return checkSignGiftDay(curtime);
		
	}
	@Deprecated
	private int checkSignGiftDay(long curtime) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(curtime);
		int cury = calendar.get(Calendar.YEAR);
		int curm = calendar.get(Calendar.MONTH);
		int curd = calendar.get(Calendar.DAY_OF_MONTH);
		calendar.setTimeInMillis(signTime);
		int logy = calendar.get(Calendar.YEAR);
		int logm = calendar.get(Calendar.MONTH);
		int logd = calendar.get(Calendar.DAY_OF_MONTH);
		if (cury == logy && curm == logm) {
			if (curd != logd) {
				return signDays;
			}
		} else {
			return 0;
		}
		return -1;
	}
	
	@Deprecated
	public void updateSignDay() {
		long curtime = GTimeManager.getCurTime();
		int day = checkSignGiftDay(curtime);
		if (day >= 0) {
			signDays = day + 1;
			signTime = curtime;
		}
	}
	
	@Deprecated
	public int getSignDays() {
		return signDays;
	}
	

	
	/**
	 * Rebuilds energy from the server baseline rather than adding to the local value. Example with
	 * recoverTimeMax 300: 750 s elapsed gives 2 points and a remainder of 150, so recoverTime is
	 * 150. Reaching the cap sets energy to max with a full timer; serverEnegyTime must already be
	 * set.
	 */
	public void updateEnergy () {
		updataMax();
		long curTime = GTimeManager.getLastTime();
		energy=serverEnegy;
		recoverTime=recoverTimeMax;
		long passTime = (curTime - serverEnegyTime) / 1000;
		int addEnergy = (int)(passTime / recoverTimeMax);
		int rtime = (int)(passTime % recoverTimeMax);
		energy += addEnergy;
		recoverTime -= rtime;
		if (energy >= energyMax) {
			energy = energyMax;
			recoverTime = recoverTimeMax;
		}
	}

	/**
	 * Adds at most one point per call, however large deltaTime is, and leaves the timer untouched
	 * while energy is at max.
	 */
	public void energyRecover(float deltaTime) {
		updataMax();
		if (energy < energyMax) {
			recoverTime -= deltaTime;
			if (recoverTime <= 0) {
				recoverTime += recoverTimeMax;
				energy++;
			}
			energy = MathUtils.clamp(energy, 0, energyMax);
		}
	}

	public String getRecoverTimeString() {
		if (energy >= energyMax) {
			return "";
		}
		// Rounds partial seconds up: 61.2 s becomes 62, shown as "1:02"; whole values such as 60.0
		// stay as they are.
		int time = (int)(recoverTime % 1 == 0 ? recoverTime : (recoverTime + 1));
		int min = time / 60;
		int sec = time % 60;
		return min + ":" + (sec < 10 ? "0" : "") + sec;
	}
	
	/**
	 * Recomputes power and the score percentage from what is equipped, replacing the server
	 * capacity stored by updateData(UserData). Each equip, the current character and each core add
	 * level minus 1 to the 100 base. Example: equips at levels 3 and 5 and a character at level 10
	 * give 100+2+4+9 = 115.
	 */
	public void updateValue() {
		power = 0;
		scorePer = 100;
		for (Equip equip : equips) {
			if (equip != null) {
				power += equip.getPower();
				scorePer += equip.getLevel() - 1;
			}
		}
		GCharacter character = getCurCharacter();
		if (character != null) {
			power += character.getHp() / 20;
			power += character.getUserPower();
			power += character.getWeaponPower();
			power += character.getWingPower();
			scorePer += character.getLevel() - 1;
		}
		for (Core core : cores) {
			if (core != null) {
				power += core.getPower();
				scorePer += core.getLevel() - 1;
			}
		}
	}
	
	public Equip getEquip(byte eType) {
		return equips[eType];
	}
	
	public Core getCore(byte type) {
		return cores[type];
	}

	
	public Core[] getCores() {
	return cores;
    }
	
	public int getBagMax() {
		return bagMax;
	}

	public void setBagMax(int bagMax) {
		this.bagMax = bagMax;
	}
	
	public Array<Item> getBag() {
		return bag;
	}
	
	/**
	 * Matches by identity, so an equal but different object is not removed.
	 */
	public boolean removeBagItem(Item item) {
		return bag.removeValue(item, true);
	}
	
	public boolean removeBagItems(Array<? extends Item> items) {
		return bag.removeAll(items, true);
	}
	
	public void removeBagItem(int type) {
		// Walks backward so removeIndex does not shift unvisited items and cause skips.
		for (int i = bag.size - 1; i >= 0; i--) {
			if (bag.get(i).getItemType() == type) {
				bag.removeIndex(i);
			}
		}
	}
	
	public void removeBagPlaneItem(int type,byte findId) {
		for (int i = bag.size - 1; i >= 0; i--) {
			if (bag.get(i).getItemType() == type&&bag.get(i).getId()==findId) {
				bag.removeIndex(i);
			}
		}
	}
	
	/**
	 * Walks backward and overwrites on each match, so the result is the flag of the match nearest
	 * the bag start; 0 if none match.
	 */
	public int getBagPlaneItemFlag(int type,byte findId) {
		int n=0;
			for (int i = bag.size - 1; i >= 0; i--) {
			if (bag.get(i).getItemType() == type&&bag.get(i).getId()==findId) {
				n=bag.get(i).getFlag();
			 }
		 }
		return n;
    }
	
	/**
	 * Silently ignores other item types and does not check isBagFull.
	 */
	public void addBagItem(Item item) {
		if (item instanceof Equip || item instanceof ExpItem || item instanceof Core) {
			bag.add(item);
		}
	}
	
	public boolean isBagFull() {
		return bag.size >= bagMax;
	}

	/**
	 * Returns 1 when the bag is at BAG_LIMIT and 2 when fewer than 50 diamonds remain. Otherwise
	 * it takes 50 diamonds, adds 10 slots and returns 0; e.g. 390 goes to 400, after which calls
	 * return 1.
	 */
	public int bagMaxup() {
		if (bagMax >= BAG_LIMIT) {
			return 1;
		} else if (diamond < 50) {
			return 2;
		} else {
            diamond -= 50;
            bagMax += 10;
            return 0;
		}
	}

	public Resource getResource(int id) {
		return resources[id];
	}

	/** 判断该品阶的资源是否全部不小于指定的值*/
	public boolean checkResourceNum(int quality, int num) {
		// Also true when no resource has that quality, since nothing can fail the test.
		boolean enough = true;
		for (Resource res : resources) {
			if (res.getQuality() == quality) {
				if (res.getNum() < num) {
					enough = false;
					break;
				}
			}
		}
		return enough;
	}
	
	public Resource[] getResources() {
		return resources;
	}

	private void setResource(int id, int value) {
		resources[id].setNum(value);
	}
	
	public void addResource(int id, int value) {
		resources[id].addNum(value);
	}
	
	/** 每次减少1个*/
	public void reduceResource(int id) {
		addResource(id, -1);
	}
	
	public int getHighScore() {
		return highScore;
	}

	public void setHighScore(int highScore) {
		this.highScore = highScore;
	}

	/**
	 * Only a strictly higher score is stored; a tie returns false.
	 */
	public boolean updateHighScore(int highScore) {
		if (highScore > this.highScore) {
			this.highScore = highScore;
			return true;
		}
		return false;
	}
	
	public int getWeekScore() {
		return weekScore;
	}
	
	public boolean updateWeekScore(int score) {
		if (score > weekScore) {
			weekScore = score;
			return true;
		}
		return false;
	}
	
	public int getGoldMedal() {
		return goldMedal;
	}

	public int getSilverMedal() {
		return silverMedal;
	}

	public int getBronzeMedal() {
		return bronzeMedal;
	}

	public void setKeyNum(int num) {
		keyItems[0].setNum(num);
	}

	public int getKeyNum() {
		return keyItems[0].getNum();
	}
	
	public void addKey(int num) {
		keyItems[0].addNum(num);
	}
	
	public void reduceKey(int num) {
		keyItems[0].addNum(-num);
	}

	private void setKillCardNum(int num) {
		keyItems[1].setNum(num);
	}

	
	public void addKillCard(int num) {
		keyItems[1].addNum(num);
	}
	
	public void reduceKillCard() {
		keyItems[1].addNum(-1);
	}	
	
	private void setChallengeCardNum(int num){
		keyItems[2].setNum(num);
	}
	
	public int getChallengeCardNum () {
		return keyItems[2].getNum();
	}

	public void addChallengeCard(int num){
		keyItems[2].addNum(num);
	}
	
	public void reduceChallengeCard(){
		keyItems[2].addNum(-1);
	}	
	
	/**
	 * Builds a new array on each call, so sorting it leaves the bag order unchanged.
	 */
	public Array<Equip> getBagEquip() {
		Array<Equip> equips = new Array<Equip>();
		for (Item item : bag) {
			if (item instanceof Equip) {
				equips.add((Equip) item);
			}
		}
		Equip.sort(equips, Equip.SortEquipEnum.EQUIPED, Equip.SortEquipEnum.QUARITY, Equip.SortEquipEnum.STAR, Equip.SortEquipEnum.TYPE, Equip.SortEquipEnum.LEVEL, Equip.SortEquipEnum.RARE);
		return equips;
	}
	
	/**
	 * Returns the first equip with the flag, or null; updateData(UserEquipment) stores that null
	 * straight into a slot.
	 */
	public Equip getBagEquipByFlag(int flag) {
		for (Item item : bag) {
			if (item instanceof Equip) {
				Equip equip = (Equip)item;
				if (equip.getFlag() == flag) {
					return equip;
				}
			}
		}
		return null;
	}
	
	public Core getBagCoreByFlag(int flag) {
		for (Item item : bag) {
			if (item instanceof Core) {
				Core core = (Core)item;
				if (core.getFlag() == flag) {
					return core;
				}
			}
		}
		return null;
	}
	
	/**
	 * Calls checkUpgrade on every equip before sorting so the UPGRADE key has current data.
	 */
	public Array<Equip> getUpgradeEquip() {
		Array<Equip> equips = new Array<Equip>();
		for (int i = 0; i < bag.size; i++) {
			Item item = bag.get(i);
			if (item instanceof Equip) {
				Equip equip = (Equip) item;
				equip.checkUpgrade();
				equips.add(equip);
			}
		}
		Equip.sort(equips, Equip.SortEquipEnum.UPGRADE, Equip.SortEquipEnum.EQUIPED, Equip.SortEquipEnum.QUARITY, Equip.SortEquipEnum.STAR, Equip.SortEquipEnum.TYPE, Equip.SortEquipEnum.LEVEL, Equip.SortEquipEnum.RARE);
		return equips;
	}
	
	public Array<Equip> getUpgradeEquip2() {
		Array<Equip> equips = new Array<Equip>();
		// Non-equip positions keep 0 in this id list.
		int [] list = new int[bag.size];
		for (int i = 0; i < bag.size; i++) {
			Item item = bag.get(i);
			if (item instanceof Equip) {
				Equip equip = (Equip) item;
			list[i]=equip.getId();
			}
		}
		// Puts ids in descending order: [3,1,3] becomes [3,3,1].
		for (int i = 0; i < list.length-1; i++) {
			for (int j = i+1; j < list.length; j++) {
				if (list[i]<list[j]) {
					int temp=list[i];
					list[i]=list[j];
					list[j]=temp;
				}
			}	
		}
		for (int k = 0; k < list.length; k++) {
			for (int i = 0; i < bag.size; i++) {
				Item item = bag.get(i);
				if (item instanceof Equip) {
					Equip equip = (Equip) item;
					// The contains check keeps equips that share an id from being added twice: the
					// first 3 in [3,3,1] adds both id-3 equips, and the second 3 adds none.
					if (list[k]==equip.getId() && !equips.contains(equip, true)) {
						equip.checkUpgrade();
						equips.add(equip);
					}
					}
			}
		}
		return equips;
	}	
	
	public int getUpgradeEquipNum() {
		Array<Equip> equips = new Array<Equip>();
		for (int i = 0; i < bag.size; i++) {
			Item item = bag.get(i);
			if (item instanceof Equip) {
				Equip equip = (Equip) item;
				equip.checkUpgrade();
				if (equip.checkUpgrade()==0) {
					equips.add(equip);
					}
			}
		}
		return equips.size;
	}
	
	public Array<Equip> getBagEquip(byte type) {
		Array<Equip> equips = new Array<Equip>();
		for (Item item : bag) {
			if (item instanceof Equip) {
				Equip equip = (Equip) item;
				if (equip.getType() == type) {
					equips.add(equip);
				}
			}
		}
		Equip.sort(equips, Equip.SortEquipEnum.EQUIPED, Equip.SortEquipEnum.QUARITY, Equip.SortEquipEnum.STAR, Equip.SortEquipEnum.LEVEL, Equip.SortEquipEnum.RARE);
		return equips;
	}
	
    /**
     * Returns the last match in bag order, or null if none.
     */
    public Equip getBagPlaneEquip(byte type,byte findId) {
    	Equip equipFind=null;
		for (Item item : bag) {
			if (item instanceof Equip) {
				Equip equip = (Equip) item;
				if (equip.getType() == type&&item.getId()==findId) {
					equipFind=equip;
				}
			}
		}
		return equipFind;
	}	
	
	//获得全部核心并更新core
	public Array<Core> getBagCore() {
		Array<Core> cores = new Array<Core>();
		for (int i = 0; i < bag.size; i++) {
			Item item = bag.get(i);
			if (item instanceof Core) {
				Core core = (Core) item;
				// checkUpgrade runs before the sort so the sort keys see up-to-date upgrade state.
				core.checkUpgrade();
				cores.add(core);
			}
		}
		Core.sort(cores, Core.SortEquipEnum.EQUIPED, Core.SortEquipEnum.QUARITY, Core.SortEquipEnum.STAR, Core.SortEquipEnum.LEVEL, Core.SortEquipEnum.RARE);
		return cores;
	}
	
	//获得全部核心数据
	public Array<Core> getBagCore(Item except) {
		Array<Core> cores = new Array<Core>();
		for (Item item : bag) {
			if (item instanceof Core && item != except) {
				cores.add((Core) item);
			}
		}
		Core.sort(cores, Core.SortEquipEnum.EQUIPED, Core.SortEquipEnum.QUARITY, Core.SortEquipEnum.STAR, Core.SortEquipEnum.LEVEL, Core.SortEquipEnum.RARE);
		return cores;
	}
	
	//根据类型获得核心
	public Array<Core> getBagCore(byte type) {
		Array<Core> cores = new Array<Core>();
		for (Item item : bag) {
			if (item instanceof Core) {
				Core core = (Core) item;
				if (core.getType() == type) {
				cores.add((Core) item);
				}
			}
		}
		Core.sort(cores, Core.SortEquipEnum.EQUIPED, Core.SortEquipEnum.QUARITY, Core.SortEquipEnum.STAR, Core.SortEquipEnum.LEVEL, Core.SortEquipEnum.RARE);
		return cores;
	}
	
	//按条件筛选核心
	public Array<Core> getBagCore(byte type, int rare, int star, Core except, int levelMax) {
		Array<Core> cores = new Array<Core>();
		for (Item item : bag) {
			if (item instanceof Core) {
				Core core = (Core) item;
				// Keeps cores of the same type, rarity and level cap, with star at most the given
				// value, not already coreed and not the excluded one.
				if (core != except && core.getType() == type&&core.getRare()==rare&&core.getStar()<=star&&core.getLevelMax()==levelMax&&!core.isCoreed()) {
					cores.add(core);
				}
			}
		}
		Core.sort(cores, Core.SortEquipEnum.EQUIPED, Core.SortEquipEnum.QUARITY, Core.SortEquipEnum.STAR, Core.SortEquipEnum.LEVEL, Core.SortEquipEnum.RARE);
		return cores;
	}
	
	
	//根据 get 装备进行吞
	public Array<Equip> getBagEquip(byte type, int rare, byte quality, int star, Equip except) {
		Array<Equip> equips = new Array<Equip>();
		for (Item item : bag) {
			if (item instanceof Equip) {
				Equip equip = (Equip) item;
				// Needs exact type, rarity, quality and star, skips equipped items and the
				// excluded one.
				if (equip != except && equip.getType() == type && equip.getRare() == rare &&
						equip.getQuality() == quality && equip.getStar() == star && !equip.isEquiped()) {
					
					equips.add(equip);
				}
			}
		}
		return equips;
	}
	
	// 获得装备个数
	public int getBagEquipCount(byte type, int rare, byte quality, int star, Equip except) {
		int result = 0;
		for (Item item : bag) {
			if (item instanceof Equip) {
				Equip equip = (Equip) item;
				if (equip != except && equip.getType() == type && equip.getRare() == rare &&
						equip.getQuality() == quality && equip.getStar() == star && !equip.isEquiped()) {
					result++;
				}
			}
		}
		return result;
	}
	
	// 核心个数
	public int getBagCoreCount(byte type, int rare, int star, Core except) {
		int result = 0;
		for (Item item : bag) {
			if (item instanceof Core) {
				Core core = (Core) item;
				if ( core.getType() == type && core.getRare() == rare) {
					
				}
				if (core != except && core.getType() == type&&core.getRare()==rare&&core.getStar()==star&&!core.isCoreed()) {

				}
				// Counts cores of the same type, rarity and exact star that are not coreed and are
				// not the excluded one.
				if (core != except && core.getType() == type&&core.getRare()==rare&&core.getStar()==star&&!core.isCoreed()) {

					result ++;
				}
			}
		}
		return result;
	}	
	public Array<Equip> getBagEquip(byte type, int rare, byte quality, int star) {
		return getBagEquip(type, rare, quality, star, null);
	}

	public Array<Core> getBagCore(byte type, int rare, int star, int levelMax) {
		return getBagCore(type, rare, star, null, levelMax);
	}
	
	/**
	 * Returns every exp item, sorted by EXP.
	 */
	public Array<ExpItem> getBagExpItem() {
		Array<ExpItem> items = new Array<ExpItem>();
		for (Item item : bag) {
			if (item instanceof ExpItem) {
				if (item instanceof ExpItem) {
					items.add((ExpItem) item);
				}
			}
		}
		ExpItem.sort(items, ExpItem.SortExpEnum.EXP);
		return items;
	}
	
	public Array<Item> getBagExp(Item except) {
		Array<Item> items = new Array<Item>();
		Array<ExpItem> expItems = new Array<ExpItem>();
		for (Item item : bag) {
			// Collects every exp item, sorts it by EXP and copies it into an Array<Item>.
			if (item instanceof ExpItem) {
				expItems.add((ExpItem) item);
			}
		}
		ExpItem.sort(expItems, ExpItem.SortExpEnum.EXP);
		for (Item item : expItems) {
				items.add(item);
		}
		return items;
	}
	
	public Array<Item> getBagQualityEquip(Item except, byte QUALITY) {
		Array<Item> items = new Array<Item>();
		Array<Equip> equipItems = new Array<Equip>();
		for (Item item : bag) {
			if (item instanceof Equip && item != except) {
				Equip equip = (Equip) item;
				// Only unequipped, unlocked equips of the given quality, other than except, are
				// offered.
				if (!equip.isEquiped() && !equip.isLocked() &&equip.getQuality() == QUALITY) {
					equipItems.add(equip);
				}
			}
		}
		Equip.sort(equipItems, Equip.SortEquipEnum.EXP, Equip.SortEquipEnum.TYPE, Equip.SortEquipEnum.RARE);
		for (Item item : equipItems) {
				items.add(item);
		}
		return items;
	}
	
	public Array<Item> getBagExp() {
		return getBagExp(null);
	}

	public void testSelectExpItem(int exp) {
		bag.add(new ExpItem(0));
		bag.add(new ExpItem(1));
		bag.add(new ExpItem(2));
		bag.add(new ExpItem(3));
		bag.add(new ExpItem(4));
		bag.add(new ExpItem(5));
		bag.add(new ExpItem(6));
		bag.add(new ExpItem(7));
		bag.add(new ExpItem(8));
		bag.add(new ExpItem(9));
		bag.add(new ExpItem(10));
		autoSelectExpItem(exp);
	}
	
	private static int best = 0;
	private static Array<Item> bestSelect = new Array<Item>();
	public Array<Item> autoSelectExpItem(int exp) {
		Array<Item> items = new Array<Item>();
		Array<ExpItem> expItems = new Array<ExpItem>();
		for (Item item : bag) {
			if (item instanceof ExpItem) {
				expItems.add((ExpItem) item);
			}
		}
		ExpItem.sort(expItems, ExpItem.SortExpEnum.EXP);
		// clamp bag exp size
		int size = Math.min(expItems.size, 6);
		int v = 0;
		for (int i = 0; i < size; i++) {
			v += expItems.get(i).getExp();
		}
		// If those six together give no more than the needed exp, all of them are returned.
		if (v <= exp) {
			for (int i = 0; i < size; i++) {
				items.add(expItems.get(i));
			}
		} else {
			int add = 0;
			int itemCount = 0;
			// Otherwise it takes items in order until the running total first exceeds exp, keeping
			// the item that crosses it. Example: with exp values 100, 200, 300 in that order and
			// exp 250, totals are 100 then 300, so two items are returned.
			for (int i = 0; i < size; i++) {
				add += expItems.get(i).getExp();
				itemCount += 1;
				if (add > exp) {
					break;
				}
			}
			for (int i = 0; i < itemCount; i++) {
				items.add(expItems.get(i));
			}

		}
		return items;
	}
	
	private void selectExpItem(int leftExp, Array<ExpItem> items, Array<Item> selected, int preIndex) {
		if (leftExp <= 0) {
			if (leftExp >= best) {
				best = leftExp;
				bestSelect.clear();
				for (Item item : selected) {
					bestSelect.add(item);
				}
			}
		} else {
			ExpItem preItem = null;
			int i = preIndex;
			i += 1;
			while (i < items.size && selected.size < 6 && best != 0) {
				ExpItem item = items.get(i);
				if (preItem == null || preItem.getExp() != item.getExp()) {
					preItem = item;
					leftExp -= item.getExp();
					selected.add(item);
					selectExpItem(leftExp - item.getExp(), items, selected, i);
					selected.removeIndex(selected.size - 1);
				}
				i++;
			}
		}
	}

	/**
	 * 出售物品
	 * @param items
	 * @return 出售的价格
	 */
	public int sellBagItem(Array<Item> items) {
		int sum = 0;
		for (Item item : items) {
			if (removeBagItem(item)) {
				sum += item.getPrice();
			}
		}
		return sum;
	}
	
	public GBlackShop getBlackShop() {
		return blackShop;
	}
	
	public GEndlessShop getEndLessShop() {
		return endLessShop;
	}

	/**
	 * Stores the server energy baseline but does not recompute energy; that happens in
	 * updateEnergy, e.g. through updateServerTime.
	 */
	public void updateData(UserData userData) {
		id = userData.getUserId();
		name = userData.getName();
		bagMax = userData.getDepotLimit();
		gold = userData.getGold();
		curCharacter = userData.getTeamerId();
		serverEnegy = userData.getVitality();
		serverEnegyTime = userData.getVitalityTime().getTime();
		power = userData.getCapacity();
	}

	public void updateData(UserActive userActive) {
		activePoint = userActive.getActiveValue();
		int awardState = userActive.getAwardState();
		for (int i = 0; i < activeStatus.length; i++) {
			// Bit i of awardState becomes flag i: 5 (binary 101) marks rewards 0 and 2 as claimed.
			activeStatus[i] = (awardState & 1) == 1;
			awardState = awardState >> 1;
		}
		GTask.updateActiveAward();
	}

	public void updateData(UserVip userVip) {
		setYuekaTime(userVip.getMonthlyCard());
	}

	public void setVipLv(int lv){
		this.vipLv=lv;
	}

	public void updateData(UserEndless userEndless) {
		highScore = userEndless.getEndlessMaxScore();
		weekScore = userEndless.getEndlessWeekScore();
	}

	public void updateData(UserEndlessGoods userEndlessGoods) {
		// Slot 0 takes the bless type; slots 1 to 5 take the five counts.
		endlessItems[0].setNum(userEndlessGoods.getBlessType());
		endlessItems[1].setNum(userEndlessGoods.getNumber1());
		endlessItems[2].setNum(userEndlessGoods.getNumber2());
		endlessItems[3].setNum(userEndlessGoods.getNumber3());
		endlessItems[4].setNum(userEndlessGoods.getNumber4());
		endlessItems[5].setNum(userEndlessGoods.getNumber5());
	}

	public void updateData(UserStory userStory) {
		setKeyNum(userStory.getKeyAmount());
		setKillCardNum(userStory.getCardAmount());
		// updateRankStatus runs afterwards so rank locks match the new maxRank.
		maxRank = userStory.getStoryRank();
		maxChapter = userStory.getStoryUnlockChapter();
		updateRankStatus();
		
	}

	public void updateData(UserStoryPattern... userStoryPatterns) {
		resetRankStar();
		noRunRank=userStoryPatterns.length;
		data_temp=userStoryPatterns;
		// Every rank's stars and attempts are zeroed first, so ranks missing from the list end at
		// 0; each story id must be between 0 and 96.
		for (int i = 0; i < rankInfo.length; i++) {
			rankInfo[i].setStarNum(0);
			rankInfo[i].setTimeLeftByCount(0);
		}
		for (UserStoryPattern sp : userStoryPatterns) {
			int id = sp.getStoryId();
			rankInfo[id].setStarNum(sp.getStar());
			rankInfo[id].setTimeLeftByCount(sp.getCount());
		}
	}
	public void updateDateUserStroyPattern() {
		if (rankInfo!=null) {
			for (int i = 0; i < rankInfo.length; i++) {
				// Adds the VIP story count to every rank whose attempts are not -1; each call adds
				// it again.
				if (rankInfo[i].getTimeLeft()!=-1) {
					rankInfo[i].setTimeLeft(rankInfo[i].getTimeLeft()+GUserData.getUserData().getLeftTimeCount());
				}
			}
		}
	}

	/**
	 * Slots are found by flag among bag items, so depot equipment must be loaded first; an unknown
	 * flag leaves that slot null.
	 */
	public void updateData(UserEquipment equipment) {
		equips[0] = getBagEquipByFlag(equipment.getEquipmentIncrementId0());
		equips[1] = getBagEquipByFlag(equipment.getEquipmentIncrementId1());
		equips[2] = getBagEquipByFlag(equipment.getEquipmentIncrementId2());
		updateValue();
	}
	
	public void updateData(UserPlaneShopStatus userPlaneShopStatus) {
		int st = userPlaneShopStatus.getBuyStatus();
		// Bit i of buyStatus becomes isPlaneBuy[i]; the array is static and is also saved by
		// write.
		for (int i = 0; i < isPlaneBuy.length; i++) {
			isPlaneBuy[i] = (st & 1) == 1;
			st = st >> 1;
		}
	}
	
	public void updateData(UserTeamer userTeamer) {
		int id = userTeamer.getTeamerId();
		// The teamer id indexes characters directly, so it must be 0 to 4.
		characters[id].setLevelStar(userTeamer.getLevel(), userTeamer.getStar());
		characters[id].setChip(userTeamer.getFragment());
		characters[id].setLock(userTeamer.getUnlocked() != 0);
	}

	public void updateData(UserTeamer... userTeamers) {
		initCharacter();
		for (UserTeamer userTeamer : userTeamers) {
			updateData(userTeamer);
		}
	}

	/**
	 * Updates the bag equip with the same flag or adds a new one. The lock is only ever set here,
	 * never cleared.
	 */
	public void updateData(UserDepotEquipment userDepotEquipment) {
		Equip equip = getBagEquipByFlag(userDepotEquipment.getIncrementId());
		if (equip == null) {
			equip = new Equip();
			equip.setFlag(userDepotEquipment.getIncrementId());
			bag.add(equip);
		}
		equip.setId(userDepotEquipment.getEquipmentId());
		equip.setStarLevelExp(userDepotEquipment.getStar(), userDepotEquipment.getLevel(), userDepotEquipment.getExp());
		if (userDepotEquipment.getLocked() != 0) {
			equip.lock();
		}
	}

	public void updateData(UserDepotEquipment... userDepotEquipments) {
		// 0 装备
		removeBagItem(0);
		for (UserDepotEquipment equ : userDepotEquipments) {
			Equip equip = new Equip(equ.getEquipmentId());
			equip.setStarLevelExp(equ.getStar(), equ.getLevel(), equ.getExp());
			equip.setFlag(equ.getIncrementId());
			if (equ.getLocked() != 0) {
				equip.lock();
			}
			bag.add(equip);
		}
	}

	public void updateData(UserDepotMaterial... userDepotMaterials) {
		// 1 材料
		removeBagItem(1);
		for (UserDepotMaterial mat : userDepotMaterials) {
			ExpItem expItem = new ExpItem(mat.getMaterialId());
			expItem.setFlag(mat.getIncrementId());
			bag.add(expItem);
		}
	}

	public void updateData(UserDepotResource... userDepotResources) {
		for (UserDepotResource res : userDepotResources) {
			// The resource id indexes the 12-entry array directly.
			setResource(res.getRessourceId(), res.getAmount());
		}
	}

	public void updateData(UserSign7 data) {
		loginTime = data.getLastDate().getTime();
		loginDays = data.getSignNumber();
	}
	
	public void updateData(UserTaskProgress... datas) {
		for (UserTaskProgress data : datas) {
			GTask.update(data);
		}
	}
	public void updateData(UserDayStatistics data) {
		treasureToday = data.getBoxCount();
		buyEnegyToday = data.getBuyVitality();
		teamerUpCount = data.getTeamerUpCount();
		receiveVitality = data.getReceiveVitalityCount();
		sendVitalityCount = data.getSendVitalityCount();
		capabilityCount = data.getCapabilityBoxCount();
		fragmentBoxCount = data.getFragmentBoxCount();
	}
	public void updateData(UserBoss data) {
		bossFreeLimit = data.getFreeCount();
		bossDiamondLimit = data.getDiamondCount();
	}
	public void updateData(UserSpecial data) {
		specialResourceLimit = data.getCountResource();
		specialExpLimit = data.getCountExp();
	}
	public void updateData(DynamicActivity data) {
		storyMode=data.getStoryMode();
		bossMode=data.getBossMode();
		EndlessMode=data.getEndlessMode();
	}
	/**
	 * Replaces any entry for the same boss rank id.
	 */
	public void updateData(UserBossPattern data) {
		final BossRankChallengeInfo boss = new BossRankChallengeInfo(data.getBossRankId(), data.getSuccessCount(), data.getDayCount());
		bossInfoMap.put((int) data.getBossRankId(), boss);
	}
	public boolean isPassBossRank(int id) {
		return bossInfoMapSuccessCount(id) > 0;
	}
	/**
	 * The id must already be in the map, for example via initBossChallengeInfo; get returns null
	 * for unknown ids.
	 */
	public int bossInfoMapSuccessCount(int id) {
		return bossInfoMap.get(id).getSuccessCount();
	}
	public int bossInfoMapDayCount(int id) {
		return bossInfoMap.get(id).getDayCount();
	}
	public Map<Integer, BossRankChallengeInfo> getBossInfoMap() {
		return bossInfoMap;
	}
	/**
	 * Returns the stored photo id; the id must already be a key in photoInfoMap.
	 */
	public int photoInfoMapDayCount(int id) {
		return photoInfoMap.get(id).getPhotoId();
	}
	
	public int getSpecialResourceLimit() {
		return specialResourceLimit;
	}

	public void setSpecialResourceLimit(int specialResourceLimit) {
		this.specialResourceLimit = specialResourceLimit;
	}

	public int getSpecialExpLimit() {
		return specialExpLimit;
	}

	public void setSpecialExpLimit(int specialExpLimit) {
		this.specialExpLimit = specialExpLimit;
	}

	public int getStoryMode() {
		return storyMode;
	}

	public void setStoryMode(int storyMode) {
		this.storyMode = storyMode;
	}

	public int getEndlessMode() {
		return EndlessMode;
	}

	public void setEndlessMode(int endlessMode) {
		EndlessMode = endlessMode;
	}

	public int getBossMode() {
		return bossMode;
	}

	public void setBossMode(int bossMode) {
		this.bossMode = bossMode;
	}
	
	
	private int specialResourceLimit;
	private int specialExpLimit;
	private int storyMode;
	private int bossMode;

	public int getCapabilityCount() {
		return capabilityCount;
	}

	public void setCapabilityCount(int capabilityCount) {
		this.capabilityCount = capabilityCount;
	}

	public int getFragmentBoxCount() {
		return fragmentBoxCount;
	}

	public void setFragmentBoxCount(int fragmentBoxCount) {
		this.fragmentBoxCount = fragmentBoxCount;
	}

	public int getSendVitalityCount() {
		return sendVitalityCount;
	}

	public void setSendVitalityCount(int sendVitalityCount) {
		this.sendVitalityCount = sendVitalityCount;
	}

	/**
	 * Seeds boss ids 1 to 9 on the singleton with zero counts; server patterns later replace them.
	 */
	public static void initBossChallengeInfo() {
		for (int i = 1; i <=userData.bossRankMax; i++) {
			final BossRankChallengeInfo bossInfo = new BossRankChallengeInfo(i);
			userData.bossInfoMap.put(i, bossInfo);
		}
	}
	/**
	 * Per boss rank, the number of successful clears and the day count, as reported by
	 * UserBossPattern.
	 */
	static class BossRankChallengeInfo {
		public int getId() {
			return id;
		}
		public void setId(int id) {
			this.id = id;
		}
		
		public void setSuccessCount(int successCount) {
			this.successCount = successCount;
		}
		public void setDayCount(int dayCount) {
			this.dayCount = dayCount;
		}
		public int getSuccessCount() {
			return successCount;
		}
		public int getDayCount() {
			return dayCount;
		}

		int id;
		int successCount;
		int dayCount;
		
		BossRankChallengeInfo(int id) {
			this.id = id;
		}
		BossRankChallengeInfo(int id, int success, int day) {
			this.id = id;
			this.successCount = success;
			this.dayCount = day;
		}
	}
	public void updateData(UserPhoto userPhoto) {
		UserPhotoInfo id = new UserPhotoInfo(userPhoto.getPhotoId());
		photoInfoMap.put(userPhoto.getPhotoId(), id);
	}

	/**
	 * Recreates entries for ids 1 up to the map's current size; on an empty map it does nothing.
	 */
	public static void initphotoChallengeInfo() {
		for (int i = 1; i <=photoInfoMap.size(); i++) {
			final UserPhotoInfo photoInfo = new UserPhotoInfo(i);
			photoInfoMap.put(i, photoInfo);
		}
		
	}
	public void updateData(UserDataExtend userDataExtend) {
		photoid=userDataExtend.getPhoto();
		sportsGold=userDataExtend.getAthleticsGold();
	}
	public void updateData(UserDepotCore userDepotCore) {
		Core core = null;
		// Looks up a bag item by increment id and reuses it; if none is found a new Core is added.
		// The server quality value is stored as the core's star.
		for (int i = 0; i < bag.size; i++) {
			if (bag.get(i).getFlag() == userDepotCore.getIncrementId()) {
				core =(Core) bag.get(i);
				break;
			}
		}
		if (core == null) {
			core = new Core();
			core.setFlag(userDepotCore.getIncrementId());
			bag.add(core);
		}
		core.setId( userDepotCore.getCoreId());
		core.setStar(userDepotCore.getQuality());
		core.setLevel(userDepotCore.getLevel());
		core.setCurExp(userDepotCore.getExp());
		if (userDepotCore.getLocked() != 0) {
			core.lock();
		}
	}

	public void removeFromBag(int i_flag) {
		// Removes only the first item with the flag.
		for (int i = 0; i < bag.size; i++) {
			if (bag.get(i).getFlag() == i_flag) {
				bag.removeIndex(i);
				break;
			}
		}
	}

	public void updateData(UserEquipmentCore core) {
		
		// The flags are kept in coreID as well as resolved, and updateValue then counts the cores
		// found.
		coreID[0]=core.getCoreIncrementId0();
		coreID[1]=core.getCoreIncrementId1();
		coreID[2]=core.getCoreIncrementId2();
		changeCores(coreID);
		this.updateValue();
	}

	public void changeCores(int[] coreID) {
		// Cores must already be in the bag; an unknown flag leaves that slot null.
		cores[0] = getBagCoreByFlag(coreID[0]);
		cores[1] = getBagCoreByFlag(coreID[1]);
		cores[2] = getBagCoreByFlag(coreID[2]);
	}

	public int getTeamerUpCount() {
		return teamerUpCount;
	}

	public void updateData(UserShop userShop) {
		blackShop.update(userShop);
	}

	public void updateData(UserShopEndless userShopEndless) {
		endLessShop.update(userShopEndless);
	}
	public void updateData(UserMedal userMedal) {
		goldMedal = userMedal.getFirst();
		silverMedal = userMedal.getSecond();
		bronzeMedal = userMedal.getThird();
	}
	
	public void updateData(FriendView ... friends) {
		GFriend.updateData(friends);
	}
	
/**
 * Field order must match readdata exactly, including the nine gift flags and the GSecretUtil block
 * in the middle. VIP values and passCG are read through the singleton.
 */
public void writedata(DataOutputStream dout) throws IOException{
		dout.writeInt(buyCurstu);
		dout.writeInt(newBuy);
		dout.writeInt(doubleReward);
		dout.writeInt(buy30yuanshoumai);
		dout.writeInt(getUserData().getVipExp());
		dout.writeInt(getUserData().getVipLv());
		dout.writeInt(diamond);
		dout.writeInt(dieNum);
		dout.writeInt(vipGetItemCount);
		for (int i = 0; i < vipGiftIsget.length; i++) {
			dout.writeInt(vipGiftIsget[i]);
		}
		dout.writeInt(isChangePlane);
		dout.writeInt(addRmbOneDay);
		dout.writeInt(bcdfRankGift);
		dout.writeInt(curPlaneProperty);
		GSecretUtil.writeGiftGet(dout);
		
		dout.writeInt(GUserData.getUserData().passCG);
		dout.writeInt(goumaiguomeiyou);
		dout.writeInt(diyicitiaotuhaolibao);
		
}
	@Override
	public void write(DataOutputStream dout) throws IOException {
		// Field order here must match read step by step; any addition has to be made in both
		// places at the same position.
		dout.writeLong(loginTime);
		dout.writeInt(loginDays);
		dout.writeInt(gold);
		dout.writeInt(diamond);
		dout.writeInt(energy);
		dout.writeLong(serverEnegyTime);
		dout.writeFloat(recoverTime);
		dout.writeInt(maxRank);
		dout.writeByte(curCharacter);
		// Character count is stored as a short, followed by lock, level, star and chip for each
		// character.
		dout.writeShort(characters.length);
		//角色
		for (GCharacter character : characters) {
			dout.writeBoolean(character.isLock());
			dout.writeInt(character.getLevel());
			dout.writeByte(character.getStar());
			dout.writeInt(character.getChip());
		}
		//rankinfo
		dout.writeShort(rankInfo.length - 1);
		for (int i = 1; i < rankInfo.length; i++) {
			dout.writeByte(rankInfo[i].getStarNum());
			dout.writeByte(rankInfo[i].getTimeLeft());
		}
		// 包裹
		dout.writeShort(bag.size);
		// Each item writes its type byte and id, then extra fields by kind: equips add flag, lock,
		// star, level and exp, exp items add flag, and cores add nothing more.
		for (Item item : bag) {
			dout.writeByte(item.getItemType());
			dout.writeShort(item.getId());
			if (item instanceof Equip) {
				Equip equip = (Equip)item; 
				dout.writeLong(equip.getFlag());
				dout.writeBoolean(equip.isLocked());
				dout.writeByte(equip.getStar());
				dout.writeInt(equip.getLevel());
				dout.writeInt(equip.getCurExp());
			} else if (item instanceof ExpItem) {
				ExpItem expItem = (ExpItem)item;
				dout.writeLong(expItem.getFlag());
			}
		}
		//几个装备的位置
		for (int i = 0; i < 3; i++) {
			// Saves each slot as a bag position; indexOf gives -1 for an empty slot, and read
			// skips negative positions.
			dout.writeShort(bag.indexOf(equips[i], true));
		}
		//资源
		for (Resource resource : resources) {
			dout.writeInt(resource.getNum());
		}
		dout.writeByte(maxChapter);
		dout.writeShort(bagMax);
		dout.writeLong(signTime);
		dout.writeShort(signDays);
		
		dout.writeShort(keyItems.length);
		for (int i = 0; i < keyItems.length; i++) {
			dout.writeInt(keyItems[i].getNum());
		}
		
		//limit
		GameCounter.getInstance().writeData(dout);
		//first
		dout.writeBoolean(isFirst);
		
		HuoYueUtil.writeState(dout);
		
		for (int i = 0; i < isPlaneBuy.length; i++) {
			dout.writeBoolean(isPlaneBuy[i]);
		}
		
		// The current time is saved and handed back to GTimeManager.setLastTime on read; a zero
		// int closes the record and read discards it.
		dout.writeLong(GTimeManager.getCurTime());
		dout.writeShort(treasureToday);
		dout.writeInt(treasureHuntToday);
		dout.writeInt(treasureHunt10Today);
		dout.writeInt(0);
	}

	public int getBuyCurstu() {
		return buyCurstu;
	}

	public void setBuyCurstu(int buyCurstu) {
		this.buyCurstu = buyCurstu;
	}

	public int getNewBuy() {
		return newBuy;
	}

	public void setNewBuy(int newBuy) {
		this.newBuy = newBuy;
	}
	
	/**
	 * Must read in exactly the order writedata writes.
	 */
	public void readdata(DataInputStream din) throws IOException{
		buyCurstu = din.readInt();
		newBuy = din.readInt();
		doubleReward = din.readInt();
		buy30yuanshoumai = din.readInt();
		getUserData().setVipExp(din.readInt());
		getUserData().setVipLv(din.readInt());
		diamond=din.readInt();
		dieNum = din.readInt();
		vipGetItemCount=din.readInt();
		for (int i = 0; i < vipGiftIsget.length; i++) {
			vipGiftIsget[i]=din.readInt();
		}
		isChangePlane=din.readInt();
		addRmbOneDay=din.readInt();
		bcdfRankGift=din.readInt();
		curPlaneProperty=din.readInt();
		GSecretUtil.readGiftGet(din);
		GUserData.getUserData().setPassCG(din.readInt());
		goumaiguomeiyou=din.readInt();
		diyicitiaotuhaolibao=din.readInt();
	}

	public int getBuy30yuanshoumai() {
		return buy30yuanshoumai;
	}

	public void setBuy30yuanshoumai(int buy30yuanshoumai) {
		this.buy30yuanshoumai = buy30yuanshoumai;
	}

	public int getDoubleReward() {
		return doubleReward;
	}

	public void setDoubleReward(int doubleReward) {
		this.doubleReward = doubleReward;
	}
	
	@Override
	public void read(DataInputStream din) throws IOException {
		loginTime = din.readLong();
		loginDays = din.readInt();
		gold = din.readInt();
		diamond = din.readInt();
		energy = din.readInt();
		serverEnegyTime = din.readLong();
		recoverTime = din.readFloat();
		maxRank = din.readInt();
		// Unlocks ranks 0 to maxRank, capped at 96; later ranks keep their current lock state.
		int max=Math.min(MAX_RANK, maxRank);
		for (int i = 0; i <=max; i++) {
			rankInfo[i].setLock(false);
		}
		curCharacter = din.readByte();
		int len = din.readShort();
		// Loops over the five-entry array, so the record must hold exactly five characters. A
		// saved lock of false unlocks the character, while true leaves its current state.
		for (GCharacter character : characters) {
			if (!din.readBoolean()) {
				character.unlock();
			}
			character.setLevelStar(din.readInt(), din.readByte());
			character.setChip(din.readInt());
		}
		
		int rankInfoLen = din.readShort();
		// The count read back is 96 for a record made by write, matching rankInfo indexes 1 to 96.
		for (int i = 1; i < rankInfoLen + 1; i++) {
			rankInfo[i].setStarNum(din.readByte());
			rankInfo[i].setTimeLeft(din.readByte());
		}
		len = din.readShort();
		bag.clear();
		for (int i = 0; i < len; i++) {
			byte type = din.readByte();
			short id = din.readShort();
			switch (type) {
			case 0:
				Equip equip = new Equip(id);
				equip.setFlag((int)din.readLong());
				if (din.readBoolean()) {
					equip.lock();
				}
				equip.setStarLevelExp(din.readByte(), din.readInt(),din.readInt());
				bag.add(equip);
				break;
			case 1:
				ExpItem expItem = new ExpItem(id);
				expItem.setFlag((int)din.readLong());
				bag.add(expItem);
				break;
			// Cores are rebuilt from their id alone, matching write, which stores nothing more for
			// them.
			case 8:
				bag.add(new Core(id));
				break;
			}
		}
		for (int i = 0; i < 3; i++) {
			int index = din.readShort();
			if (index >= 0) {
				// A saved position must point at an Equip in the just-rebuilt bag, since the
				// object is cast.
				equips[i] = (Equip)bag.get(index);
			}
		}
		for (Resource resource : resources) {
			resource.setNum(din.readInt());
		}
		maxChapter = din.readByte();
		bagMax = din.readShort();
		updateValue();
		updateEnergy();
		
		signTime = din.readLong();
		signDays = din.readShort();
		
		// The saved key item count must be at most 3, the size of keyItems.
		len = din.readShort();
		for (int i = 0; i < len; i++) {
			keyItems[i].setNum(din.readInt());
		}
		
		GameCounter.getInstance().readData(din);
		
		isFirst = din.readBoolean();
		
		HuoYueUtil.readState(din);
		
		for (int i = 0; i < isPlaneBuy.length; i++) {
			isPlaneBuy[i] = din.readBoolean();
		}
		GTimeManager.setLastTime(din.readLong());
		treasureToday = din.readShort();
		treasureHuntToday = din.readInt();
		treasureHunt10Today = din.readInt();
		 din.readInt();
	}

	@Override
	public void updateServerTime() {
		updateEnergy();
	}

	@Override
	public void updateDaily() {
		treasureToday = 0;
		treasureHuntToday = 0;
		treasureHunt10Today = 0;
		activePoint = 0;
		resetRankInfo();
		resetActive();
	}
	
	@Override
	public void updateTimer(float deltaTime) {
		energyRecover(deltaTime);
	}
	
	
	/**
	 * Saves the static NetUtil.userid on its own; read_userId restores it into the same static.
	 */
	public void write_userId(DataOutputStream dout) throws IOException {
		dout.writeInt(NetUtil.userid);
	}

	public void read_userId(DataInputStream din) throws IOException {
		NetUtil.userid = din.readInt();
	}

	@Override
	public void writeOpen(DataOutputStream dout) throws IOException {
		dout.writeInt(gameOpen);
	}

	@Override
	public void readOpen(DataInputStream din) throws IOException {
		gameOpen=din.readInt();
	}
}
