/*
 * Sends a RecommendFriend command with only the session id and passes the single string array from
 * the reply to the subclass's responseHandle.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

/**
 * 推荐好友<br>
 */
public abstract class RecommendFriendRequest extends ClientBaseRequest{
	
	private long sessionId;
	
	public RecommendFriendRequest(long sessionId){
		this.sessionId = sessionId;
	}

	@Override
	public void parseResponse(String response) throws Exception {
		Object[] backData = StringUtil.resolver(response, String[].class);
		try{
		    // Any exception from the subclass handler is printed here and not rethrown to the
		    // caller.
		    responseHandle((String[])backData[0]);
		}catch(Exception e){
		    e.printStackTrace();
		}
	}

	@Override
	public String toRequest() {
		return StringUtil.build(useAlias?getAlias():getName(), sessionId);
	}

	@Override
	public String getAlias() {
		return "rf";
	}

	@Override
	public String getName() {
		return "RecommendFriend";
	}
	
	/**
	 * 处理回复<br>
	 * @param info
	 */
	public abstract void responseHandle(String[] info);

}
