/*
 * toRequest sends the channel id and token after the command label, and parseResponse decodes a
 * string, a long and a string for responseHandle.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

public abstract class VerifyRequest extends ClientBaseRequest {

	private int		channelId;

	private String	token;

	public VerifyRequest(int channelId, String token) {
		this.channelId = channelId;
		this.token = token;
	}

	@Override
	public void parseResponse(String response) throws Exception {
		Object[] args = StringUtil.resolver(response, (Class<?>) String.class, long.class, String.class);
		try {
			// Casting and unboxing args[1] happen inside the try, so a missing or non-Long value
			// is printed rather than propagated.
			responseHandle((String) args[0], (Long) args[1], (String) args[2]);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public String toRequest() {
		return StringUtil.build(useAlias ? getAlias() : getName(), channelId, token);
	}

	@Override
	public String getAlias() {
		return "vf";
	}

	@Override
	public String getName() {
		return "Verify";
	}

	public abstract void responseHandle(String httpEnmState, long localId, String additional);

}
