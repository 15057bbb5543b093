// Stand-in for the outside DK single-player channel/payment SDK.
package com.bridetra.platform.single.payment;

import com.bridetra.platform.single.callback.IDKSDKCallBack;
import com.bridetra.platform.single.control.EventType;
import com.bridetra.platform.single.control.ViewType;
import com.bridetra.platform.single.item.DKOrderInfoData;

public interface PayDispatcher {
	void reset();

	void startPay(int payCode, IDKSDKCallBack callback);

	void onRechargeResult(int code, DKOrderInfoData data);

	void dispatchEvent(ViewType from, EventType type, Object msg, int delay);
}
