package com.sg.garrobex.entity;

import java.util.Date;

/**
 * Shop state read from one "$"-separated record. Fields are taken by fixed position, so the order
 * below must match the order the record is written in.
 */
public class UserShop implements Entity {

	/** 刷新时间 */
	private Date refreshTime;

	/** 已经刷新的次数 */
	private byte refreshCount;

	/** 记录是否已经购买过 */
	private byte buyStatus;

	/** 上一次刷新结果次数 */
	private byte resultCount;

	/** 整点刷新时间 */
	private Date appearTime;

	/** 商品0 */
	private short goods0;

	/** 商品1 */
	private short goods1;

	/** 商品2 */
	private short goods2;

	/** 商品3 */
	private short goods3;

	/** 商品4 */
	private short goods4;

	/** 商品5 */
	private short goods5;

	public UserShop(String result) {
		// "[$]" puts the dollar sign in a character class so it matches literally; a bare "$"
		// would be the end-of-input anchor. split drops trailing empty fields, so fewer than
		// eleven parts throws ArrayIndexOutOfBoundsException.
		String[] results = result.split("[$]");
		refreshTime = TypeConvertUtil.toDate(results[0]);
		refreshCount = TypeConvertUtil.toByte(results[1]);
		buyStatus = TypeConvertUtil.toByte(results[2]);
		resultCount = TypeConvertUtil.toByte(results[3]);
		appearTime = TypeConvertUtil.toDate(results[4]);
		// Indices 5 to 10 fill goods slots 0 to 5 in order.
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
	 * 获取已经刷新的次数
	 * 
	 * @return {@link byte} refreshCount
	 */
	public byte getRefreshCount() {
		return refreshCount;
	}

	/**
	 * 获取记录是否已经购买过
	 * 
	 * @return {@link byte} buyStatus
	 */
	public byte getBuyStatus() {
		return buyStatus;
	}

	/**
	 * 获取上一次刷新结果次数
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
	 * 获取商品0
	 * 
	 * @return {@link short} goods0
	 */
	public short getGoods0() {
		return goods0;
	}

	/**
	 * 获取商品1
	 * 
	 * @return {@link short} goods1
	 */
	public short getGoods1() {
		return goods1;
	}

	/**
	 * 获取商品2
	 * 
	 * @return {@link short} goods2
	 */
	public short getGoods2() {
		return goods2;
	}

	/**
	 * 获取商品3
	 * 
	 * @return {@link short} goods3
	 */
	public short getGoods3() {
		return goods3;
	}

	/**
	 * 获取商品4
	 * 
	 * @return {@link short} goods4
	 */
	public short getGoods4() {
		return goods4;
	}

	/**
	 * 获取商品5
	 * 
	 * @return {@link short} goods5
	 */
	public short getGoods5() {
		return goods5;
	}
}
