/*
 * Holds a user's VIP state: level, currency balance, VIP points and a month-card end date. It is
 * parsed from five "$"-separated fields beginning with userId, toString emits the four after it,
 * and setters call the inherited update() after storing.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

import java.util.Date;

/**
 * 系统VIP
 * 
 */
public class UserVip extends EntityHandle {
	private int userId;
	/**
	 * -1 is only the start value of a no-argument instance; the string constructor replaces it
	 * with whatever datas[1] holds.
	 */
	private byte vipLevel = -1;		// VIP等级
	/**
	 * An int caps the balance at 2147483647; an int sum past that wraps to a negative value.
	 */
	private int rmb = 0;			// 元宝数量
	private int vipExp = 0;			// VIP积分
	/**
	 * Stays null on a no-argument instance until setMonthlyCard is called.
	 */
	private Date monthlyCard;		// 月卡有效截止日期

	public UserVip() {
	}

	public UserVip(String value) {
		String[] datas = value.split("[$]");
		this.userId = TypesUtils.toInt(datas[0]);
		this.vipLevel = TypesUtils.toByte(datas[1]);
		this.rmb = TypesUtils.toInt(datas[2]);
		this.vipExp = TypesUtils.toInt(datas[3]);
		// The date must be the fifth piece; turning it into a Date is left to TypesUtils.toDate.
		this.monthlyCard = TypesUtils.toDate(datas[4]);
	}

	public void setUserId(int userId) {
		this.userId = userId;
		update();
	}

	public int getUserId() {
		return userId;
	}

	public void setVipLevel(byte vipLevel) {
		this.vipLevel = vipLevel;
		update();
	}

	public byte getVipLevel() {
		return vipLevel;
	}

	public void setRmb(int rmb) {
		this.rmb = rmb;
		update();
	}

	public int getRmb() {
		return rmb;
	}

	public void setVipExp(int vipExp) {
		this.vipExp = vipExp;
		update();
	}

	public int getVipExp() {
		return vipExp;
	}

	public void setMonthlyCard(Date monthlyCard) {
		this.monthlyCard = monthlyCard;
		update();
	}

	public Date getMonthlyCard() {
		return monthlyCard;
	}

	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();

		buffer.append(javaToString(vipLevel)).append("$");
		buffer.append(javaToString(rmb)).append("$");
		buffer.append(javaToString(vipExp)).append("$");
		buffer.append(javaToString(monthlyCard));
		return buffer.toString();
	}
}
