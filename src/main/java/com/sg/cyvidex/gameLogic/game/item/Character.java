/*
 * An item that unlocks the user's character with this id when granted, instead of adding to the
 * bag; name and info come from string resources keyed by id.
 */
package com.sg.cyvidex.gameLogic.game.item;

import com.sg.cyvidex.gameLogic.game.GStrRes;
import com.sg.cyvidex.gameLogic.game.GUserData;

public class Character extends Item {

	public Character(int id)
	{
		itemType = 10;
		// The int id is narrowed to short, so values outside the short range wrap around.
		this.id = (short) id;
	}
	
	@Override
	public String getIconName() {
		return "jiashiyuan" + id;
	}

	@Override
	public String getName() {
		// For id 3 this looks up the resource named character3.
		return GStrRes.valueOf("character" + id).get();
	}

	@Override
	public String getInfo() {
		return GStrRes.valueOf("memberinfo" + id).get();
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
		GUserData.getUserData().getCharacter(id).setLock(false);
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
