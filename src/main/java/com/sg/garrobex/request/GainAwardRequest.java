/*
 * Claims awards by sending the session id and a String array of award entries. The String array in
 * the reply goes to responseHandle as the received awards.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

/**
 * 领取奖励
 */
public abstract class GainAwardRequest extends ClientBaseRequest{
	
	private long sessionId;
	
	private String[] awards;
			
	public GainAwardRequest(long sessionId,String[] awards) {
		this.sessionId = sessionId;
		this.awards = awards;
	}

	@Override
	public void parseResponse(String response) throws Exception {
		Object[] req = StringUtil.resolver(response, String[].class);
		
		try {
			// A cast failure or an exception from responseHandle is printed and swallowed, so the
			// caller of parseResponse sees a normal return.
			String[] result = (String[]) req[0];
			this.responseHandle(result);
		} catch(Exception e){
			  e.printStackTrace();
		}
				
	}
	
	@Override
	public String toRequest() {
		
		return StringUtil.build(this.useAlias?this.getAlias():this.getName(), sessionId, awards );
		
	}
	
	@Override
	public String getAlias() {
		return "ga";
	}

	@Override
	public String getName() {
		return "GainAward";
	}
	
	/**
	 * 发起领取奖励服务请求
	 */
	public abstract void responseHandle(String[] receiveAwards);
}
