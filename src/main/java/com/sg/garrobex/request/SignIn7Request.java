/*
 * Sends the same session-id payload as SignIn25Request under its own name and alias, but decodes
 * the reply into a string array followed by one string, both passed to responseHandle.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

public abstract class SignIn7Request extends ClientBaseRequest {

	private long	sessionId;

	public SignIn7Request(long sessionId) {
		this.sessionId = sessionId;
	}

	@Override
	public void parseResponse(String response) throws Exception {
		// Elements of args follow the order of the type list, so index 0 is the array and index 1
		// the string.
		Object[] args = StringUtil.resolver(response, (Class<?>) String[].class, String.class);
		try {
			responseHandle((String[]) args[0], (String) args[1]);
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
		return "i0";
	}

	@Override
	public String getName() {
		return "SignIn7";
	}

	public abstract void responseHandle(String[] protocol, String afterLoginActions);

}
