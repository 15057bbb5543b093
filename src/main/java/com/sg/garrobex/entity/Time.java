/*
 * Wraps one long value parsed from the first '$'-separated field of a string; later fields are
 * ignored.
 */
package com.sg.garrobex.entity;

public class Time implements Entity {
	
	private long time;
	
	public Time(String data) {
		String[] fields = data.split("[$]");
		this.time = TypeConvertUtil.toLong(fields[0]);
	}

	public long getTime() {
		return time;
	}
}
