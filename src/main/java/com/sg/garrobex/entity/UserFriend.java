/*
 * Parses a friend id from index 0 and a send time from index 1 of a '$'-separated string.
 */
package com.sg.garrobex.entity;

import java.util.Date;

public class UserFriend implements Entity {
	
	private int friendId;
	
	private Date sendTime;
	
	public UserFriend(String data) {
		String[] fields = data.split("[$]");
		this.friendId = TypeConvertUtil.toInt(fields[0]);
		this.sendTime = TypeConvertUtil.toDate(fields[1]);
	}
	
	public int getFriendId() {
		return friendId;
	}

	public Date getSendTime() {
		return sendTime;
	}
}
