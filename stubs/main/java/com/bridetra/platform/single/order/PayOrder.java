// Stand-in for the outside DK single-player channel/payment SDK.
package com.bridetra.platform.single.order;

import android.content.Context;

import java.io.Serializable;

public class PayOrder implements Serializable {
	public String payChannel;
	public String orderId;
	public String productId;
	public String productName;
	public String userData;
	public String subject;
	public String price;
	public String discountTag;
	public long createTime;

	public PayOrder(Context context) {
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setOriginalPrice(String originalPrice) {
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setPayChannel(String payChannel) {
		this.payChannel = payChannel;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setStatus(String status) {
	}
}
