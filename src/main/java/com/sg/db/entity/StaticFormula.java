/*
 * Holds one formula record made of a byte id, nine ints, three shorts and a text field, which can
 * be built from or written to a single '$'-separated line. The string constructor splits the line
 * and converts each piece through TypesUtils in a fixed order. toString writes the fields back in
 * that same order. Every setter assigns its field and then calls the inherited update().
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

public class StaticFormula extends EntityHandle {
	/**
	 * Because this is a byte, only ids from -128 to 127 fit, and the string constructor stores
	 * whatever TypesUtils.toByte returns for piece 0.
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

	public StaticFormula() {
	}

	/**
	 * Expects 13 '$'-separated pieces at indexes 0 to 12. The pattern '[$]' puts '$' in a
	 * character class, so it matches the literal dollar sign rather than the end-of-line anchor.
	 * Fewer pieces throw ArrayIndexOutOfBoundsException and extra pieces are ignored. Because
	 * split drops trailing empty strings, an empty last piece also leaves the array one short. For
	 * example, '3$10$...$note' with 13 pieces sets formulaId 3, baseLv 10 and info 'note'.
	 */
	public StaticFormula(String values) {
		String[] valuesArr = values.split("[$]");
		this.formulaId = TypesUtils.toByte(valuesArr[0]);
		this.baseLv = TypesUtils.toInt(valuesArr[1]);
		this.baseAttack = TypesUtils.toInt(valuesArr[2]);
		this.deltaAttack1 = TypesUtils.toInt(valuesArr[3]);
		this.deltaAttack2 = TypesUtils.toInt(valuesArr[4]);
		this.baseHp = TypesUtils.toInt(valuesArr[5]);
		this.deltaHp1 = TypesUtils.toInt(valuesArr[6]);
		this.deltaHp2 = TypesUtils.toInt(valuesArr[7]);
		this.baseScore = TypesUtils.toInt(valuesArr[8]);
		this.gemS = TypesUtils.toShort(valuesArr[9]);
		this.gemM = TypesUtils.toShort(valuesArr[10]);
		this.gemL = TypesUtils.toShort(valuesArr[11]);
		// info is stored as the raw last piece, so if the text contained a '$', only the part
		// before it would land here.
		this.info = valuesArr[12];
	}

	public void setFormulaId(byte formulaId) {
		this.formulaId = formulaId;
		// The field is assigned before update() runs, so anything update() reads sees the new
		// value; every setter in this class keeps that order.
		this.update();
	}

	public byte getFormulaId() {
		return this.formulaId;
	}

	public void setBaseLv(int baseLv) {
		this.baseLv = baseLv;
		this.update();
	}

	public int getBaseLv() {
		return this.baseLv;
	}

	public void setBaseAttack(int baseAttack) {
		this.baseAttack = baseAttack;
		this.update();
	}

	public int getBaseAttack() {
		return this.baseAttack;
	}

	public void setDeltaAttack1(int deltaAttack1) {
		this.deltaAttack1 = deltaAttack1;
		this.update();
	}

	public int getDeltaAttack1() {
		return this.deltaAttack1;
	}

	public void setDeltaAttack2(int deltaAttack2) {
		this.deltaAttack2 = deltaAttack2;
		this.update();
	}

	public int getDeltaAttack2() {
		return this.deltaAttack2;
	}

	public void setBaseHp(int baseHp) {
		this.baseHp = baseHp;
		this.update();
	}

	public int getBaseHp() {
		return this.baseHp;
	}

	public void setDeltaHp1(int deltaHp1) {
		this.deltaHp1 = deltaHp1;
		this.update();
	}

	public int getDeltaHp1() {
		return this.deltaHp1;
	}

	public void setDeltaHp2(int deltaHp2) {
		this.deltaHp2 = deltaHp2;
		this.update();
	}

	public int getDeltaHp2() {
		return this.deltaHp2;
	}

	public void setBaseScore(int baseScore) {
		this.baseScore = baseScore;
		this.update();
	}

	public int getBaseScore() {
		return this.baseScore;
	}

	public void setGemS(short gemS) {
		this.gemS = gemS;
		this.update();
	}

	public short getGemS() {
		return this.gemS;
	}

	public void setGemM(short gemM) {
		this.gemM = gemM;
		this.update();
	}

	public short getGemM() {
		return this.gemM;
	}

	public void setGemL(short gemL) {
		this.gemL = gemL;
		this.update();
	}

	public short getGemL() {
		return this.gemL;
	}

	public void setInfo(String info) {
		this.info = info;
		this.update();
	}

	public String getInfo() {
		return this.info;
	}

	@Override
	public String toString() {
		// Writes the 13 fields in the order the constructor reads them, with a '$' between each
		// pair and none after the last, which gives 12 separators.
		StringBuffer sb = new StringBuffer();
		sb.append(javaToString(formulaId)).append("$");
		sb.append(javaToString(baseLv)).append("$");
		sb.append(javaToString(baseAttack)).append("$");
		sb.append(javaToString(deltaAttack1)).append("$");
		sb.append(javaToString(deltaAttack2)).append("$");
		sb.append(javaToString(baseHp)).append("$");
		sb.append(javaToString(deltaHp1)).append("$");
		sb.append(javaToString(deltaHp2)).append("$");
		sb.append(javaToString(baseScore)).append("$");
		sb.append(javaToString(gemS)).append("$");
		sb.append(javaToString(gemM)).append("$");
		sb.append(javaToString(gemL)).append("$");
		sb.append(javaToString(info));
		return sb.toString();
	}
}
