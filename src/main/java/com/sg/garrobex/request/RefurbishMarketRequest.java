/*
 * Sends a RefurbishMarket command with the session id and a byte isRefresh value, then passes the
 * reply, resolved as a string array and two strings, to the subclass's responseHandle.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

/**
 * 刷新黑市<br>
 */
public abstract class RefurbishMarketRequest extends ClientBaseRequest{
	
	private long sessionId;
	private byte isRefresh;
	
	public RefurbishMarketRequest(long sessionId, byte isRefresh){
		this.sessionId = sessionId;
		this.isRefresh = isRefresh;
	}

	@Override
	public void parseResponse(String response) throws Exception {
		// Resolver failures propagate from parseResponse; failures in the casts or in
		// responseHandle are caught and printed below.
		Object[] backData = StringUtil.resolver(response, String[].class, String.class, String.class);
		try{
		    responseHandle((String[])backData[0], (String)backData[1], (String)backData[2]);
		}catch(Exception e){
		    e.printStackTrace();
		}
	}

	@Override
	public String toRequest() {
		return StringUtil.build(useAlias?getAlias():getName(), sessionId, isRefresh);
	}

	@Override
	public String getAlias() {
		return "k1";
	}

	@Override
	public String getName() {
		return "RefurbishMarket";
	}
	
	/**
	 * 处理回复：刷新集市<br>
	 * @param back
	 * @param msg
	 * @param data
	 */
	public abstract void responseHandle(String[] back, String msg, String data);

}
