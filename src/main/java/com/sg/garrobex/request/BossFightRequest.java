/*
 * Sends a boss fight call for one byte boss rank id under a session. The reply's three values, an
 * int score and two log strings, go to the subclass.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

public abstract class BossFightRequest extends ClientBaseRequest {

	/** 会话id */
	private long sessionId;

	/** BossId */
	private byte bossRankId;

	public BossFightRequest(long sessionId, byte bossRankId) {
		super();
		this.sessionId = sessionId;
		this.bossRankId = bossRankId;
	}

	@Override
	public void parseResponse(String resultXml) throws Exception {
		// The type list fixes the order of the reply fields, and the casts below must follow it.
		// The int comes back boxed, so it is cast to Integer and unboxed.
		Object[] results = StringUtil.resolver(resultXml, int.class, String.class, String.class);
		try {
			responseHandle((Integer) results[0], (String) results[1], (String) results[2]);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public String toRequest() {
		return StringUtil.build(useAlias ? getAlias() : getName(), sessionId, bossRankId);
	}

	@Override
	public String getAlias() {
		return "k6";
	}

	@Override
	public String getName() {
		return "BossFight";
	}

	public abstract void responseHandle(int bossRankScore, String bossRankLog, String userResultLog);
}
