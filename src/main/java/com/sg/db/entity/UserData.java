/*
 * Represents one user's main record: name, leader id, currency balances, stamina, bag limit, a
 * timestamp and draw counters, each kept as a typed field. The String constructor parses an
 * eleven-field '$'-separated record in the same order toString writes it, starting with userId.
 * Every setter assigns its field and then calls update() from EntityHandle. The parsing
 * constructor assigns fields directly and calls no update().
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

import java.util.Date;

/**
 * 用户
 **/
public class UserData extends EntityHandle {

	///用户id PK
	private int userId = 0;
	///用户名
	private String name = "def";
	///队长id
	private byte teamerId = 0;
	///战斗力
	private int capacity = 774;
	///金币
	private int gold = 0;
	///钻石
	private int diamond = 0;
	///体力
	private short vitality = 100;
	///背包上限
	private short depotLimit = 50;
	///抽卡时间
	private Date vitalityTime;
	///抽卡计数
	private byte lotteryCount = 0;
	///十次连抽计数
	private byte tenLotteryCount = 0;

	/**
	 * The no-argument form keeps the field initialisers, so capacity, vitality and depotLimit
	 * start at their listed defaults, name starts as "def" and vitalityTime is null.
	 */
	public UserData() {
	}

	public UserData(String str) {
		// Eleven fields are required. Index 1 is taken verbatim as the name, so a name containing
		// '$' would split into extra fields and shift every later value by one position.
		String string[] = str.split("[$]");
		this.userId = TypesUtils.toInt(string[0]);
		this.name = string[1];
		this.teamerId = TypesUtils.toByte(string[2]);
		this.capacity = TypesUtils.toInt(string[3]);
		this.gold = TypesUtils.toInt(string[4]);
		this.diamond = TypesUtils.toInt(string[5]);
		this.vitality = TypesUtils.toShort(string[6]);
		this.depotLimit = TypesUtils.toShort(string[7]);
		this.vitalityTime = TypesUtils.toDate(string[8]);
		this.lotteryCount = TypesUtils.toByte(string[9]);
		this.tenLotteryCount = TypesUtils.toByte(string[10]);
	}

	/**
	 * @param userId
	 *            用户id
	 */
	public void setUserId(int userId) {
		this.userId = userId;
		update();
	}

	/**
	 * @return 用户id
	 */
	public int getUserId() {
		return userId;
	}

	/**
	 * @param name
	 *            用户名
	 */
	public void setName(String name) {
		this.name = name;
		update();
	}

	/**
	 * @return 用户名
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param teamerId
	 *            队长id
	 */
	public void setTeamerId(byte teamerId) {
		// teamerId is a byte, so values above 127 must be narrowed by the caller; (byte) 130
		// becomes -126.
		this.teamerId = teamerId;
		update();
	}

	/**
	 * @return 队长id
	 */
	public byte getTeamerId() {
		return teamerId;
	}

	/**
	 * @param capacity
	 *            战斗力
	 */
	public void setCapacity(int capacity) {
		this.capacity = capacity;
		update();
	}

	/**
	 * @return 战斗力
	 */
	public int getCapacity() {
		return capacity;
	}

	/**
	 * @param gold
	 *            金币
	 */
	public void setGold(int gold) {
		this.gold = gold;
		update();
	}

	/**
	 * @return 金币
	 */
	public int getGold() {
		return gold;
	}

	/**
	 * @param diamond
	 *            钻石
	 */
	public void setDiamond(int diamond) {
		this.diamond = diamond;
		update();
	}

	/**
	 * @return 钻石
	 */
	public int getDiamond() {
		return diamond;
	}

	/**
	 * @param vitality
	 *            体力
	 */
	public void setVitality(short vitality) {
		this.vitality = vitality;
		update();
	}

	/**
	 * @return 体力
	 */
	public short getVitality() {
		return vitality;
	}

	/**
	 * @param depotLimit
	 *            背包上限
	 */
	public void setDepotLimit(short depotLimit) {
		this.depotLimit = depotLimit;
		update();
	}

	/**
	 * @return 背包上限
	 */
	public short getDepotLimit() {
		return depotLimit;
	}

	/**
	 * @param vitalityTime
	 *            抽卡时间
	 */
	public void setVitalityTime(Date vitalityTime) {
		this.vitalityTime = vitalityTime;
		update();
	}

	/**
	 * @return 抽卡时间
	 */
	public Date getVitalityTime() {
		return vitalityTime;
	}

	/**
	 * @param lotteryCount
	 *            抽卡计数
	 */
	public void setLotteryCount(byte lotteryCount) {
		// Like tenLotteryCount, this counter is a byte, so incrementing 127 and casting back gives
		// -128.
		this.lotteryCount = lotteryCount;
		update();
	}

	/**
	 * @return 抽卡计数
	 */
	public byte getLotteryCount() {
		return lotteryCount;
	}

	/**
	 * @param tenLotteryCount
	 *            十次连抽计数
	 */
	public void setTenLotteryCount(byte tenLotteryCount) {
		this.tenLotteryCount = tenLotteryCount;
		update();
	}

	/**
	 * @return 十次连抽计数
	 */
	public byte getTenLotteryCount() {
		return tenLotteryCount;
	}

	public String toString() {
		StringBuffer sb = new StringBuffer(); // userId

		// Fields are appended in the same order the String constructor reads them, joined by '$'
		// with none after the last. Reordering here needs the same change in the constructor.
		sb.append(this.javaToString(this.userId)).append("$");
		// name
		sb.append(this.javaToString(this.name)).append("$");
		// teamerId
		sb.append(this.javaToString(this.teamerId)).append("$");
		// capacity
		sb.append(this.javaToString(this.capacity)).append("$");
		// gold
		sb.append(this.javaToString(this.gold)).append("$");
		// diamond
		sb.append(this.javaToString(this.diamond)).append("$");
		// vitality
		sb.append(this.javaToString(this.vitality)).append("$");
		// depotLimit
		sb.append(this.javaToString(this.depotLimit)).append("$");
		// vitalityTime
		sb.append(this.javaToString(this.vitalityTime)).append("$");
		// lotteryCount
		sb.append(this.javaToString(this.lotteryCount)).append("$");
		// tenLotteryCount
		sb.append(this.javaToString(this.tenLotteryCount));
		return sb.toString();
	}
}
