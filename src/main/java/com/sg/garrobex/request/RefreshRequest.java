/*
 * Sends a Refresh command with the session id and an int type, and on reply runs the subclass's
 * argument-free responseHandle.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

/**
 * 刷新请求：有重置功能的刷新请求<br>
 */
public abstract class RefreshRequest extends ClientBaseRequest{

	private long sessionId;
	private int type;
	
	public RefreshRequest(long sessionId, int type){
		this.sessionId = sessionId;
		this.type = type;
	}
	

	@Override
	public void parseResponse(String response) throws Exception {
		// The resolved values are discarded; the call still runs, so a reply it rejects throws
		// before responseHandle is reached.
		StringUtil.resolver(response);
		try{
		    responseHandle();
		}catch(Exception e){
		    e.printStackTrace();
		}
	}

	@Override
	public String toRequest() {
		return StringUtil.build(useAlias?getAlias():getName(), sessionId, type);
	}

	@Override
	public String getAlias() {
		return "rf";
	}

	@Override
	public String getName() {
		return "Refresh";
	}

	public abstract void responseHandle();

}
