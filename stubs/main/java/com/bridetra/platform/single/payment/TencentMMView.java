// Stand-in for the outside DK single-player channel/payment SDK.
package com.bridetra.platform.single.payment;

public class TencentMMView {
	public void startTencentMMPay(Object msg) {
	}
}
