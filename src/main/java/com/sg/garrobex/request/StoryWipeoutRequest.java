/*
 * Sends only the session id and rank byte, yet decodes the same four-part reply as
 * StoryResultRequest: a string array, an int and two strings.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

public abstract class StoryWipeoutRequest extends ClientBaseRequest {

	private long	sessionId;

	private byte	rankId;

	public StoryWipeoutRequest(long sessionId, byte rankId) {
		this.sessionId = sessionId;
		this.rankId = rankId;
	}

	@Override
	public void parseResponse(String response) throws Exception {
		Object[] args = StringUtil.resolver(response, (Class<?>) String[].class, int.class, String.class, String.class);
		try {
			// Any failure while casting or unboxing the decoded values, or inside responseHandle,
			// is printed and discarded, so parseResponse still returns normally.
			responseHandle((String[]) args[0], (Integer) args[1], (String) args[2], (String) args[3]);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public String toRequest() {
		return StringUtil.build(useAlias ? getAlias() : getName(), sessionId, rankId);
	}

	@Override
	public String getAlias() {
		return "k5";
	}

	@Override
	public String getName() {
		return "StoryWipeout";
	}

	public abstract void responseHandle(String[] httpEnmState, int additional, String newHeads, String newWeapons);

}
