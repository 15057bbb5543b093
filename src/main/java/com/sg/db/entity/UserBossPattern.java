/*
 * Holds a user's bossRankId, successCount and dayCount, parsed from a four-token '$'-separated
 * line that starts with userId; each setter calls the inherited update() after assigning.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

public class UserBossPattern extends EntityHandle {
	public UserBossPattern() {
	}
	
	public UserBossPattern(String value) {
		String[] strArr = value.split("[$]");
		userId = TypesUtils.toInt(strArr[0]);
		bossRankId = TypesUtils.toByte(strArr[1]);
		successCount = TypesUtils.toInt(strArr[2]);
		dayCount = TypesUtils.toByte(strArr[3]);
	}
	
	private int userId;
	/**
	 * Starts at 1, not 0, for instances built with the no-arg constructor; the string constructor
	 * replaces it with token 1.
	 */
	private byte bossRankId = 1;
	private int successCount = 0;
	private byte dayCount = 0;
	
	public void setUserId(int userId) {
		this.userId = userId;
		update();
	}
	
	public int getUserId() {
		return userId;
	}
	
	
	public void setBossRankId(byte bossRankId) {
		this.bossRankId = bossRankId;
		update();
	}
	
	public byte getBossRankId() {
		return bossRankId;
	}
	
	
	public void setSuccessCount(int successCount) {
		this.successCount = successCount;
		update();
	}
	
	public int getSuccessCount() {
		return successCount;
	}
	
	
	public void setDayCount(byte dayCount) {
		this.dayCount = dayCount;
		update();
	}
	
	public byte getDayCount() {
		return dayCount;
	}
	
	
	public String toString() {
		// Omits userId and writes the other three fields with two separators, so this output lines
		// up with constructor tokens 1 to 3, not 0 to 2.
		return new StringBuffer().append(javaToString(bossRankId)).append("$")
		.append(javaToString(successCount)).append("$")
		.append(javaToString(dayCount)).toString();
	}
}
