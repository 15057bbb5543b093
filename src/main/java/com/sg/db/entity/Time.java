/*
 * Wraps one long value parsed from the first '$'-separated token; toString appends the raw long
 * without javaToString, and setTime calls the inherited update() after assigning.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

public class Time extends EntityHandle {
	public Time() {
	}
	
	public Time(String value) {
		String[] strArr = value.split("[$]");
		time = TypesUtils.toLong(strArr[0]);
	}
	
	
	private long time = 0;
	
	public void setTime(long time) {
		this.time = time;
		update();
	}
	
	public long getTime() {
		return time;
	}
	
	
	public String toString() {
		return new StringBuffer().append(time).toString();
	}
}
