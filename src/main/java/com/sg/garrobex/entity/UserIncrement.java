/*
 * Holds a single int increment id parsed from the first '$'-separated field of a string.
 */
package com.sg.garrobex.entity;

public class UserIncrement implements Entity {
	
	private int incrementId;
	
	public UserIncrement(String data) {
		String[] fields = data.split("[$]");
		this.incrementId = TypeConvertUtil.toInt(fields[0]);
	}
	
	public int getIncrementId() {
		return incrementId;
	}
}
