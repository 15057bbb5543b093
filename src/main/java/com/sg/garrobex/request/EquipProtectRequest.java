/*
 * Toggles protection on a piece of equipment by sending the session id, the increment and the
 * boolean flag. Reply values, if any, are ignored, and responseHandle is called with no arguments.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

/**
 * 装备保护
 */
public abstract class EquipProtectRequest extends ClientBaseRequest{
	
	private long sessionId;
	
	private int increment;
	
	private boolean isProtect;

	public EquipProtectRequest(long sessionId, int increment, boolean isProtect) {
		this.sessionId = sessionId;
		this.increment = increment;
		this.isProtect = isProtect;
	}

	@Override
	public void parseResponse(String response) throws Exception {
		StringUtil.resolver(response);
	
		try {
			this.responseHandle();
		} catch(Exception e){
			  e.printStackTrace();
		}
		
	}

	@Override
	public String toRequest() {
		// The boolean is passed to build as is; how it is rendered in the request is up to
		// StringUtil.
		return StringUtil.build(this.useAlias?this.getAlias():this.getName(), sessionId, increment, isProtect);
	}
		
	@Override
	public String getAlias() {
		return "j3";
	}
	
	@Override
	public String getName() {
		return "EquipProtect";
	}
	
	/**
	 * 发起保护装备服务请求
	 */
	public abstract void responseHandle();
}
