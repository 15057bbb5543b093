/*
 * Records which four items a user has equipped, one incrementId per slot, numbered 0 to 3. The
 * String constructor parses userId and the four slot ids from '$'-separated text, and toString
 * writes the four slot ids in slot order. Every setter calls update() after assigning.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

/**
 * 装备区域
 * 
 **/
public class UserEquipment extends EntityHandle {

	///用户id PK
	private int userId;
	///装备增长id
	private int equipmentIncrementId0 = -1;
	///装备增长id
	private int equipmentIncrementId1 = -1;
	///装备增长id
	private int equipmentIncrementId2 = -1;
	///装备增长id
	private int equipmentIncrementId3 = -1;

	/**
	 * All four slots start at -1 until they are set or parsed, and userId starts at 0.
	 */
	public UserEquipment() {
	}

	public UserEquipment(String str) {
		// Five fields are required, with the slot ids at indexes 1 to 4. Fewer throws
		// ArrayIndexOutOfBoundsException, and split drops trailing empty fields before indexing.
		String string[] = str.split("[$]");
		this.userId = TypesUtils.toInt(string[0]);
		this.equipmentIncrementId0 = TypesUtils.toInt(string[1]);
		this.equipmentIncrementId1 = TypesUtils.toInt(string[2]);
		this.equipmentIncrementId2 = TypesUtils.toInt(string[3]);
		this.equipmentIncrementId3 = TypesUtils.toInt(string[4]);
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
	 * @param equipmentIncrementId0
	 *            装备增长id
	 */
	public void setEquipmentIncrementId0(int equipmentIncrementId0) {
		// Each slot has its own setter, so moving an item from slot 0 to slot 1 takes two calls,
		// and update() runs after each.
		this.equipmentIncrementId0 = equipmentIncrementId0;
		update();
	}

	/**
	 * @return 装备增长id
	 */
	public int getEquipmentIncrementId0() {
		return equipmentIncrementId0;
	}

	/**
	 * @param equipmentIncrementId1
	 *            装备增长id
	 */
	public void setEquipmentIncrementId1(int equipmentIncrementId1) {
		this.equipmentIncrementId1 = equipmentIncrementId1;
		update();
	}

	/**
	 * @return 装备增长id
	 */
	public int getEquipmentIncrementId1() {
		return equipmentIncrementId1;
	}

	/**
	 * @param equipmentIncrementId2
	 *            装备增长id
	 */
	public void setEquipmentIncrementId2(int equipmentIncrementId2) {
		this.equipmentIncrementId2 = equipmentIncrementId2;
		update();
	}

	/**
	 * @return 装备增长id
	 */
	public int getEquipmentIncrementId2() {
		return equipmentIncrementId2;
	}

	/**
	 * @param equipmentIncrementId3
	 *            装备增长id
	 */
	public void setEquipmentIncrementId3(int equipmentIncrementId3) {
		this.equipmentIncrementId3 = equipmentIncrementId3;
		update();
	}

	/**
	 * @return 装备增长id
	 */
	public int getEquipmentIncrementId3() {
		return equipmentIncrementId3;
	}

	public String toString() {
		StringBuffer sb = new StringBuffer(); // equipmentIncrementId0

		// Writes slots 0 to 3 in order, with '$' between them and none after slot 3.
		sb.append(this.javaToString(this.equipmentIncrementId0)).append("$");
		// equipmentIncrementId1
		sb.append(this.javaToString(this.equipmentIncrementId1)).append("$");
		// equipmentIncrementId2
		sb.append(this.javaToString(this.equipmentIncrementId2)).append("$");
		// equipmentIncrementId3
		sb.append(this.javaToString(this.equipmentIncrementId3));
		return sb.toString();
	}
}
