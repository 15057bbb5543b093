/*
 * Sends a session id and a byte index into a button list, then calls the no-argument
 * responseHandle once the reply is parsed. Nothing from the reply is passed on.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

public abstract class ButtonClickRequest extends ClientBaseRequest {

	/** 会话id */
	private long sessionId;

	/** 按钮列表下标 */
	private byte type;

	public ButtonClickRequest(long sessionId, byte type) {
		super();
		this.sessionId = sessionId;
		this.type = type;
	}

	/**
	 * Exceptions from the hook are printed, not rethrown.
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
		return StringUtil.build(useAlias ? getAlias() : getName(), sessionId, type);
	}

	@Override
	public String getAlias() {
		return "";
	}

	@Override
	public String getName() {
		return "ButtonClick";
	}

	public abstract void responseHandle();
}
