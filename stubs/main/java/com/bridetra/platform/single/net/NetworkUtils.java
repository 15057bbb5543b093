// Stand-in for the outside DK single-player channel/payment SDK (no network).
package com.bridetra.platform.single.net;

public class NetworkUtils {
	public static boolean isConnected() {
		return false;
	}
}
