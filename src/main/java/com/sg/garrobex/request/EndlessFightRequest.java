/*
 * Starts an endless fight with only the session id. It hands the reply's tower level and
 * remaining-time Strings to responseHandle, reading the reply exactly as
 * EndlessChallengeFightRequest does.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

/**
 * 无尽闯关
 */
public abstract class EndlessFightRequest extends ClientBaseRequest{
	
	private long sessionId;

	public EndlessFightRequest(long sessionId) {
		this.sessionId = sessionId;
	}
	

	@Override
	public void parseResponse(String response) throws Exception {
		Object[] req = StringUtil.resolver(response, String.class, String.class);
		
		try {
			String towerLevel = (String) req[0];
			String residualTime = (String) req[1];
			this.responseHandle(towerLevel,residualTime);
		} catch(Exception e){
			  e.printStackTrace();
		}
        
	}

	@Override
	public String toRequest() {
		
		// Only the name or alias and the session id go into the request.
		return StringUtil.build(this.useAlias?this.getAlias():this.getName(), sessionId);
		
	}
	
	@Override
	public String getAlias() {
		return "l0";
	}

	@Override
	public String getName() {
		return "EndlessFight";
	}
	
	/**
	 * 发起无尽闯关服务请求
	 * 当前的所在位置ID
	 * 闭合参数ID
	 */
	public abstract void responseHandle(String towerLevel,String residual_time);
}
