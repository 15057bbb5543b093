/*
 * Reads one piece of equipment's resource data by sending the session id and increment. The single
 * String from the reply is then handed to responseHandle.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

/**
 * 读取装备资源
 */
public abstract class EquipResRequest extends ClientBaseRequest{
	
	private long sessionId;
	
	private int increment;

	public EquipResRequest(long sessionId, int increment) {
		this.sessionId = sessionId;
		this.increment = increment;
	}

	@Override
	public void parseResponse(String response) throws Exception {
		// Resolver is asked for exactly one String, and only index 0 is read. No further reply
		// content is used here.
		Object[] req = StringUtil.resolver(response, String.class);
		
		try {
			String equipRes = (String) req[0];
			this.responseHandle(equipRes);
		} catch(Exception e){
			  e.printStackTrace();
		}
		
		
	}

	@Override
	public String toRequest() {
		return StringUtil.build(this.useAlias?this.getAlias():this.getName(), sessionId, increment);
	}
	
	@Override
	public String getAlias() {
		return "j6";
	}
	
	@Override
	public String getName() {
		return "EquipRes";
	}
	
	/**
	 * 发起装备进阶成功后读取装备信息服务请求
	 */
	public abstract void responseHandle(String equipRes);
}
