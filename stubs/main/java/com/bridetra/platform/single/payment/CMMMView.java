// Stand-in for the outside DK single-player channel/payment SDK.
package com.bridetra.platform.single.payment;

public class CMMMView {
	private static final CMMMView instance = new CMMMView();

	public static CMMMView getInstance() {
		return instance;
	}

	public void startCmmmPay(Object msg) {
	}
}
