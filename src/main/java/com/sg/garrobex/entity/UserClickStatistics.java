/*
 * Parses three '$'-separated int counters, the VIP, special-rank and boss-challenge counts, from
 * indices 0, 1 and 2. The class offers only getters, so the counts never change after
 * construction.
 */
package com.sg.garrobex.entity;

public class UserClickStatistics implements Entity {

	private int vipCount;

	private int specialRankCount;

	private int bossChallengeCount;

	public UserClickStatistics(String data) {
		String[] fields = data.split("[$]");
		this.vipCount = TypeConvertUtil.toInt(fields[0]);
		this.specialRankCount = TypeConvertUtil.toInt(fields[1]);
		this.bossChallengeCount = TypeConvertUtil.toInt(fields[2]);
	}

	public int getVipCount() {
		return vipCount;
	}

	public int getSpecialRankCount() {
		return specialRankCount;
	}

	public int getBossChallengeCount() {
		return bossChallengeCount;
	}
}
