/*
 * Parses a '$'-separated string into a short activity value at index 0 and an int award state at
 * index 1.
 */
package com.sg.garrobex.entity;

public class UserActive implements Entity {
	
	/**
	 * Stored as a short, so it holds only -32768 to 32767.
	 */
	private short activeValue;
		
	private int awardState;
	
	public UserActive(String data) {
		String[] fields = data.split("[$]");
		this.activeValue = TypeConvertUtil.toShort(fields[0]);
		this.awardState = TypeConvertUtil.toInt(fields[1]);
	}
	
	public short getActiveValue() {
		return activeValue;
	}

	public int getAwardState() {
		return awardState;
	}
}
