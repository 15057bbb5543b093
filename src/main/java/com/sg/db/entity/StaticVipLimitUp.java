/*
 * Holds the per-VIP-level limits as twenty-one int fields that round-trip through a '$'-separated
 * line: the string constructor reads token i into the i-th field, and toString writes the fields
 * back in that same order. The no-arg constructor leaves each field at its declared default, while
 * the string constructor replaces all of them. The defaults therefore matter only for objects
 * built empty and filled through setters. Every setter assigns and then calls the inherited
 * update(), so filling all twenty-one fields one by one calls that hook twenty-one times.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

public class StaticVipLimitUp extends EntityHandle {
	public StaticVipLimitUp() {
	}
	
	/**
	 * Needs at least twenty-one tokens, indexes 0 to 20, with vipLevel first and
	 * shopEndlessRefreshLimit last. The regex "[$]" is a character class, so '$' is matched
	 * literally instead of as an end anchor. Since String.split drops trailing empty tokens, a
	 * line whose last field is empty returns twenty elements and strArr[20] throws
	 * ArrayIndexOutOfBoundsException. Adding a field means extending this list, the field block
	 * and toString at the same position.
	 */
	public StaticVipLimitUp(String value) {
		String[] strArr = value.split("[$]");
		vipLevel = TypesUtils.toInt(strArr[0]);
		vitality = TypesUtils.toInt(strArr[1]);
		buyVitalityCount = TypesUtils.toInt(strArr[2]);
		shopRefreshLimit = TypesUtils.toInt(strArr[3]);
		vitalityTime = TypesUtils.toInt(strArr[4]);
		teamerUpLimit = TypesUtils.toInt(strArr[5]);
		exchangeGoldExtra = TypesUtils.toInt(strArr[6]);
		resurrectionCount = TypesUtils.toInt(strArr[7]);
		luckGoldCount = TypesUtils.toInt(strArr[8]);
		endlessExtraGold = TypesUtils.toInt(strArr[9]);
		endlessBoxLimit = TypesUtils.toInt(strArr[10]);
		bossFreeLimit = TypesUtils.toInt(strArr[11]);
		bossDiamondLimit = TypesUtils.toInt(strArr[12]);
		storyBossCount = TypesUtils.toInt(strArr[13]);
		worldContest = TypesUtils.toInt(strArr[14]);
		specialRankLimit = TypesUtils.toInt(strArr[15]);
		fragmentBoxLimit = TypesUtils.toInt(strArr[16]);
		capabilityBoxLimit = TypesUtils.toInt(strArr[17]);
		receiveVitalityLimit = TypesUtils.toInt(strArr[18]);
		sendVitalityLimit = TypesUtils.toInt(strArr[19]);
		shopEndlessRefreshLimit = TypesUtils.toInt(strArr[20]);
	}
	
	/**
	 * Has no initializer, so a no-arg instance starts at level 0 until setVipLevel is called.
	 */
	private int vipLevel;
	/**
	 * Defaults apply only to the no-arg constructor. For example, a fresh instance reports
	 * vitality 100, buyVitalityCount 3 and vitalityTime 300 until a setter replaces them.
	 */
	private int vitality = 100;
	private int buyVitalityCount = 3;
	private int shopRefreshLimit = 1;
	private int vitalityTime = 300;
	private int teamerUpLimit = 5;
	private int exchangeGoldExtra = 25;
	private int resurrectionCount = 3;
	/**
	 * luckGoldCount, endlessExtraGold, bossFreeLimit, bossDiamondLimit, storyBossCount,
	 * worldContest and specialRankLimit default to 0, while endlessBoxLimit, which sits among
	 * them, defaults to 20.
	 */
	private int luckGoldCount = 0;
	private int endlessExtraGold = 0;
	private int endlessBoxLimit = 20;
	private int bossFreeLimit = 0;
	private int bossDiamondLimit = 0;
	private int storyBossCount = 0;
	private int worldContest = 0;
	private int specialRankLimit = 0;
	private int fragmentBoxLimit = 3;
	private int capabilityBoxLimit = 3;
	private int receiveVitalityLimit = 15;
	private int sendVitalityLimit = 5;
	private int shopEndlessRefreshLimit = 1;
	
	/**
	 * Setters store values without any range check, so negative values are kept as given and reach
	 * toString unchanged.
	 */
	public void setVipLevel(int vipLevel) {
		this.vipLevel = vipLevel;
		update();
	}
	
	public int getVipLevel() {
		return vipLevel;
	}
	
	
	public void setVitality(int vitality) {
		this.vitality = vitality;
		update();
	}
	
	public int getVitality() {
		return vitality;
	}
	
	
	public void setBuyVitalityCount(int buyVitalityCount) {
		this.buyVitalityCount = buyVitalityCount;
		update();
	}
	
	public int getBuyVitalityCount() {
		return buyVitalityCount;
	}
	
	
	public void setShopRefreshLimit(int shopRefreshLimit) {
		this.shopRefreshLimit = shopRefreshLimit;
		update();
	}
	
	public int getShopRefreshLimit() {
		return shopRefreshLimit;
	}
	
	
	public void setVitalityTime(int vitalityTime) {
		this.vitalityTime = vitalityTime;
		update();
	}
	
	public int getVitalityTime() {
		return vitalityTime;
	}
	
	
	public void setTeamerUpLimit(int teamerUpLimit) {
		this.teamerUpLimit = teamerUpLimit;
		update();
	}
	
	public int getTeamerUpLimit() {
		return teamerUpLimit;
	}
	
	
	public void setExchangeGoldExtra(int exchangeGoldExtra) {
		this.exchangeGoldExtra = exchangeGoldExtra;
		update();
	}
	
	public int getExchangeGoldExtra() {
		return exchangeGoldExtra;
	}
	
	
	public void setResurrectionCount(int resurrectionCount) {
		this.resurrectionCount = resurrectionCount;
		update();
	}
	
	public int getResurrectionCount() {
		return resurrectionCount;
	}
	
	
	public void setLuckGoldCount(int luckGoldCount) {
		this.luckGoldCount = luckGoldCount;
		update();
	}
	
	public int getLuckGoldCount() {
		return luckGoldCount;
	}
	
	
	public void setEndlessExtraGold(int endlessExtraGold) {
		this.endlessExtraGold = endlessExtraGold;
		update();
	}
	
	public int getEndlessExtraGold() {
		return endlessExtraGold;
	}
	
	
	public void setEndlessBoxLimit(int endlessBoxLimit) {
		this.endlessBoxLimit = endlessBoxLimit;
		update();
	}
	
	public int getEndlessBoxLimit() {
		return endlessBoxLimit;
	}
	
	
	public void setBossFreeLimit(int bossFreeLimit) {
		this.bossFreeLimit = bossFreeLimit;
		update();
	}
	
	public int getBossFreeLimit() {
		return bossFreeLimit;
	}
	
	
	public void setBossDiamondLimit(int bossDiamondLimit) {
		this.bossDiamondLimit = bossDiamondLimit;
		update();
	}
	
	public int getBossDiamondLimit() {
		return bossDiamondLimit;
	}
	
	
	public void setStoryBossCount(int storyBossCount) {
		this.storyBossCount = storyBossCount;
		update();
	}
	
	public int getStoryBossCount() {
		return storyBossCount;
	}
	
	
	public void setWorldContest(int worldContest) {
		this.worldContest = worldContest;
		update();
	}
	
	public int getWorldContest() {
		return worldContest;
	}
	
	
	public void setSpecialRankLimit(int specialRankLimit) {
		this.specialRankLimit = specialRankLimit;
		update();
	}
	
	public int getSpecialRankLimit() {
		return specialRankLimit;
	}
	
	
	public void setFragmentBoxLimit(int fragmentBoxLimit) {
		this.fragmentBoxLimit = fragmentBoxLimit;
		update();
	}
	
	public int getFragmentBoxLimit() {
		return fragmentBoxLimit;
	}
	
	
	public void setCapabilityBoxLimit(int capabilityBoxLimit) {
		this.capabilityBoxLimit = capabilityBoxLimit;
		update();
	}
	
	public int getCapabilityBoxLimit() {
		return capabilityBoxLimit;
	}
	
	
	public void setReceiveVitalityLimit(int receiveVitalityLimit) {
		this.receiveVitalityLimit = receiveVitalityLimit;
		update();
	}
	
	public int getReceiveVitalityLimit() {
		return receiveVitalityLimit;
	}
	
	
	public void setSendVitalityLimit(int sendVitalityLimit) {
		this.sendVitalityLimit = sendVitalityLimit;
		update();
	}
	
	public int getSendVitalityLimit() {
		return sendVitalityLimit;
	}
	
	
	/**
	 * Last field in both the parse order and the toString order, read from token 20.
	 */
	public void setShopEndlessRefreshLimit(int shopEndlessRefreshLimit) {
		this.shopEndlessRefreshLimit = shopEndlessRefreshLimit;
		update();
	}
	
	public int getShopEndlessRefreshLimit() {
		return shopEndlessRefreshLimit;
	}
	
	
	/**
	 * Emits twenty-one fields joined by twenty '$' separators in the constructor's order. new
	 * StaticVipLimitUp(x.toString()) therefore rebuilds the same values as long as javaToString
	 * writes each int in a form TypesUtils.toInt reads back.
	 */
	public String toString() {
		return new StringBuffer().append(javaToString(vipLevel)).append("$")
		.append(javaToString(vitality)).append("$")
		.append(javaToString(buyVitalityCount)).append("$")
		.append(javaToString(shopRefreshLimit)).append("$")
		.append(javaToString(vitalityTime)).append("$")
		.append(javaToString(teamerUpLimit)).append("$")
		.append(javaToString(exchangeGoldExtra)).append("$")
		.append(javaToString(resurrectionCount)).append("$")
		.append(javaToString(luckGoldCount)).append("$")
		.append(javaToString(endlessExtraGold)).append("$")
		.append(javaToString(endlessBoxLimit)).append("$")
		.append(javaToString(bossFreeLimit)).append("$")
		.append(javaToString(bossDiamondLimit)).append("$")
		.append(javaToString(storyBossCount)).append("$")
		.append(javaToString(worldContest)).append("$")
		.append(javaToString(specialRankLimit)).append("$")
		.append(javaToString(fragmentBoxLimit)).append("$")
		.append(javaToString(capabilityBoxLimit)).append("$")
		.append(javaToString(receiveVitalityLimit)).append("$")
		.append(javaToString(sendVitalityLimit)).append("$")
		.append(javaToString(shopEndlessRefreshLimit)).toString();
	}
}
