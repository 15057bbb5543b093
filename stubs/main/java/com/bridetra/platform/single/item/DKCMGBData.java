// Stand-in for the outside DK single-player channel/payment SDK.
package com.bridetra.platform.single.item;

import java.io.Serializable;

public class DKCMGBData implements Serializable {
	public int getPropsType() {
		return 0;
	}

	public boolean isRepeated() {
		return false;
	}

	public boolean isUserSms() {
		return false;
	}

	public String getBillingIndex() {
		return null;
	}

	public String getCpParam() {
		return null;
	}
}
