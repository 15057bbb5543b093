/*
 * Asks to buy diamonds of one int type id under a session and hands the reply's single string to
 * the subclass.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

public abstract class BuyDiamondRequest extends ClientBaseRequest {

	/** 会话id */
	private long sessionId;

	/** 购买钻石的类型id */
	private int buyDiamondId;

	public BuyDiamondRequest(long sessionId, int buyDiamondId) {
		super();
		this.sessionId = sessionId;
		this.buyDiamondId = buyDiamondId;
	}

	@Override
	public void parseResponse(String resultXml) throws Exception {
		// Reads one String field. A throw here propagates to the caller, while one in
		// responseHandle is printed and dropped.
		Object[] results = StringUtil.resolver(resultXml, String.class);
		try {
			responseHandle((String) results[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public String toRequest() {
		return StringUtil.build(useAlias ? getAlias() : getName(), sessionId, buyDiamondId);
	}

	@Override
	public String getAlias() {
		return "i6";
	}

	@Override
	public String getName() {
		return "BuyDiamond";
	}

	public abstract void responseHandle(String validAndRmb);
}
