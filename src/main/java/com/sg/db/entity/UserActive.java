/*
 * Holds a user's short activeValue and int awardState, parsed from a three-token '$'-separated
 * line; each setter calls the inherited update() after assigning.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

public class UserActive extends EntityHandle {
	public UserActive() {
	}
	
	public UserActive(String value) {
		String[] strArr = value.split("[$]");
		userId = TypesUtils.toInt(strArr[0]);
		activeValue = TypesUtils.toShort(strArr[1]);
		awardState = TypesUtils.toInt(strArr[2]);
	}
	
	private int userId;
	private short activeValue = 0;
	private int awardState = 0;
	
	public void setUserId(int userId) {
		this.userId = userId;
		update();
	}
	
	public int getUserId() {
		return userId;
	}
	
	
	public void setActiveValue(short activeValue) {
		this.activeValue = activeValue;
		update();
	}
	
	public short getActiveValue() {
		return activeValue;
	}
	
	
	public void setAwardState(int awardState) {
		this.awardState = awardState;
		update();
	}
	
	public int getAwardState() {
		return awardState;
	}
	
	
	public String toString() {
		// Leaves userId out and writes only activeValue and awardState, whereas the string
		// constructor reads userId from token 0. Text from toString needs the userId prefixed
		// before it can be passed back to that constructor.
		return new StringBuffer().append(javaToString(activeValue)).append("$")
		.append(javaToString(awardState)).toString();
	}
}
