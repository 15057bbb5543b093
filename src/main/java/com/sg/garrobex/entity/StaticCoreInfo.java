/*
 * Holds one core definition parsed from six '$'-separated fields: a short core id, a name, a byte
 * type and rarity, then info and icon as raw text.
 */
package com.sg.garrobex.entity;

public class StaticCoreInfo implements Entity{
	private short coreId;
	private String name;
	private byte type;
	private byte rarity;
	private String info;
	private String icon;

	public StaticCoreInfo(String msg){
		String[] array = msg.split("[$]");
		coreId = TypeConvertUtil.toShort(array[0]);
		name = array[1];
		type = TypeConvertUtil.toByte(array[2]);
		rarity = TypeConvertUtil.toByte(array[3]);
		info = array[4];
		// Icon is the last field; an empty icon is dropped by String.split, and this index then
		// throws.
		icon = array[5];
	}

	public short getCoreId() {
		return coreId;
	}

	public String getName() {
		return name;
	}

	public byte getType() {
		return type;
	}

	public byte getRarity() {
		return rarity;
	}

	public String getInfo() {
		return info;
	}

	public String getIcon() {
		return icon;
	}

	

}
