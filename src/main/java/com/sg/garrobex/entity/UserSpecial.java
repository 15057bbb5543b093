package com.sg.garrobex.entity;

public class UserSpecial implements Entity {

	/** 是否领取补偿士兵卡 */
	private byte countResource;

	/** 是否领取补偿英雄指挥官经验 */
	private byte countExp;

	/**
	 * Two "$"-separated flags in fixed order, soldier card first and exp second. A record with
	 * only one part throws ArrayIndexOutOfBoundsException.
	 */
	public UserSpecial(String result) {
		String[] results = result.split("[$]");
		countResource = TypeConvertUtil.toByte(results[0]);
		countExp = TypeConvertUtil.toByte(results[1]);
	}

	/**
	 * 获取是否领取补偿士兵卡
	 * 
	 * @return {@link byte} countResource
	 */
	public byte getCountResource() {
		return countResource;
	}

	/**
	 * 获取是否领取补偿英雄指挥官经验
	 * 
	 * @return {@link byte} countExp
	 */
	public byte getCountExp() {
		return countExp;
	}
}
