/*
 * Holds one int photo id parsed from the first '$'-separated field of a string.
 */
package com.sg.garrobex.entity;

public class UserPhoto implements Entity {
	
	private int photoId;
	
	public UserPhoto(String data) {
		String[] fields = data.split("[$]");
		this.photoId = TypeConvertUtil.toInt(fields[0]);
	}
	
	public int getPhotoId() {
		return photoId;
	}
}
