/*
 * Sends a delete-friend request with the session id and friend id. The reply carries no values, so
 * the response is only run through resolver before the argument-less responseHandle is called.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

/**
 * 删除好友
 */
public abstract class DeleteFriendRequest extends ClientBaseRequest{
	
	private long sessionId;
	
	private int friendId;
	
	public DeleteFriendRequest(long sessionId, int friendId) {
		this.sessionId = sessionId;
		this.friendId = friendId;
	}

	@Override
	public void parseResponse(String response) throws Exception {
		// The result is discarded. This call is still outside the try, so a resolver exception
		// escapes parseResponse and responseHandle never runs.
		StringUtil.resolver(response);
	
		try {
			this.responseHandle();
		} catch(Exception e){
			  e.printStackTrace();
		}
		
	}

	@Override
	public String toRequest() {
		return StringUtil.build(this.useAlias?this.getAlias():this.getName(), sessionId, friendId);
	}
		
	@Override
	public String getAlias() {
		return "sf";
	}
	
	@Override
	public String getName() {
		return "DeleteFriend";
	}
	
	/**
	 * 发起删除好友服务请求
	 */
	public abstract void responseHandle();
}
