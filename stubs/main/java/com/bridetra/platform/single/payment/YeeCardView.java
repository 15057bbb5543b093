// Stand-in for the outside DK single-player channel/payment SDK.
package com.bridetra.platform.single.payment;

import com.bridetra.platform.single.control.EventType;
import com.bridetra.platform.single.control.ViewType;

public class YeeCardView {
	public void onYeeCardEvent(ViewType from, EventType type, Object msg, int delay) {
	}
}
