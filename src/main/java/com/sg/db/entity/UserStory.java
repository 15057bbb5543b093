/*
 * Stores a user's story boss progress: difficulty rank, unlocked chapter and two short counters.
 * The string constructor expects five "$"-separated fields with userId first, and toString emits
 * the last four in the same order. Setters store the value and then call the inherited update().
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

/**
 * 剧情Boss关卡
 * 
 */
public class UserStory extends EntityHandle {
	private int userId;
	/**
	 * These defaults of 1 apply only to the no-argument constructor; the string constructor
	 * overwrites every field.
	 */
	private byte storyRank = 1;				// 挑战难度
	private byte storyUnlockChapter = 1;	// 开启章节
	/**
	 * A short holds -32768 to 32767, which bounds both item counts.
	 */
	private short cardAmount = 0;			// Boss碎片卡片数量
	private short keyAmount = 0;			// Boss解锁钥匙数量
	
	public UserStory() {
	}

	public UserStory(String value) {
		// For "12$2$3$40$5" the pieces go, in index order, to userId, storyRank,
		// storyUnlockChapter, cardAmount and keyAmount; fewer than five pieces throws
		// ArrayIndexOutOfBoundsException.
		String[] datas = value.split("[$]");
		this.userId = TypesUtils.toInt(datas[0]);
		this.storyRank = TypesUtils.toByte(datas[1]);
		this.storyUnlockChapter = TypesUtils.toByte(datas[2]);
		this.cardAmount = TypesUtils.toShort(datas[3]);
		this.keyAmount = TypesUtils.toShort(datas[4]);
	}

	public void setUserId(int userId) {
		this.userId = userId;
		update();
	}

	public int getUserId() {
		return userId;
	}

	public void setStoryRank(byte storyRank) {
		this.storyRank = storyRank;
		update();
	}

	public byte getStoryRank() {
		return storyRank;
	}

	public void setStoryUnlockChapter(byte storyUnlockChapter) {
		this.storyUnlockChapter = storyUnlockChapter;
		update();
	}

	public byte getStoryUnlockChapter() {
		return storyUnlockChapter;
	}
	
	public void setCardAmount(short cardAmount) {
		this.cardAmount = cardAmount;
		update();
	}
	
	public short getCardAmount() {
		return cardAmount;
	}
	
	public void setKeyAmount(short keyAmount) {
		this.keyAmount = keyAmount;
		update();
	}
	
	public short getKeyAmount() {
		return keyAmount;
	}
	
	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();

		buffer.append(javaToString(storyRank)).append("$");
		buffer.append(javaToString(storyUnlockChapter)).append("$");
		buffer.append(javaToString(cardAmount)).append("$");
		buffer.append(javaToString(keyAmount));
		return buffer.toString();
	}
}
