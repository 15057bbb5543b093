/*
 * Sends a SearchFriend command with the session id and an int friend id, then hands the one string
 * resolved from the reply to responseHandle.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

/**
 * 搜索好友<br>
 */
public abstract class SearchFriendRequest extends ClientBaseRequest{
	
	private long sessionId;
	private int friendId;
	
	public SearchFriendRequest(long sessionId, int friendId){
		this.sessionId = sessionId;
		this.friendId = friendId;
	}

	@Override
	public void parseResponse(String response) throws Exception {
		// Sits outside the try, so a reply the resolver rejects throws from parseResponse to the
		// caller.
		Object[] backData = StringUtil.resolver(response, String.class);
		try{
		    responseHandle((String)backData[0]);
		}catch(Exception e){
		    e.printStackTrace();
		}
	}

	@Override
	public String toRequest() {
		return StringUtil.build(useAlias?getAlias():getName(), sessionId, friendId);
	}

	@Override
	public String getAlias() {
		return "sf";
	}

	@Override
	public String getName() {
		return "SearchFriend";
	}
	
	/**
	 * 处理回复<br>
	 * @param friend
	 */
	public abstract void responseHandle(String friend);

}
