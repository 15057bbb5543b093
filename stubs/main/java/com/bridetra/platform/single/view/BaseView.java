// Stand-in for the outside DK single-player channel/payment SDK.
package com.bridetra.platform.single.view;

import android.view.View;

import com.bridetra.platform.single.control.EventType;

public class BaseView {
	public boolean onBackwards() {
		return false;
	}

	public void onError(EventType type, int errorCode) {
	}

	public View getView() {
		return null;
	}

	public boolean isThinFlag() {
		return false;
	}

	public void updateWithData(EventType type, Object data) {
	}

	public void initWithData(Object data) {
	}

	public boolean isShow() {
		return false;
	}

	public boolean isAddViewStack() {
		return false;
	}
}
