/*
 * Six constructor values are encoded after the command label in declaration order, and the reply
 * is decoded into a string array, an int and two strings that go to responseHandle.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

public abstract class StoryResultRequest extends ClientBaseRequest {

	private long	sessionId;

	private byte	rankId;

	private int		consumeInsurance;

	private int		resurrectTime;

	private int		rankStar;

	private int		rankScore;

	public StoryResultRequest(long sessionId, byte rankId, int consumeInsurance, int resurrectTime, int rankStar, int rankScore) {
		this.sessionId = sessionId;
		this.rankId = rankId;
		this.consumeInsurance = consumeInsurance;
		this.resurrectTime = resurrectTime;
		this.rankStar = rankStar;
		this.rankScore = rankScore;
	}

	@Override
	public void parseResponse(String response) throws Exception {
		// The type list is the same as in SpecialResultRequest and StoryWipeoutRequest, so all
		// three replies are decoded the same way.
		Object[] args = StringUtil.resolver(response, (Class<?>) String[].class, int.class, String.class, String.class);
		try {
			responseHandle((String[]) args[0], (Integer) args[1], (String) args[2], (String) args[3]);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public String toRequest() {
		// Unlike SpecialResultRequest, rankStar sits between resurrectTime and rankScore, so the
		// two requests' argument lists do not line up position for position.
		return StringUtil.build(useAlias ? getAlias() : getName(), sessionId, rankId, consumeInsurance, resurrectTime, rankStar, rankScore);
	}

	@Override
	public String getAlias() {
		return "k7";
	}

	@Override
	public String getName() {
		return "StoryResult";
	}

	public abstract void responseHandle(String[] httpEnmState, int newInsurance, String newHeads, String newWeapons);

}
