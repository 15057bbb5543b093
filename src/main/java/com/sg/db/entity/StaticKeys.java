/*
 * Holds one row of an int keyId and three texts (name, info, icon), built from or written as a
 * '$'-separated line in that order, with each setter assigning and then calling update().
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

public class StaticKeys extends EntityHandle {
	private int keyId;
	private String name;
	private String info;
	private String icon;

	public StaticKeys() {
	}

	/**
	 * The texts are stored exactly as split returns them, so none may contain '$'; an empty icon
	 * at the end is dropped by split, which makes index 3 out of range.
	 */
	public StaticKeys(String values) {
		String[] valuesArr = values.split("[$]");
		this.keyId = TypesUtils.toInt(valuesArr[0]);
		this.name = valuesArr[1];
		this.info = valuesArr[2];
		this.icon = valuesArr[3];
	}

	public void setKeyId(int keyId) {
		this.keyId = keyId;
		this.update();
	}

	public int getKeyId() {
		return this.keyId;
	}

	public void setName(String name) {
		this.name = name;
		this.update();
	}

	public String getName() {
		return this.name;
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

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(javaToString(keyId)).append("$");
		sb.append(javaToString(name)).append("$");
		sb.append(javaToString(info)).append("$");
		sb.append(javaToString(icon));
		return sb.toString();
	}
}
