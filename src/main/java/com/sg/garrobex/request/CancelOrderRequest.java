/*
 * Sends a session id and a long order id, then calls the no-argument responseHandle. The parsed
 * reply yields no values.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

public abstract class CancelOrderRequest extends ClientBaseRequest {

	/** 会话id */
	private long sessionId;

	/** 装备ID */
	private long orderId;

	public CancelOrderRequest(long sessionId, long orderId) {
		super();
		this.sessionId = sessionId;
		this.orderId = orderId;
	}

	/**
	 * A throw from the hook is printed and dropped, so parseResponse returns normally.
	 */
	@Override
	public void parseResponse(String resultXml) throws Exception {
		StringUtil.resolver(resultXml);
		try {
			responseHandle();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public String toRequest() {
		return StringUtil.build(useAlias ? getAlias() : getName(), sessionId, orderId);
	}

	@Override
	public String getAlias() {
		return "";
	}

	@Override
	public String getName() {
		return "CancelOrder";
	}

	public abstract void responseHandle();
}
