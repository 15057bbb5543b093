package com.sg.jalriro.db.cache;

import com.sg.db.entity.StaticBless;
import com.sg.db.entity.StaticBossInfo;
import com.sg.db.entity.StaticCoreInfo;
import com.sg.db.entity.StaticEndlessGoodsInfo;
import com.sg.db.entity.StaticEquipmentInfo;
import com.sg.db.entity.StaticGameProperty;
import com.sg.db.entity.StaticGoldExchange;
import com.sg.db.entity.StaticLottery;
import com.sg.db.entity.StaticMailInfo;
import com.sg.db.entity.StaticMaterialInfo;
import com.sg.db.entity.StaticPhotoInfo;
import com.sg.db.entity.StaticPlanShop;
import com.sg.db.entity.StaticProbabilityBoss;
import com.sg.db.entity.StaticProbabilityEquipment;
import com.sg.db.entity.StaticProbabilityFragment;
import com.sg.db.entity.StaticProbabilityResource;
import com.sg.db.entity.StaticShopEndlessGoods;
import com.sg.db.entity.StaticShopGoods;
import com.sg.db.entity.StaticSpecialInfo;
import com.sg.db.entity.StaticStoryChapterLock;
import com.sg.db.entity.StaticStoryInfo;
import com.sg.db.entity.StaticTeamer;
import com.sg.db.entity.StaticVipLevel;
import com.sg.db.entity.StaticVipLimitUp;
import com.sg.db.entity.UserActive;
import com.sg.db.entity.UserBoss;
import com.sg.db.entity.UserBossPattern;
import com.sg.db.entity.UserData;
import com.sg.db.entity.UserDataExtend;
import com.sg.db.entity.UserDayStatistics;
import com.sg.db.entity.UserDepotCore;
import com.sg.db.entity.UserDepotEquipment;
import com.sg.db.entity.UserDepotMaterial;
import com.sg.db.entity.UserDepotResource;
import com.sg.db.entity.UserEndless;
import com.sg.db.entity.UserEndlessGoods;
import com.sg.db.entity.UserEquipment;
import com.sg.db.entity.UserEquipmentCore;
import com.sg.db.entity.UserFriend;
import com.sg.db.entity.UserIncrement;
import com.sg.db.entity.UserMail;
import com.sg.db.entity.UserMedal;
import com.sg.db.entity.UserPhoto;
import com.sg.db.entity.UserPlaneShopStatus;
import com.sg.db.entity.UserRefreshTime;
import com.sg.db.entity.UserShop;
import com.sg.db.entity.UserShopEndless;
import com.sg.db.entity.UserSign25;
import com.sg.db.entity.UserSign7;
import com.sg.db.entity.UserSpecial;
import com.sg.db.entity.UserStory;
import com.sg.db.entity.UserStoryPattern;
import com.sg.db.entity.UserTaskProgress;
import com.sg.db.entity.UserTeamer;
import com.sg.db.entity.UserVip;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 数据管理: the static tables loaded from /static.dat (a Map from entity class to its table) and the
 * player's entities held by the session. Tables are never null: a missing static table reads as
 * empty, and a missing player map is created empty in the session.
 * Static keys are the boxed first column as the callers look them up: StaticStoryInfo is keyed by
 * Integer (callers pass (int) rankId), and StaticBossInfo, declared Integer-keyed, holds Byte keys
 * (callers pass a byte).
 */
public class DataManager {

	/**
	 * Empty until setSystemCache, so before that every static getter returns an empty map.
	 */
	private static Map<?, ?> systemCache = Collections.emptyMap();

	public static void setSystemCache(Map<?, ?> map) {
		// The map is stored as given. Its keys must be entity Class objects and its values those
		// classes' tables, as DataBuilder writes them.
		systemCache = map;
	}

	@SuppressWarnings("unchecked")
	private static <K, V> Map<K, V> getTable(Class<V> c) {
		// The cast is unchecked, so a key type other than the declared one still compiles but only
		// misses on get. For example, getStaticBossInfo().get(3) boxes Integer 3 and finds nothing
		// among Byte keys.
		Map<K, V> table = (Map<K, V>) systemCache.get(c);
		// A missing table comes back as the immutable empty map, so a put into it throws
		// UnsupportedOperationException.
		return table == null ? Collections.<K, V> emptyMap() : table;
	}

	@SuppressWarnings("unchecked")
	private static <K, V> Map<K, V> getMap(UserSession session, Class<V> c) {
		Map<K, V> map = (Map<K, V>) session.getEntity(c);
		// The new map is stored in the session, so later writes through the returned map reach the
		// session and whatever serializes it.
		if (map == null) {
			map = new HashMap<K, V>();
			session.putEntity(c, map);
		}
		return map;
	}

	/**
	 * A get must box the key as the stored type. getStaticBless().get(5) boxes Integer 5 and
	 * misses a Short key 5; pass (short) 5.
	 */
	public static Map<Short, StaticBless> getStaticBless() {
		return getTable(StaticBless.class);
	}

	public static Map<Integer, StaticBossInfo> getStaticBossInfo() {
		return getTable(StaticBossInfo.class);
	}

	public static Map<Short, StaticCoreInfo> getStaticCoreInfo() {
		return getTable(StaticCoreInfo.class);
	}

	public static Map<Integer, StaticEndlessGoodsInfo> getStaticEndlessGoodsInfo() {
		return getTable(StaticEndlessGoodsInfo.class);
	}

	public static Map<Short, StaticEquipmentInfo> getStaticEquipmentInfo() {
		return getTable(StaticEquipmentInfo.class);
	}

	public static Map<Integer, StaticGameProperty> getStaticGameProperty() {
		return getTable(StaticGameProperty.class);
	}

	public static Map<Byte, StaticGoldExchange> getStaticGoldExchange() {
		return getTable(StaticGoldExchange.class);
	}

	public static Map<Integer, StaticLottery> getStaticLottery() {
		return getTable(StaticLottery.class);
	}

	public static Map<Integer, StaticMailInfo> getStaticMailInfo() {
		return getTable(StaticMailInfo.class);
	}

	public static Map<Short, StaticMaterialInfo> getStaticMaterialInfo() {
		return getTable(StaticMaterialInfo.class);
	}

	public static Map<Integer, StaticPhotoInfo> getStaticPhotoInfo() {
		return getTable(StaticPhotoInfo.class);
	}

	public static Map<Byte, StaticPlanShop> getStaticPlanShop() {
		return getTable(StaticPlanShop.class);
	}

	public static Map<Short, StaticProbabilityBoss> getStaticProbabilityBoss() {
		return getTable(StaticProbabilityBoss.class);
	}

	public static Map<Short, StaticProbabilityEquipment> getStaticProbabilityEquipment() {
		return getTable(StaticProbabilityEquipment.class);
	}

	public static Map<Short, StaticProbabilityFragment> getStaticProbabilityFragment() {
		return getTable(StaticProbabilityFragment.class);
	}

	public static Map<Short, StaticProbabilityResource> getStaticProbabilityResource() {
		return getTable(StaticProbabilityResource.class);
	}

	public static Map<Integer, StaticShopEndlessGoods> getStaticShopEndlessGoods() {
		return getTable(StaticShopEndlessGoods.class);
	}

	public static Map<Integer, StaticShopGoods> getStaticShopGoods() {
		return getTable(StaticShopGoods.class);
	}

	public static Map<Integer, StaticSpecialInfo> getStaticSpecialInfo() {
		return getTable(StaticSpecialInfo.class);
	}

	public static Map<Byte, StaticStoryChapterLock> getStaticStoryChapterLock() {
		return getTable(StaticStoryChapterLock.class);
	}

	public static Map<Integer, StaticStoryInfo> getStaticStoryInfo() {
		return getTable(StaticStoryInfo.class);
	}

	public static Map<Byte, StaticTeamer> getStaticTeamer() {
		return getTable(StaticTeamer.class);
	}

	public static Map<Integer, StaticVipLevel> getStaticVipLevel() {
		return getTable(StaticVipLevel.class);
	}

	public static Map<Integer, StaticVipLimitUp> getStaticVipLimitUp() {
		return getTable(StaticVipLimitUp.class);
	}

	/**
	 * Single entities come back null when the session has none. Unlike the Map getters below,
	 * nothing is created.
	 */
	public static UserActive getUserActive(UserSession session) {
		return session.getEntity(UserActive.class);
	}

	public static UserBoss getUserBoss(UserSession session) {
		return session.getEntity(UserBoss.class);
	}

	public static UserData getUserData(UserSession session) {
		return session.getEntity(UserData.class);
	}

	public static UserDataExtend getUserDataExtend(UserSession session) {
		return session.getEntity(UserDataExtend.class);
	}

	public static UserDayStatistics getUserDayStatistics(UserSession session) {
		return session.getEntity(UserDayStatistics.class);
	}

	public static UserEndless getUserEndless(UserSession session) {
		return session.getEntity(UserEndless.class);
	}

	public static UserEndlessGoods getUserEndlessGoods(UserSession session) {
		return session.getEntity(UserEndlessGoods.class);
	}

	public static UserEquipment getUserEquipment(UserSession session) {
		return session.getEntity(UserEquipment.class);
	}

	public static UserEquipmentCore getUserEquipmentCore(UserSession session) {
		return session.getEntity(UserEquipmentCore.class);
	}

	public static UserMedal getUserMedal(UserSession session) {
		return session.getEntity(UserMedal.class);
	}

	public static UserPlaneShopStatus getUserPlaneShopStatus(UserSession session) {
		return session.getEntity(UserPlaneShopStatus.class);
	}

	public static UserShop getUserShop(UserSession session) {
		return session.getEntity(UserShop.class);
	}

	public static UserShopEndless getUserShopEndless(UserSession session) {
		return session.getEntity(UserShopEndless.class);
	}

	public static UserSign25 getUserSign25(UserSession session) {
		return session.getEntity(UserSign25.class);
	}

	public static UserSign7 getUserSign7(UserSession session) {
		return session.getEntity(UserSign7.class);
	}

	public static UserSpecial getUserSpecial(UserSession session) {
		return session.getEntity(UserSpecial.class);
	}

	public static UserStory getUserStory(UserSession session) {
		return session.getEntity(UserStory.class);
	}

	public static UserVip getUserVip(UserSession session) {
		return session.getEntity(UserVip.class);
	}

	/**
	 * Map getters never return null; the first call adds an empty map to the session.
	 */
	public static Map<Byte, UserBossPattern> getUserBossPattern(UserSession session) {
		return getMap(session, UserBossPattern.class);
	}

	public static Map<Integer, UserDepotCore> getUserDepotCore(UserSession session) {
		return getMap(session, UserDepotCore.class);
	}

	public static Map<Integer, UserDepotEquipment> getUserDepotEquipment(UserSession session) {
		return getMap(session, UserDepotEquipment.class);
	}

	public static Map<Integer, UserDepotMaterial> getUserDepotMaterial(UserSession session) {
		return getMap(session, UserDepotMaterial.class);
	}

	public static Map<Short, UserDepotResource> getUserDepotResource(UserSession session) {
		return getMap(session, UserDepotResource.class);
	}

	public static Map<Integer, UserFriend> getUserFriend(UserSession session) {
		return getMap(session, UserFriend.class);
	}

	public static Map<Long, UserMail> getUserMail(UserSession session) {
		return getMap(session, UserMail.class);
	}

	public static Map<Integer, UserPhoto> getUserPhoto(UserSession session) {
		return getMap(session, UserPhoto.class);
	}

	public static Map<Integer, UserRefreshTime> getUserRefreshTime(UserSession session) {
		return getMap(session, UserRefreshTime.class);
	}

	public static Map<Byte, UserStoryPattern> getUserStoryPattern(UserSession session) {
		return getMap(session, UserStoryPattern.class);
	}

	public static Map<Short, UserTaskProgress> getUserTaskProgress(UserSession session) {
		return getMap(session, UserTaskProgress.class);
	}

	public static Map<Byte, UserTeamer> getUserTeamer(UserSession session) {
		return getMap(session, UserTeamer.class);
	}

	/**
	 * Next increment id, shared by the equipment, material and core depots.
	 */
	public static int getUserIncrement(UserSession session) {
		// The session must hold a UserIncrement, or this throws NullPointerException.
		UserIncrement increment = session.getEntity(UserIncrement.class);
		// Pre-increment: a stored 100 hands out 101 and keeps 101. Past Integer.MAX_VALUE the id
		// wraps to a negative number.
		increment.setIncrementId(increment.getIncrementId() + 1);
		return increment.getIncrementId();
	}
}
