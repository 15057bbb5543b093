/*
 * Holds one hero owned by a user: id, level, star, fragment count and an unlock flag. The
 * constructor reads six "$"-separated fields starting with userId, and toString writes the other
 * five in matching order, so the two layouts differ only by the leading userId. Setters call the
 * inherited update() after storing.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

/**
 * 玩家武将数据
 * 
 */
public class UserTeamer extends EntityHandle {
	private int userId = 0;		// 玩家ID
	/**
	 * teamerId and fragment have no initializer, so a no-argument instance starts them at 0 while
	 * level, star and unlocked start at 1.
	 */
	private byte teamerId;		// 武将ID
	private byte level = 1;		// 等级
	private byte star = 1;		// 星级	
	/**
	 * A short, so the fragment count is bounded at 32767.
	 */
	private short fragment;		// 当前碎片
	private byte unlocked = 1;	// 是否解锁
	
	public UserTeamer() {
	}

	public UserTeamer(String value) {
		String[] datas = value.split("[$]");
		this.userId = TypesUtils.toInt(datas[0]);
		this.teamerId = TypesUtils.toByte(datas[1]);
		this.level = TypesUtils.toByte(datas[2]);
		this.star = TypesUtils.toByte(datas[3]);
		this.fragment = TypesUtils.toShort(datas[4]);
		// unlocked is the sixth piece, datas[5]; a five-field string throws
		// ArrayIndexOutOfBoundsException here.
		this.unlocked = TypesUtils.toByte(datas[5]);
	}

	public void setUserId(int userId) {
		this.userId = userId;
		update();
	}

	public int getUserId() {
		return userId;
	}

	public void setTeamerId(byte teamerId) {
		this.teamerId = teamerId;
		update();
	}
	
	public byte getTeamerId() {
		return teamerId;
	}
	
	public void setLevel(byte level) {
		this.level = level;
		update();
	}

	public byte getLevel() {
		return level;
	}
	
	public void setStar(byte star) {
		this.star = star;
		update();
	}
	
	public byte getStar() {
		return star;
	}
	
	public void setFragment(short fragment) {
		this.fragment = fragment;
		update();
	}
	
	public short getFragment() {
		return fragment;
	}
	
	public void setUnlocked(byte unlocked) {
		this.unlocked = unlocked;
		update();
	}
	
	public byte getUnlocked() {
		return unlocked;
	}
	
	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();

		buffer.append(javaToString(teamerId)).append("$");
		buffer.append(javaToString(level)).append("$");
		buffer.append(javaToString(star)).append("$");
		buffer.append(javaToString(fragment)).append("$");
		buffer.append(javaToString(unlocked));
		return buffer.toString();
	}
}
