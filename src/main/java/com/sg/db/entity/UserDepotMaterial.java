/*
 * Links a user to one material item, identified by a per-item incrementId and a material type id.
 * The String constructor reads userId, incrementId and materialId in that order from a
 * '$'-separated record. toString writes incrementId and materialId, and each of the three setters
 * calls update() after assigning.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

/**
 * 背包材料
 * 
 **/
public class UserDepotMaterial extends EntityHandle {

	///用户id PK
	private int userId;
	///材料增长id PK
	private int incrementId;
	///材料id
	private short materialId;

	public UserDepotMaterial() {
	}

	public UserDepotMaterial(String str) {
		// At least three fields are needed, and materialId is parsed as a short, which limits it
		// to -32768 to 32767.
		String string[] = str.split("[$]");
		this.userId = TypesUtils.toInt(string[0]);
		this.incrementId = TypesUtils.toInt(string[1]);
		this.materialId = TypesUtils.toShort(string[2]);
	}

	/**
	 * @param userId
	 *            用户id
	 */
	public void setUserId(int userId) {
		this.userId = userId;
		update();
	}

	/**
	 * @return 用户id
	 */
	public int getUserId() {
		return userId;
	}

	/**
	 * @param incrementId
	 *            材料增长id
	 */
	public void setIncrementId(int incrementId) {
		this.incrementId = incrementId;
		update();
	}

	/**
	 * @return 材料增长id
	 */
	public int getIncrementId() {
		return incrementId;
	}

	/**
	 * @param materialId
	 *            材料id
	 */
	public void setMaterialId(short materialId) {
		this.materialId = materialId;
		update();
	}

	/**
	 * @return 材料id
	 */
	public short getMaterialId() {
		return materialId;
	}

	public String toString() {
		StringBuffer sb = new StringBuffer(); // incrementId

		sb.append(this.javaToString(this.incrementId)).append("$");
		// materialId
		sb.append(this.javaToString(this.materialId));
		return sb.toString();
	}
}
