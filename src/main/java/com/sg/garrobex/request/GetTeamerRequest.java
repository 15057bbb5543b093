/*
 * Recruits a partner by sending the session id and a byte partner id. The reply's single result
 * String is passed to responseHandle.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

/**
 * 招募伙伴
 */
public abstract class GetTeamerRequest extends ClientBaseRequest{
	
	private long sessionId;
	
	private byte teamerId;

	public GetTeamerRequest(long sessionId, byte teamerId) {
		this.sessionId = sessionId;
		this.teamerId = teamerId;
	}

	@Override
	public void parseResponse(String response) throws Exception {
		Object[] req = StringUtil.resolver(response, String.class);
		
		try {
			String result = (String) req[0];
			this.responseHandle(result);
		} catch(Exception e){
			  e.printStackTrace();
		}
		
	}

	@Override
	public String toRequest() {
		// The byte id follows the session id, and the byte type limits its range to -128 through
		// 127.
		return StringUtil.build(this.useAlias?this.getAlias():this.getName(), sessionId, teamerId);
	}
		
	@Override
	public String getAlias() {
		return "h0";
	}
	
	@Override
	public String getName() {
		return "GetTeamer";
	}
	
	/**
	 * 获取伙伴
	 */
	public abstract void responseHandle(String result);
}
