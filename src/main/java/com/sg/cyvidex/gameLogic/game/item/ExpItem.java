/*
 * Items carrying an exp value, whose id indexes a static table of quality, exp, price, name, info
 * and icon loaded by ExpItemData.load. Unlike the counted item types, each instance goes into the
 * bag as a whole object, its count can't be set, and its saved form carries flag instead of num.
 * sort orders a libGDX Array of these items by one or more keys.
 */
package com.sg.cyvidex.gameLogic.game.item;

import com.badlogic.gdx.utils.Array;
import com.sg.cyvidex.gameLogic.game.GStrRes;
import com.sg.cyvidex.gameLogic.game.GUserData;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * 经验道具，消耗品
 * */
public class ExpItem extends Item {

	private static ExpItemData[] datas;
	
	public ExpItem(){
		this(0);
	}

	public ExpItem(int id) {
		itemType = 1;
		this.id = (short) id;
	}

	@Override
	public String getName() {
		return datas[id].name;
	}

	@Override
	public String getInfo() {
		return datas[id].info;
	}

	@Override
	public int getPrice() {
		return datas[id].price;
	}

	public int getExp() {
		return datas[id].exp;
	}

	@Override
	public boolean add2Bag() {
		// The item object itself is stored, not a count added to an existing entry.
		GUserData.getUserData().addBagItem(this);
		return true;
	}

	/**
	 * Ignores the value, so calls to setNum leave the inherited count unchanged.
	 */
	@Override
	public void setNum(int num) {
	}

	public String getTypeName() {
		return GStrRes.resource.get();
	}

	@Override
	public byte getQuality() {
		return datas[id].quality;
	}

	@Override
	public String getIconName() {
		return datas[id].icon;
	}

	public enum SortExpEnum {
		ID, QUARITY,EXP
	}

	/**
	 * Bubble sort into descending order: for each adjacent pair the keys are compared in the order
	 * given, and the first key whose values differ decides; if the left value is smaller, the pair
	 * is swapped. With (QUARITY, EXP), A with quality 2 and B with quality 3 swap so B comes
	 * first; with equal quality, the larger exp goes first. Pairs equal on every key, or a call
	 * with no keys, keep their order.
	 */
	public static void sort(Array<ExpItem> array, SortExpEnum... sortOrder) {
		int temp1;
		int temp2;
		ExpItem item1;
		ExpItem item2;
		for (int i = 0; i < array.size; i++) {
			for (int j = 0; j < array.size - i - 1; j++) {
				item1 = array.get(j);
				item2 = array.get(j + 1);
				temp1 = 0;
				temp2 = 0;
				for (int k = 0; k < sortOrder.length; k++) {
					temp1 = 0;
					temp2 = 0;
					switch (sortOrder[k]) {
					case ID:
						temp1 = item1.getId();
						temp2 = item2.getId();
						break;
					case QUARITY:
						temp1 = item1.getQuality();
						temp2 = item2.getQuality();
						break;
					case EXP:
						temp1 = item1.getExp();
						temp2 = item2.getExp();
					}
					if (temp1 < temp2) {
						array.swap(j, j + 1);
						break;
					} else if (temp1 > temp2) {
						break;
					}
				}
			}
		}
	}

	@Override
	public void parseValue(String[] item) throws NumberFormatException {
		this.id = Short.parseShort(item[1]);
		// The third field is stored as flag, so itemType 1, id 7 and flag 1234 round-trip as {"1",
		// "7", "1234"}.
		this.flag = Integer.parseInt(item[2]);
	}

	@Override
	public String[] toStringArray() {
		return new String[] { "" + itemType, "" + id, "" + flag };
	}

	public static class ExpItemData {
		private byte quality;

		private int exp;
		
		private int price;

		private String name;

		private String info;

		private String icon;

		/**
		 * Read order differs from field declaration order: name, quality byte, exp int, price int,
		 * info, icon; each string is a short length, a buffer of that size filled through
		 * Equip.EquipData.read, then decoded as UTF-8.
		 */
		public static void load(DataInputStream dis) throws IOException {
			short len = dis.readShort();
			datas = new ExpItemData[len];
			byte[] strBuff;
			for (int i = 0; i < len; i++) {
				ExpItemData data = new ExpItemData();
				strBuff = new byte[dis.readShort()];
				Equip.EquipData.read(dis, strBuff);
				data.name = new String(strBuff, "UTF-8");

				data.quality = dis.readByte();

				data.exp = dis.readInt();

				data.price = dis.readInt();

				strBuff = new byte[dis.readShort()];
				Equip.EquipData.read(dis, strBuff);
				data.info = new String(strBuff, "UTF-8");

				strBuff = new byte[dis.readShort()];
				Equip.EquipData.read(dis, strBuff);
				data.icon = new String(strBuff, "UTF-8");

				datas[i] = data;
			}

		}
	}

}
