// Stand-in for the outside DK single-player channel/payment SDK.
package com.bridetra.platform.single.item;

public class DKOrderInfoData {
	private DKOrderPayChannelData dkOrderPayChannel;
	private String dkOrderPrice;
	private String dkOrderProductId;
	private String dkOrderId;
	private DKOrderStatus dkOrderStatus;
	private String payChannelString;

	public DKOrderPayChannelData getDkOrderPayChannel() {
		return dkOrderPayChannel;
	}

	public void setDkOrderPayChannel(DKOrderPayChannelData dkOrderPayChannel) {
		this.dkOrderPayChannel = dkOrderPayChannel;
	}

	public void setDkOrderPrice(String dkOrderPrice) {
		this.dkOrderPrice = dkOrderPrice;
	}

	public void setDkOrderProductId(String dkOrderProductId) {
		this.dkOrderProductId = dkOrderProductId;
	}

	public String getDkOrderId() {
		return dkOrderId;
	}

	public void setDkOrderId(String dkOrderId) {
		this.dkOrderId = dkOrderId;
	}

	public DKOrderStatus getDkOrderStatus() {
		return dkOrderStatus;
	}

	public void setDkOrderStatus(DKOrderStatus dkOrderStatus) {
		this.dkOrderStatus = dkOrderStatus;
	}

	public String getPayChannelString() {
		return payChannelString;
	}

	public void setPayChannelString(String payChannelString) {
		this.payChannelString = payChannelString;
	}
}
