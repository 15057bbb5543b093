/*
 * Holds one lottery row of fourteen numeric fields: an int lotteryId, byte type and number, a
 * short equipmentId, and ten int values, five named with a single prefix and five with a ten
 * prefix. The string constructor reads them from a '$'-separated line through TypesUtils. toString
 * writes them back in the same order. Each setter assigns its field before calling the inherited
 * update().
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

public class StaticLottery extends EntityHandle {

	private int lotteryId;
	/**
	 * A no-arg instance keeps these zero starting values until a setter runs; lotteryId is also 0
	 * there as an unset int field.
	 */
	private byte type = 0;
	private short equipmentId = 0;
	private byte number = 0;
	private int singleTeach = 0;
	private int single = 0;
	private int singleOne = 0;
	private int singleTwo = 0;
	private int singleTen = 0;
	private int ten = 0;
	private int tenOne = 0;
	private int tenTwo = 0;
	private int tenFive = 0;
	private int tenTen = 0;

	public StaticLottery() {
	}

	/**
	 * Needs 14 pieces at indexes 0 to 13, in declaration order. A shorter line throws
	 * ArrayIndexOutOfBoundsException before the object exists, and extra pieces are ignored. For
	 * '5$1$200$3$...' lotteryId is 5, type 1, equipmentId 200 and number 3.
	 */
	public StaticLottery(String values) {
		String[] valuesArr = values.split("[$]");
		this.lotteryId = TypesUtils.toInt(valuesArr[0]);
		// type and number are bytes and equipmentId is a short, so these fields can only hold
		// -128..127 and -32768..32767 respectively.
		this.type = TypesUtils.toByte(valuesArr[1]);
		this.equipmentId = TypesUtils.toShort(valuesArr[2]);
		this.number = TypesUtils.toByte(valuesArr[3]);
		// Indexes 4 to 8 fill the five single fields and indexes 9 to 13 fill the five ten fields.
		this.singleTeach = TypesUtils.toInt(valuesArr[4]);
		this.single = TypesUtils.toInt(valuesArr[5]);
		this.singleOne = TypesUtils.toInt(valuesArr[6]);
		this.singleTwo = TypesUtils.toInt(valuesArr[7]);
		this.singleTen = TypesUtils.toInt(valuesArr[8]);
		this.ten = TypesUtils.toInt(valuesArr[9]);
		this.tenOne = TypesUtils.toInt(valuesArr[10]);
		this.tenTwo = TypesUtils.toInt(valuesArr[11]);
		this.tenFive = TypesUtils.toInt(valuesArr[12]);
		this.tenTen = TypesUtils.toInt(valuesArr[13]);
	}

	public void setLotteryId(int lotteryId) {
		this.lotteryId = lotteryId;
		this.update();
	}

	public int getLotteryId() {
		return lotteryId;
	}

	public void setType(byte type) {
		this.type = type;
		this.update();
	}

	public byte getType() {
		return type;
	}

	public void setEquipmentId(short equipmentId) {
		this.equipmentId = equipmentId;
		this.update();
	}

	public short getEquipmentId() {
		return equipmentId;
	}

	public void setNumber(byte number) {
		this.number = number;
		this.update();
	}

	public byte getNumber() {
		return number;
	}

	public void setSingleTeach(int singleTeach) {
		this.singleTeach = singleTeach;
		this.update();
	}

	public int getSingleTeach() {
		return singleTeach;
	}

	public void setSingle(int single) {
		this.single = single;
		this.update();
	}

	public int getSingle() {
		return single;
	}

	public void setSingleOne(int singleOne) {
		this.singleOne = singleOne;
		this.update();
	}

	public int getSingleOne() {
		return singleOne;
	}

	public void setSingleTwo(int singleTwo) {
		this.singleTwo = singleTwo;
		this.update();
	}

	public int getSingleTwo() {
		return singleTwo;
	}

	public void setSingleTen(int singleTen) {
		this.singleTen = singleTen;
		this.update();
	}

	public int getSingleTen() {
		return singleTen;
	}

	public void setTen(int ten) {
		this.ten = ten;
		this.update();
	}

	public int getTen() {
		return ten;
	}

	public void setTenOne(int tenOne) {
		this.tenOne = tenOne;
		this.update();
	}

	public int getTenOne() {
		return tenOne;
	}

	public void setTenTwo(int tenTwo) {
		this.tenTwo = tenTwo;
		this.update();
	}

	public int getTenTwo() {
		return tenTwo;
	}

	public void setTenFive(int tenFive) {
		this.tenFive = tenFive;
		this.update();
	}

	public int getTenFive() {
		return tenFive;
	}

	public void setTenTen(int tenTen) {
		this.tenTen = tenTen;
		this.update();
	}

	public int getTenTen() {
		return tenTen;
	}

	@Override
	public String toString() {
		// Output has 14 values and 13 '$' separators, matching the indexes the string constructor
		// reads.
		StringBuffer sb = new StringBuffer();
		sb.append(javaToString(lotteryId)).append("$");
		sb.append(javaToString(type)).append("$");
		sb.append(javaToString(equipmentId)).append("$");
		sb.append(javaToString(number)).append("$");
		sb.append(javaToString(singleTeach)).append("$");
		sb.append(javaToString(single)).append("$");
		sb.append(javaToString(singleOne)).append("$");
		sb.append(javaToString(singleTwo)).append("$");
		sb.append(javaToString(singleTen)).append("$");
		sb.append(javaToString(ten)).append("$");
		sb.append(javaToString(tenOne)).append("$");
		sb.append(javaToString(tenTwo)).append("$");
		sb.append(javaToString(tenFive)).append("$");
		sb.append(javaToString(tenTen));
		return sb.toString();
	}
}
