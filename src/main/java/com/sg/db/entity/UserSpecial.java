/*
 * Keeps a user's two purchase counters, parsed from a "$"-separated string of userId, resource
 * count and exp count and serialised by toString. Every setter calls the inherited update() after
 * the change.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

/**
 * 玩家特权(购买资源战,购买经验战)
 * 
 */
public class UserSpecial extends EntityHandle {
	private int userId = 0;				// 玩家ID
	/**
	 * As a byte this counter holds -128 to 127, so counts above 127 cannot be stored.
	 */
	private byte countResource = 0;		// 购买资源次数
	private byte countExp = 0;			// 购买经验次数
	
	public UserSpecial() {
	}

	public UserSpecial(String value) {
		String[] datas = value.split("[$]");
		this.userId = TypesUtils.toInt(datas[0]);
		this.countResource = TypesUtils.toByte(datas[1]);
		this.countExp = TypesUtils.toByte(datas[2]);
	}

	public void setUserId(int userId) {
		this.userId = userId;
		update();
	}

	public int getUserId() {
		return userId;
	}

	public void setCountResource(byte countResource) {
		this.countResource = countResource;
		update();
	}

	public byte getCountResource() {
		return countResource;
	}

	public void setCountExp(byte countExp) {
		this.countExp = countExp;
		update();
	}

	public byte getCountExp() {
		return countExp;
	}

	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();

		// Writes only the two counters; userId, which the string constructor reads first, is not
		// emitted.
		buffer.append(javaToString(countResource)).append("$");
		buffer.append(javaToString(countExp));
		return buffer.toString();
	}
}
