/*
 * An item that is not kept in the bag: granting it adds its num to the user's active points, and
 * the icon name combines a fixed prefix with num.
 */
package com.sg.cyvidex.gameLogic.game.item;

import com.sg.cyvidex.gameLogic.game.GUserData;

public class ActivePoint extends Item {

	public ActivePoint()
	{
		itemType = 9;
	}
	
	@Override
	public String getIconName() {
		// For num 5 this gives activePoint5.
		return "activePoint" + num;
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
		GUserData.getUserData().addActivePoint(num);
		return true;
	}

	@Override
	public void parseValue(String[] item) throws NumberFormatException {

	}

	@Override
	public String[] toStringArray() {
		return null;
	}
}
