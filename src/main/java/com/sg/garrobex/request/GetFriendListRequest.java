/*
 * Fetches the friend lists with just the session id. The reply holds two String arrays, the friend
 * list and the blacklist, which are passed to responseHandle in that order.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

/**
 * 获取好友列表
 */
public abstract class GetFriendListRequest extends ClientBaseRequest{
	
	private long sessionId;
	
	public GetFriendListRequest(long sessionId) {
		this.sessionId = sessionId;
	}

	@Override
	public void parseResponse(String response) throws Exception {
		// Both values must decode as String arrays. If either cast fails, neither list reaches the
		// handler, because the exception is caught before the call.
		Object[] req = StringUtil.resolver(response, String[].class, String[].class);
		
		try {
			String[] friendList = (String[]) req[0];
			String[] blackFriendList = (String[]) req[1];
			this.responseHandle(friendList,blackFriendList);
		} catch(Exception e){
			  e.printStackTrace();
		}
				
	}
	
	@Override
	public String toRequest() {
		return StringUtil.build(this.useAlias?this.getAlias():this.getName(), sessionId);
	}
		
	@Override
	public String getAlias() {
		return "gf";
	}
	
	@Override
	public String getName() {
		return "GetFriendList";
	}
	
	/**
	 * 发起获取好友列表服务请求
	 */
	public abstract void responseHandle(String[] friendList,String[] blackFriendList);
}
