/*
 * Sends an add-friend call with a session id and a friend id, then runs the subclass hook after
 * the reply is parsed. The shared useAlias flag picks whether the alias or the full name leads the
 * request.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

public abstract class AddFriendRequest extends ClientBaseRequest {

	/** 会话id */
	private long sessionId;

	/** 好友id */
	private int friendId;

	public AddFriendRequest(long sessionId, int friendId) {
		super();
		this.sessionId = sessionId;
		this.friendId = friendId;
	}

	/**
	 * Parse errors leave this method, but errors thrown by responseHandle are printed and
	 * swallowed.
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
		return StringUtil.build(useAlias ? getAlias() : getName(), sessionId, friendId);
	}

	@Override
	public String getAlias() {
		return "sf";
	}

	@Override
	public String getName() {
		return "AddFriend";
	}

	public abstract void responseHandle();
}
