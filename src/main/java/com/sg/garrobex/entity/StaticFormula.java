/*
 * Holds one formula row parsed from thirteen '$'-separated fields. These are a byte id and eight
 * ints: base level, base attack and its two deltas, base hp and its two deltas, and base score.
 * Then come three short gem values and info text.
 */
package com.sg.garrobex.entity;

public class StaticFormula  implements Entity{
	/**
	 * Stored as a byte, whose range is -128 to 127, while StaticBossInfo.formulaId is an int;
	 * comparing the two widens this value to int.
	 */
	private byte formulaId;
	private int baseLv;
	private int baseAttack;
	private int deltaAttack1;
	private int deltaAttack2;
	private int baseHp;
	private int deltaHp1;
	private int deltaHp2;
	private int baseScore;
	private short gemS;
	private short gemM;
	private short gemL;
	private String info;
	

	public StaticFormula(String msg) {
		String[] array = msg.split("[$]");
		formulaId= TypeConvertUtil.toByte(array[0]);
		baseLv= TypeConvertUtil.toInt(array[1]);
		baseAttack= TypeConvertUtil.toInt(array[2]);
		deltaAttack1= TypeConvertUtil.toInt(array[3]);
		deltaAttack2= TypeConvertUtil.toInt(array[4]);
		baseHp = TypeConvertUtil.toInt(array[5]);
		deltaHp1= TypeConvertUtil.toInt(array[6]);
		deltaHp2= TypeConvertUtil.toInt(array[7]);
		baseScore= TypeConvertUtil.toInt(array[8]);
		gemS= TypeConvertUtil.toShort(array[9]);
		gemM= TypeConvertUtil.toShort(array[10]);
		gemL= TypeConvertUtil.toShort(array[11]);
		// Info is index 12, the last field. It must be non-empty because String.split drops
		// trailing empty strings, and any '$' inside it cuts the text short.
		info = array[12];
	}

	public byte getFormulaId() {
		return formulaId;
	}

	public int getBaseLv() {
		return baseLv;
	}

	public int getBaseAttack() {
		return baseAttack;
	}

	public int getDeltaAttack1() {
		return deltaAttack1;
	}

	public int getDeltaAttack2() {
		return deltaAttack2;
	}

	public int getBaseHp() {
		return baseHp;
	}

	public int getDeltaHp1() {
		return deltaHp1;
	}

	public int getDeltaHp2() {
		return deltaHp2;
	}

	public int getBaseScore() {
		return baseScore;
	}

	public short getGemS() {
		return gemS;
	}

	public short getGemM() {
		return gemM;
	}

	public short getGemL() {
		return gemL;
	}

	public String getInfo() {
		return info;
	}
}
