/*
 * Parses a '$'-separated string into an int hash, a raw string id and a user id, from indices 0 to
 * 2.
 */
package com.sg.garrobex.entity;

public class User360 implements Entity {
	
	private int idHash;
	
	private String id;
	
	private int userId;
	
	public User360(String data) {
		String[] fields = data.split("[$]");
		this.idHash = TypeConvertUtil.toInt(fields[0]);
		// The id is kept as raw text, with no conversion.
		this.id = fields[1];
		this.userId = TypeConvertUtil.toInt(fields[2]);
	}
	
	public int getIdHash() {
		return idHash;
	}

	public String getId() {
		return id;
	}

	public int getUserId() {
		return userId;
	}
}
