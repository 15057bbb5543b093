/*
 * Sends only the session id and hands two reply strings to the subclass, the first as validAndRmb
 * and the second as nowVitality.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

public abstract class BuyVitalityRequest extends ClientBaseRequest {

	/** 会话id */
	private long sessionId;

	public BuyVitalityRequest(long sessionId) {
		super();
		this.sessionId = sessionId;
	}

	/**
	 * Only a failure inside StringUtil.resolver escapes this method. One from responseHandle is
	 * printed and swallowed.
	 */
	@Override
	public void parseResponse(String resultXml) throws Exception {
		Object[] results = StringUtil.resolver(resultXml, String.class, String.class);
		try {
			responseHandle((String) results[0], (String) results[1]);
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
		return "i7";
	}

	@Override
	public String getName() {
		return "BuyVitality";
	}

	public abstract void responseHandle(String validAndRmb, String nowVitality);
}
