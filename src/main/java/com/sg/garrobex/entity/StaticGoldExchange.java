/*
 * Holds one exchange row parsed from three '$'-separated fields: a byte exchange id, then the
 * diamond amount and the gold amount as ints.
 */
package com.sg.garrobex.entity;

public class StaticGoldExchange implements Entity{

	private byte exchangeId;
	private int diamond;
	private int gold;
	
	public StaticGoldExchange(String msg) {
		String[] array = msg.split("[$]");
		exchangeId= TypeConvertUtil.toByte(array[0]);
		diamond = TypeConvertUtil.toInt(array[1]);
		gold= TypeConvertUtil.toInt(array[2]);
	}

	public byte getExchangeId() {
		return exchangeId;
	}

	public int getDiamond() {
		return diamond;
	}

	public int getGold() {
		return gold;
	}

	
}
