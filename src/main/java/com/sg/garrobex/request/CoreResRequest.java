/*
 * Builds the CoreRes request from a session id and an increment. On reply it pulls one String out
 * of the response and passes it to the subclass's responseHandle.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

/**
 * 读取核心资源
 */
public abstract class CoreResRequest extends ClientBaseRequest{
	
	private long sessionId;
	
	private int increment;
	
	public CoreResRequest(long sessionId, int increment) {
		this.sessionId = sessionId;
		this.increment = increment;
	}

	@Override
	public void parseResponse(String response) throws Exception {
		// This call sits outside the try, so a failure inside resolver propagates out of
		// parseResponse. A bad cast or an exception thrown by responseHandle is only printed.
		Object[] req = StringUtil.resolver(response, String.class);
		
		try {
			String coreRes = (String) req[0];
			this.responseHandle(coreRes);
		} catch(Exception e){
			  e.printStackTrace();
		}
	}

	@Override
	public String toRequest() {
		return StringUtil.build(this.useAlias?this.getAlias():this.getName(), sessionId, increment);
	}
		
	@Override
	public String getAlias() {
		return "";
	}
	
	@Override
	public String getName() {
		return "CoreRes";
	}
	
	/**
	 * 发起读取核心资源服务请求
	 */
	public abstract void responseHandle(String coreRes);
}
