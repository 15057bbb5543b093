/*
 * Parses a short resource id and a short amount from two '$'-separated fields. The getter keeps
 * the field's ressourceId spelling.
 */
package com.sg.garrobex.entity;

public class UserDepotResource implements Entity {
	
	private short ressourceId;
	
	private short amount;
	
	public UserDepotResource(String data) {
		String[] fields = data.split("[$]");
		this.ressourceId = TypeConvertUtil.toShort(fields[0]);
		this.amount = TypeConvertUtil.toShort(fields[1]);
	}
	
	public short getRessourceId() {
		return ressourceId;
	}

	public short getAmount() {
		return amount;
	}
}
