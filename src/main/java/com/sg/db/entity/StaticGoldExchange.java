/*
 * Holds one exchange row of a byte exchangeId with int diamond and gold amounts, read from and
 * written as a '$'-separated line in the order id, diamond, gold; each setter calls update() after
 * assigning.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

/**
 * 金币交换表
 * 
 */
public class StaticGoldExchange extends EntityHandle {
	/** 兑换类型 */
	private byte exchangeId;
	/** 需求钻石 */
	private int diamond;
	/** 获取金币 */
	private int gold;

	public StaticGoldExchange() {
	}

	/**
	 * For '2$100$5000' this sets exchangeId 2, diamond 100 and gold 5000, while a line with fewer
	 * than three pieces throws ArrayIndexOutOfBoundsException.
	 */
	public StaticGoldExchange(String values) {
		String[] valuesArr = values.split("[$]");
		this.exchangeId = TypesUtils.toByte(valuesArr[0]);
		this.diamond = TypesUtils.toInt(valuesArr[1]);
		this.gold = TypesUtils.toInt(valuesArr[2]);
	}

	public void setExchangeId(byte exchangeId) {
		this.exchangeId = exchangeId;
		this.update();
	}

	public byte getExchangeId() {
		return this.exchangeId;
	}

	public void setDiamond(int diamond) {
		this.diamond = diamond;
		this.update();
	}

	public int getDiamond() {
		return this.diamond;
	}

	public void setGold(int gold) {
		this.gold = gold;
		this.update();
	}

	public int getGold() {
		return this.gold;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(javaToString(exchangeId)).append("$");
		sb.append(javaToString(diamond)).append("$");
		sb.append(javaToString(gold));
		return sb.toString();
	}
}
