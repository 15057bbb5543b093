// Stand-in for the outside DK single-player channel/payment SDK.
package com.bridetra.platform.single.protocol;

import com.bridetra.platform.single.item.DKOrderInfoData;

public class ProtocolBuilder {
	private static final ProtocolBuilder instance = new ProtocolBuilder();

	public static ProtocolBuilder getInstance() {
		return instance;
	}

	public String buildPayResultRequest(String payChannel, String orderId, String price, String productId,
			String extra, String productName, String userData) {
		return "";
	}

	public String buildOrderRequest(String payChannel, String orderId, String price, String productId,
			String extra, String productName, String userData) {
		return "";
	}

	// Only the result code is passed on to the SDK's caller.
	public String buildPayResult(int code, DKOrderInfoData data) {
		return String.valueOf(code);
	}
}
