package com.sg.garrobex.entity;

public class UserStory implements Entity {

	/** 剧情评级 */
	private byte storyRank;

	/** 解锁剧情章节数 */
	private byte storyUnlockChapter;

	/** 免费刷新卡片数量 */
	private short cardAmount;

	/** 免费挑战关卡钥匙数量 */
	private short keyAmount;

	/**
	 * Four "$"-separated fields in fixed order. Rank and chapter are bytes, so they hold -128 to
	 * 127. The two amounts are shorts. Fewer than four parts throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public UserStory(String result) {
		String[] results = result.split("[$]");
		storyRank = TypeConvertUtil.toByte(results[0]);
		storyUnlockChapter = TypeConvertUtil.toByte(results[1]);
		cardAmount = TypeConvertUtil.toShort(results[2]);
		keyAmount = TypeConvertUtil.toShort(results[3]);
	}

	/**
	 * 获取剧情评级
	 * 
	 * @return {@link byte} storyRank
	 */
	public byte getStoryRank() {
		return storyRank;
	}

	/**
	 * 获取解锁剧情章节数
	 * 
	 * @return {@link byte} storyUnlockChapter
	 */
	public byte getStoryUnlockChapter() {
		return storyUnlockChapter;
	}

	/**
	 * 获取免费刷新卡片数量
	 * 
	 * @return {@link short} cardAmount
	 */
	public short getCardAmount() {
		return cardAmount;
	}

	/**
	 * 获取免费挑战关卡钥匙数量
	 * 
	 * @return {@link short} keyAmount
	 */
	public short getKeyAmount() {
		return keyAmount;
	}
}
