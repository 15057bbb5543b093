/*
 * Sends a session id and a byte purchase id for gold, then hands the reply's one string to the
 * subclass.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

public abstract class BuyGoldRequest extends ClientBaseRequest {

	/** 会话id */
	private long sessionId;

	/** 购买id */
	private byte buyGoldId;

	public BuyGoldRequest(long sessionId, byte buyGoldId) {
		super();
		this.sessionId = sessionId;
		this.buyGoldId = buyGoldId;
	}

	/**
	 * Errors from StringUtil.resolver propagate to the caller. Errors from responseHandle are
	 * caught and only printed, so the caller cannot tell that the hook failed.
	 */
	@Override
	public void parseResponse(String resultXml) throws Exception {
		Object[] results = StringUtil.resolver(resultXml, String.class);
		try {
			responseHandle((String) results[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public String toRequest() {
		return StringUtil.build(useAlias ? getAlias() : getName(), sessionId, buyGoldId);
	}

	@Override
	public String getAlias() {
		return "i5";
	}

	@Override
	public String getName() {
		return "BuyGold";
	}

	public abstract void responseHandle(String validAndRmb);
}
