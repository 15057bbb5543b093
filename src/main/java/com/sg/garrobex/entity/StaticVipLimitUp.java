/*
 * Holds one row of VIP-level limits, built from a single '$'-separated string whose 21 fields are
 * read by position into int fields. There are no setters, so a row's values are fixed once the
 * constructor returns, and the getters only read them back.
 */
package com.sg.garrobex.entity;

public class StaticVipLimitUp implements Entity {

	
	/**
	 * Each limit below is read from the field whose index matches its place in the declaration
	 * order, starting with this one at index 0.
	 */
	private int vipLevel;

	
	private int vitality;

	
	private int buyVitalityCount;

	
	private int shopRefreshLimit;

	
	private int vitalityTime;

	
	private int teamerUpLimit;

	
	private int exchangeGoldExtra;

	
	private int resurrectionCount;

	
	private int luckGoldCount;

	
	private int endlessExtraGold;

	
	private int endlessBoxLimit;

	
	private int bossFreeLimit;

	
	private int bossDiamondLimit;

	
	private int storyBossCount;

	
	private int worldContest;

	
	private int specialRankLimit;

	
	private int fragmentBoxLimit;

	
	private int capabilityBoxLimit;

	
	private int receiveVitalityLimit;

	
	private int sendVitalityLimit;

	
	private int shopEndlessRefreshLimit;

	
	/**
	 * Expects at least 21 '$'-separated fields, in the order of the assignments below. Fields past
	 * index 20 are ignored. For example, a row beginning "3$120$5$" gives vipLevel 3, vitality 120
	 * and buyVitalityCount 5.
	 */
	public StaticVipLimitUp(String data) {
		// The pattern [$] is a character class, so the dollar sign is matched literally rather
		// than as the regex end anchor. String.split drops trailing empty strings, so a row ending
		// in empty fields yields a shorter array and a later index throws
		// ArrayIndexOutOfBoundsException.
		String[] fields = data.split("[$]");
		vipLevel = TypeConvertUtil.toInt(fields[0]);
		vitality = TypeConvertUtil.toInt(fields[1]);
		buyVitalityCount = TypeConvertUtil.toInt(fields[2]);
		shopRefreshLimit = TypeConvertUtil.toInt(fields[3]);
		vitalityTime = TypeConvertUtil.toInt(fields[4]);
		teamerUpLimit = TypeConvertUtil.toInt(fields[5]);
		exchangeGoldExtra = TypeConvertUtil.toInt(fields[6]);
		resurrectionCount = TypeConvertUtil.toInt(fields[7]);
		luckGoldCount = TypeConvertUtil.toInt(fields[8]);
		endlessExtraGold = TypeConvertUtil.toInt(fields[9]);
		endlessBoxLimit = TypeConvertUtil.toInt(fields[10]);
		bossFreeLimit = TypeConvertUtil.toInt(fields[11]);
		bossDiamondLimit = TypeConvertUtil.toInt(fields[12]);
		storyBossCount = TypeConvertUtil.toInt(fields[13]);
		worldContest = TypeConvertUtil.toInt(fields[14]);
		specialRankLimit = TypeConvertUtil.toInt(fields[15]);
		fragmentBoxLimit = TypeConvertUtil.toInt(fields[16]);
		capabilityBoxLimit = TypeConvertUtil.toInt(fields[17]);
		receiveVitalityLimit = TypeConvertUtil.toInt(fields[18]);
		sendVitalityLimit = TypeConvertUtil.toInt(fields[19]);
		shopEndlessRefreshLimit = TypeConvertUtil.toInt(fields[20]);
	}

	/** VIP等级 */
	public int getVipLevel() {
		return vipLevel;
	}

	/** 体力上限 */
	public int getVitality() {
		return vitality;
	}

	/** 一天内购买体力次数 */
	public int getBuyVitalityCount() {
		return buyVitalityCount;
	}

	/** 商店刷新次数上限 */
	public int getShopRefreshLimit() {
		return shopRefreshLimit;
	}

	/**
	 * Unlike its neighbours, this getter has no label. It returns the fifth field (index 4) of the
	 * source string as parsed.
	 */
	public int getVitalityTime() {
		return vitalityTime;
	}

	/** 队员培养升满级 */
	public int getTeamerUpLimit() {
		return teamerUpLimit;
	}

	/** 金币兑换体力额外个数 */
	public int getExchangeGoldExtra() {
		return exchangeGoldExtra;
	}

	/** 体力不足立即复活购买次数 */
	public int getResurrectionCount() {
		return resurrectionCount;
	}

	/** 横幅大转盘中金币的个数 */
	public int getLuckGoldCount() {
		return luckGoldCount;
	}

	/** 边境挂机金币加成 */
	public int getEndlessExtraGold() {
		return endlessExtraGold;
	}

	/** 边境结算时获得宝箱上限 */
	public int getEndlessBoxLimit() {
		return endlessBoxLimit;
	}

	/** 高级挑战BOSS的免费次数上限 */
	public int getBossFreeLimit() {
		return bossFreeLimit;
	}

	/** 每日高级挑战BOSS的钻石次数 */
	public int getBossDiamondLimit() {
		return bossDiamondLimit;
	}

	/** 主线关底boss挑战次数增加 */
	public int getStoryBossCount() {
		return storyBossCount;
	}

	/** 显示世界开启 */
	public int getWorldContest() {
		return worldContest;
	}

	/** 红点奖励的特殊新城开启以及特殊关卡扫荡券 */
	public int getSpecialRankLimit() {
		return specialRankLimit;
	}

	/** 升星材料快速消耗可开启宝箱最高次数 */
	public int getFragmentBoxLimit() {
		return fragmentBoxLimit;
	}

	/** 强化材料快速消耗可开启宝箱最高次数 */
	public int getCapabilityBoxLimit() {
		return capabilityBoxLimit;
	}

	/** 私聊给体力时，接收者一天能接受的消息 */
	public int getReceiveVitalityLimit() {
		return receiveVitalityLimit;
	}

	/** 聊天界面发送体力数上限 */
	public int getSendVitalityLimit() {
		return sendVitalityLimit;
	}

	/** 边境商店的刷新次数 */
	public int getShopEndlessRefreshLimit() {
		return shopEndlessRefreshLimit;
	}

}
