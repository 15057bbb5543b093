/*
 * Encodes a session id and teamer byte like the other teamer requests, but decodes the reply into
 * two strings, both handed to responseHandle.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

public abstract class TeamerTrainRequest extends ClientBaseRequest {

	private long	sessionId;
	private byte	teamerId;

	public TeamerTrainRequest(long sessionId, byte teamerId) {
		this.sessionId = sessionId;
		this.teamerId = teamerId;
	}

	@Override
	public void parseResponse(String response) throws Exception {
		Object[] args = StringUtil.resolver(response, (Class<?>) String.class, String.class);
		// args[0] and args[1] follow the order of the types given to resolver.
		try {
			responseHandle((String) args[0], (String) args[1]);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public String toRequest() {
		// Name and alias are alternatives: toRequest uses exactly one of them, picked by the
		// inherited useAlias flag.
		return StringUtil.build(useAlias ? getAlias() : getName(), sessionId, teamerId);
	}

	@Override
	public String getAlias() {
		return "h1";
	}

	@Override
	public String getName() {
		return "TeamerTrain";
	}

	public abstract void responseHandle(String httpEnmState, String additional);

}
