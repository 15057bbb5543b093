// Stand-in for the outside DK single-player channel/payment SDK.
package com.bridetra.platform.single.util;

import android.content.Context;

public class PreferenceUtils {
	public static PreferenceUtils getInstance(Context context) {
		return new PreferenceUtils();
	}

	public String getString(String key, String defValue) {
		return defValue;
	}

	public int getInt(String key, int defValue) {
		return defValue;
	}

	public void savePayResult(String orderId, String payChannel, boolean success) {
	}
}
