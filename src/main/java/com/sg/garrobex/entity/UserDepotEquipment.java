/*
 * Parses one stored equipment item from six '$'-separated fields. The order differs from
 * UserDepotCore: here exp comes at index 4, before the byte star at index 5.
 */
package com.sg.garrobex.entity;

public class UserDepotEquipment implements Entity {
	
	private int incrementId;
	
	private short equipmentId;
	
	private byte locked;
	
	private byte level;
	
	private int exp;
	
	private byte star;
	
	/**
	 * Field positions are 0 incrementId, 1 equipmentId, 2 locked, 3 level, 4 exp and 5 star; fewer
	 * than six fields throws ArrayIndexOutOfBoundsException.
	 */
	public UserDepotEquipment(String data) {
		String[] fields = data.split("[$]");
		this.incrementId = TypeConvertUtil.toInt(fields[0]);
		this.equipmentId = TypeConvertUtil.toShort(fields[1]);
		this.locked = TypeConvertUtil.toByte(fields[2]);
		this.level = TypeConvertUtil.toByte(fields[3]);
		this.exp = TypeConvertUtil.toInt(fields[4]);
		this.star = TypeConvertUtil.toByte(fields[5]);
	}
	
	public int getIncrementId() {
		return incrementId;
	}

	public short getEquipmentId() {
		return equipmentId;
	}

	public byte getLocked() {
		return locked;
	}

	public byte getLevel() {
		return level;
	}

	public int getExp() {
		return exp;
	}

	public byte getStar() {
		return star;
	}
}
