/*
 * Sends a request built from a session id and a mail increment id, then calls the no-argument
 * responseHandle after the reply is parsed.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

public abstract class AddFriendToMailRequest extends ClientBaseRequest {

	/** 会话id */
	private long sessionId;

	/** 邮件ID */
	private long mailIncrementId;

	public AddFriendToMailRequest(long sessionId, long mailIncrementId) {
		super();
		this.sessionId = sessionId;
		this.mailIncrementId = mailIncrementId;
	}

	/**
	 * Only failures from StringUtil.resolver reach the caller. An exception from responseHandle is
	 * printed and dropped, so the caller still sees a normal return.
	 */
	@Override
	public void parseResponse(String resultXml) throws Exception {
		StringUtil.resolver(resultXml);
		try {
			responseHandle();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public String toRequest() {
		return StringUtil.build(useAlias ? getAlias() : getName(), sessionId, mailIncrementId);
	}

	@Override
	public String getAlias() {
		return "";
	}

	@Override
	public String getName() {
		return "AddFriendToMail";
	}

	public abstract void responseHandle();
}
