/*
 * Parses one stored core item from six '$'-separated fields: an int increment id, a short core id,
 * byte locked, level and quality values, and an int exp.
 */
package com.sg.garrobex.entity;

public class UserDepotCore implements Entity {
	
	private int incrementId;
	
	private short coreId;
	
	/**
	 * Kept as a byte rather than a boolean, so the value is returned exactly as parsed.
	 */
	private byte locked;
	
	private byte level;
	
	private byte quality;
	
	private int exp;
	
	public UserDepotCore(String data) {
		String[] fields = data.split("[$]");
		this.incrementId = TypeConvertUtil.toInt(fields[0]);
		this.coreId = TypeConvertUtil.toShort(fields[1]);
		this.locked = TypeConvertUtil.toByte(fields[2]);
		this.level = TypeConvertUtil.toByte(fields[3]);
		this.quality = TypeConvertUtil.toByte(fields[4]);
		this.exp = TypeConvertUtil.toInt(fields[5]);
	}
	
	public int getIncrementId() {
		return incrementId;
	}

	public short getCoreId() {
		return coreId;
	}

	public byte getLocked() {
		return locked;
	}

	public byte getLevel() {
		return level;
	}

	public byte getQuality() {
		return quality;
	}

	public int getExp() {
		return exp;
	}
}
