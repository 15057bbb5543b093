// Stand-in for the outside DK single-player channel/payment SDK.
package com.bridetra.platform.single.view.channel;

import com.bridetra.platform.single.item.DKCMGBData;

import java.io.Serializable;

public class InitParams implements Serializable {
	private DKCMGBData cmgbData = new DKCMGBData();

	public DKCMGBData getCmgbData() {
		return cmgbData;
	}
}
