// Stand-in for the outside DK single-player channel/payment SDK.
package com.bridetra.platform.single.manager;

public class SdkManager {
	private static final SdkManager instance = new SdkManager();
	private SdkController controller;

	public static SdkManager getInstance() {
		return instance;
	}

	public SdkController getController() {
		return controller;
	}

	public void setController(SdkController controller) {
		this.controller = controller;
	}
}
