/*
 * Holds four per-user int counters that can be rebuilt from, and written to, a '$'-separated text
 * record. The String constructor reads userId, vipCount, specialRankCount and bossChallengeCount
 * by position. toString writes only the three counters, and each setter stores its value and then
 * calls the inherited update().
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

public class UserClickStatistics extends EntityHandle {

	///用户id PK
	private int userId = 0;
	///VIP相关领取次数
	private int vipCount = 0;
	///特殊副本排名赠送次数
	private int specialRankCount = 0;
	///黄金城
	private int bossChallengeCount = 0;

	public UserClickStatistics() {
	}

	public UserClickStatistics(String str) {
		// The pattern "[$]" puts '$' in a character class, so it matches literally rather than as
		// the end-of-input anchor. At least four fields are needed, or reading string[3] throws
		// ArrayIndexOutOfBoundsException. String.split drops trailing empty fields, so "5$1$2$"
		// yields only three entries.
		String string[] = str.split("[$]");
		this.userId = TypesUtils.toInt(string[0]);
		this.vipCount = TypesUtils.toInt(string[1]);
		this.specialRankCount = TypesUtils.toInt(string[2]);
		this.bossChallengeCount = TypesUtils.toInt(string[3]);
	}

	/**
	 * @param userId
	 *            用户id
	 */
	public void setUserId(int userId) {
		this.userId = userId;
		update();
	}

	/**
	 * @return 用户id
	 */
	public int getUserId() {
		return userId;
	}

	/**
	 * @param vipCount
	 *            VIP相关领取次数
	 */
	public void setVipCount(int vipCount) {
		this.vipCount = vipCount;
		update();
	}

	/**
	 * @return VIP相关领取次数
	 */
	public int getVipCount() {
		return vipCount;
	}

	/**
	 * @param specialRankCount
	 *            特殊副本排名赠送次数
	 */
	public void setSpecialRankCount(int specialRankCount) {
		this.specialRankCount = specialRankCount;
		update();
	}

	/**
	 * @return 特殊副本排名赠送次数
	 */
	public int getSpecialRankCount() {
		return specialRankCount;
	}

	/**
	 * @param bossChallengeCount
	 *            黄金城
	 */
	public void setBossChallengeCount(int bossChallengeCount) {
		this.bossChallengeCount = bossChallengeCount;
		update();
	}

	/**
	 * @return 黄金城
	 */
	public int getBossChallengeCount() {
		return bossChallengeCount;
	}

	public String toString() {
		StringBuffer sb = new StringBuffer(); // vipCount

		sb.append(this.javaToString(this.vipCount)).append("$");
		// specialRankCount
		sb.append(this.javaToString(this.specialRankCount)).append("$");
		// bossChallengeCount
		sb.append(this.javaToString(this.bossChallengeCount));
		return sb.toString();
	}
}
