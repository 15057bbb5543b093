/*
 * Holds a user's id, a byte type and an unban Date, read from and written to a three-field
 * '$'-separated line in the same order; each setter calls the inherited update() after assigning.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

import java.util.Date;

public class User extends EntityHandle {
	public User() {
	}
	
	public User(String value) {
		String[] strArr = value.split("[$]");
		userId = TypesUtils.toInt(strArr[0]);
		type = TypesUtils.toByte(strArr[1]);
		// Token 2 goes through TypesUtils.toDate, and toString writes the Date back through
		// javaToString, so both must agree on the text form for the line to round-trip.
		unbanTime = TypesUtils.toDate(strArr[2]);
	}
	
	private int userId;
	private byte type = 0;
	private Date unbanTime;
	
	public void setUserId(int userId) {
		this.userId = userId;
		update();
	}
	
	public int getUserId() {
		return userId;
	}
	
	
	public void setType(byte type) {
		this.type = type;
		update();
	}
	
	public byte getType() {
		return type;
	}
	
	
	public void setUnbanTime(Date unbanTime) {
		this.unbanTime = unbanTime;
		update();
	}
	
	public Date getUnbanTime() {
		return unbanTime;
	}
	
	
	public String toString() {
		return new StringBuffer().append(javaToString(userId)).append("$")
		.append(javaToString(type)).append("$")
		.append(javaToString(unbanTime)).toString();
	}
}
