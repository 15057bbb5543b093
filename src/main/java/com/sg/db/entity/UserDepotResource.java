/*
 * Tracks how many of one resource kind a user holds, keyed by userId and ressourceId, with a short
 * amount. The String constructor reads userId, ressourceId and amount from '$'-separated text, and
 * toString writes ressourceId and amount. Each setter calls update() after storing.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

/**
 * 人物背包的绅兵血块
 * 
 **/
public class UserDepotResource extends EntityHandle {

	///用户id PK
	private int userId;
	///绅兵血块id PK
	private short ressourceId;
	///数量
	private short amount = 0;

	public UserDepotResource() {
	}

	public UserDepotResource(String str) {
		// Three fields are required; fewer throws ArrayIndexOutOfBoundsException.
		String string[] = str.split("[$]");
		this.userId = TypesUtils.toInt(string[0]);
		this.ressourceId = TypesUtils.toShort(string[1]);
		this.amount = TypesUtils.toShort(string[2]);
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
	 * @param ressourceId
	 *            绅兵血块id
	 */
	public void setRessourceId(short ressourceId) {
		this.ressourceId = ressourceId;
		update();
	}

	/**
	 * @return 绅兵血块id
	 */
	public short getRessourceId() {
		return ressourceId;
	}

	/**
	 * @param amount
	 *            数量
	 */
	public void setAmount(short amount) {
		// amount is a short, so the caller must keep it within 32767; (short) 32768 becomes
		// -32768.
		this.amount = amount;
		update();
	}

	/**
	 * @return 数量
	 */
	public short getAmount() {
		return amount;
	}

	public String toString() {
		StringBuffer sb = new StringBuffer(); // ressourceId

		sb.append(this.javaToString(this.ressourceId)).append("$");
		// amount
		sb.append(this.javaToString(this.amount));
		return sb.toString();
	}
}
