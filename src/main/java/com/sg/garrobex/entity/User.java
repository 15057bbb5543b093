/*
 * Parses a '$'-separated string into a user id, a byte type and an unban date, in that positional
 * order.
 */
package com.sg.garrobex.entity;

import java.util.Date;

public class User implements Entity {
	
	private int userId;
	
	private byte type;
	
	private Date unbanTime;
	
	/**
	 * Needs at least three fields. A missing or dropped trailing field throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public User(String data) {
		String[] fields = data.split("[$]");
		this.userId = TypeConvertUtil.toInt(fields[0]);
		this.type = TypeConvertUtil.toByte(fields[1]);
		this.unbanTime = TypeConvertUtil.toDate(fields[2]);
	}

	public int getUserId() {
		return userId;
	}

	public byte getType() {
		return type;
	}

	public Date getUnbanTime() {
		return unbanTime;
	}
}
