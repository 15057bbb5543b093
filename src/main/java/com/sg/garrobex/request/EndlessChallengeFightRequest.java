/*
 * Sends the session id and the current position for an endless challenge fight. It forwards the
 * reply's tower level and remaining time, both as Strings, to responseHandle.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

/**
 * 无尽挑战闯关
 */
public abstract class EndlessChallengeFightRequest extends ClientBaseRequest{
	
	private long sessionId;
	
	/**
	 * 当前的所在位置ID
	 * 返回的闭合参数ID
	 */
	private int position;

	
	public EndlessChallengeFightRequest(long sessionId, int position) {
		this.sessionId = sessionId;
		this.position = position;
	}
	

	@Override
	public void parseResponse(String response) throws Exception {
		Object[] req = StringUtil.resolver(response, String.class, String.class);
		
		try {
			String towerLevel = (String) req[0];
			String residualTime = (String) req[1];
			// The second value is read into residualTime and reaches the abstract method's
			// residual_time parameter by position, not by name.
			this.responseHandle(towerLevel,residualTime);
		} catch(Exception e){
			  e.printStackTrace();
		}
        
	}

	@Override
	public String toRequest() {
		
		// Position follows the session id. This is the only difference in the request from
		// EndlessFightRequest, whose reply is read the same way.
		return StringUtil.build(this.useAlias?this.getAlias():this.getName(), sessionId,position );
		
	}
	
	@Override
	public String getAlias() {
		return "l0";
	}

	@Override
	public String getName() {
		return "EndlessChallengeFight";
	}
	
	/**
	 * 发起无尽挑战闯关服务请求
	 */
	public abstract void responseHandle(String towerLevel,String residual_time);
}
