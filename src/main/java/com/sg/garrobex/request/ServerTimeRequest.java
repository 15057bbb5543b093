/*
 * Sends a ServerTime command with only the session id and passes the long resolved from the reply
 * to the subclass's responseHandle.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

/**
 * 请求刷新时会服务器当前时间<br>
 */
public abstract class ServerTimeRequest extends ClientBaseRequest{
	
	private long sessionId;
	
	public ServerTimeRequest(long sessionId){
		this.sessionId = sessionId;
	}

	@Override
	public void parseResponse(String response) throws Exception {
		Object[] backData = StringUtil.resolver(response, long.class);
		try{
		    // The long comes back boxed; a null or non-Long value makes the cast or unboxing
		    // throw, which the catch prints.
		    responseHandle((Long)backData[0]);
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
		return "";
	}

	@Override
	public String getName() {
		return "ServerTime";
	}

	public abstract void responseHandle(long serverTime);
	
}
