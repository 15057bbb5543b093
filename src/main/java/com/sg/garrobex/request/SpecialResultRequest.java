/*
 * The constructor captures five values, toRequest encodes them after the command label in
 * declaration order, and parseResponse decodes a string array, an int and two strings for
 * responseHandle.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

public abstract class SpecialResultRequest extends ClientBaseRequest {

	private long	sessionId;

	private byte	specialRankId;

	private int		consumeInsurance;

	private int		resurrectTime;

	private int		rankScore;

	public SpecialResultRequest(long sessionId, byte specialRankId, int consumeInsurance, int resurrectTime, int rankScore) {
		this.sessionId = sessionId;
		this.specialRankId = specialRankId;
		this.consumeInsurance = consumeInsurance;
		this.resurrectTime = resurrectTime;
		this.rankScore = rankScore;
	}

	@Override
	public void parseResponse(String response) throws Exception {
		// Because args is an Object array, the int arrives boxed at index 1; the Integer cast and
		// its unboxing into responseHandle happen inside the try, so a null or mistyped element is
		// printed rather than thrown.
		Object[] args = StringUtil.resolver(response, (Class<?>) String[].class, int.class, String.class, String.class);
		try {
			responseHandle((String[]) args[0], (Integer) args[1], (String) args[2], (String) args[3]);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public String toRequest() {
		return StringUtil.build(useAlias ? getAlias() : getName(), sessionId, specialRankId, consumeInsurance, resurrectTime, rankScore);
	}

	@Override
	public String getAlias() {
		return "";
	}

	@Override
	public String getName() {
		return "SpecialResult";
	}

	public abstract void responseHandle(String[] httpEnmState, int newInsurance, String newHeads, String additional);

}
