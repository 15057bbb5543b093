/*
 * Bundle item of type 12 that holds other items in a libGDX Array and adds them to the bag
 * together; it shows a fixed icon and treasure info text and has no name or saved form.
 */
package com.sg.cyvidex.gameLogic.game.item;

import com.badlogic.gdx.utils.Array;
import com.sg.cyvidex.gameLogic.game.GStrRes;

public class GiftItem extends Item {

	Array<Item> items = new Array<Item>();

	public GiftItem(Item... items) {
		itemType = 12;
		addItem(items);
	}

	public void addItem(Item... items) {
		for (Item i : items)
			this.items.add(i);
	}

	/**
	 * Returns the live list, so changes made by the caller alter the gift.
	 */
	public Array<Item> getItems() {
		return items;
	}

	@Override
	public String getIconName() {
		return "gift";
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
		// true only if every contained item was added
		boolean flag = items.size > 0;
		for (Item i : items) {
			// i.add2Bag() is evaluated before flag, so every child is added even after one fails;
			// children returning true, false, true give false, and an empty gift returns false.
			if (i.add2Bag() && flag) {
				flag = true;
			} else
				flag = false;
		}
		return flag;
	}

	@Override
	public void parseValue(String[] item) throws NumberFormatException {


	}

	@Override
	public String[] toStringArray() {
		return null;
	}

}
