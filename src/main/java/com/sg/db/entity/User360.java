/*
 * Maps a string id and its int idHash to a userId, stored and serialized as three '$'-separated
 * fields in the order idHash, id, userId; each setter calls the inherited update() after
 * assigning.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

public class User360 extends EntityHandle {
	public User360() {
	}
	
	public User360(String value) {
		String[] strArr = value.split("[$]");
		idHash = TypesUtils.toInt(strArr[0]);
		// A '$' inside id would split it into two tokens and shift userId to the wrong index.
		id = strArr[1];
		userId = TypesUtils.toInt(strArr[2]);
	}
	
	private int idHash;
	private String id = "5";
	private int userId;
	
	public void setIdHash(int idHash) {
		this.idHash = idHash;
		update();
	}
	
	public int getIdHash() {
		return idHash;
	}
	
	
	public void setId(String id) {
		this.id = id;
		update();
	}
	
	public String getId() {
		return id;
	}
	
	
	public void setUserId(int userId) {
		this.userId = userId;
		update();
	}
	
	public int getUserId() {
		return userId;
	}
	
	
	public String toString() {
		return new StringBuffer().append(javaToString(idHash)).append("$")
		.append(javaToString(id)).append("$")
		.append(javaToString(userId)).toString();
	}
}
