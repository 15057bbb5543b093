package com.sg.garrobex.entity;

import java.util.Date;

public class UserVip implements Entity {

	/** vip等级 */
	private byte vipLevel;

	/** 钻石数量 */
	private int rmb;

	/** vip经验 */
	private int vipExp;

	/** 月卡日期 */
	private Date monthlyCard;

	/**
	 * Four "$"-separated fields. The diamond amount and exp are ints, and the monthly card date
	 * comes last, so a record missing it throws ArrayIndexOutOfBoundsException.
	 */
	public UserVip(String result) {
		String[] results = result.split("[$]");
		vipLevel = TypeConvertUtil.toByte(results[0]);
		rmb = TypeConvertUtil.toInt(results[1]);
		vipExp = TypeConvertUtil.toInt(results[2]);
		monthlyCard = TypeConvertUtil.toDate(results[3]);
	}

	/**
	 * 获取vip等级
	 * 
	 * @return {@link byte} vipLevel
	 */
	public byte getVipLevel() {
		return vipLevel;
	}

	/**
	 * 获取钻石数量
	 * 
	 * @return {@link int} rmb
	 */
	public int getRmb() {
		return rmb;
	}

	/**
	 * 获取vip经验
	 * 
	 * @return {@link int} vipExp
	 */
	public int getVipExp() {
		return vipExp;
	}

	/**
	 * 获取月卡日期
	 * 
	 * @return {@link Date} monthlyCard
	 */
	public Date getMonthlyCard() {
		return monthlyCard;
	}
}
