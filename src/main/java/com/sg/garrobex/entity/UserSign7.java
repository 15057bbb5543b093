package com.sg.garrobex.entity;

import java.util.Date;

public class UserSign7 implements Entity {

	/** 签到次数 */
	private byte signNumber;

	/** 最后签到日期 */
	private Date lastDate;

	/**
	 * Needs at least two "$"-separated parts, count first and then the date. A shorter record
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public UserSign7(String result) {
		String[] results = result.split("[$]");
		signNumber = TypeConvertUtil.toByte(results[0]);
		lastDate = TypeConvertUtil.toDate(results[1]);
	}

	/**
	 * 获取签到次数
	 * 
	 * @return {@link byte} signNumber
	 */
	public byte getSignNumber() {
		return signNumber;
	}

	/**
	 * 获取最后签到日期
	 * 
	 * @return {@link Date} lastDate
	 */
	public Date getLastDate() {
		return lastDate;
	}
}
