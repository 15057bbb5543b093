/*
 * Holds a static table of gold/diamond exchange entries: load reads a short count followed by that
 * many gold and diamond int pairs, and getData returns the entry at that position.
 */
package com.sg.cyvidex.gameLogic.game;

import java.io.DataInputStream;

public class GoldExchangeData {
	private int gold;
	private int diamond;

	/** @return the gold */
	public int getGold() {
		return gold;
	}
	/** @return the diamond */
	public int getDiamond() {
		return diamond;
	}
	
	private static GoldExchangeData[] datas;

	public static int dataCount() {
		return datas.length;
	}

	public static GoldExchangeData getData(int id) {
		return datas[id];
	}

	public static void load(DataInputStream dis) {
		try {
			short len = dis.readShort();
			datas = new GoldExchangeData[len];
			for (int i = 0; i < len; i++) {
				GoldExchangeData gb = new GoldExchangeData();
				gb.gold = dis.readInt();
				gb.diamond = dis.readInt();
				datas[i] = gb;
			}
		} catch (Exception e) {
			// Errors are only printed; a failure mid-loop leaves the table sized to the count with
			// null entries after the last complete pair.
			e.printStackTrace();
		}
	}

}
