/*
 * Parses four '$'-separated int increment ids, one for each numbered slot 0 to 3, where slot n
 * comes from field index n.
 */
package com.sg.garrobex.entity;

public class UserEquipment implements Entity {
	
	private int equipmentIncrementId0;
	
	private int equipmentIncrementId1;
	
	private int equipmentIncrementId2;
	
	private int equipmentIncrementId3;
	
	/**
	 * Only the first four fields are read, so a fifth or later field is ignored. A row with fewer
	 * than four throws ArrayIndexOutOfBoundsException.
	 */
	public UserEquipment(String data) {
		String[] fields = data.split("[$]");
		this.equipmentIncrementId0 = TypeConvertUtil.toInt(fields[0]);
		this.equipmentIncrementId1 = TypeConvertUtil.toInt(fields[1]);
		this.equipmentIncrementId2 = TypeConvertUtil.toInt(fields[2]);
		this.equipmentIncrementId3 = TypeConvertUtil.toInt(fields[3]);
	}
	
	public int getEquipmentIncrementId0() {
		return equipmentIncrementId0;
	}

	public int getEquipmentIncrementId1() {
		return equipmentIncrementId1;
	}

	public int getEquipmentIncrementId2() {
		return equipmentIncrementId2;
	}

	public int getEquipmentIncrementId3() {
		return equipmentIncrementId3;
	}
}
