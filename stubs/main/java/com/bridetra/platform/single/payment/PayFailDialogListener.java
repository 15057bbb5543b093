// Stand-in for the outside DK single-player channel/payment SDK.
package com.bridetra.platform.single.payment;

import android.app.Activity;

import com.bridetra.platform.single.item.DKOrderInfoData;

public class PayFailDialogListener {
	public PayFailDialogListener(PayController controller, DKOrderInfoData data, int code, Activity activity) {
	}
}
