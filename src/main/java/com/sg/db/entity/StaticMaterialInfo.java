/*
 * Holds one material row made of a short id, name, byte quality, int experience, info and icon
 * texts, and an int price, read from and written as a '$'-separated line in that order. Setters
 * assign and then call the inherited update(). toString mirrors the constructor's order, so both
 * sides use the same line layout.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

public class StaticMaterialInfo extends EntityHandle {
	private short materialId;
	private String name;
	private byte quality;
	private int experience;
	private String info;
	private String icon;
	private int price;

	public StaticMaterialInfo() {
	}

	/**
	 * Needs seven pieces at indexes 0 to 6. Text fields sit between numeric ones, so a '$' inside
	 * name would move the rest of that name into the quality slot and shift every later value by
	 * one.
	 */
	public StaticMaterialInfo(String values) {
		String[] valuesArr = values.split("[$]");
		this.materialId = TypesUtils.toShort(valuesArr[0]);
		this.name = valuesArr[1];
		this.quality = TypesUtils.toByte(valuesArr[2]);
		this.experience = TypesUtils.toInt(valuesArr[3]);
		this.info = valuesArr[4];
		this.icon = valuesArr[5];
		this.price = TypesUtils.toInt(valuesArr[6]);
	}

	public void setMaterialId(short materialId) {
		this.materialId = materialId;
		this.update();
	}

	public short getMaterialId() {
		return this.materialId;
	}

	public void setName(String name) {
		this.name = name;
		this.update();
	}

	public String getName() {
		return this.name;
	}

	public void setQuality(byte quality) {
		this.quality = quality;
		this.update();
	}

	public byte getQuality() {
		return this.quality;
	}

	public void setExperience(int experience) {
		this.experience = experience;
		this.update();
	}

	public int getExperience() {
		return this.experience;
	}

	public void setInfo(String info) {
		this.info = info;
		this.update();
	}

	public String getInfo() {
		return this.info;
	}

	public void setIcon(String icon) {
		this.icon = icon;
		this.update();
	}

	public String getIcon() {
		return this.icon;
	}

	public void setPrice(int price) {
		this.price = price;
		this.update();
	}

	public int getPrice() {
		return this.price;
	}

	@Override
	public String toString() {
		// Seven values, six separators, with price last and no trailing '$'.
		StringBuffer sb = new StringBuffer();
		sb.append(javaToString(materialId)).append("$");
		sb.append(javaToString(name)).append("$");
		sb.append(javaToString(quality)).append("$");
		sb.append(javaToString(experience)).append("$");
		sb.append(javaToString(info)).append("$");
		sb.append(javaToString(icon)).append("$");
		sb.append(javaToString(price));
		return sb.toString();
	}
}
