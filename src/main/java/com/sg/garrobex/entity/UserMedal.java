/*
 * Parses four '$'-separated int values: a user id, then first, second and third counts at indices
 * 1 to 3. Extra fields are ignored.
 */
package com.sg.garrobex.entity;

public class UserMedal implements Entity {

	private int userId;

	private int first;

	private int second;

	private int third;

	public UserMedal(String data) {
		String[] fields = data.split("[$]");
		this.userId = TypeConvertUtil.toInt(fields[0]);
		this.first = TypeConvertUtil.toInt(fields[1]);
		this.second = TypeConvertUtil.toInt(fields[2]);
		this.third = TypeConvertUtil.toInt(fields[3]);
	}

	public int getUserId() {
		return userId;
	}

	public int getFirst() {
		return first;
	}

	public int getSecond() {
		return second;
	}

	public int getThird() {
		return third;
	}
}
