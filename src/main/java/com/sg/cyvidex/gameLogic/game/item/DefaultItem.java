/*
 * Placeholder item of type -1 that shows a fixed icon and carries no name, info, price or saved
 * form; add2Bag always returns false, and parseValue leaves the item unchanged.
 */
package com.sg.cyvidex.gameLogic.game.item;

public class DefaultItem extends Item{

	public DefaultItem() {
		itemType = -1;
	}
	@Override
	public String getIconName() {
		return "dayDayUp";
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
