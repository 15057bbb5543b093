/*
 * Pairs a byte bless type with its info text, read from the first two '$'-separated fields.
 */
package com.sg.garrobex.entity;

public class StaticBlessType implements Entity{

	private byte blessType;
	private String info;
	
	public StaticBlessType(String msg) {
		String[] array = msg.split("[$]");
		blessType = TypeConvertUtil.toByte(array[0]);
		info = array[1];
	}

	public byte getBlessType() {
		return blessType;
	}

	public String getInfo() {
		return info;
	}	
}
