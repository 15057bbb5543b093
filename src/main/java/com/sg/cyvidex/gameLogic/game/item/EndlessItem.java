/*
 * Counted items whose id, such as BLESS or BOMB, indexes a static table of name, info, icon, price
 * type and price that EndlessItemData.load fills from a stream. add and add2Bag keep one rule: a
 * BLESS count is replaced, and every other id is accumulated. add2Bag applies this to the user's
 * own EndlessItem for the same id and always returns true.
 */
package com.sg.cyvidex.gameLogic.game.item;

import com.sg.cyvidex.gameLogic.game.GUserData;

import java.io.DataInputStream;
import java.io.IOException;

public class EndlessItem extends Item {

	public static final byte BLESS = 0;

	public static final byte START_RUSH = 1;

	public static final byte EXPOWER = 2;
	
	public static final byte DEAD_RUSH = 3;
	
	public static final byte BOMB = 4;
	
	private static EndlessItemData[] datas;

	public EndlessItem() {
		this(0);
	}

	public EndlessItem(int id) {
		itemType = 3;
		// The byte cast keeps only the low eight bits, so ids must lie from 0 to 127.
		this.id = (byte) id;
	}

	@Override
	public String getName() {
		return datas[id].name;
	}

	@Override
	public String getInfo() {
		return datas[id].info;
	}
	
	public int getPriceType() {
		return datas[id].priceType;
	}

	@Override
	public byte getQuality() {
		return 0;
	}

	@Override
	public int getPrice() {
		return datas[id].price;
	}
	
	/**
	 * Starting from num 3, add(2) gives 5 for START_RUSH but 2 for BLESS.
	 */
	public void add(int num){
		//祝福直接设置数量，其他物品累加
		if(id == BLESS){
			this.num = num;
		}else{
			this.num += num;
		}
	}

	@Override
	public boolean add2Bag() {
		GUserData user = GUserData.getUserData();
		if(id == BLESS){
			user.getEndlessItem(id).setNum(num);
		}else{
			user.getEndlessItem(id).add(num);
		}
		return true;
	}

	@Override
	public String getIconName() {
		return datas[id].icon;
	}

	@Override
	public void parseValue(String[] item) throws NumberFormatException {
		this.id = Short.parseShort(item[1]);
		this.num = Integer.parseInt(item[2]);
	}

	@Override
	public String[] toStringArray() {
		return new String[] { "" + itemType, "" + id, "" + num };
	}

	public static class EndlessItemData {

		private String name;

		private String info;

		private String icon;

		/**使用的货币类型*/
		private short priceType;
		
		private int price;

		/**
		 * Record layout in read order: name, info and icon as short-length-prefixed UTF-8 strings,
		 * then a short price type and an int price; this order must match the data stream.
		 */
		public static void load(DataInputStream dis) throws IOException {
			int len = dis.readShort();
			datas = new EndlessItemData[len];
			byte[] strBuff;
			for (int i = 0; i < len; i++) {
				EndlessItemData data = new EndlessItemData();
				strBuff = new byte[dis.readShort()];
				dis.readFully(strBuff);
				data.name = new String(strBuff, "UTF-8");

				strBuff = new byte[dis.readShort()];
				dis.readFully(strBuff);
				data.info = new String(strBuff, "UTF-8");

				strBuff = new byte[dis.readShort()];
				dis.readFully(strBuff);
				data.icon = new String(strBuff, "UTF-8");

				data.priceType = dis.readShort();

				data.price = dis.readInt();

				datas[i] = data;
			}

		}
	}

}
