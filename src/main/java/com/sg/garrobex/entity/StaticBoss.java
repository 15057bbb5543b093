/*
 * Holds a short boss id with its animation and name strings, read in that order from '$'-separated
 * fields; the name must be non-empty.
 */
package com.sg.garrobex.entity;

public class StaticBoss  implements Entity{

	private short bossId;
	private String animation;
	private String name;
	
	public StaticBoss(String msg) {
		String[] array = msg.split("[$]");
		bossId= TypeConvertUtil.toShort(array[0]);
		animation= array[1];
		name = array[2];
	}

	public short getBossId() {
		return bossId;
	}

	public String getAnimation() {
		return animation;
	}

	public String getName() {
		return name;
	}

	
}
