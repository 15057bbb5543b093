/*
 * Sends a session id, an int increment value and an int array, then hands the two reply strings to
 * the subclass in reply order.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

public abstract class CoreAdvancedRequest extends ClientBaseRequest {

	/** 会话id */
	private long sessionId;

	/** 核心球ID */
	private int increment;

	/** 进阶所需 */
	private int[] coreAdvancedNeedRes;

	public CoreAdvancedRequest(long sessionId, int increment, int[] coreAdvancedNeedRes) {
		super();
		this.sessionId = sessionId;
		this.increment = increment;
		// The array is stored by reference, so any change the caller makes to it before toRequest
		// runs shows up in the request.
		this.coreAdvancedNeedRes = coreAdvancedNeedRes;
	}

	/**
	 * Hook exceptions are printed, not rethrown.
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
		return StringUtil.build(useAlias ? getAlias() : getName(), sessionId, increment, coreAdvancedNeedRes);
	}

	@Override
	public String getAlias() {
		return "";
	}

	@Override
	public String getName() {
		return "CoreAdvanced";
	}

	public abstract void responseHandle(String validAndRmb, String interval);
}
