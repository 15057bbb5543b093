// Stand-in for the outside DK single-player channel/payment SDK.
package com.bridetra.platform.single.item;

public enum DKOrderStatus {
	DK_ORDER_STATUS_SUCCESS, DK_ORDER_STATUS_FAIL
}
