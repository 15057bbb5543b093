package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

/**
 * 背包核心
 * 
 **/
public class UserDepotCore extends EntityHandle {

	///用户id PK
	private int userId = 0;
	///核心增长id PK
	private int incrementId = -1;
	///核心id
	private short coreId = -1;
	///是否锁定
	private byte locked = 0;
	///等级
	private byte level = 1;
	///品阶
	private byte quality = 0;
	///当前经验
	private int exp = 0;

	/**
	 * userId, incrementId -1, coreId -1 and level 1 stay as initialised only here. The string
	 * constructor overwrites every field.
	 */
	public UserDepotCore() {
	}

	/**
	 * Expects seven "$"-separated fields, userId first. Fewer parts throws
	 * ArrayIndexOutOfBoundsException, and split drops trailing empty parts.
	 */
	public UserDepotCore(String str) {
		String string[] = str.split("[$]");
		this.userId = TypesUtils.toInt(string[0]);
		this.incrementId = TypesUtils.toInt(string[1]);
		this.coreId = TypesUtils.toShort(string[2]);
		// locked is held as a byte, not a boolean. level and quality are bytes and top out at 127;
		// coreId is a short.
		this.locked = TypesUtils.toByte(string[3]);
		this.level = TypesUtils.toByte(string[4]);
		this.quality = TypesUtils.toByte(string[5]);
		this.exp = TypesUtils.toInt(string[6]);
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
	 *            核心增长id
	 */
	public void setIncrementId(int incrementId) {
		this.incrementId = incrementId;
		update();
	}

	/**
	 * @return 核心增长id
	 */
	public int getIncrementId() {
		return incrementId;
	}

	/**
	 * @param coreId
	 *            核心id
	 */
	public void setCoreId(short coreId) {
		this.coreId = coreId;
		update();
	}

	/**
	 * @return 核心id
	 */
	public short getCoreId() {
		return coreId;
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
	 * @param quality
	 *            品阶
	 */
	public void setQuality(byte quality) {
		this.quality = quality;
		update();
	}

	/**
	 * @return 品阶
	 */
	public byte getQuality() {
		return quality;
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
	 * Writes six fields without userId, one short of the seven the string constructor reads.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer(); // incrementId

		sb.append(this.javaToString(this.incrementId)).append("$");
		// coreId
		sb.append(this.javaToString(this.coreId)).append("$");
		// locked
		sb.append(this.javaToString(this.locked)).append("$");
		// level
		sb.append(this.javaToString(this.level)).append("$");
		// quality
		sb.append(this.javaToString(this.quality)).append("$");
		// exp
		sb.append(this.javaToString(this.exp));
		return sb.toString();
	}
}
