/*
 * Parses three '$'-separated int values, the weekly score, best score and ranking, at indices 0, 1
 * and 2. Nothing here relates the weekly score to the best score; each is stored as read.
 */
package com.sg.garrobex.entity;

public class UserEndless implements Entity {
	
	private int endlessWeekScore;
	
	private int endlessMaxScore;
	
	private int endlessRanking;
	
	public UserEndless(String data) {
		String[] fields = data.split("[$]");
		this.endlessWeekScore = TypeConvertUtil.toInt(fields[0]);
		this.endlessMaxScore = TypeConvertUtil.toInt(fields[1]);
		this.endlessRanking = TypeConvertUtil.toInt(fields[2]);
	}
	
	public int getEndlessWeekScore() {
		return endlessWeekScore;
	}

	public int getEndlessMaxScore() {
		return endlessMaxScore;
	}

	public int getEndlessRanking() {
		return endlessRanking;
	}
}
