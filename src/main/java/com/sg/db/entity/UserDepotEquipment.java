package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

/**
 * 背包装备
 * 
 **/
public class UserDepotEquipment extends EntityHandle {

	///用户id PK
	private int userId;
	///装备增长id PK
	private int incrementId;
	///装备id
	private short equipmentId = -1;
	///是否锁定
	private byte locked = 0;
	///等级
	private byte level = 1;
	///当前经验
	private int exp = 0;
	///升星
	private byte star = 0;

	/**
	 * userId and incrementId have no initializers, so they start at 0, while UserDepotCore's
	 * incrementId starts at -1.
	 */
	public UserDepotEquipment() {
	}

	/**
	 * Seven fields in the order userId, incrementId, equipmentId, locked, level, exp, star. Fewer
	 * parts throws ArrayIndexOutOfBoundsException.
	 */
	public UserDepotEquipment(String str) {
		// The brackets keep "$" literal; as a bare regex it is an end-of-input anchor and would
		// not split.
		String string[] = str.split("[$]");
		this.userId = TypesUtils.toInt(string[0]);
		this.incrementId = TypesUtils.toInt(string[1]);
		this.equipmentId = TypesUtils.toShort(string[2]);
		this.locked = TypesUtils.toByte(string[3]);
		this.level = TypesUtils.toByte(string[4]);
		this.exp = TypesUtils.toInt(string[5]);
		this.star = TypesUtils.toByte(string[6]);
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
	 *            装备增长id
	 */
	public void setIncrementId(int incrementId) {
		this.incrementId = incrementId;
		update();
	}

	/**
	 * @return 装备增长id
	 */
	public int getIncrementId() {
		return incrementId;
	}

	/**
	 * @param equipmentId
	 *            装备id
	 */
	public void setEquipmentId(short equipmentId) {
		this.equipmentId = equipmentId;
		update();
	}

	/**
	 * @return 装备id
	 */
	public short getEquipmentId() {
		return equipmentId;
	}

	/**
	 * @param locked
	 *            是否锁定
	 */
	public void setLocked(byte locked) {
		this.locked = locked;
		update();
	}

	/**
	 * @return 是否锁定
	 */
	public byte getLocked() {
		return locked;
	}

	/**
	 * @param level
	 *            等级
	 */
	public void setLevel(byte level) {
		this.level = level;
		update();
	}

	/**
	 * @return 等级
	 */
	public byte getLevel() {
		return level;
	}

	/**
	 * @param exp
	 *            当前经验
	 */
	public void setExp(int exp) {
		this.exp = exp;
		update();
	}

	/**
	 * @return 当前经验
	 */
	public int getExp() {
		return exp;
	}

	/**
	 * @param star
	 *            升星
	 */
	public void setStar(byte star) {
		this.star = star;
		update();
	}

	/**
	 * @return 升星
	 */
	public byte getStar() {
		return star;
	}

	/**
	 * Leaves out userId, so this output cannot go straight back into the string constructor, which
	 * reads userId at index 0.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer(); // incrementId

		sb.append(this.javaToString(this.incrementId)).append("$");
		// equipmentId
		sb.append(this.javaToString(this.equipmentId)).append("$");
		// locked
		sb.append(this.javaToString(this.locked)).append("$");
		// level
		sb.append(this.javaToString(this.level)).append("$");
		// exp
		sb.append(this.javaToString(this.exp)).append("$");
		// star
		sb.append(this.javaToString(this.star));
		return sb.toString();
	}
}
