/*
 * Stores, per user, a bless type and five numbered short slots. The String constructor reads
 * userId, blessType and number1 through number5 from seven '$'-separated fields. toString writes
 * blessType and then number1 to number5, and each setter calls update() after storing.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

public class UserEndlessGoods extends EntityHandle {

	///用户id PK
	private int userId;
	///第一个祝福的类型
	private short blessType = -1;
	///第一个的编号
	private short number1 = 0;
	///第二个的编号
	private short number2 = 0;
	///第三个的编号
	private short number3 = 0;
	///第四个的编号
	private short number4 = 0;
	///第五个的编号
	private short number5 = 0;

	/**
	 * A no-argument instance starts with blessType at -1 and all five numbers at 0, while userId
	 * is 0 by Java default.
	 */
	public UserEndlessGoods() {
	}

	public UserEndlessGoods(String str) {
		// Seven fields are needed. Every value after userId is parsed with toShort, so each is
		// held as a short.
		String string[] = str.split("[$]");
		this.userId = TypesUtils.toInt(string[0]);
		this.blessType = TypesUtils.toShort(string[1]);
		this.number1 = TypesUtils.toShort(string[2]);
		this.number2 = TypesUtils.toShort(string[3]);
		this.number3 = TypesUtils.toShort(string[4]);
		this.number4 = TypesUtils.toShort(string[5]);
		this.number5 = TypesUtils.toShort(string[6]);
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
	 * @param blessType
	 *            第一个祝福的类型
	 */
	public void setBlessType(short blessType) {
		// The setters are independent: changing blessType leaves the five numbers unchanged, and
		// each call triggers its own update().
		this.blessType = blessType;
		update();
	}

	/**
	 * @return 第一个祝福的类型
	 */
	public short getBlessType() {
		return blessType;
	}

	/**
	 * @param number1
	 *            第一个的编号
	 */
	public void setNumber1(short number1) {
		this.number1 = number1;
		update();
	}

	/**
	 * @return 第一个的编号
	 */
	public short getNumber1() {
		return number1;
	}

	/**
	 * @param number2
	 *            第二个的编号
	 */
	public void setNumber2(short number2) {
		this.number2 = number2;
		update();
	}

	/**
	 * @return 第二个的编号
	 */
	public short getNumber2() {
		return number2;
	}

	/**
	 * @param number3
	 *            第三个的编号
	 */
	public void setNumber3(short number3) {
		this.number3 = number3;
		update();
	}

	/**
	 * @return 第三个的编号
	 */
	public short getNumber3() {
		return number3;
	}

	/**
	 * @param number4
	 *            第四个的编号
	 */
	public void setNumber4(short number4) {
		this.number4 = number4;
		update();
	}

	/**
	 * @return 第四个的编号
	 */
	public short getNumber4() {
		return number4;
	}

	/**
	 * @param number5
	 *            第五个的编号
	 */
	public void setNumber5(short number5) {
		this.number5 = number5;
		update();
	}

	/**
	 * @return 第五个的编号
	 */
	public short getNumber5() {
		return number5;
	}

	public String toString() {
		StringBuffer sb = new StringBuffer(); // blessType

		// Produces six values joined by '$' with no trailing separator, blessType first, matching
		// the order of indexes 1 to 6 in the String constructor.
		sb.append(this.javaToString(this.blessType)).append("$");
		// number1
		sb.append(this.javaToString(this.number1)).append("$");
		// number2
		sb.append(this.javaToString(this.number2)).append("$");
		// number3
		sb.append(this.javaToString(this.number3)).append("$");
		// number4
		sb.append(this.javaToString(this.number4)).append("$");
		// number5
		sb.append(this.javaToString(this.number5));
		return sb.toString();
	}
}
