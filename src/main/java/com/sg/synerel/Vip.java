/*
 * Computes VIP-dependent limits for a user. The effective level is the stored UserVip level,
 * capped by a maximum that is read once from the static game properties and then cached. Each
 * limit getter looks up the StaticVipLimitUp row for that level and falls back to a built-in
 * default when no row exists. The experience and recharge methods update UserVip in place, raising
 * its level to the highest configured entry whose required experience is covered.
 */
package com.sg.synerel;

import com.sg.db.entity.StaticGameProperty;
import com.sg.db.entity.StaticVipLevel;
import com.sg.db.entity.StaticVipLimitUp;
import com.sg.db.entity.UserVip;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.UserSession;

import java.util.Map;

/**
 * 与VIP等级相关的计算规则
 * 1.获得VIP等级
 * 2.对应VIP等级下各种参数
 * 3.修改VIP等级
 *
 */
public class Vip {
    /**
     * Key into the static game property map; its value is the maximum VIP level.
     */
    private final static int VIP_LIMIT = 23;
    /**
     * -2 means not loaded yet; the test is below -1, so a configured value of -1 still counts as
     * loaded.
     */
    private static int vipLimit = -2;
    private final static int VIP_RMB_TO_EXP = 10;//充值rmb转换成VIP经验的比例
    
    private final static int INIT_VIP_LEVEL = -1;//初始等级
    private final static int INIT_TEAMER_UP = 5;//初始队员升级极限
    private final static int INIT_VITALITY = 100;//初始体力极限
    private final static int INIT_VITALITY_TIME = 300;//初始体力回复极限
    private final static int INIT_VITALITY_COUNT = 3;//初始购买体力次数极限
    private final static int INIT_BOSS_COUNT = 4;//初始可以指定免费boss次数
    private final static int INIT_ENDLESS_BOX_LIMIT = 20;//初始开无尽宝箱次数
    private final static int INIT_SPECIAL_LIMIT = 3;//初始每天特殊关刷新次数
    private final static int INIT_RESURRECTION_COUNT = 3;//初始每场复活次数
    private final static int INIT_RECEIVE_VITALITY_LIMIT = 15;//初始每天最大领取体力的上限
    private final static int INIT_SHOP_REFRESH_LIMIT = 1;//初始商会每天刷新的次数
    private final static int INIT_SHOP_EXITS = 5;//初始开启商会等级
    
    /**
     * 获取最大VIP等级
     */
    public static int getVipLinit(){
    	// Loaded once and kept for the life of the JVM, so later changes to this property are not
    	// seen; if the property is missing, game is null and this throws NullPointerException.
    	if(vipLimit < -1){
        	Map<Integer, StaticGameProperty> gameProperty = DataManager.getStaticGameProperty();
        	StaticGameProperty game = gameProperty.get(VIP_LIMIT);
        	vipLimit = game.getValue();
    	}
    	return vipLimit;
    }
    
    /**
     * 获得VIP等级（不超过最大VIP等级）
     * @param userSession
     */
	public static int getVipLevel(UserSession userSession){
		UserVip userVip = DataManager.getUserVip(userSession);
		// Example: a stored level of 12 with a maximum of 10 gives 10, while -1 (no VIP yet) stays
		// -1.
		int viplevel = Math.min(userVip.getVipLevel(), Vip.getVipLinit());
		return viplevel;
	}
	
	/**
	 * 获得对应VIP等级下一系列数值提升的数据
	 * @param userSession
	 * @return 如果有没有配置VIP等级，则返回null
	 */
	public static StaticVipLimitUp getStaticVipLimitUp(UserSession userSession){
		int level = getVipLevel(userSession);
		Map<Integer, StaticVipLimitUp> limitUpMap = DataManager.getStaticVipLimitUp();
		// Null when no row is keyed by this level; every getter below treats null as "use the
		// default".
		return limitUpMap.get(level);
	}
	
	/**
	 * 用户体力上限
	 * @param userSession
	 * @return 如果有没有配置VIP等级，则是默认最大体力
	 */
	public static short getUserVitalityMax(UserSession userSession){
		// The configured value is narrowed to short by the cast, so anything above 32767 wraps.
		short vitality = INIT_VITALITY;
		StaticVipLimitUp viplimitUp = getStaticVipLimitUp(userSession);
		if(viplimitUp != null){
			vitality = (short) viplimitUp.getVitality();
		}
		return vitality;
	}
	
	/**
	 * 购买体力上限
	 * @param userSession
	 * @return 如果有没有配置VIP等级，则是默认最大次数
	 */
	public static int getBuyVitalityCountLimit(UserSession userSession) {
    	// Default of 3 purchases per day when the level has no row.
    	int vitalityCountLimit = INIT_VITALITY_COUNT;
    	StaticVipLimitUp viplimitUp = getStaticVipLimitUp(userSession);
		if(viplimitUp != null){
			vitalityCountLimit = viplimitUp.getBuyVitalityCount();
		}
	return vitalityCountLimit;
	}
	
	/**
	 * 体力恢复时间
	 * @param userSession
	 * @return 如果有没有配置VIP等级，则是默认最大时间
	 */
    public static int getVitalityRecoverTimeMax(UserSession userSession){
    	// Default of 300 when the level has no row; the unit comes from the configured table.
    	int vitalityTime = INIT_VITALITY_TIME;
    	StaticVipLimitUp viplimitUp = getStaticVipLimitUp(userSession);
		if(viplimitUp != null){
			vitalityTime = viplimitUp.getVitalityTime();
		}
    	return vitalityTime;
    }
    
    /**
     * 队员升级极限
     * @param userSession
     * @return 如果有没有配置VIP等级，则是默认最大次数
     */
    public static int getTeamerUpLimit(UserSession userSession) {
    	// Default of 5 when the level has no row.
    	int upLimit = INIT_TEAMER_UP;
    	StaticVipLimitUp viplimitUp = getStaticVipLimitUp(userSession);
		if(viplimitUp != null){
			upLimit = viplimitUp.getTeamerUpLimit();
		}
	return upLimit;
	}
	
    /**
     * 每天体力获取上限
     * @param userSession
     * @return 如果有没有配置VIP等级，则是默认最大体力
     */
    public static int getReceiveVitalityLimit(UserSession userSession) {
    	StaticVipLimitUp staticVipLimitUp = getStaticVipLimitUp(userSession);
    	// Default of 15 per day when the level has no row.
    	int vitalityLimint = INIT_RECEIVE_VITALITY_LIMIT;
    	if(staticVipLimitUp!=null){
    		vitalityLimint = staticVipLimitUp.getReceiveVitalityLimit();
    	}
    	return vitalityLimint;
    }
    
    /**
     * 每天赠送体力上限
     * @param userSession
     * @return 如果有没有配置VIP等级，则是默认5
     */
    public static int getSendVitalityLimit(UserSession userSession) {
    	StaticVipLimitUp staticVipLimitUp = getStaticVipLimitUp(userSession);
    	// Hard-coded default of 5, with no named constant, unlike the other getters.
    	int vitalityLimint = 5;
    	if(staticVipLimitUp!=null){
    		vitalityLimint = staticVipLimitUp.getSendVitalityLimit();
    	}
    	return vitalityLimint;
    }
    
    /**
     * 重置金币兑换金币的额外数值
     * @param userSession
     * @return 如果有没有配置VIP等级，则是默认0
     */
	public static int getExchangeGoldExtra(UserSession userSession) {
        StaticVipLimitUp staticVipLimitUp = getStaticVipLimitUp(userSession);
        // 0 means no extra gold on exchange when the level has no row.
        int goldExtra = 0;
        if (staticVipLimitUp != null) {
            goldExtra = staticVipLimitUp.getExchangeGoldExtra();
        }
        return goldExtra;
	}
	
	/**
	 * 获取boss行军可以次数
	 */
    public static int getStoryBossCount(UserSession userSession){
    	
    	StaticVipLimitUp staticVipLimitUp = getStaticVipLimitUp(userSession);
    	// Defaults to 0 rather than a constant, so a level without a row gets no story boss
    	// marches.
    	int storyBossCount = 0;
    	if (staticVipLimitUp != null) {
    		storyBossCount = staticVipLimitUp.getStoryBossCount();
    	}
    	return storyBossCount;
    }
    
    /**
	 * 获取复活次数
	 */
    public static int getResurrectionCount(UserSession userSession){
    	
    	StaticVipLimitUp staticVipLimitUp = getStaticVipLimitUp(userSession);
    	// Default of 3 per battle when the level has no row.
    	int esurrectionCount = INIT_RESURRECTION_COUNT;
    	if (staticVipLimitUp != null) {
    		esurrectionCount = staticVipLimitUp.getResurrectionCount();
    	}
    	return esurrectionCount;
    }
    
    /**
     * 每天商店刷新的次数
     * @param userSession
     */
	public static int getShopRefreshLimit(UserSession userSession) {

		StaticVipLimitUp staticVipLimitUp = getStaticVipLimitUp(userSession);
		int shopRefreshLimit = INIT_SHOP_REFRESH_LIMIT;
		if (staticVipLimitUp != null) {
			shopRefreshLimit = staticVipLimitUp.getShopRefreshLimit();
		}
		return shopRefreshLimit;
	}
	
    /**
     * 每天无尽商店刷新的次数
     * @param userSession
     */
	public static int getShopEndlessRefreshLimit(UserSession userSession) {

		StaticVipLimitUp staticVipLimitUp = getStaticVipLimitUp(userSession);
		// Shares the INIT_SHOP_REFRESH_LIMIT default of 1 with the ordinary shop.
		int shopRefreshLimit = INIT_SHOP_REFRESH_LIMIT;
		if (staticVipLimitUp != null) {
			shopRefreshLimit = staticVipLimitUp.getShopEndlessRefreshLimit();
		}
		return shopRefreshLimit;
	}

	public static int getBossFreeLimit(UserSession userSession) {
		StaticVipLimitUp staticVipLimitUp = getStaticVipLimitUp(userSession);
		// The free limit and the diamond limit below both default to INIT_BOSS_COUNT (4).
		int freeLimit = INIT_BOSS_COUNT;
		if (staticVipLimitUp != null) {
			freeLimit = staticVipLimitUp.getBossFreeLimit();
		}
		return freeLimit;

	}

	public static int getBossDiamondLimit(UserSession userSession) {
		StaticVipLimitUp staticVipLimitUp = getStaticVipLimitUp(userSession);
		int diamondLimit = INIT_BOSS_COUNT;
		if (staticVipLimitUp != null) {
			diamondLimit = staticVipLimitUp.getBossDiamondLimit();
		}
		return diamondLimit;
	}
    /**
     * 每天特殊关刷新的次数
     * @param userSession
     */
	public static int getSpecialRankLimit(UserSession userSession) {

		StaticVipLimitUp staticVipLimitUp = getStaticVipLimitUp(userSession);
		// Default of 3 refreshes per day when the level has no row.
		int specialLimit = INIT_SPECIAL_LIMIT;
		if (staticVipLimitUp != null) {
			specialLimit = staticVipLimitUp.getSpecialRankLimit();
		}
		return specialLimit;
	}
	
	/**
     * 每天全民领金币的倍数
     * @param userSession
     * @return 如果有没有配置VIP等级，则是默认0
     */
	public static int getEndlessExtraGold(UserSession userSession) {
		StaticVipLimitUp staticVipLimitUp = getStaticVipLimitUp(userSession);
		// 0 means no extra gold multiplier when the level has no row.
		int extraGold = 0;
		if (staticVipLimitUp != null) {
			extraGold = staticVipLimitUp.getEndlessExtraGold();
		}
		return extraGold;

	}
	/**
     * 无尽关的宝箱次数
     * @param userSession
     * @return 如果有没有配置VIP等级，则是默认20
     */
	public static int getEndlessBoxLimit(UserSession userSession) {
		StaticVipLimitUp staticVipLimitUp = getStaticVipLimitUp(userSession);
		// Default of 20 boxes when the level has no row.
		int boxLimint = INIT_ENDLESS_BOX_LIMIT;
		if (staticVipLimitUp != null) {
			boxLimint = staticVipLimitUp.getEndlessBoxLimit();
		}
		return boxLimint;
		
	}
	
	/**
     * 精英关的宝箱次数
     * @param userSession
     * @return 如果有没有配置VIP等级，则是默认3
     */
	public static int getFragmentBoxLimit(UserSession userSession) {
        StaticVipLimitUp staticVipLimitUp = getStaticVipLimitUp(userSession);
        // The fragment box limit and the capability box limit below both reuse INIT_SPECIAL_LIMIT
        // (3) as their default.
        int boxLimint = INIT_SPECIAL_LIMIT;
        if (staticVipLimitUp != null) {
            boxLimint = staticVipLimitUp.getFragmentBoxLimit();
        }
        return boxLimint;
        
    }
	
	/**
     * 能力关的宝箱次数
     * @param userSession
     * @return 如果有没有配置VIP等级，则是默认3
     */
	public static int getCapabilityBoxLimit(UserSession userSession) {
        StaticVipLimitUp staticVipLimitUp = getStaticVipLimitUp(userSession);
        int boxLimint = INIT_SPECIAL_LIMIT;
        if (staticVipLimitUp != null) {
            boxLimint = staticVipLimitUp.getCapabilityBoxLimit();
        }
        return boxLimint;
        
    }
	
	/**
	 * 是否开启商会
	 * @param userSession
	 */
	public static boolean isShopExist(UserSession userSession) {
		// Compares the capped level: with INIT_SHOP_EXITS at 5, level 5 or above opens the shop
		// and level 4 does not.
		return getVipLevel(userSession)>=INIT_SHOP_EXITS;
	}
	
	/**
	 * 增加VIP经验提升VIP等级
	 * @param userSession
	 * @param experience
	 * @return 始终为false
	 */
	public static boolean addExpUpVipLevel(UserSession userSession, int experience){
		UserVip userVip = DataManager.getUserVip(userSession);
		return addExpUpVipLevel(userVip, experience);
	}
	
	/**
	 * Adds the experience, then scans levels from the current one up to map size minus one, which
	 * assumes keys run contiguously from 0. Levels absent from the map are skipped, and the scan
	 * stops at the first level needing more experience than the user holds. The level never drops.
	 * Example: needs of 0, 100 and 300 with 250 experience at level 0 give level 1.
	 */
	public static boolean addExpUpVipLevel(UserVip userVip, int experience){
		int curLevel = userVip.getVipLevel();
		int curExp = userVip.getVipExp();
		curExp += experience;
		userVip.setVipExp(curExp);
		Map<Integer, StaticVipLevel> vipLevelMap = DataManager.getStaticVipLevel();
		for (int i = curLevel; i < vipLevelMap.size() ; i++) {
			StaticVipLevel vipLevel = vipLevelMap.get(i);
			if(vipLevel!=null){
				if(vipLevel.getNeedExp() > curExp){
					break;
				}
				curLevel = i;
			}
		}
		// Stored as a byte, so a level above 127 would wrap.
		userVip.setVipLevel((byte) curLevel);
		return false;
	}
	
	/**
	 * 增加充值提升VIP等级
	 * @param userSession
	 * @param rmb
	 * @return 始终为false
	 */
	public static boolean addRmbUpVipLevel(UserSession userSession, int rmb){
		UserVip userVip = DataManager.getUserVip(userSession);
		
		// Example: 6 rmb gives 60 experience; the running rmb total is saved before leveling.
		int experience = rmb*VIP_RMB_TO_EXP;
		int curRmb = userVip.getRmb();
		curRmb += rmb;
		userVip.setRmb(curRmb);
		
		return addExpUpVipLevel(userVip, experience);
	}
}
