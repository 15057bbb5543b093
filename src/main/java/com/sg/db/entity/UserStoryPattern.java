/*
 * Records one user's result on a boss stage: stage id, star rating and attempt count, all bytes.
 * It is built from "userId$storyId$star$count" and written back without userId by toString, and
 * each setter calls the inherited update().
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

/**
 * 玩家Boss模式通关信息
 * 
 */
public class UserStoryPattern extends EntityHandle {
	private int userId;
	private byte storyId = 1;	// 关卡ID
	private byte star = 0;		// 星级
	/**
	 * As a byte, the attempt count tops out at 127.
	 */
	private byte count = 0;		// 挑战次数
	
	public UserStoryPattern() {
	}

	public UserStoryPattern(String value) {
		// String.split drops trailing empty pieces, so a value ending in "$" yields fewer than
		// four entries and reading datas[3] throws.
		String[] datas = value.split("[$]");
		this.userId = TypesUtils.toInt(datas[0]);
		this.storyId = TypesUtils.toByte(datas[1]);
		this.star = TypesUtils.toByte(datas[2]);
		this.count = TypesUtils.toByte(datas[3]);
	}

	public void setUserId(int userId) {
		this.userId = userId;
		update();
	}

	public int getUserId() {
		return userId;
	}

	public void setStoryId(byte storyId) {
		this.storyId = storyId;
		update();
	}

	public byte getStoryId() {
		return storyId;
	}

	public void setStar(byte star) {
		this.star = star;
		update();
	}

	public byte getStar() {
		return star;
	}
	
	public void setCount(byte count) {
		this.count = count;
		update();
	}
	
	public byte getCount() {
		return count;
	}
	
	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();

		buffer.append(javaToString(storyId)).append("$");
		buffer.append(javaToString(star)).append("$");
		buffer.append(javaToString(count));
		return buffer.toString();
	}
}
