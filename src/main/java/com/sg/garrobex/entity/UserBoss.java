/*
 * Parses two '$'-separated fields into short free and diamond counts, in that order.
 */
package com.sg.garrobex.entity;

public class UserBoss implements Entity {
	
	private short freeCount;
	
	private short diamondCount;
	
	/**
	 * Both fields are required. A string with only one field throws ArrayIndexOutOfBoundsException
	 * at index 1.
	 */
	public UserBoss(String data) {
		String[] fields = data.split("[$]");
		this.freeCount = TypeConvertUtil.toShort(fields[0]);
		this.diamondCount = TypeConvertUtil.toShort(fields[1]);
	}
	
	public short getFreeCount() {
		return freeCount;
	}

	public short getDiamondCount() {
		return diamondCount;
	}
}
