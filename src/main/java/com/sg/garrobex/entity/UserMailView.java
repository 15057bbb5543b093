/*
 * Parses an eight-field '$'-separated mail row. The title, content and award are kept as raw text,
 * alongside the numeric id, date, sender, state and type.
 */
package com.sg.garrobex.entity;

import java.util.Date;

public class UserMailView implements Entity {
	
	private long incrementId;
	
	private String title;
	
	private String content;

	private Date sendDate;
	
	private int sender;
	
	private byte state;
	
	private String award;
		
	private byte type;

	/**
	 * Title, content and award must not contain '$'. If one did, split would break it apart and
	 * shift every later field, so sender, state and type would be parsed from the wrong text.
	 */
	public UserMailView(String data) {
		String[] fields = data.split("[$]");
		this.incrementId = TypeConvertUtil.toLong(fields[0]);
		this.title = fields[1];
		this.content = fields[2];
		this.sendDate = TypeConvertUtil.toDate(fields[3]);
		this.sender = TypeConvertUtil.toInt(fields[4]);
		this.state = TypeConvertUtil.toByte(fields[5]);
		this.award = fields[6];
		this.type = TypeConvertUtil.toByte(fields[7]);
	}

	public long getIncrementId() {
		return incrementId;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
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

	public String getAward() {
		return award;
	}

	public byte getType() {
		return type;
	}
}
