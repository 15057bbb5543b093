/*
 * Key-type items whose name, info and icon come from the static datas table, indexed by id.
 * KeyItemData.load must fill that table before any of those getters run. add2Bag credits the count
 * to one of three counters in GUserData, chosen by id.
 */
package com.sg.cyvidex.gameLogic.game.item;

import com.sg.cyvidex.gameLogic.game.GUserData;

import java.io.DataInputStream;
import java.io.IOException;

public class KeyItem extends Item {

	private static KeyItemData[] datas;

	public KeyItem() {
		this(0);
	}
	
	public KeyItem(int id) {
		itemType = TYPE_KEY;
		this.id = (short)id;
	}
	
	public void addNum(int num) {
		this.num += num;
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
		return datas[id].info;
	}

	@Override
	public int getPrice() {
		return 0;
	}

	@Override
	public byte getQuality() {
		return 0;
	}

	/**
	 * Ids 0, 1 and 2 credit num to the user; any other id returns false and changes nothing.
	 */
	@Override
	public boolean add2Bag() {
		boolean result = true;
		GUserData user = GUserData.getUserData();
		switch (id) {
		case 0:
			user.addKey(num);
			break;
		case 1:
			user.addChallengeCard(num);
			break;
		case 2:
			user.addKillCard(num);
			break;

		default:
			result = false;
			break;
		}
		
		return result;
	}

	@Override
	public void parseValue(String[] item) throws NumberFormatException {
		id = Short.parseShort(item[1]);
		num = Integer.parseInt(item[2]);		
	}

	@Override
	public String[] toStringArray() {
		return new String[] {"" + itemType, "" + id, "" + num};
	}
	
	/*---- 以下为数据 ----*/
	public static class KeyItemData {
		
		private String name;
		private String info;
		private String icon;

		/**
		 * Replaces the whole table. The stream holds a short entry count, then for each entry
		 * three strings (name, info, icon), each a short byte length followed by UTF-8 bytes.
		 */
		public static void load(DataInputStream dis) throws IOException {
			short len = dis.readShort();
			
			datas = new KeyItemData[len];
			
			for (int i = 0; i < len; i++) {
				KeyItemData data = new KeyItemData();
				
				byte[] strBuff = new byte[dis.readShort()];
				dis.readFully(strBuff);
				data.name = new String(strBuff, "UTF-8");
				
				strBuff = new byte[dis.readShort()];
				dis.readFully(strBuff);
				data.info = new String(strBuff, "UTF-8");
				
				strBuff = new byte[dis.readShort()];
				dis.readFully(strBuff);
				data.icon = new String(strBuff, "UTF-8");
				
				datas[i] = data;
			}
		}
	}

}
