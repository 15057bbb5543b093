// Stand-in for the outside DK single-player channel/payment SDK (the SDK's pay activity; name chosen here, the code never names it).
package com.bridetra.platform.single.ui;

import android.app.Activity;

import com.bridetra.platform.single.control.EventType;
import com.bridetra.platform.single.control.ViewType;

public class DKPayActivity extends Activity {
	public void postEvent(ViewType from, EventType type, Object msg, int delay) {
	}

	public void hideProgress() {
	}
}
