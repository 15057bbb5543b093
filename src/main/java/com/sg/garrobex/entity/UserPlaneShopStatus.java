/*
 * Holds a single int buy status parsed from the first '$'-separated field; later fields are
 * ignored.
 */
package com.sg.garrobex.entity;

public class UserPlaneShopStatus implements Entity {
	
	private int buyStatus;
	
	public UserPlaneShopStatus(String data) {
		String[] fields = data.split("[$]");
		this.buyStatus = TypeConvertUtil.toInt(fields[0]);
	}
	
	public int getBuyStatus() {
		return buyStatus;
	}
}
