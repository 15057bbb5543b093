/*
 * Holds one row of eight short values led by equipmentId: a type plus three pairs, each a plain
 * value with a Double-suffixed companion (simply, ordinary, difficulty). The string constructor
 * reads them from a '$'-separated line via TypesUtils.toShort. toString writes them back in the
 * same order. Every setter assigns its field before calling the inherited update().
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

public class StaticProbabilityBoss extends EntityHandle {
	private short equipmentId;
	/**
	 * type starts at 1 and the six pair values at 0; these defaults matter only for no-arg
	 * instances, because the string constructor assigns all eight fields.
	 */
	private short type = 1;
	private short simply = 0;
	private short simplyDouble = 0;
	private short ordinary = 0;
	private short ordinaryDouble = 0;
	private short difficulty = 0;
	private short difficultyDouble = 0;

	public StaticProbabilityBoss() {
	}

	/**
	 * Needs eight pieces at indexes 0 to 7, all parsed as shorts, so each field can only hold
	 * -32768 to 32767. For '101$2$30$60$20$40$10$20', type is 2, simply is 30 and simplyDouble is
	 * 60.
	 */
	public StaticProbabilityBoss(String values) {
		String[] valuesArr = values.split("[$]");
		this.equipmentId = TypesUtils.toShort(valuesArr[0]);
		this.type = TypesUtils.toShort(valuesArr[1]);
		this.simply = TypesUtils.toShort(valuesArr[2]);
		this.simplyDouble = TypesUtils.toShort(valuesArr[3]);
		this.ordinary = TypesUtils.toShort(valuesArr[4]);
		this.ordinaryDouble = TypesUtils.toShort(valuesArr[5]);
		this.difficulty = TypesUtils.toShort(valuesArr[6]);
		this.difficultyDouble = TypesUtils.toShort(valuesArr[7]);
	}

	public void setEquipmentId(short equipmentId) {
		this.equipmentId = equipmentId;
		this.update();
	}

	public short getEquipmentId() {
		return this.equipmentId;
	}

	public void setType(short type) {
		this.type = type;
		this.update();
	}

	public short getType() {
		return this.type;
	}

	public void setSimply(short simply) {
		this.simply = simply;
		this.update();
	}

	public short getSimply() {
		return this.simply;
	}

	public void setSimplyDouble(short simplyDouble) {
		this.simplyDouble = simplyDouble;
		this.update();
	}

	public short getSimplyDouble() {
		return this.simplyDouble;
	}

	public void setOrdinary(short ordinary) {
		this.ordinary = ordinary;
		this.update();
	}

	public short getOrdinary() {
		return this.ordinary;
	}

	public void setOrdinaryDouble(short ordinaryDouble) {
		this.ordinaryDouble = ordinaryDouble;
		this.update();
	}

	public short getOrdinaryDouble() {
		return this.ordinaryDouble;
	}

	public void setDifficulty(short difficulty) {
		this.difficulty = difficulty;
		this.update();
	}

	public short getDifficulty() {
		return this.difficulty;
	}

	public void setDifficultyDouble(short difficultyDouble) {
		this.difficultyDouble = difficultyDouble;
		this.update();
	}

	public short getDifficultyDouble() {
		return this.difficultyDouble;
	}

	@Override
	public String toString() {
		// Eight values and seven separators, with each pair kept adjacent in the same order the
		// constructor reads them.
		StringBuffer sb = new StringBuffer();
		sb.append(javaToString(equipmentId)).append("$");
		sb.append(javaToString(type)).append("$");
		sb.append(javaToString(simply)).append("$");
		sb.append(javaToString(simplyDouble)).append("$");
		sb.append(javaToString(ordinary)).append("$");
		sb.append(javaToString(ordinaryDouble)).append("$");
		sb.append(javaToString(difficulty)).append("$");
		sb.append(javaToString(difficultyDouble));
		return sb.toString();
	}
}
