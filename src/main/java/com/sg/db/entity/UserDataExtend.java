/*
 * Stores a user's icon number and an extra int balance beside the user id. The String constructor
 * reads userId, photo and athleticsGold from a '$'-separated record, and toString writes photo and
 * athleticsGold. Each setter calls update() after assigning.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

public class UserDataExtend extends EntityHandle {

	//图标
	private int photo = 0;
	//基因点
	private int athleticsGold = 0;
	//用户id
	private int userId ;

	/**
	 * userId has no initialiser, so a no-argument instance holds 0 until setUserId is called.
	 */
	public UserDataExtend() {
	}

	public UserDataExtend(String str) {
		// At least three fields are needed; a shorter input throws ArrayIndexOutOfBoundsException
		// at the first missing index.
		String string[] = str.split("[$]");
		this.userId = TypesUtils.toInt(string[0]);
		this.photo = TypesUtils.toInt(string[1]);
		this.athleticsGold = TypesUtils.toInt(string[2]);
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
	 * @param photo
	 *            图标
	 */
	public void setPhoto(int photo) {
		this.photo = photo;
		update();
	}

	/**
	 * @return 图标
	 */
	public int getPhoto() {
		return photo;
	}

	/**
	 * @param athleticsGold
	 *            基因点
	 */
	public void setAthleticsGold(int athleticsGold) {
		this.athleticsGold = athleticsGold;
		update();
	}

	/**
	 * @return 基因点
	 */
	public int getAthleticsGold() {
		return athleticsGold;
	}

	public String toString() {
		StringBuffer sb = new StringBuffer(); // photo

		sb.append(this.javaToString(this.photo)).append("$");
		// athleticsGold
		sb.append(this.javaToString(this.athleticsGold));
		return sb.toString();
	}
}
