/*
 * Holds one key definition parsed from four '$'-separated fields: an int key id followed by name,
 * info and icon kept as raw text. The icon must be non-empty.
 */
package com.sg.garrobex.entity;

public class StaticKeys  implements Entity{

	private int keyId;
	private String name;
	private String info;
	private String icon;
	
	public StaticKeys(String msg) {
		String[] array = msg.split("[$]");
		keyId= TypeConvertUtil.toInt(array[0]);
		name= array[1];
		info = array[2];
		icon = array[3];
	}

	public int getKeyId() {
		return keyId;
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

	
}
