package com.sg.welteTec;

import com.sg.dalvoVia.EndlessGoodsAward;
import com.sg.db.entity.DynamicActivity;
import com.sg.db.entity.StaticBless;
import com.sg.db.entity.StaticCoreInfo;
import com.sg.db.entity.StaticEquipmentInfo;
import com.sg.db.entity.StaticShopGoods;
import com.sg.db.entity.StaticTeamer;
import com.sg.db.entity.UserData;
import com.sg.db.entity.UserDepotCore;
import com.sg.db.entity.UserDepotEquipment;
import com.sg.db.entity.UserEquipment;
import com.sg.db.entity.UserEquipmentCore;
import com.sg.db.entity.UserShop;
import com.sg.db.entity.UserTeamer;
import com.sg.db.util.EntityHandle;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.UserSession;
import com.sg.dortaZo.SLog;
import com.sg.synerel.Vip;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Map;
import java.util.Random;

/**
 * 请求处理的公共规则. The formulas are the client's own (GFormula, item/Equip, item/Core,
 * GCharacter, CharacterSelectGroup, GBlackShop, GUserData), so both sides agree.
 */
public class RequestUtil {

	private static final Random RANDOM = new Random();

	/** 黑市显示时间与自动刷新周期 (GBlackShop): 6 h */
	private static final long SHOP_TIME = 6L * 60 * 60 * 1000;

	private static final int SHOP_GOODS = 6;

	/** 能力道具: the endless goods types that boost a run (4 is the insurance) */
	private static final int[] CAPACITY_TYPES = { 1, 2, 3, 5 };

	private static int dynamicStory;
	private static int dynamicBoss;
	private static int dynamicEndless;

	public static void logD(String message) {
		SLog.debug(message);
	}

	public static void logE(String message) {
		SLog.error(message);
	}

	/**
	 * Equipment, materials and cores all take a depot slot.
	 */
	public static boolean isDepotFull(UserSession session, int limit) {
		int count = DataManager.getUserDepotEquipment(session).size() + DataManager.getUserDepotMaterial(session).size()
				+ DataManager.getUserDepotCore(session).size();
		return count >= limit;
	}

	/**
	 * Item type (Item.TYPE_*) to the award name registered in paramConfig.xml; null for a type
	 * that has no award.
	 */
	public static String getTypeName(byte type) {
		switch (type) {
		case 0:
			return "Equipment";
		case 1:
			return "Material";
		case 2:
			return "Resource";
		case 3:
			return "EndlessGoods";
		case 5:
			return "Key";
		case 6:
			return "Fragment";
		case 8:
			return "Core";
		default:
			return null;
		}
	}

	/**
	 * One vitality point per recover time since vitalityTime, up to the VIP maximum. Below the
	 * maximum vitalityTime keeps the partial period; at the maximum it is now (GUserData.updateEnergy).
	 */
	public static void refurbishVitality(UserSession session) {
		UserData userData = DataManager.getUserData(session);
		int max = Vip.getUserVitalityMax(session);
		long recover = Vip.getVitalityRecoverTimeMax(session) * 1000L;
		long now = System.currentTimeMillis();
		Date time = userData.getVitalityTime();
		if (time == null || userData.getVitality() >= max) {
			userData.setVitalityTime(new Date(now));
			return;
		}
		long add = (now - time.getTime()) / recover;
		if (userData.getVitality() + add >= max) {
			userData.setVitality((short) max);
			userData.setVitalityTime(new Date(now));
		} else if (add > 0) {
			userData.setVitality((short) (userData.getVitality() + add));
			userData.setVitalityTime(new Date(time.getTime() + add * recover));
		}
	}

	/**
	 * 战斗力 (GUserData.updateValue): the worn equipment, the current teamer and the worn cores.
	 */
	public static void userPower(UserSession session) {
		UserData userData = DataManager.getUserData(session);
		int power = 0;
		Map<Short, StaticEquipmentInfo> equipmentInfos = DataManager.getStaticEquipmentInfo();
		for (UserDepotEquipment equipment : getWornEquipments(session)) {
			StaticEquipmentInfo info = equipmentInfos.get(equipment.getEquipmentId());
			power += getEquipPower(info.getQuality(), info.getRarity(), equipment.getStar(), equipment.getLevel());
		}
		UserTeamer teamer = DataManager.getUserTeamer(session).get(userData.getTeamerId());
		StaticTeamer staticTeamer = DataManager.getStaticTeamer().get(userData.getTeamerId());
		int i = teamer.getLevel() - 1;
		int star = teamer.getStar();
		int hp = staticTeamer.getHpA() * i * i * star / 250 + i * 20 + (star - 1) * 5 + staticTeamer.getBaseHp();
		power += hp / 20;
		power += staticTeamer.getPlaneA() * i * i * star / 5000 + i + (star - 1) * staticTeamer.getBasePlane() / 4 + staticTeamer.getBasePlane();
		power += staticTeamer.getWeaponA() * i * i * star / 5000 + i + (star - 1) * staticTeamer.getBaseWeapon() / 4 + staticTeamer.getBaseWeapon();
		power += staticTeamer.getWingA() * i * i * star / 5000 + i + (star - 1) * staticTeamer.getBaseWing() / 4 + staticTeamer.getBaseWing();
		Map<Short, StaticCoreInfo> coreInfos = DataManager.getStaticCoreInfo();
		for (UserDepotCore core : getWornCores(session)) {
			StaticCoreInfo info = coreInfos.get(core.getCoreId());
			power += getCorePower(core.getQuality(), core.getLevel(), info.getRarity());
		}
		userData.setCapacity(power);
	}

	/** Equip.computePower */
	static int getEquipPower(int quality, int rare, int star, int level) {
		int a = quality * 20 + 180 + rare * 10 + star * 5;
		int t = a * 20;
		final int[] lvRange = new int[] { 1, 25, 30, 60, 65, 70, 75, 80, 85, 90 };
		for (int i = 0; i < lvRange.length - 1 && level > lvRange[i]; i++) {
			int lv = Math.min(lvRange[i + 1] - lvRange[i], level - lvRange[i]);
			t += lv * a * (i + 2) / 2;
		}
		return t / 20;
	}

	/** Core.getCorePower */
	static int getCorePower(int quality, int level, int rarity) {
		final int[] baseAdds = new int[] { 0, 40, 50, 60, 70 };
		int base = 120 + rarity * 40 + baseAdds[quality];
		float power = base;
		int start = 1;
		float percent = 5;
		power += base * ((start - 1) * percent / 100);
		if (level >= 20) {
			start = 20;
			power += base * ((start - 1) * percent / 100);
			percent = 7.5f;
		}
		if (level >= 40) {
			start = 40;
			power += base * ((start - 20) * percent / 100);
			percent = 10;
		}
		if (level >= 60) {
			start = 60;
			power += base * ((start - 40) * percent / 100);
			percent = 12.5f;
		}
		if (level >= 80) {
			start = 80;
			power += base * ((start - 60) * percent / 100);
			percent = 15;
		}
		power += base * (level - start) * percent / 100;
		return (int) (power * 0.8);
	}

	static ArrayList<UserDepotEquipment> getWornEquipments(UserSession session) {
		UserEquipment worn = DataManager.getUserEquipment(session);
		return getDepotList(DataManager.getUserDepotEquipment(session),
				new int[] { worn.getEquipmentIncrementId0(), worn.getEquipmentIncrementId1(), worn.getEquipmentIncrementId2() });
	}

	static ArrayList<UserDepotCore> getWornCores(UserSession session) {
		UserEquipmentCore worn = DataManager.getUserEquipmentCore(session);
		return getDepotList(DataManager.getUserDepotCore(session),
				new int[] { worn.getCoreIncrementId0(), worn.getCoreIncrementId1(), worn.getCoreIncrementId2() });
	}

	/** [0, n) */
	public static int random(int n) {
		return RANDOM.nextInt(n);
	}

	/** [min, max], both included */
	public static int random(int min, int max) {
		return min + RANDOM.nextInt(max - min + 1);
	}

	/**
	 * The entries whose key is in ids; absent ids are skipped.
	 */
	public static <T> ArrayList<T> getDepotList(Map<Integer, T> map, int[] ids) {
		ArrayList<T> list = new ArrayList<T>();
		for (int id : ids) {
			T t = map.get(id);
			if (t != null) {
				list.add(t);
			}
		}
		return list;
	}

	/**
	 * The entries for ids, or null when ids is null or any of them is missing.
	 */
	public static EntityHandle[] getDepotEquipmentArray(Map<Integer, ? extends EntityHandle> map, int[] ids) {
		if (ids == null) {
			return null;
		}
		EntityHandle[] array = new EntityHandle[ids.length];
		for (int i = 0; i < ids.length; i++) {
			array[i] = map.get(ids[i]);
			if (array[i] == null) {
				return null;
			}
		}
		return array;
	}

	/**
	 * After a battle the closed black market opens with a chance of resultCount in 10, counting
	 * this result. Returns 0 when it opened (fresh goods, nothing bought, shown for 6 h), else 1.
	 */
	public static byte startDisplayMarket(UserShop userShop) {
		long now = System.currentTimeMillis();
		Date appearTime = userShop.getAppearTime();
		if (appearTime != null && now - appearTime.getTime() < SHOP_TIME) {
			return 1;
		}
		byte count = (byte) (userShop.getResultCount() + 1);
		if (random(1, 10) > count) {
			userShop.setResultCount(count);
			return 1;
		}
		userShop.setResultCount((byte) 0);
		userShop.setAppearTime(new Date(now));
		rollGoods(userShop, now);
		return 0;
	}

	/**
	 * 商店自动刷新: the goods are rolled again once per 6 h period (GBlackShop refresh time).
	 */
	public static void updateMarket(UserSession session, UserShop userShop) {
		long now = System.currentTimeMillis();
		Date refreshTime = userShop.getRefreshTime();
		if (refreshTime == null || refreshTime.getTime() / SHOP_TIME < now / SHOP_TIME) {
			rollGoods(userShop, now);
		}
	}

	/**
	 * Slot i takes goods of grid i + 1, weighted by gridProbability.
	 */
	public static void rollGoods(UserShop userShop, long now) {
		Collection<StaticShopGoods> allGoods = DataManager.getStaticShopGoods().values();
		short[] goods = new short[SHOP_GOODS];
		for (int i = 0; i < SHOP_GOODS; i++) {
			int sum = 0;
			for (StaticShopGoods g : allGoods) {
				if (g.getGrid() == i + 1) {
					sum += g.getGridProbability();
				}
			}
			if (sum <= 0) {
				continue;
			}
			int r = random(1, sum);
			sum = 0;
			for (StaticShopGoods g : allGoods) {
				if (g.getGrid() == i + 1) {
					sum += g.getGridProbability();
					if (sum >= r) {
						goods[i] = (short) g.getGoodsId();
						break;
					}
				}
			}
		}
		userShop.setGoods0(goods[0]);
		userShop.setGoods1(goods[1]);
		userShop.setGoods2(goods[2]);
		userShop.setGoods3(goods[3]);
		userShop.setGoods4(goods[4]);
		userShop.setGoods5(goods[5]);
		userShop.setBuyStatus((byte) 0);
		userShop.setRefreshTime(new Date(now));
	}

	/**
	 * 冒险等级, the divisor of the gold a score earns: the client's score bonus (GUserData
	 * scorePer), 100 plus level - 1 of each worn equipment, the current teamer and each worn core.
	 */
	public static int getUserLevel(UserSession session, UserData userData) {
		int level = 100;
		for (UserDepotEquipment equipment : getWornEquipments(session)) {
			level += equipment.getLevel() - 1;
		}
		level += DataManager.getUserTeamer(session).get(userData.getTeamerId()).getLevel() - 1;
		for (UserDepotCore core : getWornCores(session)) {
			level += core.getLevel() - 1;
		}
		return level;
	}

	public static boolean checkNegative(int a, int b, int c) {
		return a < 0 || b < 0 || c < 0;
	}

	public static int clamp(int value, int min, int max) {
		return Math.max(min, Math.min(value, max));
	}

	/** GFormula.getTotalExp */
	public static int getTotalExp(int level) {
		return level >= 2 ? (level * level + level * 37 - 38) * level : 0;
	}

	/** GFormula.getNextExp: 0 or less means a level is gained, with -result left over */
	public static int getNextExp(int level, int exp) {
		return getExp(level + 1) - exp;
	}

	/** GFormula.getCoreNextExp: a core needs 80 % */
	public static int getCoreNextExp(int level, int exp) {
		return (int) (getExp(level + 1) * 0.8f - exp);
	}

	private static int getExp(int level) {
		return level >= 2 ? level * 3 * level + level * 71 - 74 : 0;
	}

	/** Equip.computeLevelMax */
	public static int getLevelMax(int quality, int star) {
		switch (quality) {
		case 0:
			return 25;
		case 1:
			return 30;
		case 2:
			return Math.min(star * 5 + 60, 75);
		case 3:
			return Math.min(star * 5 + 75, 90);
		default:
			return 0;
		}
	}

	/** Core.computeLevelMax */
	public static int getCoreLevelMax(int quality) {
		return Math.min(quality * 20 + 20, 100);
	}

	/** Equip/Core.getLevelUpGold: per consumed item, by the current level */
	public static int getLevelUpGold(int level, int count) {
		return level < 30 ? (level + 20) * count : level < 60 ? (level * 2 - 10) * count : (level * 3 - 70) * count;
	}

	/** Equip.getUpgradeGold */
	public static int getUpgradeGold(int quality, int star) {
		switch (quality) {
		case 0:
			return 500;
		case 1:
			return 1000;
		case 2:
			return star == 3 ? 10000 : (star + 1) * 50;
		case 3:
			return star != 3 ? (star + 1) * 500 : 0;
		default:
			return 0;
		}
	}

	/** Core.getUpgradeGold */
	public static int getCoreUpgradeGold(int quality) {
		return quality < 1 ? 500 : quality < 2 ? 1000 : quality < 3 ? 5000 : quality < 4 ? 10000 : 0;
	}

	/** 寻宝装备等级 (TreasureHuntGroup): level 30, held to the quality's cap */
	public static int getExpCoreEquimentLevel(int quality) {
		return Math.min(30, getLevelMax(quality, 0));
	}

	/** CharacterSelectGroup.canUpdate: the level stays below star × 20 */
	public static boolean isTeamerTrain(byte level, byte star) {
		return level < star * 20;
	}

	/** CharacterSelectGroup.canAdvanced: the level has reached star × 20 */
	public static boolean isTeamerAdvanced(byte level, byte star) {
		return level >= star * 20;
	}

	public static int[] strToWeek(String[] days) {
		int[] week = new int[days.length];
		for (int i = 0; i < days.length; i++) {
			week[i] = Integer.parseInt(days[i].trim());
		}
		return week;
	}

	/**
	 * Days are numbered 1 = Monday to 7 = Sunday.
	 */
	public static boolean isToDay(int[] days) {
		int today = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
		for (int day : days) {
			if (day == today) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A random equipment of the table, or -1 when it is empty.
	 */
	public static int getProbabilityEquipId(Collection<StaticEquipmentInfo> infos) {
		if (infos.isEmpty()) {
			return -1;
		}
		int index = random(infos.size());
		for (StaticEquipmentInfo info : infos) {
			if (index-- == 0) {
				return info.getEquipmentId();
			}
		}
		return -1;
	}

	/**
	 * One random run-boosting endless item.
	 */
	public static EndlessGoodsAward getCapacityBox() {
		return new EndlessGoodsAward(CAPACITY_TYPES[random(CAPACITY_TYPES.length)], 1);
	}

	/**
	 * A bless id from StaticBless weighted by probability, -1 when none can be drawn.
	 */
	public static short randomBless() {
		Collection<StaticBless> blesses = DataManager.getStaticBless().values();
		int sum = 0;
		for (StaticBless bless : blesses) {
			sum += bless.getProbability();
		}
		if (sum <= 0) {
			return -1;
		}
		int r = random(1, sum);
		sum = 0;
		for (StaticBless bless : blesses) {
			sum += bless.getProbability();
			if (sum >= r) {
				return bless.getBlessId();
			}
		}
		return -1;
	}

	public static int getDynamicStory() {
		return dynamicStory;
	}

	public static void setDynamicStory(int dynamicStory) {
		RequestUtil.dynamicStory = dynamicStory;
	}

	public static int getDynamicBoss() {
		return dynamicBoss;
	}

	public static void setDynamicBoss(int dynamicBoss) {
		RequestUtil.dynamicBoss = dynamicBoss;
	}

	public static int getDynamicEndless() {
		return dynamicEndless;
	}

	public static void setDynamicEndless(int dynamicEndless) {
		RequestUtil.dynamicEndless = dynamicEndless;
	}

	/**
	 * Sends the current double-drop states to the client.
	 */
	public static void updateDynamicActivity(RequestEvent event) {
		DynamicActivity activity = new DynamicActivity();
		activity.setStoryMode(dynamicStory);
		activity.setBossMode(dynamicBoss);
		activity.setEndlessMode(dynamicEndless);
		event.appendResponseEntity(activity);
	}
}
