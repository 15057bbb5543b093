/*
 * Holds one top-up row of a short buyId, a short rmb amount, and item and gif texts, parsed from
 * or written as a '$'-separated line, with setters calling update() after assigning.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

public class StaticPay extends EntityHandle {
	/** 充值ID */
	private short buyId;
	/** 充值RMB数量 */
	private short rmb = 6;
	/** 获得物品 */
	private String item = "[]";
	/**
	 * Like item, this starts as '[]'; these defaults and rmb's 6 hold only for no-arg instances,
	 * because the string constructor sets all four fields.
	 */
	private String gif = "[]";

	public StaticPay() {
	}

	/**
	 * An empty gif at the end is dropped by split, which leaves index 3 out of range.
	 */
	public StaticPay(String values) {
		String[] valuesArr = values.split("[$]");
		this.buyId = TypesUtils.toShort(valuesArr[0]);
		this.rmb = TypesUtils.toShort(valuesArr[1]);
		this.item = valuesArr[2];
		this.gif = valuesArr[3];
	}

	public void setBuyId(short buyId) {
		this.buyId = buyId;
		this.update();
	}

	public short getBuyId() {
		return this.buyId;
	}

	public void setRmb(short rmb) {
		this.rmb = rmb;
		this.update();
	}

	public short getRmb() {
		return this.rmb;
	}

	public void setItem(String item) {
		this.item = item;
		this.update();
	}

	public String getItem() {
		return this.item;
	}

	public void setGif(String gif) {
		this.gif = gif;
		this.update();
	}

	public String getGif() {
		return this.gif;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(javaToString(buyId)).append("$");
		sb.append(javaToString(rmb)).append("$");
		sb.append(javaToString(item)).append("$");
		sb.append(javaToString(gif));
		return sb.toString();
	}
}
