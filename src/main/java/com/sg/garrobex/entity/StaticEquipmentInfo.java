/*
 * Holds one equipment definition parsed from eight '$'-separated fields in declaration order.
 * These are a short id, a byte type, a name, byte rarity, quality and skill, then info and icon
 * text.
 */
package com.sg.garrobex.entity;

public class StaticEquipmentInfo implements Entity{
	private short equipmentId;
	private byte type;
	private String name;
	private byte rarity;
	private byte quality;
	private byte skill;
	private String info;
	private String icon;

	public StaticEquipmentInfo(String msg){
		String[] array = msg.split("[$]");
		equipmentId = TypeConvertUtil.toShort(array[0]);
		type = TypeConvertUtil.toByte(array[1]);
		name = array[2];
		rarity = TypeConvertUtil.toByte(array[3]);
		quality = TypeConvertUtil.toByte(array[4]);
		// Skill is a byte, the same width as StaticEquipmentSkill.skillId.
		skill = TypeConvertUtil.toByte(array[5]);
		info = array[6];
		// An empty icon is dropped by String.split, so this last read would throw.
		icon = array[7];
	}

	public short getEquipmentId() {
		return equipmentId;
	}

	public byte getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public byte getRarity() {
		return rarity;
	}

	public byte getQuality() {
		return quality;
	}

	public byte getSkill() {
		return skill;
	}

	public String getInfo() {
		return info;
	}

	public String getIcon() {
		return icon;
	}
	
	
}
