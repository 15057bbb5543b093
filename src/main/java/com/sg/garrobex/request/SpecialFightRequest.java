/*
 * Sends the session id and then the special rank byte after the command label, and splits the
 * reply into two strings that go to the subclass's responseHandle in received order.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

public abstract class SpecialFightRequest extends ClientBaseRequest {

	private long	sessionId;
	private byte	specialRankId;

	public SpecialFightRequest(long sessionId, byte specialRankId) {
		this.sessionId = sessionId;
		this.specialRankId = specialRankId;
	}

	@Override
	public void parseResponse(String response) throws Exception {
		Object[] args = StringUtil.resolver(response, (Class<?>) String.class, String.class);
		try {
			responseHandle((String) args[0], (String) args[1]);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public String toRequest() {
		// Argument order here is the encoded order, so swapping sessionId and specialRankId
		// changes the request that is built.
		return StringUtil.build(useAlias ? getAlias() : getName(), sessionId, specialRankId);
	}

	@Override
	public String getAlias() {
		return "";
	}

	@Override
	public String getName() {
		return "SpecialFight";
	}

	public abstract void responseHandle(String specialFightResult, String insuranceCount);

}
