/*
 * Sends a channel id, a user id and a session string after the command label, then passes the
 * reply's string and its decoded long to responseHandle.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

public abstract class VerifyMiRequest extends ClientBaseRequest {

	private int		channelId;

	private long	uid;

	private String	session;

	public VerifyMiRequest(int channelId, long uid, String session) {
		this.channelId = channelId;
		this.uid = uid;
		this.session = session;
	}

	@Override
	public void parseResponse(String response) throws Exception {
		// The long arrives boxed at index 1 and is cast and unboxed into responseHandle's long
		// parameter inside the try.
		Object[] args = StringUtil.resolver(response, (Class<?>) String.class, long.class);
		try {
			responseHandle((String) args[0], (Long) args[1]);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public String toRequest() {
		return StringUtil.build(useAlias ? getAlias() : getName(), channelId, uid, session);
	}

	@Override
	public String getAlias() {
		return "";
	}

	@Override
	public String getName() {
		return "VerifyMi";
	}

	public abstract void responseHandle(String open, long sessionId);

}
