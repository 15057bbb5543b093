/*
 * Item subclass whose getters return null, zero or false and whose parseValue ignores its input.
 * It sets no id, and itemType keeps the default value 0.
 */
package com.sg.cyvidex.gameLogic.game.item;

/**
 * 月卡类
 */
public class MonthlyCardItem extends Item {

	@Override
	public String getIconName() {
		return null;
	}

	@Override
	public String getName() {
		return null;
	}

	@Override
	public String getInfo() {
		return null;
	}

	@Override
	public int getPrice() {
		return 0;
	}

	@Override
	public byte getQuality() {
		return 0;
	}

	@Override
	public boolean add2Bag() {
		return false;
	}

	@Override
	public void parseValue(String[] item) throws NumberFormatException {
		
	}

	@Override
	public String[] toStringArray() {
		return null;
	}

	
}
