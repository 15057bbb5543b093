/*
 * Sends a session id after its command label and hands the string array decoded from the reply to
 * a subclass's responseHandle.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

public abstract class SignIn25Request extends ClientBaseRequest {

	private long	sessionId;

	public SignIn25Request(long sessionId) {
		this.sessionId = sessionId;
	}

	@Override
	public void parseResponse(String response) throws Exception {
		// Only decoding failures from resolver leave this method; anything thrown while casting or
		// inside responseHandle is printed and swallowed below.
		Object[] args = StringUtil.resolver(response, (Class<?>) String[].class);
		try {
			responseHandle((String[]) args[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public String toRequest() {
		return StringUtil.build(useAlias ? getAlias() : getName(), sessionId);
	}

	@Override
	public String getAlias() {
		return "i1";
	}

	@Override
	public String getName() {
		return "SignIn25";
	}

	public abstract void responseHandle(String[] protocol);

}
