/*
 * Sends a SendVitalityToFriend command with the session id and an int friend id, and passes the
 * single reply string to the subclass's responseHandle.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

/**
 * 赠送精力给好友<br>
 */
public abstract class SendVitalityToFriendRequest extends ClientBaseRequest{

	private long sessionId;
	private int friendId;
	
	public SendVitalityToFriendRequest(long sessionId, int friendId){
		this.sessionId = sessionId;
		this.friendId = friendId;
	}
	
	@Override
	public void parseResponse(String response) throws Exception {
		Object[] backData = StringUtil.resolver(response, String.class);
		try{
		    responseHandle((String)backData[0]);
		}catch(Exception e){
		    e.printStackTrace();
		}
	}

	@Override
	public String toRequest() {
		// useAlias is not declared in this class; it picks the alias or the full command name as
		// the first field.
		return StringUtil.build(useAlias?getAlias():getName(), sessionId, friendId);
	}

	@Override
	public String getAlias() {
		return "";
	}

	@Override
	public String getName() {
		return "SendVitalityToFriend";
	}
	
	/**
	 * 处理回复<br>
	 * @param friend
	 */
	public abstract void responseHandle(String friend);
}
