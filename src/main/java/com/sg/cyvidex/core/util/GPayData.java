/*
 * Loads a binary table from payInfo.dat into a static map keyed by id, plus app-level keys from
 * negative-id records, and serves per-operator codes, names and prices from it. initPayData must
 * run before any getter. The payId getters use the map entry directly, so an id that was never
 * loaded throws NullPointerException.
 */
package com.sg.cyvidex.core.util;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.StreamUtils;

import java.io.DataInputStream;
import java.io.IOException;

public class GPayData {

	/**
	 * Operator selectors for getPayCode and getAppId.
	 */
	public static final int CMCC_GD = 0;
	public static final int CMCC_MM = 1;
	public static final int CUCC = 2;
	public static final int CTCC = 3;

	private static String appKey;
	private static String cpId;
	private static String appId_CMCC;
	private static String appId_CUCC;
	private static IntMap<GPayData> payDatas = new IntMap<GPayData>();

	private String payName;
	private String payInfo;
	private String payCode_CMCC_GD;
	private String payCode_CMCC_MM;
	private String payCode_CUCC;
	private String payCode_CTCC;
	private boolean repeat;
	private int price;

	public static void initPayData () {
		DataInputStream dis = null;
		try {
			FileHandle file = GRes.openFileHandle("payInfo.dat");
			dis = new DataInputStream(file.read());
			// The layout is a short record count, and each record then starts with an int id.
			int len = dis.readShort();
			for (int i = 0; i < len; i++) {
				final int id = dis.readInt();
				// Negative ids use the same field layout as a pay record (six strings, a boolean,
				// an int), so fields they do not need are skipped or read and discarded.
				if (id < 0) {
					switch (id) {
					// Record -1 keeps its fourth and fifth strings as the app key and cp id.
					case -1:
						skipString(dis, 3);
						appKey = readString(dis);
						cpId = readString(dis);
						skipString(dis, 1);
						dis.readBoolean();
						dis.readInt();
						break;
					// Record -2 keeps its fourth and fifth strings as the CMCC and CUCC app ids.
					case -2:
						skipString(dis, 3);
						appId_CMCC = readString(dis);
						appId_CUCC = readString(dis);
						skipString(dis, 1);
						dis.readBoolean();
						dis.readInt();
						break;
					}
				} else {
					GPayData data = new GPayData();
					data.payName = readString(dis);
					data.payInfo = readString(dis);
					data.payCode_CMCC_GD = readString(dis);
					data.payCode_CMCC_MM = readString(dis);
					data.payCode_CUCC = readString(dis);
					data.payCode_CTCC = readString(dis);
					data.repeat = dis.readBoolean();
					data.price = dis.readInt();
					payDatas.put(id, data);
				}
			}
		} catch (Exception e) {
			// On a read failure, records stored before it stay in the map.
			e.printStackTrace();
		} finally {
			StreamUtils.closeQuietly(dis);
		}
	}
	
	/**
	 * Skips num length-prefixed strings without decoding them.
	 */
	private static void skipString (DataInputStream dis, int num) throws IOException {
		for (int i = 0; i < num; i++) {
			int len = dis.readShort();
			dis.skip(len);
		}
	}

	/**
	 * Strings are stored as a short byte length followed by that many UTF-8 bytes.
	 */
	private static String readString(DataInputStream dis) throws IOException {
		int len = dis.readShort();
		byte[] strBuff = new byte[len];
		dis.read(strBuff);
		String str = new String(strBuff, "UTF-8");
		return str;
	}

	public static String getAppId(int operator) {
		// CMCC_GD, CTCC and any other operator give null.
		switch (operator) {
		case CMCC_MM:
			return appId_CMCC;
		case CUCC:
			return appId_CUCC;
		}
		return null;
	}
	
	public static String getAppKey () {
		return appKey;
	}
	
	public static String getCpId () {
		return cpId;
	}
	
	public static String getPayName (int payId) {
		return payDatas.get(payId).payName;
	}
	
	public static String getPayInfo (int payId) {
		return payDatas.get(payId).payInfo;
	}
	
	public static boolean getRepeat (int payId) {
		return payDatas.get(payId).repeat;
	}
	
	public static int getPrice (int payId) {
		return payDatas.get(payId).price;
	}
	
	public static String getPayCode(int payId, int operator) {
		switch (operator) {
		case CMCC_GD:
			return payDatas.get(payId).payCode_CMCC_GD;
		case CMCC_MM:
			return payDatas.get(payId).payCode_CMCC_MM;
		case CUCC:
			return payDatas.get(payId).payCode_CUCC;
		case CTCC:
			return payDatas.get(payId).payCode_CTCC;
		}
		return null;
	}
	
	public static void showData () {
		for (GPayData data : payDatas.values()) {
		}
	}
}
