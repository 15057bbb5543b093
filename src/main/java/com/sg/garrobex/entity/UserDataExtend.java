/*
 * Parses two '$'-separated int fields, a photo value followed by an athletics gold amount; extra
 * fields are ignored.
 */
package com.sg.garrobex.entity;

public class UserDataExtend implements Entity {
	
	private int photo;
	
	private int athleticsGold;
	
	public UserDataExtend(String data) {
		String[] fields = data.split("[$]");
		this.photo = TypeConvertUtil.toInt(fields[0]);
		this.athleticsGold = TypeConvertUtil.toInt(fields[1]);
	}
	
	public int getPhoto() {
		return photo;
	}

	public int getAthleticsGold() {
		return athleticsGold;
	}
}
