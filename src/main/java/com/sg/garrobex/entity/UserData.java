/*
 * Parses an 11-field '$'-separated row of a user's core state, mixing int, short, byte, Date and
 * raw String values read strictly by position. The getters only return what the constructor
 * stored.
 */
package com.sg.garrobex.entity;

import java.util.Date;

public class UserData implements Entity {
	
	private int userId;
	
	private String name;
	
	private byte teamerId;
	
	private int capacity;
	
	private int gold;
	
	private int diamond;
	
	private short vitality;
	
	private short depotLimit;
	
	private Date vitalityTime;
	
	private byte lotteryCount;
	
	private byte tenLotteryCount;

	/**
	 * The name at index 1 must not contain '$'. If it did, split would cut it in two and shift
	 * every later field by one, so gold, diamond and the rest would be read from the wrong
	 * positions.
	 */
	public UserData(String data) {
		String[] fields = data.split("[$]");
		this.userId = TypeConvertUtil.toInt(fields[0]);
		// The name is taken as raw text, without conversion.
		this.name = fields[1];
		this.teamerId = TypeConvertUtil.toByte(fields[2]);
		this.capacity = TypeConvertUtil.toInt(fields[3]);
		this.gold = TypeConvertUtil.toInt(fields[4]);
		this.diamond = TypeConvertUtil.toInt(fields[5]);
		this.vitality = TypeConvertUtil.toShort(fields[6]);
		this.depotLimit = TypeConvertUtil.toShort(fields[7]);
		// vitalityTime is the only Date in this row and comes from index 8, between the two shorts
		// and the two lottery bytes.
		this.vitalityTime = TypeConvertUtil.toDate(fields[8]);
		this.lotteryCount = TypeConvertUtil.toByte(fields[9]);
		this.tenLotteryCount = TypeConvertUtil.toByte(fields[10]);
	}

	public int getUserId() {
		return userId;
	}

	public String getName() {
		return name;
	}

	public byte getTeamerId() {
		return teamerId;
	}

	public int getCapacity() {
		return capacity;
	}

	public int getGold() {
		return gold;
	}

	public int getDiamond() {
		return diamond;
	}

	public short getVitality() {
		return vitality;
	}

	public short getDepotLimit() {
		return depotLimit;
	}

	public Date getVitalityTime() {
		return vitalityTime;
	}

	public byte getLotteryCount() {
		return lotteryCount;
	}

	public byte getTenLotteryCount() {
		return tenLotteryCount;
	}
}
