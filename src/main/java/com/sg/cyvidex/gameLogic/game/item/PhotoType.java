package com.sg.cyvidex.gameLogic.game.item;

import com.sg.cyvidex.gameLogic.game.GStrRes;

/**
 * Photo item with type code 11. The icon name is "photo"+id, and the name and info are looked up
 * in GStrRes under "photo"+id and "photoinfo"+id. add2Bag reports true without touching user data.
 */
public class PhotoType extends Item {

	public PhotoType(int id) {
		super();
		itemType =11;
		this.id = (short)id;
	}
	@Override
	public String getIconName() {
		return "photo"+id;
	}



	@Override
	public void parseValue(String[] item) throws NumberFormatException {
		

	}

	@Override
	public String[] toStringArray() {
		return null;
	}
	@Override
	public String getName() {
		return GStrRes.valueOf("photo"+id).get();
	}
	@Override
	public String getInfo() {
		return GStrRes.valueOf("photoinfo"+id).get();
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
		return true;
	}

}
