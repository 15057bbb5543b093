// Stand-in for the outside DK single-player channel/payment SDK.
package com.bridetra.platform.single.item;

import java.io.Serializable;

public class GamePropsInfo implements Serializable {
	public String getPrice() {
		return null;
	}

	public String getTitle() {
		return null;
	}

	public String getPropsId() {
		return null;
	}

	public String getUserdata() {
		return null;
	}
}
