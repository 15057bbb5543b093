/*
 * Requests buying a prop in endless mode by session id and short resource id. The reply yields two
 * Strings, coins then result, which are forwarded in that order to responseHandle.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

/**
 * 无尽购买道具
 */
public abstract class EndlessBuyPropRequest extends ClientBaseRequest{
	
	private long sessionId;
	
    /**
    * 出出道具的ID
    */
	private short resId;
	
	public EndlessBuyPropRequest(long sessionId,short resId) {
		this.sessionId = sessionId;
		this.resId = resId;
	}

	@Override
	public void parseResponse(String response) throws Exception {
		// Both positions are requested as String, so numeric-looking values such as coins arrive
		// unparsed. Any conversion is left to the subclass.
		Object[] req = StringUtil.resolver(response, String.class, String.class);
		
		try {
			String coins = (String) req[0];
			String result = (String) req[1];
			this.responseHandle(coins,result);
		} catch(Exception e){
			  e.printStackTrace();
		}
	    
	}

	@Override
	public String toRequest() {
		
		return StringUtil.build(this.useAlias?this.getAlias():this.getName(), sessionId,resId );
		
	}
	
	@Override
	public String getAlias() {
		return "k9";
	}

	@Override
	public String getName() {
		return "EndlessBuyProp";
	}
	
	/**
	 * 发起无尽商店服务请求
	 */
	public abstract void responseHandle(String coins,String result);
}
