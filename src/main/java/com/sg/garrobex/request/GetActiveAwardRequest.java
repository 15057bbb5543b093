/*
 * Claims an activity reward by session id and activity id. The reply is read as a String array and
 * then a String, which are passed on as goods and result.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

/**
 * 领取礼卷邀请码
 */
public abstract class GetActiveAwardRequest extends ClientBaseRequest{
	
	private long sessionId;
	
    // 活动ID
	private int activeId;
	
	
	public GetActiveAwardRequest(long sessionId,int activeId) {
		this.sessionId = sessionId;
		this.activeId = activeId;
	}

	@Override
	public void parseResponse(String response) throws Exception {
		Object[] req = StringUtil.resolver(response, String[].class,String.class);
		
		try {
			String[] result = (String[]) req[0];
			// The local is named coins but lands in the handler's parameter named result, since
			// arguments bind by position.
			String coins = (String) req[1];
			this.responseHandle(result,coins);
		} catch(Exception e){
			  e.printStackTrace();
		}
				
	}
	
	@Override
	public String toRequest() {
		
		return StringUtil.build(this.useAlias?this.getAlias():this.getName(), sessionId,activeId );
		
	}
	
	@Override
	public String getAlias() {
		return "gaa";
	}

	@Override
	public String getName() {
		return "GetActiveAward";
	}
	
	/**
	 * 发起领取礼卷服务请求
	 */
	public abstract void responseHandle(String[] getGoods,String result);
}
