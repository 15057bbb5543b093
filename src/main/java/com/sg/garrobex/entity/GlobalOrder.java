/*
 * Holds one order parsed from four '$'-separated fields: an int user id, a long order id, and a
 * short product id and state.
 */
package com.sg.garrobex.entity;

public class GlobalOrder implements Entity{

	private int userId;
	private long orderId;
	private short productId;
	private short state;
	
	public GlobalOrder(String msg) {
		String[] array = msg.split("[$]");
		userId = TypeConvertUtil.toInt(array[0]);
		// The order id is read as long, the only field here wider than int.
		orderId = TypeConvertUtil.toLong(array[1]);
		productId = TypeConvertUtil.toShort(array[2]);
		state = TypeConvertUtil.toShort(array[3]);
	}

	public int getUserId() {
		return userId;
	}

	public long getOrderId() {
		return orderId;
	}

	public short getProductId() {
		return productId;
	}

	public short getState() {
		return state;
	}

	
}
