package com.sg.quaroro;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Activation codes. A code maps to a gift group: 0..7, 10..28 or 50..68. The taken state of each
 * group is saved with GUserData.writedata, so a group can be redeemed once per save.
 */
public class GSecretUtil {

	/**
	 * Groups are indexed 0..68; isGiftGet or setGiftGet with a group outside that range throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private static final int GROUP_COUNT = 69;

	/**
	 * Code to gift group. The maker's code table is not part of this tree, so it is empty and no
	 * code is accepted.
	 */
	private static final Map<String, Integer> codes = new HashMap<String, Integer>();

	/**
	 * 0 means not taken; any nonzero value read from a save counts as taken.
	 */
	private static final int[] giftGet = new int[GROUP_COUNT];

	/**
	 * @return the gift group of the code, or -1 when the code is unknown
	 */
	public static int checkNum(String code) {
		// After trimming, the lookup must match exactly, letter case included.
		Integer group = code == null ? null : codes.get(code.trim());
		return group == null ? -1 : group;
	}

	public static boolean isGiftGet(int group) {
		return giftGet[group] != 0;
	}

	public static void setGiftGet(int group) {
		giftGet[group] = 1;
	}

	/**
	 * One int per group, in group order. readGiftGet reads the same layout.
	 */
	public static void writeGiftGet(DataOutputStream dos) throws IOException {
		for (int state : giftGet) {
			dos.writeInt(state);
		}
	}

	/**
	 * The save holds no count, so this reads exactly GROUP_COUNT ints; changing GROUP_COUNT
	 * misreads older saves or ends in EOFException.
	 */
	public static void readGiftGet(DataInputStream dis) throws IOException {
		for (int i = 0; i < giftGet.length; i++) {
			giftGet[i] = dis.readInt();
		}
	}
}
