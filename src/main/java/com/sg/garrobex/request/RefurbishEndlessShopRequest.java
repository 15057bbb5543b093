/*
 * Sends a RefurbishEndlessShop command with the session id and a byte isRefresh flag, and resolves
 * the reply into a string array and two strings for responseHandle.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

/**
 * 刷新聚宝斋<br>
 */
public abstract class RefurbishEndlessShopRequest extends ClientBaseRequest{
	
	private long sessionId;
	private byte isRefresh;
	
	public RefurbishEndlessShopRequest(long sessionId, byte isRefresh){
		this.sessionId = sessionId;
		this.isRefresh = isRefresh;
	}

	@Override
	public void parseResponse(String response) throws Exception {
		Object[] backData = StringUtil.resolver(response, String[].class, String.class, String.class);
		try{
		    // Index 1 goes to msg and index 2 to data, matching the order of the two String types
		    // given to the resolver.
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
		return "";
	}

	@Override
	public String getName() {
		return "RefurbishEndlessShop";
	}
	
	/**
	 * 处理回复：刷新聚宝斋<br>
	 * @param back
	 * @param msg
	 * @param data
	 */
	public abstract void responseHandle(String[] back, String msg, String data);

}
