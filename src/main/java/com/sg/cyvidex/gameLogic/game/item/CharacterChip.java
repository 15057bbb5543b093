/*
 * An item carrying a count of chips for one character, which are added to that character when
 * granted. It converts to and from a string array of type, id and count; with the random flag set,
 * icon, name and info use fixed values.
 */
package com.sg.cyvidex.gameLogic.game.item;

import com.sg.cyvidex.gameLogic.game.GStrRes;
import com.sg.cyvidex.gameLogic.game.GUserData;

public class CharacterChip extends Item {

	/**
	 * Neither toStringArray nor parseValue handles this flag, so it survives only in memory.
	 */
	private boolean isRam;
	
	/**
	 * @return the isRam
	 */
	public boolean isRam() {
		return isRam;
	}

	/**
	 * @param isRam the isRam to set
	 */
	public void setRam(boolean isRam) {
		this.isRam = isRam;
	}

	public CharacterChip(int id)
	{
		itemType = 6;
		this.id = (short) id;
	}
	
	@Override
	public String getIconName() {
		return isRam() ? "clipsuiji" : "clip"+id;
	}

	@Override
	public void parseValue(String[] item) throws NumberFormatException {
		// Index 0 holds the type and is skipped; a non-numeric field throws NumberFormatException.
		this.id = Short.parseShort(item[1]);
		this.num = Integer.parseInt(item[2]);
	}

	@Override
	public String[] toStringArray() {
		//type, id, count
		return new String[] {
				"" + itemType,
				"" + id,
				"" + num
		};
	}

	@Override
	public String getName() {
		return isRam() ? "随机碎片" : GStrRes.valueOf("chip" + id).get();
	}

	@Override
	public String getInfo() {
		return isRam() ? "用来进阶驾驶员" : GStrRes.valueOf("chipInfo" + id).get();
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
		GUserData user = GUserData.getUserData();
		user.getCharacter(id).addChip(num);
		return true;
	}

}
