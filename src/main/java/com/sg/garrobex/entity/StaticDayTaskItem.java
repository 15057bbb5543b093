/*
 * Holds one daily task item parsed from five '$'-separated fields: a short item id, a byte group
 * id, a name, content text and a byte value.
 */
package com.sg.garrobex.entity;

public class StaticDayTaskItem  implements Entity{
	private short itemId;
	private byte groupId;
	private String name;
	private String content;
	private byte value;
	
	public StaticDayTaskItem(String msg) {
		String[] array = msg.split("[$]");
		itemId= TypeConvertUtil.toShort(array[0]);
		groupId= TypeConvertUtil.toByte(array[1]);
		name = array[2];
		// Content is raw text; a '$' inside it would push value onto the wrong field.
		content = array[3];
		value = TypeConvertUtil.toByte(array[4]);
	}

	public short getItemId() {
		return itemId;
	}

	public byte getGroupId() {
		return groupId;
	}

	public String getName() {
		return name;
	}

	public String getContent() {
		return content;
	}

	public byte getValue() {
		return value;
	}

	
}
