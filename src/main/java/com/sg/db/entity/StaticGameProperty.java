/*
 * Holds one configuration row of an int name, an int value and a remark text, parsed from or
 * written as a '$'-separated line in that order, with each setter calling the inherited update()
 * after assigning.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

/**
 * 游戏配置参数表
 * 
 */
public class StaticGameProperty extends EntityHandle {
	private int name = 0;
	private int value;
	private String remark;

	public StaticGameProperty() {
	}

	/**
	 * Needs three pieces; an empty remark at the end is dropped by split as a trailing empty
	 * string, which leaves index 2 out of range.
	 */
	public StaticGameProperty(String values) {
		String[] valuesArr = values.split("[$]");
		this.name = TypesUtils.toInt(valuesArr[0]);
		this.value = TypesUtils.toInt(valuesArr[1]);
		this.remark = valuesArr[2];
	}

	public void setName(int name) {
		this.name = name;
		this.update();
	}

	public int getName() {
		return this.name;
	}

	public void setValue(int value) {
		this.value = value;
		this.update();
	}

	public int getValue() {
		return this.value;
	}

	public void setRemark(String remark) {
		this.remark = remark;
		this.update();
	}

	public String getRemark() {
		return this.remark;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(javaToString(name)).append("$");
		sb.append(javaToString(value)).append("$");
		sb.append(javaToString(remark));
		return sb.toString();
	}
}
