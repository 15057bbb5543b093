/*
 * Currency rewards whose id picks both the display data and the user balance that add2Bag changes.
 * Names and icons come from a static table that CurrencyItemData.load fills from a binary stream,
 * so load must run before getName or getIconName, or those calls fail on a null array. parseValue
 * and toStringArray convert to and from a three-field string form.
 */
package com.sg.cyvidex.gameLogic.game.item;

import com.sg.cyvidex.gameLogic.game.GStrRes;
import com.sg.cyvidex.gameLogic.game.GUserData;

import java.io.DataInputStream;
import java.io.IOException;

public class CurrencyItem extends Item {

	private static CurrencyItemData[] datas;

	public CurrencyItem() {
		this(0);
	}

	public CurrencyItem(int id) {
		itemType = 4;
		this.id = (short) id;
	}

	@Override
	public String getIconName() {
		return datas[id].icon;
	}

	@Override
	public String getName() {
		return datas[id].name;
	}

	@Override
	public String getInfo() {
		// The text key is built from the id, so id 2 looks up "currencyInfo2".
		return GStrRes.valueOf("currencyInfo" + id).get();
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
		boolean flag = true;
		GUserData user = GUserData.getUserData();
		// Ids 0, 1, 2, 5 and 6 credit num to a balance; id 3 returns true without changing
		// anything, and id 4 or any other id returns false.
		switch (id) {
		case 0:
			user.addGold(num);
			break;
		case 1:
			user.addDiamond(num);
			break;
		case 2:
			user.addServerEnegy(num);
			break;
		case 3:
			break;
		case 5:
			GUserData.addSportsGold(num);
			break;
		case 6:
			GUserData.addHongbaoNum(num);
			break;
		default:
			flag = false;
			break;
		}
		return flag;
	}

	@Override
	public void parseValue(String[] item) throws NumberFormatException {
		this.id = Short.parseShort(item[1]);
		this.num = Integer.parseInt(item[2]);
	}

	@Override
	public String[] toStringArray() {
		// For itemType 4, id 1 and num 50 this gives {"4", "1", "50"}; parseValue reads back
		// fields 1 and 2 and ignores field 0.
		return new String[] { "" + itemType, "" + id, "" + num };
	}

	public static class CurrencyItemData {
		private String name;

		private String icon;

		/**
		 * Reads a short record count, then for each record a name and an icon, each as a short
		 * byte length followed by that many UTF-8 bytes; the whole table is replaced, and
		 * readFully throws EOFException if the stream ends early.
		 */
		public static void load(DataInputStream dis) throws IOException {
			short len = dis.readShort();
			datas = new CurrencyItemData[len];
			byte[] strBuff;
			for (int i = 0; i < len; i++) {
				CurrencyItemData data = new CurrencyItemData();
				strBuff = new byte[dis.readShort()];
				dis.readFully(strBuff);
				data.name = new String(strBuff, "UTF-8");

				strBuff = new byte[dis.readShort()];
				dis.readFully(strBuff);
				data.icon = new String(strBuff, "UTF-8");
				datas[i] = data;
			}

		}
	}

}
