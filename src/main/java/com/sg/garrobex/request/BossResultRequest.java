/*
 * Reports a finished boss fight by sending the session id, boss rank id, insurance used, resurrect
 * count and score in that order. The reply is split into a string array, an int and two strings
 * for the subclass.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

public abstract class BossResultRequest extends ClientBaseRequest {

	/** 会话id */
	private long sessionId;

	/** BossId */
	private byte bossRankId;

	/** 消耗保险数量 */
	private int consumeInsurance;

	/** 复活次数 */
	private int resurrectTime;

	/** boss积分 */
	private int bossRankScore;

	public BossResultRequest(long sessionId, byte bossRankId, int consumeInsurance, int resurrectTime, int bossRankScore) {
		super();
		this.sessionId = sessionId;
		this.bossRankId = bossRankId;
		this.consumeInsurance = consumeInsurance;
		this.resurrectTime = resurrectTime;
		this.bossRankScore = bossRankScore;
	}

	@Override
	public void parseResponse(String resultXml) throws Exception {
		// The four entries come back in the order of the type list. The String[] entry is cast
		// straight to the array handed to responseHandle, so it must stay first.
		Object[] results = StringUtil.resolver(resultXml, String[].class, int.class, String.class, String.class);
		try {
			responseHandle((String[]) results[0], (Integer) results[1], (String) results[2], (String) results[3]);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public String toRequest() {
		return StringUtil.build(useAlias ? getAlias() : getName(), sessionId, bossRankId, consumeInsurance, resurrectTime, bossRankScore);
	}

	@Override
	public String getAlias() {
		return "k7";
	}

	@Override
	public String getName() {
		return "BossResult";
	}

	public abstract void responseHandle(String[] randomReward, int keyDeduct, String keyUser, String nowLost);
}
