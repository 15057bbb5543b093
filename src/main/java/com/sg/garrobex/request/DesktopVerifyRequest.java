/*
 * Sends a channel id and a user id, and is the only request here built without a session id. It
 * expects a verify code String and a long uid in reply, and passes both to responseHandle.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

/**
 * 资源验证
 */
public abstract class DesktopVerifyRequest extends ClientBaseRequest{
	
	private int channelId;
	
	private int userId;
	
	public DesktopVerifyRequest(int channelId, int userId) {
		this.channelId = channelId;
		this.userId = userId;
	}

	@Override
	public void parseResponse(String response) throws Exception {
		Object[] req = StringUtil.resolver(response, String.class,long.class);
		
		try {
			String verifyCode = (String) req[0];
			// The unboxing cast assumes resolver yields a Long at index 1. A mismatch throws, is
			// printed, and no handler call happens.
			long uid = (Long) req[1];
			this.responseHandle(verifyCode,uid);
		} catch(Exception e){
			  e.printStackTrace();
		}
		
		
	}

	@Override
	public String toRequest() {
		return StringUtil.build(this.useAlias?this.getAlias():this.getName(), channelId, userId);
	}
	
	@Override
	public String getAlias() {
		return "vf";
	}
	
	@Override
	public String getName() {
		return "DesktopVerify";
	}
	
	/**
	 * 发起资源验证服务请求
	 */
	public abstract void responseHandle(String verifyCode,long uid);
}
