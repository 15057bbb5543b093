// Stand-in for the outside DK single-player channel/payment SDK.
package com.bridetra.platform.single.manager;

public class ChannelConfig {
	private static final ChannelConfig instance = new ChannelConfig();

	public static ChannelConfig getInstance() {
		return instance;
	}

	public boolean isGameBaseBilling() {
		return false;
	}
}
