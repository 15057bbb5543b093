package com.sg.garrobex.entity;

public class UserStoryPattern implements Entity {

	/** 章节id */
	private byte storyId;

	/** 星级 */
	private byte star;

	/** 免费挑战关卡钥匙数量 */
	private byte count;

	/**
	 * Three "$"-separated byte fields: chapter id, star, count. Each is limited to -128..127, and
	 * a shorter record throws ArrayIndexOutOfBoundsException.
	 */
	public UserStoryPattern(String result) {
		String[] results = result.split("[$]");
		storyId = TypeConvertUtil.toByte(results[0]);
		star = TypeConvertUtil.toByte(results[1]);
		count = TypeConvertUtil.toByte(results[2]);
	}

	/**
	 * 获取章节id
	 * 
	 * @return {@link byte} storyId
	 */
	public byte getStoryId() {
		return storyId;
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
	 * 获取免费挑战关卡钥匙数量
	 * 
	 * @return {@link byte} count
	 */
	public byte getCount() {
		return count;
	}
}
