/*
 * Parses three '$'-separated fields: a byte boss rank id, an int success count and a byte day
 * count.
 */
package com.sg.garrobex.entity;

public class UserBossPattern implements Entity {

	private byte bossRankId;

	private int successCount;

	/**
	 * Byte-typed, so its range is -128 to 127, narrower than the int success count beside it.
	 */
	private byte dayCount;

	public UserBossPattern(String data) {
		String[] fields = data.split("[$]");
		this.bossRankId = TypeConvertUtil.toByte(fields[0]);
		this.successCount = TypeConvertUtil.toInt(fields[1]);
		this.dayCount = TypeConvertUtil.toByte(fields[2]);
	}

	public byte getBossRankId() {
		return bossRankId;
	}

	public int getSuccessCount() {
		return successCount;
	}

	public byte getDayCount() {
		return dayCount;
	}
}
