package com.sg.garrobex.entity;

import java.util.Date;

/**
 * Same eleven-field layout as UserShop, read from one "$"-separated record. The index order must
 * match how the record is written.
 */
public class UserShopEndless implements Entity {

	/** 刷新时间 */
	private Date refreshTime;

	/** 刷新次数 */
	private byte refreshCount;

	/** 购买状态 */
	private byte buyStatus;

	/** 结果个数 */
	private byte resultCount;

	/** 整点刷新时间 */
	private Date appearTime;

	/** 兑换装备0 */
	private short goods0;

	/** 兑换装备1 */
	private short goods1;

	/** 兑换装备2 */
	private short goods2;

	/** 兑换装备3 */
	private short goods3;

	/** 兑换装备4 */
	private short goods4;

	/** 兑换装备5 */
	private short goods5;

	public UserShopEndless(String result) {
		// The character class keeps "$" literal rather than an end anchor. split discards trailing
		// empty fields, so a record with fewer than eleven parts fails with
		// ArrayIndexOutOfBoundsException.
		String[] results = result.split("[$]");
		refreshTime = TypeConvertUtil.toDate(results[0]);
		refreshCount = TypeConvertUtil.toByte(results[1]);
		buyStatus = TypeConvertUtil.toByte(results[2]);
		resultCount = TypeConvertUtil.toByte(results[3]);
		appearTime = TypeConvertUtil.toDate(results[4]);
		// Indices 5 to 10 fill exchange slots 0 to 5 in order.
		goods0 = TypeConvertUtil.toShort(results[5]);
		goods1 = TypeConvertUtil.toShort(results[6]);
		goods2 = TypeConvertUtil.toShort(results[7]);
		goods3 = TypeConvertUtil.toShort(results[8]);
		goods4 = TypeConvertUtil.toShort(results[9]);
		goods5 = TypeConvertUtil.toShort(results[10]);
	}

	/**
	 * 获取刷新时间
	 * 
	 * @return {@link Date} refreshTime
	 */
	public Date getRefreshTime() {
		return refreshTime;
	}

	/**
	 * 获取刷新次数
	 * 
	 * @return {@link byte} refreshCount
	 */
	public byte getRefreshCount() {
		return refreshCount;
	}

	/**
	 * 获取购买状态
	 * 
	 * @return {@link byte} buyStatus
	 */
	public byte getBuyStatus() {
		return buyStatus;
	}

	/**
	 * 获取结果个数
	 * 
	 * @return {@link byte} resultCount
	 */
	public byte getResultCount() {
		return resultCount;
	}

	/**
	 * 获取整点刷新时间
	 * 
	 * @return {@link Date} appearTime
	 */
	public Date getAppearTime() {
		return appearTime;
	}

	/**
	 * 获取兑换装备0
	 * 
	 * @return {@link short} goods0
	 */
	public short getGoods0() {
		return goods0;
	}

	/**
	 * 获取兑换装备1
	 * 
	 * @return {@link short} goods1
	 */
	public short getGoods1() {
		return goods1;
	}

	/**
	 * 获取兑换装备2
	 * 
	 * @return {@link short} goods2
	 */
	public short getGoods2() {
		return goods2;
	}

	/**
	 * 获取兑换装备3
	 * 
	 * @return {@link short} goods3
	 */
	public short getGoods3() {
		return goods3;
	}

	/**
	 * 获取兑换装备4
	 * 
	 * @return {@link short} goods4
	 */
	public short getGoods4() {
		return goods4;
	}

	/**
	 * 获取兑换装备5
	 * 
	 * @return {@link short} goods5
	 */
	public short getGoods5() {
		return goods5;
	}
}
