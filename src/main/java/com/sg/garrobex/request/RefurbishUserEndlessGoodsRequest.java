/*
 * Sends a RefurbishUserEndlessGoods command with only the session id and passes the single string
 * resolved from the reply to the subclass's responseHandle.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

/**
 * 刷新聚宝斋物品<br>
 */
public abstract class RefurbishUserEndlessGoodsRequest extends ClientBaseRequest{
	
	private long sessionId;
	
	public RefurbishUserEndlessGoodsRequest(long sessionId){
		this.sessionId = sessionId;
	}

	@Override
	public void parseResponse(String response) throws Exception {
		Object[] backData = StringUtil.resolver(response, String.class);
		try{
		    // Exceptions from the cast or the subclass handler are printed and not rethrown.
		    responseHandle((String)backData[0]);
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
		return "RefurbishUserEndlessGoods";
	}
	
	/**
	 * 刷新聚宝斋<br>
	 * @param userEndlessGoods
	 */
	public abstract void responseHandle(String userEndlessGoods);
}
