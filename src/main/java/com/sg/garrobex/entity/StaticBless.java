/*
 * Holds one bless row parsed from seven '$'-separated fields in declaration order. Info stays text
 * and the others are narrowed to short or byte.
 */
package com.sg.garrobex.entity;

public class StaticBless implements Entity{

	private short blessId;
	private byte blessType;
	private byte id;
	private byte level;
	private short value;
	private String info;
	private byte probability;
	
	public StaticBless(String msg) {
		String[] array = msg.split("[$]");
		blessId= TypeConvertUtil.toShort(array[0]);
		blessType= TypeConvertUtil.toByte(array[1]);
		id = TypeConvertUtil.toByte(array[2]);
		level = TypeConvertUtil.toByte(array[3]);
		value = TypeConvertUtil.toShort(array[4]);
		info = array[5];
		// Probability is the last field, so it must be non-empty: String.split drops trailing
		// empty strings, and an empty one makes index 6 throw.
		probability = TypeConvertUtil.toByte(array[6]);
	}

	public short getBlessId() {
		return blessId;
	}

	public byte getBlessType() {
		return blessType;
	}

	public byte getId() {
		return id;
	}

	public byte getLevel() {
		return level;
	}

	public short getValue() {
		return value;
	}

	public String getInfo() {
		return info;
	}

	public byte getProbability() {
		return probability;
	}


}
