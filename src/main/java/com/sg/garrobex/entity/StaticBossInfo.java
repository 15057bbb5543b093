/*
 * Holds one boss rank row parsed from twelve '$'-separated fields in declaration order. Name and
 * equipmets stay raw text, and the rest are narrowed to byte, short or int.
 */
package com.sg.garrobex.entity;

public class StaticBossInfo  implements Entity{

	private byte bossRankId;
	private String name;
	private byte rankLevel;
	private byte openRank;
	private int capacity;
	private int gold;
	private short challengeLimit;
	private byte type;
	/**
	 * Stored as short, the same width as StaticBoss.bossId.
	 */
	private short bossId;
	private String equipmets;
	private int bossLevel;
	private int formulaId;
	
	public StaticBossInfo(String msg) {
		String[] array = msg.split("[$]");
		bossRankId= TypeConvertUtil.toByte(array[0]);
		name= array[1];
		rankLevel = TypeConvertUtil.toByte(array[2]);
		openRank = TypeConvertUtil.toByte(array[3]);
		capacity = TypeConvertUtil.toInt(array[4]);
		gold = TypeConvertUtil.toInt(array[5]);
		challengeLimit = TypeConvertUtil.toShort(array[6]);
		type = TypeConvertUtil.toByte(array[7]);
		bossId = TypeConvertUtil.toShort(array[8]);
		// Kept unparsed; it must not contain '$', or bossLevel and formulaId would be read from
		// the wrong positions.
		equipmets = array[9];
		bossLevel = TypeConvertUtil.toInt(array[10]);
		// Index 11 is last, so formulaId must be non-empty, or the shortened split array makes
		// this read throw.
		formulaId = TypeConvertUtil.toInt(array[11]);
	}

	public byte getBossRankId() {
		return bossRankId;
	}

	public String getName() {
		return name;
	}

	public byte getRankLevel() {
		return rankLevel;
	}

	public byte getOpenRank() {
		return openRank;
	}

	public int getCapacity() {
		return capacity;
	}

	public int getGold() {
		return gold;
	}

	public short getChallengeLimit() {
		return challengeLimit;
	}

	public byte getType() {
		return type;
	}

	public short getBossId() {
		return bossId;
	}

	public String getEquipmets() {
		return equipmets;
	}

	public int getBossLevel() {
		return bossLevel;
	}

	public int getFormulaId() {
		return formulaId;
	}

}
