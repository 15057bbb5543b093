/*
 * Holds one user's scores for a weekly mode: this week's score, the best score and a rank, all
 * ints. The String constructor parses userId and the three values from '$'-separated text, and
 * toString writes only the three score fields. Each setter calls update() after assigning.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

public class UserEndless extends EntityHandle {

	///用户id PK
	private int userId = 0;
	///本周积分
	private int endlessWeekScore = 0;
	///历史最高
	private int endlessMaxScore = 0;
	///排名
	private int endlessRanking = 0;

	public UserEndless() {
	}

	public UserEndless(String str) {
		// Four fields are required; a shorter record throws ArrayIndexOutOfBoundsException when
		// string[3] is read.
		String string[] = str.split("[$]");
		this.userId = TypesUtils.toInt(string[0]);
		this.endlessWeekScore = TypesUtils.toInt(string[1]);
		this.endlessMaxScore = TypesUtils.toInt(string[2]);
		this.endlessRanking = TypesUtils.toInt(string[3]);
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
	 * @param endlessWeekScore
	 *            本周积分
	 */
	public void setEndlessWeekScore(int endlessWeekScore) {
		this.endlessWeekScore = endlessWeekScore;
		update();
	}

	/**
	 * @return 本周积分
	 */
	public int getEndlessWeekScore() {
		return endlessWeekScore;
	}

	/**
	 * @param endlessMaxScore
	 *            历史最高
	 */
	public void setEndlessMaxScore(int endlessMaxScore) {
		// Only assigns the value. Nothing here compares it with endlessWeekScore, so keeping the
		// best score at or above the week's score is left to callers.
		this.endlessMaxScore = endlessMaxScore;
		update();
	}

	/**
	 * @return 历史最高
	 */
	public int getEndlessMaxScore() {
		return endlessMaxScore;
	}

	/**
	 * @param endlessRanking
	 *            排名
	 */
	public void setEndlessRanking(int endlessRanking) {
		this.endlessRanking = endlessRanking;
		update();
	}

	/**
	 * @return 排名
	 */
	public int getEndlessRanking() {
		return endlessRanking;
	}

	public String toString() {
		StringBuffer sb = new StringBuffer(); // endlessWeekScore

		sb.append(this.javaToString(this.endlessWeekScore)).append("$");
		// endlessMaxScore
		sb.append(this.javaToString(this.endlessMaxScore)).append("$");
		// endlessRanking
		sb.append(this.javaToString(this.endlessRanking));
		return sb.toString();
	}
}
