/*
 * Requests the mail list with only the session id. The single String array from the reply is
 * forwarded to responseHandle.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

/**
 * 获取邮件列表集合
 */
public abstract class GetMailListRequest extends ClientBaseRequest{
	
	private long sessionId;
	
	public GetMailListRequest(long sessionId) {
		this.sessionId = sessionId;
	}

	@Override
	public void parseResponse(String response) throws Exception {
		Object[] req = StringUtil.resolver(response, String[].class);
		
		try {
			// The decoded array is held in a local named friendList and its reference is passed
			// on; nothing is filtered here.
			String[] friendList = (String[]) req[0];
			this.responseHandle(friendList);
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
		return "sf";
	}
	
	@Override
	public String getName() {
		return "GetMailList";
	}
	
	/**
	 * 发起邮件服务请求
	 */
	public abstract void responseHandle(String[] friendList);
}
