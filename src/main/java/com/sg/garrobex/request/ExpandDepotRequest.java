/*
 * Asks to enlarge the depot using only the session id. The single result String from the reply is
 * forwarded to responseHandle.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

/**
 * 扩展仓库
 */
public abstract class ExpandDepotRequest extends ClientBaseRequest{
	
	private long sessionId;

	public ExpandDepotRequest(long sessionId) {
		this.sessionId = sessionId;
	}

	@Override
	public void parseResponse(String response) throws Exception {
		// A failure inside resolver propagates to the caller; only the cast and the handler call
		// are guarded.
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
		return StringUtil.build(this.useAlias?this.getAlias():this.getName(), sessionId);
	}
	
	@Override
	public String getAlias() {
		return "j4";
	}
	
	@Override
	public String getName() {
		return "ExpandDepot";
	}
	
	/**
	 * 发起扩展仓库服务请求
	 */
	public abstract void responseHandle(String result);
}
