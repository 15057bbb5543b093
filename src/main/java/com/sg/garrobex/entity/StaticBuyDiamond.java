/*
 * Holds one purchase option parsed from three '$'-separated fields: a byte buy id, rmb as a short,
 * and a diamond count as an int.
 */
package com.sg.garrobex.entity;

public class StaticBuyDiamond implements Entity{

	private byte buyId;
	private short rmb;
	private int diamond;
	
	public StaticBuyDiamond(String msg) {
		String[] array = msg.split("[$]");
		buyId= TypeConvertUtil.toByte(array[0]);
		rmb =  TypeConvertUtil.toShort(array[1]);
		diamond = TypeConvertUtil.toInt(array[2]);
	}

	public byte getBuyId() {
		return buyId;
	}

	public short getRmb() {
		return rmb;
	}

	public int getDiamond() {
		return diamond;
	}
	
	
}
