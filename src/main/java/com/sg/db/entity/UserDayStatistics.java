/*
 * Keeps per-user counters for boxes, stamina purchases, member upgrades and stamina sent or
 * received, each a byte or an int. The String constructor parses eight '$'-separated fields
 * starting with userId, and toString writes the seven counters from boxCount onward. Every setter
 * stores its value before calling the inherited update().
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

public class UserDayStatistics extends EntityHandle {

	///用户id PK
	private int userId;
	///宝箱计数
	private byte boxCount = 0;
	///购买体力计数
	private byte buyVitality = 0;
	///队员培养计数
	private int teamerUpCount = 0;
	///碎片宝箱计数
	private int fragmentBoxCount = 0;
	///资源宝箱计数
	private int capabilityBoxCount = 0;
	///领取体力
	private int receiveVitalityCount = 0;
	///赠送体力
	private int sendVitalityCount = 0;

	/**
	 * Every field is a primitive that defaults to zero, so a no-argument instance has userId and
	 * all counters at 0.
	 */
	public UserDayStatistics() {
	}

	public UserDayStatistics(String str) {
		// Eight fields are required. String.split drops trailing empty strings, so a record ending
		// in "$$" loses those entries, and reading string[7] then throws
		// ArrayIndexOutOfBoundsException.
		String string[] = str.split("[$]");
		this.userId = TypesUtils.toInt(string[0]);
		// boxCount and buyVitality are read with toByte while the other counters use toInt, so
		// these two are held within the byte range -128 to 127.
		this.boxCount = TypesUtils.toByte(string[1]);
		this.buyVitality = TypesUtils.toByte(string[2]);
		this.teamerUpCount = TypesUtils.toInt(string[3]);
		this.fragmentBoxCount = TypesUtils.toInt(string[4]);
		this.capabilityBoxCount = TypesUtils.toInt(string[5]);
		this.receiveVitalityCount = TypesUtils.toInt(string[6]);
		this.sendVitalityCount = TypesUtils.toInt(string[7]);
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
	 * @param boxCount
	 *            宝箱计数
	 */
	public void setBoxCount(byte boxCount) {
		// A value passed here must already be narrowed to a byte; incrementing 127 and casting
		// back gives -128.
		this.boxCount = boxCount;
		update();
	}

	/**
	 * @return 宝箱计数
	 */
	public byte getBoxCount() {
		return boxCount;
	}

	/**
	 * @param buyVitality
	 *            购买体力计数
	 */
	public void setBuyVitality(byte buyVitality) {
		// The same byte limit as boxCount applies to this purchase counter.
		this.buyVitality = buyVitality;
		update();
	}

	/**
	 * @return 购买体力计数
	 */
	public byte getBuyVitality() {
		return buyVitality;
	}

	/**
	 * @param teamerUpCount
	 *            队员培养计数
	 */
	public void setTeamerUpCount(int teamerUpCount) {
		this.teamerUpCount = teamerUpCount;
		update();
	}

	/**
	 * @return 队员培养计数
	 */
	public int getTeamerUpCount() {
		return teamerUpCount;
	}

	/**
	 * @param fragmentBoxCount
	 *            碎片宝箱计数
	 */
	public void setFragmentBoxCount(int fragmentBoxCount) {
		this.fragmentBoxCount = fragmentBoxCount;
		update();
	}

	/**
	 * @return 碎片宝箱计数
	 */
	public int getFragmentBoxCount() {
		return fragmentBoxCount;
	}

	/**
	 * @param capabilityBoxCount
	 *            资源宝箱计数
	 */
	public void setCapabilityBoxCount(int capabilityBoxCount) {
		this.capabilityBoxCount = capabilityBoxCount;
		update();
	}

	/**
	 * @return 资源宝箱计数
	 */
	public int getCapabilityBoxCount() {
		return capabilityBoxCount;
	}

	/**
	 * @param receiveVitalityCount
	 *            领取体力
	 */
	public void setReceiveVitalityCount(int receiveVitalityCount) {
		this.receiveVitalityCount = receiveVitalityCount;
		update();
	}

	/**
	 * @return 领取体力
	 */
	public int getReceiveVitalityCount() {
		return receiveVitalityCount;
	}

	/**
	 * @param sendVitalityCount
	 *            赠送体力
	 */
	public void setSendVitalityCount(int sendVitalityCount) {
		this.sendVitalityCount = sendVitalityCount;
		update();
	}

	/**
	 * @return 赠送体力
	 */
	public int getSendVitalityCount() {
		return sendVitalityCount;
	}

	public String toString() {
		StringBuffer sb = new StringBuffer(); // boxCount

		// Counters are written in declaration order from boxCount to sendVitalityCount, with '$'
		// between each and none after the last.
		sb.append(this.javaToString(this.boxCount)).append("$");
		// buyVitality
		sb.append(this.javaToString(this.buyVitality)).append("$");
		// teamerUpCount
		sb.append(this.javaToString(this.teamerUpCount)).append("$");
		// fragmentBoxCount
		sb.append(this.javaToString(this.fragmentBoxCount)).append("$");
		// capabilityBoxCount
		sb.append(this.javaToString(this.capabilityBoxCount)).append("$");
		// receiveVitalityCount
		sb.append(this.javaToString(this.receiveVitalityCount)).append("$");
		// sendVitalityCount
		sb.append(this.javaToString(this.sendVitalityCount));
		return sb.toString();
	}
}
