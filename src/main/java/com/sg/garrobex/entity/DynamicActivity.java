/*
 * Holds three int mode values parsed in order from a '$'-separated message; the public String
 * constructor lets EntityHandleManager create it reflectively.
 */
package com.sg.garrobex.entity;

public class DynamicActivity implements Entity{

	private int storyMode;
	private int bossMode;
	private int EndlessMode;
	
	public DynamicActivity(String msg) {
		String[] array = msg.split("[$]");
		storyMode = TypeConvertUtil.toInt(array[0]);
		bossMode = TypeConvertUtil.toInt(array[1]);
		EndlessMode = TypeConvertUtil.toInt(array[2]);
	}

	public int getStoryMode() {
		return storyMode;
	}

	public int getBossMode() {
		return bossMode;
	}

	public int getEndlessMode() {
		return EndlessMode;
	}

	
}
