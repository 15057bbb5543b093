/*
 * Parses a '$'-separated string into an int increment id at index 0 and a short material id at
 * index 1.
 */
package com.sg.garrobex.entity;

public class UserDepotMaterial implements Entity {

	private int incrementId;
	
	private short materialId;
	
	public UserDepotMaterial(String data) {
		String[] fields = data.split("[$]");
		this.incrementId = TypeConvertUtil.toInt(fields[0]);
		this.materialId = TypeConvertUtil.toShort(fields[1]);
	}

	public int getIncrementId() {
		return incrementId;
	}

	public short getMaterialId() {
		return materialId;
	}
}
