/*
 * Holds shop plane records read once from a binary stream into a static array and served by
 * position; load must run before dataCount or getData.
 */
package com.sg.cyvidex.gameLogic.game;

import java.io.DataInputStream;

public class GShopPlaneData {

	private static GShopPlaneData[] datas;
	private short id;
	private short priceType;
	private int price;

	public short getId() {
		return id;
	}
	public short getPriceType() {
		return priceType;
	}
	public int getPrice() {
		return price;
	}
	public static int dataCount() {
		return datas.length;
	}

	public static GShopPlaneData getData(int id) {
		// Indexes by position in the stream, not by the stored id field.
		return datas[id];
	}

	/**
	 * Reads a short count, then per record a short id, a short priceType and an int price; on any
	 * exception the trace is printed and datas keeps whatever was assigned.
	 */
	public static void load(DataInputStream dis) {
		GShopPlaneData sdata ;
		try {
			int len = dis.readShort();
			datas = new GShopPlaneData[len];
			for (int i = 0; i < len; i++) {
				sdata = new GShopPlaneData();
				sdata.id = dis.readShort();
				sdata.priceType = dis.readShort();
				sdata.price = dis.readInt();
				datas[i] = sdata;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
