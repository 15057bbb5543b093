/*
 * Parses an int refresh id from index 0 and a Date from index 1 of a '$'-separated string.
 */
package com.sg.garrobex.entity;

import java.util.Date;

public class UserRefreshTime implements Entity {
	
	private int refreshId;
	
	private Date time;
	
	public UserRefreshTime(String data) {
		String[] fields = data.split("[$]");
		this.refreshId = TypeConvertUtil.toInt(fields[0]);
		this.time = TypeConvertUtil.toDate(fields[1]);
	}
	
	public int getRefreshId() {
		return refreshId;
	}

	public Date getTime() {
		return time;
	}
}
