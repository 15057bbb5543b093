// Stand-in for the outside DK single-player channel/payment SDK (the SDK's controller; name chosen here, the code never names it).
package com.bridetra.platform.single.manager;

import com.bridetra.platform.single.control.EventType;
import com.bridetra.platform.single.payment.PayDispatcher;
import com.bridetra.platform.single.ui.DKPayActivity;

public class SdkController {
	private final DKPayActivity activity;
	private final PayDispatcher payDispatcher;

	public SdkController(DKPayActivity activity, PayDispatcher payDispatcher) {
		this.activity = activity;
		this.payDispatcher = payDispatcher;
	}

	public PayDispatcher getPayDispatcher() {
		return payDispatcher;
	}

	public DKPayActivity getActivity() {
		return activity;
	}

	public void showPayView() {
	}

	public void handleEvent(EventType type, Object msg, int delay) {
	}
}
