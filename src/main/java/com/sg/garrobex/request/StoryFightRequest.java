/*
 * Sends the session id and rank byte after the command label, and passes the reply's two strings
 * on to responseHandle in received order.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

public abstract class StoryFightRequest extends ClientBaseRequest {

	private long	sessionId;
	private byte	rankId;

	public StoryFightRequest(long sessionId, byte rankId) {
		this.sessionId = sessionId;
		this.rankId = rankId;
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
		// rankId is a byte, so a rank id outside -128..127 cannot be carried in this request.
		return StringUtil.build(useAlias ? getAlias() : getName(), sessionId, rankId);
	}

	@Override
	public String getAlias() {
		return "k6";
	}

	@Override
	public String getName() {
		return "StoryFight";
	}

	public abstract void responseHandle(String str, String unknowed);

}
