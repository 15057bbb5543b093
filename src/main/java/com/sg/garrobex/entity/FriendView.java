/*
 * Parses a 34-field '$'-separated snapshot of one user into typed fields. These cover identity and
 * photo, a teamer triple, three equipment slots of id, level and star, and endless-mode scores and
 * rankings. Then come rmb, VIP level and three core slots of id, level and quality. The
 * constructor reads the fields strictly in declaration order through a running index, and the
 * getters only return the parsed values.
 */
package com.sg.garrobex.entity;

public class FriendView implements Entity{

	private int userId;
	private String name;
	private int photo;
	private int capacity;
	private byte teamerId;
	private byte teamerLevel;
	private byte teamerStat;
	/**
	 * Equipment slots 0 to 2 each take three consecutive message fields: id, level and star. Slot
	 * 0 starts at index 7.
	 */
	private short equipmentId0;
	private byte level0;
	private byte star0;
	private short equipmentId1;
	private byte level1;
	private byte star1;
	private short equipmentId2;
	private byte level2;
	private byte star2;
	private int endlessWeekScore;
	private int endlessMaxScore;
	private byte maxRank;
	private int first;
	private int second;
	private int third;
	private int endlessRanking;
	private int rmb;
	private byte vipLevel;
	/**
	 * Core slots 0 to 2 follow vipLevel as id, level and quality triples starting at index 25, so
	 * coreQuality2 is index 33, the last one read.
	 */
	private short coreId0;
	private byte coreLevel0;
	private byte coreQuality0;
	private short coreId1;
	private byte coreLevel1;
	private byte coreQuality1;
	private short coreId2;
	private byte coreLevel2;
	private byte coreQuality2;
	
	public FriendView(String msg) {
		String[] mag = msg.split("[$]");
		// Running index into the split fields. Each assignment consumes one field, so inserting or
		// reordering a line shifts every later field. The message must carry at least 34 fields.
		int i=0;
		userId = TypeConvertUtil.toInt(mag[i++]);
		// The name is kept as raw text; a '$' inside it would split it into two fields and shift
		// every value after it by one.
		name = mag[i++];
		photo  = TypeConvertUtil.toInt(mag[i++]);
		capacity = TypeConvertUtil.toInt(mag[i++]);
		teamerId = TypeConvertUtil.toByte(mag[i++]);
		teamerLevel = TypeConvertUtil.toByte(mag[i++]);
		teamerStat = TypeConvertUtil.toByte(mag[i++]);
		equipmentId0 = TypeConvertUtil.toShort(mag[i++]);
		level0  = TypeConvertUtil.toByte(mag[i++]);
		star0 = TypeConvertUtil.toByte(mag[i++]);
		equipmentId1  = TypeConvertUtil.toShort(mag[i++]);
		level1 = TypeConvertUtil.toByte(mag[i++]);
		star1 = TypeConvertUtil.toByte(mag[i++]);
		equipmentId2 = TypeConvertUtil.toShort(mag[i++]);
		level2 = TypeConvertUtil.toByte(mag[i++]);
		star2 = TypeConvertUtil.toByte(mag[i++]);
		// Endless scores start at index 16, right after the third equipment slot.
		endlessWeekScore = TypeConvertUtil.toInt(mag[i++]);
		endlessMaxScore = TypeConvertUtil.toInt(mag[i++]);
		maxRank = TypeConvertUtil.toByte(mag[i++]);
		first = TypeConvertUtil.toInt(mag[i++]);
		second  = TypeConvertUtil.toInt(mag[i++]);
		third = TypeConvertUtil.toInt(mag[i++]);
		endlessRanking  = TypeConvertUtil.toInt(mag[i++]);
		rmb = TypeConvertUtil.toInt(mag[i++]);
		vipLevel = TypeConvertUtil.toByte(mag[i++]);
		coreId0 = TypeConvertUtil.toShort(mag[i++]);
		coreLevel0 = TypeConvertUtil.toByte(mag[i++]);
		coreQuality0 = TypeConvertUtil.toByte(mag[i++]);
		coreId1 = TypeConvertUtil.toShort(mag[i++]);
		coreLevel1 = TypeConvertUtil.toByte(mag[i++]);
		coreQuality1 = TypeConvertUtil.toByte(mag[i++]);
		coreId2 = TypeConvertUtil.toShort(mag[i++]);
		coreLevel2 = TypeConvertUtil.toByte(mag[i++]);
		// The final field must be non-empty: String.split drops trailing empty strings, so an
		// empty coreQuality2 leaves only 33 entries and index 33 throws.
		coreQuality2 = TypeConvertUtil.toByte(mag[i++]);
	}

	public int getUserId() {
		return userId;
	}

	public String getName() {
		return name;
	}

	public int getPhoto() {
		return photo;
	}

	public int getCapacity() {
		return capacity;
	}

	public byte getTeamerId() {
		return teamerId;
	}

	public byte getTeamerLevel() {
		return teamerLevel;
	}

	public byte getTeamerStat() {
		return teamerStat;
	}

	public short getEquipmentId0() {
		return equipmentId0;
	}

	public byte getLevel0() {
		return level0;
	}

	public byte getStar0() {
		return star0;
	}

	public short getEquipmentId1() {
		return equipmentId1;
	}

	public byte getLevel1() {
		return level1;
	}

	public byte getStar1() {
		return star1;
	}

	public short getEquipmentId2() {
		return equipmentId2;
	}

	public byte getLevel2() {
		return level2;
	}

	public byte getStar2() {
		return star2;
	}

	public int getEndlessWeekScore() {
		return endlessWeekScore;
	}

	public int getEndlessMaxScore() {
		return endlessMaxScore;
	}

	public byte getMaxRank() {
		return maxRank;
	}

	public int getFirst() {
		return first;
	}

	public int getSecond() {
		return second;
	}

	public int getThird() {
		return third;
	}

	public int getEndlessRanking() {
		return endlessRanking;
	}

	public int getRmb() {
		return rmb;
	}

	public byte getVipLevel() {
		return vipLevel;
	}

	public short getCoreId0() {
		return coreId0;
	}

	public byte getCoreLevel0() {
		return coreLevel0;
	}

	public byte getCoreQuality0() {
		return coreQuality0;
	}

	public short getCoreId1() {
		return coreId1;
	}

	public byte getCoreLevel1() {
		return coreLevel1;
	}

	public byte getCoreQuality1() {
		return coreQuality1;
	}

	public short getCoreId2() {
		return coreId2;
	}

	public byte getCoreLevel2() {
		return coreLevel2;
	}

	public byte getCoreQuality2() {
		return coreQuality2;
	}


	
}
