/*
 * Sends only the session id to buy an exp core. The reply is read as a string array and then a
 * string, and both are passed to the subclass in that order.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

public abstract class BuyExpCoreRequest extends ClientBaseRequest {

	/** 会话id */
	private long sessionId;

	public BuyExpCoreRequest(long sessionId) {
		super();
		this.sessionId = sessionId;
	}

	/**
	 * A throw from the hook is printed here and not passed to the caller.
	 */
	@Override
	public void parseResponse(String resultXml) throws Exception {
		Object[] results = StringUtil.resolver(resultXml, String[].class, String.class);
		try {
			responseHandle((String[]) results[0], (String) results[1]);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public String toRequest() {
		return StringUtil.build(useAlias ? getAlias() : getName(), sessionId);
	}

	@Override
	public String getAlias() {
		return "i9";
	}

	@Override
	public String getName() {
		return "BuyExpCore";
	}

	public abstract void responseHandle(String[] validAndRmb, String nowExp);
}
