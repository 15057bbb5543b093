/*
 * Sends a session id and teamer byte after the command label and forwards the single string
 * decoded from the reply to responseHandle.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

public abstract class TeamerAdvancedRequest extends ClientBaseRequest {

	private long	sessionId;
	private byte	teamerId;

	public TeamerAdvancedRequest(long sessionId, byte teamerId) {
		this.sessionId = sessionId;
		this.teamerId = teamerId;
	}

	@Override
	public void parseResponse(String response) throws Exception {
		Object[] args = StringUtil.resolver(response, (Class<?>) String.class);
		try {
			responseHandle((String) args[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public String toRequest() {
		// Request encoding is the same as in TeamerFightRequest and TeamerTrainRequest; only the
		// label chosen through useAlias differs.
		return StringUtil.build(useAlias ? getAlias() : getName(), sessionId, teamerId);
	}

	@Override
	public String getAlias() {
		return "h2";
	}

	@Override
	public String getName() {
		return "TeamerAdvanced";
	}

	public abstract void responseHandle(String httpEnmState);

}
