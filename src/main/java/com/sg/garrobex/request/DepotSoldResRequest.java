/*
 * Builds a request that sells depot items, sending the session id, a type byte and an int array in
 * that order. The single String result of the reply is passed to responseHandle.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

/**
 * 出售仓库物品给资源
 */
public abstract class DepotSoldResRequest extends ClientBaseRequest{
	
	private long sessionId;
	
	private byte type;
	
	private int[] increment;

	public DepotSoldResRequest(long sessionId, byte type, int[] increment) {
		this.sessionId = sessionId;
		this.type = type;
		this.increment = increment;
	}

	@Override
	public void parseResponse(String response) throws Exception {
		Object[] req = StringUtil.resolver(response, String.class);
		
		try {
			String result = (String) req[0];
			this.responseHandle(result);
		} catch(Exception e){
			  e.printStackTrace();
		}
		
	}

	@Override
	public String toRequest() {
		// The int array is handed to build as one trailing argument after the type byte. The order
		// of the arguments here fixes their order in the request.
		return StringUtil.build(this.useAlias?this.getAlias():this.getName(), sessionId, type, increment);
	}
	
	@Override
	public String getAlias() {
		return "j5";
	}
	
	@Override
	public String getName() {
		return "DepotSoldRes";
	}
	
	/**
	 * 发起出售仓库服务请求
	 */
	public abstract void responseHandle(String result);
}
