/*
 * Holds one user's record for this sign-in feature, a count plus the last sign-in date, rebuilt
 * from a "$"-separated string and written back by toString. Each setter stores its value and then
 * calls the inherited update().
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

import java.util.Date;

/**
 * 25人签到
 * 
 */
public class UserSign25 extends EntityHandle {
	private int userId;
	private byte signNumber = 0;// 签到人数
	private Date lastDate;		// 最后一次签到时间
	
	public UserSign25() {
	}

	public UserSign25(String value) {
		// A bare "$" is a regex end anchor, so it sits in a character class to split on the
		// literal sign; fewer than three pieces makes the reads below throw
		// ArrayIndexOutOfBoundsException.
		String[] datas = value.split("[$]");
		this.userId = TypesUtils.toInt(datas[0]);
		this.signNumber = TypesUtils.toByte(datas[1]);
		this.lastDate = TypesUtils.toDate(datas[2]);
	}

	public void setUserId(int userId) {
		this.userId = userId;
		update();
	}

	public int getUserId() {
		return userId;
	}
	
	public void setSignNumber(byte signNumber) {
		this.signNumber = signNumber;
		update();
	}
	
	public byte getSignNumber() {
		return signNumber;
	}
	
	public void setLastDate(Date lastDate) {
		this.lastDate = lastDate;
		update();
	}
	
	public Date getLastDate() {
		return lastDate;
	}

	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();

		// userId is not written, so this output starts at signNumber while the string constructor
		// reads userId first.
		buffer.append(javaToString(signNumber)).append("$");
		buffer.append(javaToString(lastDate));
		return buffer.toString();
	}
}
