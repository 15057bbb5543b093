/*
 * Parses seven '$'-separated per-day counters read by position from index 0 to 6. The first two
 * are stored as bytes and the other five as ints.
 */
package com.sg.garrobex.entity;

public class UserDayStatistics implements Entity {

	/**
	 * Byte-typed like buyVitality, so both are limited to -128..127, while the later counters use
	 * int.
	 */
	private byte boxCount;

	private byte buyVitality;

	private int teamerUpCount;

	private int fragmentBoxCount;

	private int capabilityBoxCount;

	private int receiveVitalityCount;

	private int sendVitalityCount;

	/**
	 * Needs at least seven fields. Because split drops trailing empty fields, a row that ends in
	 * an empty count throws ArrayIndexOutOfBoundsException.
	 */
	public UserDayStatistics(String data) {
		String[] fields = data.split("[$]");
		this.boxCount = TypeConvertUtil.toByte(fields[0]);
		this.buyVitality = TypeConvertUtil.toByte(fields[1]);
		this.teamerUpCount = TypeConvertUtil.toInt(fields[2]);
		this.fragmentBoxCount = TypeConvertUtil.toInt(fields[3]);
		this.capabilityBoxCount = TypeConvertUtil.toInt(fields[4]);
		this.receiveVitalityCount = TypeConvertUtil.toInt(fields[5]);
		this.sendVitalityCount = TypeConvertUtil.toInt(fields[6]);
	}

	public byte getBoxCount() {
		return boxCount;
	}

	public byte getBuyVitality() {
		return buyVitality;
	}

	public int getTeamerUpCount() {
		return teamerUpCount;
	}

	public int getFragmentBoxCount() {
		return fragmentBoxCount;
	}

	public int getCapabilityBoxCount() {
		return capabilityBoxCount;
	}

	public int getReceiveVitalityCount() {
		return receiveVitalityCount;
	}

	public int getSendVitalityCount() {
		return sendVitalityCount;
	}
}
