/*
 * Holds one currency entry parsed from three '$'-separated fields: a byte currency id, a name and
 * an icon. An empty icon makes index 2 throw.
 */
package com.sg.garrobex.entity;

public class StaticCurrencyItem implements Entity {
	
	private byte currencyId;
	private String name;
	private String icon;

	public StaticCurrencyItem(String msg) {
		String[] array = msg.split("[$]");
		currencyId = TypeConvertUtil.toByte(array[0]);
		name = array[1];
		icon = array[2];
	}

	public byte getCurrencyId() {
		return currencyId;
	}

	public String getName() {
		return name;
	}

	public String getIcon() {
		return icon;
	}

	

}
