// Stand-in for the outside DK single-player channel/payment SDK.
package com.bridetra.platform.single.util;

public class StringUtils {
	public static boolean haveContent(String s) {
		return s != null && s.length() > 0;
	}

	public static String discoutPrice(String price, String discount) {
		return price;
	}
}
