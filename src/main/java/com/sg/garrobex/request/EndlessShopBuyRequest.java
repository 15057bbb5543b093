/*
 * Buys an item from the endless shop by session id and goods id. It then decodes a String array of
 * shop ids and a remaining-time String and passes them to responseHandle.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

/**
 * 无尽购买商品
 */
public abstract class EndlessShopBuyRequest extends ClientBaseRequest{
	
	private long sessionId;
	
	// 购买的商品ID
	private int blackGoodsId;
	
	public EndlessShopBuyRequest(long sessionId,int blackGoodsId) {
		this.sessionId = sessionId;
		this.blackGoodsId = blackGoodsId;
	}

	@Override
	public void parseResponse(String response) throws Exception {
		
		// A String array comes first. If resolver returns something else at index 0, the cast
		// throws, the exception is printed, and the subclass never receives the reply.
		Object[] req = StringUtil.resolver(response, String[].class, String.class);
		
		try {
			String[] endLessShopId = (String[]) req[0];
			String residual_time = (String) req[1];
			this.responseHandle(endLessShopId,residual_time);
		} catch(Exception e){
			  e.printStackTrace();
		}
       
	}

	@Override
	public String toRequest() {
		
		return StringUtil.build(this.useAlias?this.getAlias():this.getName(), sessionId,blackGoodsId );
		
	}
	
	@Override
	public String getAlias() {
		return "";
	}

	@Override
	public String getName() {
		return "EndlessShopBuy";
	}
	
	/**
	 * 发起无尽商店服务请求
	 */
	public abstract void responseHandle(String[] endLessShopId,String residual_time);
}
