/*
 * Maps an int activation batch to an award string, read from the first two '$'-separated fields;
 * the award text stops at any further '$'.
 */
package com.sg.garrobex.entity;

public class StaticActivationAward implements Entity{

	private int activationBatch;
	private String award;
	
	public StaticActivationAward(String msg) {
		String[] array = msg.split("[$]");
		activationBatch = TypeConvertUtil.toInt(array[0]);
		award = array[1];
	}

	public int getActivationBatch() {
		return activationBatch;
	}

	public String getAward() {
		return award;
	}

	
}
