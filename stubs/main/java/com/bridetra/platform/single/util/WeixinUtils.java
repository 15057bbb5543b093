// Stand-in for the outside DK single-player channel/payment SDK.
package com.bridetra.platform.single.util;

public class WeixinUtils {
	public static void showWeixinPay() {
	}
}
