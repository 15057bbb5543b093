package com.sg.garrobex.entity;

import java.util.Date;

public class UserSign25 implements Entity {

	/** 签到次数 */
	private byte signNumber;

	/** 最后日期 */
	private Date lastDate;

	/**
	 * Needs at least two "$"-separated parts, count first and date second. A shorter record throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public UserSign25(String result) {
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
	 * 获取最后日期
	 * 
	 * @return {@link Date} lastDate
	 */
	public Date getLastDate() {
		return lastDate;
	}
}
