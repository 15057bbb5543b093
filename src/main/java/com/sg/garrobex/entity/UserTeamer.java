package com.sg.garrobex.entity;

public class UserTeamer implements Entity {

	/** 英雄ID */
	private byte teamerId;

	/** 英雄等级 */
	private byte level;

	/** 星级 */
	private byte star;

	/** 碎片数量 */
	private short fragment;

	/** 是否解锁 */
	private byte unlocked;

	/**
	 * Five "$"-separated fields: id, level, star, fragment, unlocked. Only fragment is a short. As
	 * a byte, teamerId is limited to -128..127.
	 */
	public UserTeamer(String teamer) {
		String[] results = teamer.split("[$]");
		teamerId = TypeConvertUtil.toByte(results[0]);
		level = TypeConvertUtil.toByte(results[1]);
		star = TypeConvertUtil.toByte(results[2]);
		fragment = TypeConvertUtil.toShort(results[3]);
		unlocked = TypeConvertUtil.toByte(results[4]);
	}

	/**
	 * 获取英雄ID
	 * 
	 * @return {@link byte} teamerId
	 */
	public byte getTeamerId() {
		return teamerId;
	}

	/**
	 * 获取英雄等级
	 * 
	 * @return {@link byte } level
	 */
	public byte getLevel() {
		return level;
	}

	/**
	 * 获取星级
	 * 
	 * @return {@link byte} star
	 */
	public byte getStar() {
		return star;
	}

	/**
	 * 获取碎片数量
	 * 
	 * @return {@link short} fragment
	 */
	public short getFragment() {
		return fragment;
	}

	/**
	 * 获取是否解锁
	 * 
	 * @return {@link byte} unlocked
	 */
	public byte getUnlocked() {
		return unlocked;
	}
}
