/*
 * Holds the per-user short counters freeCount and diamondCount, parsed from a '$'-separated line
 * of userId, freeCount and diamondCount; each setter calls the inherited update() after assigning.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

public class UserBoss extends EntityHandle {
	public UserBoss() {
	}
	
	public UserBoss(String value) {
		String[] strArr = value.split("[$]");
		userId = TypesUtils.toInt(strArr[0]);
		// Short fields hold -32768 to 32767.
		freeCount = TypesUtils.toShort(strArr[1]);
		diamondCount = TypesUtils.toShort(strArr[2]);
	}
	
	private int userId;
	private short freeCount = 0;
	private short diamondCount = 0;
	
	public void setUserId(int userId) {
		this.userId = userId;
		update();
	}
	
	public int getUserId() {
		return userId;
	}
	
	
	public void setFreeCount(short freeCount) {
		this.freeCount = freeCount;
		update();
	}
	
	public short getFreeCount() {
		return freeCount;
	}
	
	
	public void setDiamondCount(short diamondCount) {
		this.diamondCount = diamondCount;
		update();
	}
	
	public short getDiamondCount() {
		return diamondCount;
	}
	
	
	public String toString() {
		// Writes only the two counters, as two fields and one separator, while the constructor
		// expects userId as token 0 before them.
		return new StringBuffer().append(javaToString(freeCount)).append("$")
		.append(javaToString(diamondCount)).toString();
	}
}
