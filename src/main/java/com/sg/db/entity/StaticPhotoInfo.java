/*
 * Holds one photo row of int photoId, state and day plus an icon text, read from and written as a
 * '$'-separated line, with each setter assigning and then calling update().
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

public class StaticPhotoInfo extends EntityHandle {
	private int photoId;
	private int state = 0;
	/**
	 * state 0, day -1 and icon 'icon' are the values a no-arg instance keeps; the string
	 * constructor replaces all of them.
	 */
	private int day = -1;
	private String icon = "icon";

	public StaticPhotoInfo() {
	}

	/**
	 * Needs four pieces; an empty icon at the end is dropped by split as a trailing empty string,
	 * which leaves index 3 out of range.
	 */
	public StaticPhotoInfo(String values) {
		String[] valuesArr = values.split("[$]");
		this.photoId = TypesUtils.toInt(valuesArr[0]);
		this.state = TypesUtils.toInt(valuesArr[1]);
		this.day = TypesUtils.toInt(valuesArr[2]);
		this.icon = valuesArr[3];
	}

	public void setPhotoId(int photoId) {
		this.photoId = photoId;
		this.update();
	}

	public int getPhotoId() {
		return this.photoId;
	}

	public void setState(int state) {
		this.state = state;
		this.update();
	}

	public int getState() {
		return this.state;
	}

	public void setDay(int day) {
		this.day = day;
		this.update();
	}

	public int getDay() {
		return this.day;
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
		sb.append(javaToString(photoId)).append("$");
		sb.append(javaToString(state)).append("$");
		sb.append(javaToString(day)).append("$");
		sb.append(javaToString(icon));
		return sb.toString();
	}
}
