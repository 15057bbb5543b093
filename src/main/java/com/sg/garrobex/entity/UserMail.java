/*
 * Parses one mail row from six '$'-separated fields: a long increment id, an int mail id, a send
 * date, an int sender, a byte state and a byte type.
 */
package com.sg.garrobex.entity;

import java.util.Date;

public class UserMail implements Entity {
	
	/**
	 * Unlike the int increment ids in the depot classes, this one is parsed and stored as a long.
	 */
	private long incrementId;
	
	private int mailId;
	
	private Date sendDate;
	
	private int sender;
	
	private byte state;
	
	private byte type;

	public UserMail(String data) {
		String[] fields = data.split("[$]");
		this.incrementId = TypeConvertUtil.toLong(fields[0]);
		this.mailId = TypeConvertUtil.toInt(fields[1]);
		this.sendDate = TypeConvertUtil.toDate(fields[2]);
		this.sender = TypeConvertUtil.toInt(fields[3]);
		this.state = TypeConvertUtil.toByte(fields[4]);
		this.type = TypeConvertUtil.toByte(fields[5]);
	}

	public long getIncrementId() {
		return incrementId;
	}

	public int getMailId() {
		return mailId;
	}

	public Date getSendDate() {
		return sendDate;
	}

	public int getSender() {
		return sender;
	}

	public byte getState() {
		return state;
	}

	public byte getType() {
		return type;
	}
}
