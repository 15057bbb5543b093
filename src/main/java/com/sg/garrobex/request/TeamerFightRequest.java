/*
 * Pairs a session id with a teamer byte after the command label and passes the one string decoded
 * from the reply to responseHandle.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

public abstract class TeamerFightRequest extends ClientBaseRequest {

	private long	sessionId;
	private byte	teamerId;

	public TeamerFightRequest(long sessionId, byte teamerId) {
		this.sessionId = sessionId;
		this.teamerId = teamerId;
	}

	@Override
	public void parseResponse(String response) throws Exception {
		// args[0] is read inside the try below, so a short or mistyped result is printed rather
		// than thrown, while an error from resolver itself escapes parseResponse.
		Object[] args = StringUtil.resolver(response, (Class<?>) String.class);
		try {
			responseHandle((String) args[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public String toRequest() {
		return StringUtil.build(useAlias ? getAlias() : getName(), sessionId, teamerId);
	}

	@Override
	public String getAlias() {
		return "h3";
	}

	@Override
	public String getName() {
		return "TeamerFight";
	}

	public abstract void responseHandle(String httpEnmState);

}
