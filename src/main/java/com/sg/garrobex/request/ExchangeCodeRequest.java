/*
 * Redeems an activation code by sending the session id, the code and the array of codes already
 * obtained. The reply's String array is passed to responseHandle.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

/**
 * 获取兑换码
 */
public abstract class ExchangeCodeRequest extends ClientBaseRequest{
	
	private long sessionId;
	
    // 激活码
	private String activationCode;
	
	// 已获得的兑换码
	private String[] gotCodes;
	
	public ExchangeCodeRequest(long sessionId,String activationCode,String[] gotCodes) {
		this.sessionId = sessionId;
		this.activationCode = activationCode;
		this.gotCodes = gotCodes;
	}

	@Override
	public void parseResponse(String response) throws Exception {
		Object[] req = StringUtil.resolver(response, String[].class);
		
		try {
			String[] result = (String[]) req[0];
			this.responseHandle(result);
		} catch(Exception e){
			  e.printStackTrace();
		}
				
	}
	
	@Override
	public String toRequest() {
		
		// The code String and then the whole gotCodes array are handed to build. A null code or
		// array is passed through unchanged, since nothing here checks them.
		return StringUtil.build(this.useAlias?this.getAlias():this.getName(), sessionId,activationCode,gotCodes );
		
	}
	
	@Override
	public String getAlias() {
		return "sf";
	}

	@Override
	public String getName() {
		return "ExchangeCode";
	}
	
	/**
	 * 发起玩家主动获取激活码服务请求
	 */
	public abstract void responseHandle(String[] getGoods);
}
