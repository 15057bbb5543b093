/*
 * Resource items whose name, quality, info and icon come from the static datas table, indexed by
 * id and filled by ResourceData.load. When the isRam flag is set, getName, getInfo and getIconName
 * return fixed text and the "clipziyuan" icon. add2Bag adds the count to the user's resource with
 * the same id.
 */
package com.sg.cyvidex.gameLogic.game.item;

import com.sg.cyvidex.gameLogic.game.GStrRes;
import com.sg.cyvidex.gameLogic.game.GUserData;

import java.io.DataInputStream;
import java.io.IOException;

public class Resource extends Item {
	
	private static ResourceData[] datas;
	private boolean isRam;

	public boolean isRam() {
		return isRam;
	}

	public void setRam(boolean isRam) {
		this.isRam = isRam;
	}
	
	/**
	 * Twelve rows of four values, selected by id in getRanks, so only ids 0 to 11 have a row. The
	 * row array itself is returned, so writing into it changes the table.
	 */
	private static final int[][] ResourceRank = new int[][]{
		{2, 18, 34, 50}, {6, 22, 38, 54}, {10, 26, 42, 58}, {14, 30, 46, 62}, 
		{4, 20, 66, 82}, {8, 24, 70, 86}, {12, 28, 74, 90}, {16, 32, 78, 94}, 
		{36, 52, 68, 84}, {40, 56, 72, 88}, {44, 60, 76, 92}, {48, 64, 80, 96},
	};

	public Resource() {
		this(0);
	}

	public Resource(int id) {
		itemType = TYPE_RESOURCE;
		
		this.id = (short)id;
		this.num = 1;
	}
	
	/**
	 * Maps (rare, type) to id 4*rare+type; for example, rare 2 and type 1 give id 9.
	 */
	@Deprecated
	public Resource(int rare, int type) {
		this(4 * rare + type);
	}
	
	public String getTypeName() {
		return GStrRes.resource.get();
	}
	
	public void addNum(int add) {
		num += add;
	}

	@Override
	public String getName() {
		return isRam() ? "随机资源" : datas[id].name;
	}

	@Override
	public String getInfo() {
		return isRam() ? "随机资源" : datas[id].info;
	}

	@Override
	public String getIconName() {
		return isRam() ? "clipziyuan" : datas[id].icon;
	}

	@Override
	public byte getQuality() {
		return datas[id].quality;
	}

	@Override
	public int getPrice() {
		return 0;
	}

	@Override
	public boolean add2Bag() {
		// A count of zero or less is refused before the user data is touched.
		if (num <= 0) {
			return false;
		}

		GUserData user = GUserData.getUserData();		
		user.getResource(id).addNum(num);
		
		return true;
	}
	
	/**
	 * 'L' is not a setSize case, so the icon is drawn at scale 1.
	 */
	public Icon getIcon() {
		return getIcon('L');
	}
	
	public int[] getRanks() {
		return ResourceRank[id];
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
	public static class ResourceData {
		
		private String name;
		private byte quality;
		private String info;
		private String icon;

		/**
		 * Same layout as the key table, with one quality byte read between name and info.
		 */
		public static void load(DataInputStream dis) throws IOException {
			short len = dis.readShort();
			
			datas = new ResourceData[len];
			
			for (int i = 0; i < len; i++) {
				ResourceData data = new ResourceData();
				
				byte[] strBuff = new byte[dis.readShort()];
				dis.readFully(strBuff);
				data.name = new String(strBuff, "UTF-8");
				
				data.quality = dis.readByte();
				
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
