/*
 * Sends a session id, an int increment value and an int array. The two reply strings go to the
 * subclass in order, as validAndRmb and vip.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

public abstract class CoreLevelUpRequest extends ClientBaseRequest {

	/** 会话id */
	private long sessionId;

	/** 核心球ID */
	private int increment;

	/** 核心球升级所需 */
	private int[] coreUpNeedRes;

	public CoreLevelUpRequest(long sessionId, int increment, int[] coreUpNeedRes) {
		super();
		this.sessionId = sessionId;
		this.increment = increment;
		// The caller's array is kept as passed, not copied, so later edits to it change what
		// toRequest sends.
		this.coreUpNeedRes = coreUpNeedRes;
	}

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
		return StringUtil.build(useAlias ? getAlias() : getName(), sessionId, increment, coreUpNeedRes);
	}

	@Override
	public String getAlias() {
		return "";
	}

	@Override
	public String getName() {
		return "CoreLevelUp";
	}

	public abstract void responseHandle(String validAndRmb, String vip);
}
