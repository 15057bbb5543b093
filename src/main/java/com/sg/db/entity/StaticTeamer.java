/*
 * Holds one teamer row as fourteen typed fields that convert to and from a single '$'-separated
 * line. The string constructor reads the fields by position and toString writes them back in the
 * same order, so the two must change together whenever a field is added, removed or moved. Each
 * setter assigns its field and then calls the inherited update(), so every change made through a
 * setter triggers that hook once.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

public class StaticTeamer extends EntityHandle {
	public StaticTeamer() {
	}
	
	/**
	 * Expects at least fourteen '$'-separated tokens: token 0 is teamerId, 1 is name, 2 is price,
	 * and so on up to 13, which is icon. The regex "[$]" is needed because a bare "$" is an
	 * end-of-input anchor in a Java regex and would not split the text. String.split drops
	 * trailing empty tokens, so a line ending in "$" (an empty icon) yields thirteen tokens and
	 * strArr[13] throws ArrayIndexOutOfBoundsException. A '$' inside name or info shifts every
	 * later token by one.
	 */
	public StaticTeamer(String value) {
		String[] strArr = value.split("[$]");
		teamerId = TypesUtils.toByte(strArr[0]);
		name = strArr[1];
		price = TypesUtils.toInt(strArr[2]);
		scoreDelta = TypesUtils.toInt(strArr[3]);
		baseHp = TypesUtils.toInt(strArr[4]);
		hpA = TypesUtils.toInt(strArr[5]);
		basePlane = TypesUtils.toInt(strArr[6]);
		planeA = TypesUtils.toInt(strArr[7]);
		baseWeapon = TypesUtils.toInt(strArr[8]);
		weaponA = TypesUtils.toInt(strArr[9]);
		baseWing = TypesUtils.toInt(strArr[10]);
		wingA = TypesUtils.toInt(strArr[11]);
		info = strArr[12];
		icon = strArr[13];
	}
	
	/**
	 * Stored as a byte, so the id range is -128 to 127.
	 */
	private byte teamerId;
	private String name;
	private int price;
	private int scoreDelta;
	private int baseHp;
	private int hpA;
	private int basePlane;
	private int planeA;
	private int baseWeapon;
	private int weaponA;
	private int baseWing;
	private int wingA;
	private String info;
	private String icon;
	
	public void setTeamerId(byte teamerId) {
		this.teamerId = teamerId;
		update();
	}
	
	public byte getTeamerId() {
		return teamerId;
	}
	
	
	public void setName(String name) {
		this.name = name;
		update();
	}
	
	public String getName() {
		return name;
	}
	
	
	public void setPrice(int price) {
		this.price = price;
		update();
	}
	
	public int getPrice() {
		return price;
	}
	
	
	public void setScoreDelta(int scoreDelta) {
		this.scoreDelta = scoreDelta;
		update();
	}
	
	public int getScoreDelta() {
		return scoreDelta;
	}
	
	
	public void setBaseHp(int baseHp) {
		this.baseHp = baseHp;
		update();
	}
	
	public int getBaseHp() {
		return baseHp;
	}
	
	
	public void setHpA(int hpA) {
		this.hpA = hpA;
		update();
	}
	
	public int getHpA() {
		return hpA;
	}
	
	
	public void setBasePlane(int basePlane) {
		this.basePlane = basePlane;
		update();
	}
	
	public int getBasePlane() {
		return basePlane;
	}
	
	
	public void setPlaneA(int planeA) {
		this.planeA = planeA;
		update();
	}
	
	public int getPlaneA() {
		return planeA;
	}
	
	
	public void setBaseWeapon(int baseWeapon) {
		this.baseWeapon = baseWeapon;
		update();
	}
	
	public int getBaseWeapon() {
		return baseWeapon;
	}
	
	
	public void setWeaponA(int weaponA) {
		this.weaponA = weaponA;
		update();
	}
	
	public int getWeaponA() {
		return weaponA;
	}
	
	
	public void setBaseWing(int baseWing) {
		this.baseWing = baseWing;
		update();
	}
	
	public int getBaseWing() {
		return baseWing;
	}
	
	
	public void setWingA(int wingA) {
		this.wingA = wingA;
		update();
	}
	
	public int getWingA() {
		return wingA;
	}
	
	
	public void setInfo(String info) {
		this.info = info;
		update();
	}
	
	public String getInfo() {
		return info;
	}
	
	
	public void setIcon(String icon) {
		this.icon = icon;
		update();
	}
	
	public String getIcon() {
		return icon;
	}
	
	
	/**
	 * Writes the fields in the constructor's order through the inherited javaToString, giving
	 * fourteen fields and thirteen separators.
	 */
	public String toString() {
		return new StringBuffer().append(javaToString(teamerId)).append("$")
		.append(javaToString(name)).append("$")
		.append(javaToString(price)).append("$")
		.append(javaToString(scoreDelta)).append("$")
		.append(javaToString(baseHp)).append("$")
		.append(javaToString(hpA)).append("$")
		.append(javaToString(basePlane)).append("$")
		.append(javaToString(planeA)).append("$")
		.append(javaToString(baseWeapon)).append("$")
		.append(javaToString(weaponA)).append("$")
		.append(javaToString(baseWing)).append("$")
		.append(javaToString(wingA)).append("$")
		.append(javaToString(info)).append("$")
		.append(javaToString(icon)).toString();
	}
}
