// Stand-in for the outside DK single-player channel/payment SDK.
package com.bridetra.platform.single.util;

import java.util.Random;

public class RandomUtils {
	public static String randomString(int length) {
		StringBuilder sb = new StringBuilder();
		Random r = new Random();
		for (int i = 0; i < length; i++) {
			sb.append((char) ('a' + r.nextInt(26)));
		}
		return sb.toString();
	}
}
