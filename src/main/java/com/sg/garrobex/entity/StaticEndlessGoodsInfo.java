/*
 * Holds one endless-mode goods entry from six '$'-separated fields: an int id, then name, info and
 * icon text, then a byte pay type and an int price.
 */
package com.sg.garrobex.entity;

public class StaticEndlessGoodsInfo  implements Entity{

	private int goodsId;
	private String name;
	private String info;
	private String icon;
	private byte payType;
	private int price;
	
	public StaticEndlessGoodsInfo(String msg) {
		String[] array = msg.split("[$]");
		goodsId= TypeConvertUtil.toInt(array[0]);
		name =  array[1];
		info = array[2];
		icon = array[3];
		payType = TypeConvertUtil.toByte(array[4]);
		// Price is read from index 5, the last field, so it must be present and non-empty.
		price = TypeConvertUtil.toInt(array[5]);
	}

	public int getGoodsId() {
		return goodsId;
	}

	public String getName() {
		return name;
	}

	public String getInfo() {
		return info;
	}

	public String getIcon() {
		return icon;
	}

	public byte getPayType() {
		return payType;
	}

	public int getPrice() {
		return price;
	}
	
	
}
