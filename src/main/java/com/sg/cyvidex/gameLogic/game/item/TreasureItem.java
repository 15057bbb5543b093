package com.sg.cyvidex.gameLogic.game.item;

import com.sg.cyvidex.gameLogic.game.GStrRes;

/**
 * Treasure items always use the "baoxiang" icon, with info text from GStrRes and a null name. They
 * serialize as [type, id] only, so the count is neither written nor read back, and add2Bag returns
 * false.
 */
public class TreasureItem extends Item {

	public TreasureItem() {
		this(0);
	}
	
	public TreasureItem(int id) {
		itemType = TYPE_TREASURE;
		this.id = (short)id;
	}
	
	@Override
	public String getIconName() {
		return "baoxiang";
	}
	
	@Override
	public void parseValue(String[] item) throws NumberFormatException {
		id = Short.parseShort(item[1]);
	}

	@Override
	public String[] toStringArray() {
		return new String[] {"" + itemType, "" + id};
	}

	@Override
	public String getName() {
		return null;
	}

	@Override
	public String getInfo() {
		return GStrRes.treasureInfo.get();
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

}
