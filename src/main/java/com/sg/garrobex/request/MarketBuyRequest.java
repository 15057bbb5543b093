/*
 * Builds a MarketBuy command from the session id and goods id, and turns the reply into a string
 * array plus a message for the abstract responseHandle that a subclass supplies.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

/**
 * 购买集市物品<br>
 */
public abstract class MarketBuyRequest extends ClientBaseRequest{
	
	private long sessionId;
	private int blackGoodsId;
	
	public MarketBuyRequest(long sessionId, int blackGoodsId){
		this.sessionId = sessionId;
		this.blackGoodsId = blackGoodsId;
	}

	@Override
	public void parseResponse(String response) throws Exception {
		// Sits outside the try, so a reply the resolver rejects throws out of parseResponse, while
		// handler failures below are only printed.
		Object[] backData = StringUtil.resolver(response, String[].class, String.class);
		try{
		    responseHandle((String[])backData[0], (String)backData[1]);
		}catch(Exception e){
		    e.printStackTrace();
		}
	}

	@Override
	public String toRequest() {
		return StringUtil.build(useAlias?getAlias():getName(), sessionId, blackGoodsId);
	}

	@Override
	public String getAlias() {
		return "k2";
	}

	@Override
	public String getName() {
		return "MarketBuy";
	}
	/**
	 * 处理回复<br>
	 * @param backData
	 * @param msg
	 */
	public abstract void responseHandle(String[] backData, String msg);
}
