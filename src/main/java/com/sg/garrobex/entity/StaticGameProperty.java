/*
 * Holds one property row of an int name, an int value and a remark string, read in that order from
 * '$'-separated fields.
 */
package com.sg.garrobex.entity;

public class StaticGameProperty implements Entity{
	private int name;
	private int value;
	private String remark;
	
	public StaticGameProperty(String msg) {
		String[] array = msg.split("[$]");
		name = TypeConvertUtil.toInt(array[0]);
		value = TypeConvertUtil.toInt(array[1]);
		remark = array[2];
	}

	public int getName() {
		return name;
	}

	public int getValue() {
		return value;
	}

	public String getRemark() {
		return remark;
	}
	

}
