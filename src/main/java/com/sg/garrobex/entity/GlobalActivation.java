/*
 * Holds one activation record parsed from four '$'-separated fields: code text, batch number, user
 * id, and a receive time converted by TypeConvertUtil.toDate.
 */
package com.sg.garrobex.entity;

import java.util.Date;

public class GlobalActivation implements Entity{
	
	private String activationCode;
	private int activationBatch;
	private int userId;
	private Date receiveTime;
	
	public GlobalActivation(String msg) {
		String[] array = msg.split("[$]");
		// The code is taken verbatim, so it cannot itself contain '$'.
		activationCode = array[0];
		activationBatch = TypeConvertUtil.toInt(array[1]);
		userId = TypeConvertUtil.toInt(array[2]);
		receiveTime = TypeConvertUtil.toDate(array[3]);
	}
	
	public String getActivationCode() {
		return activationCode;
	}

	public int getActivationBatch() {
		return activationBatch;
	}

	public int getUserId() {
		return userId;
	}

	public Date getReceiveTime() {
		return receiveTime;
	}

}
