/*
 * Holds one VIP level row with five fields, parsed from and written back to a '$'-separated line
 * in the same order; each setter calls the inherited update() after assigning.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

public class StaticVipLevel extends EntityHandle {
	public StaticVipLevel() {
	}
	
	/**
	 * Field initializers run before this body, so the defaults below survive only for the no-arg
	 * constructor. Here every field is overwritten from tokens 0 to 4, and an empty trailing name
	 * drops a token so that strArr[4] throws.
	 */
	public StaticVipLevel(String value) {
		String[] strArr = value.split("[$]");
		vipLevel = TypesUtils.toInt(strArr[0]);
		needExp = TypesUtils.toInt(strArr[1]);
		giftInfo = strArr[2];
		info = strArr[3];
		name = strArr[4];
	}
	
	private int vipLevel;
	private int needExp = 0;
	private String giftInfo = "";
	private String info = "";
	private String name = "";
	
	public void setVipLevel(int vipLevel) {
		this.vipLevel = vipLevel;
		update();
	}
	
	public int getVipLevel() {
		return vipLevel;
	}
	
	
	public void setNeedExp(int needExp) {
		this.needExp = needExp;
		update();
	}
	
	public int getNeedExp() {
		return needExp;
	}
	
	
	public void setGiftInfo(String giftInfo) {
		this.giftInfo = giftInfo;
		update();
	}
	
	public String getGiftInfo() {
		return giftInfo;
	}
	
	
	public void setInfo(String info) {
		this.info = info;
		update();
	}
	
	public String getInfo() {
		return info;
	}
	
	
	public void setName(String name) {
		this.name = name;
		update();
	}
	
	public String getName() {
		return name;
	}
	
	
	public String toString() {
		return new StringBuffer().append(javaToString(vipLevel)).append("$")
		.append(javaToString(needExp)).append("$")
		.append(javaToString(giftInfo)).append("$")
		.append(javaToString(info)).append("$")
		.append(javaToString(name)).toString();
	}
}
