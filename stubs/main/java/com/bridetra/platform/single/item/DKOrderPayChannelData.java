// Stand-in for the outside DK single-player channel/payment SDK.
package com.bridetra.platform.single.item;

public enum DKOrderPayChannelData {
	DK_ORDER_CHANNEL_CM_GB, DK_ORDER_CHANNEL_CMMM_CP
}
