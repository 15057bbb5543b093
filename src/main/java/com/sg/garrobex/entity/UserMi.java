/*
 * Parses a long id at index 0 and an int user id at index 1 from a '$'-separated string.
 */
package com.sg.garrobex.entity;

public class UserMi implements Entity {
	
	private long miId;
	
	private int userId;
	
	public UserMi(String data) {
		String[] fields = data.split("[$]");
		this.miId = TypeConvertUtil.toLong(fields[0]);
		this.userId = TypeConvertUtil.toInt(fields[1]);
	}
	
	public long getMiId() {
		return miId;
	}

	public int getUserId() {
		return userId;
	}
}
