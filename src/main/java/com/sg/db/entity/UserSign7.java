/*
 * Holds one user's record for this sign-in feature, a byte count and the last sign-in date. It is
 * parsed from "userId$signNumber$lastDate" and serialised by toString, and each setter calls the
 * inherited update() after storing.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

import java.util.Date;

/**
 * 7日签到
 * 
 */
public class UserSign7 extends EntityHandle {
	private int userId;
	private byte signNumber = 0;// 签到人数
	private Date lastDate;		// 最后一次签到时间
	
	public UserSign7() {
	}

	public UserSign7(String value) {
		// Pieces map by index: 0 to userId, 1 to signNumber, 2 to lastDate; any extra pieces are
		// ignored.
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

		// Only the two fields after userId are emitted, in constructor order.
		buffer.append(javaToString(signNumber)).append("$");
		buffer.append(javaToString(lastDate));
		return buffer.toString();
	}
}
