/*
 * Sends a create-order request carrying the session, channel and product ids. It then decodes a
 * String trade number and a long partner id from the reply and hands both to responseHandle, which
 * subclasses implement.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

/**
 * 创建订单
 */
public abstract class CreateOrderRequest extends ClientBaseRequest{
	
	private long sessionId;
	
	private int channelId;
	
	private short productId;

	public CreateOrderRequest(long sessionId, int channelId, short productId) {
		this.sessionId = sessionId;
		this.channelId = channelId;
		this.productId = productId;
	}


	@Override
	public void parseResponse(String response) throws Exception {
		Object[] req = StringUtil.resolver(response, String.class,long.class);
		
		try {
			String partnerTradeNo = (String) req[0];
			// The unboxing cast expects resolver to return a Long for long.class. Any other type
			// throws ClassCastException, which is printed, and responseHandle is then skipped.
			long partnerId = (Long) req[1];
			this.responseHandle(partnerTradeNo,partnerId);
		} catch(Exception e){
			  e.printStackTrace();
		}
		
		
	}

	@Override
	public String toRequest() {
		return StringUtil.build(this.useAlias?this.getAlias():this.getName(), sessionId, channelId, productId);
	}

	@Override
	public String getAlias() {
		return "";
	}

	@Override
	public String getName() {
		return "CreateOrder";
	}
	
	/**
	 * 发起创建订单服务请求
	 */
	public abstract void responseHandle(String partnerTradeNo,long partnerId);
}
