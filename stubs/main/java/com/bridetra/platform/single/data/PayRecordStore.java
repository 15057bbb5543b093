// Stand-in for the outside DK single-player channel/payment SDK.
package com.bridetra.platform.single.data;

import android.content.Context;

import com.bridetra.platform.single.order.PayOrder;

public class PayRecordStore {
	public static PayRecordStore getInstance(Context context) {
		return new PayRecordStore();
	}

	public void saveOrder(PayOrder order) {
	}

	public void recordPay(String requestId, String kind, String price, boolean flag) {
	}

	public void recordChannelPay(String requestId, String mnc, String channel, String price, boolean flag) {
	}
}
