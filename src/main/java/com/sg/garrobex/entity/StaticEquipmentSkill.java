/*
 * Pairs a byte skill id with its name, read from the first two '$'-separated fields of the
 * message.
 */
package com.sg.garrobex.entity;

public class StaticEquipmentSkill implements Entity{
	private byte skillId;
	private String skillName;
	
	public StaticEquipmentSkill(String msg) {
		String[] array = msg.split("[$]");
		skillId = TypeConvertUtil.toByte(array[0]);
		skillName = array[1];
	}
	
	public byte getSkillId() {
		return skillId;
	}
	public String getSkillName() {
		return skillName;
	}
	
}
