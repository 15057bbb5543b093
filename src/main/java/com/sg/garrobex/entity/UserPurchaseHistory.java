/*
 * Parses one purchase record from four '$'-separated fields: an int user id, an int increment id,
 * a Date buy time and a byte buy id.
 */
package com.sg.garrobex.entity;

import java.util.Date;

public class UserPurchaseHistory implements Entity {
	
	private int userId;
	
	private int incrementId;
	
	private Date buyTime;
	
	/**
	 * Byte-typed, so the buy id range is -128 to 127.
	 */
	private byte buyId;
	
	public UserPurchaseHistory(String data) {
		String[] fields = data.split("[$]");
		this.userId = TypeConvertUtil.toInt(fields[0]);
		this.incrementId = TypeConvertUtil.toInt(fields[1]);
		this.buyTime = TypeConvertUtil.toDate(fields[2]);
		this.buyId = TypeConvertUtil.toByte(fields[3]);
	}
	
	public int getUserId() {
		return userId;
	}

	public int getIncrementId() {
		return incrementId;
	}

	public Date getBuyTime() {
		return buyTime;
	}

	public byte getBuyId() {
		return buyId;
	}
}
