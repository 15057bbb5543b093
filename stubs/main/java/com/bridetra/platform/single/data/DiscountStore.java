// Stand-in for the outside DK single-player channel/payment SDK.
package com.bridetra.platform.single.data;

import android.content.Context;

public class DiscountStore {
	public static DiscountStore getInstance(Context context) {
		return new DiscountStore();
	}

	public String getDiscount() {
		return "1.00";
	}
}
