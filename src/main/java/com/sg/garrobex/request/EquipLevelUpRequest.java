/*
 * Requests levelling up a piece of equipment by session id, increment and an int array of
 * resources. The reply's level and equipment Strings are handed to responseHandle in that order.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

/**
 * 装备升级
 */
public abstract class EquipLevelUpRequest extends ClientBaseRequest{
	
	private long sessionId;
	
	private int increment;
	
	private int[] equipUpNeedRes;

	public EquipLevelUpRequest(long sessionId, int increment, int[] equipUpNeedRes) {
		this.sessionId = sessionId;
		this.increment = increment;
		this.equipUpNeedRes = equipUpNeedRes;
	}

	@Override
	public void parseResponse(String response) throws Exception {
		// Two Strings are expected, with index 0 becoming equipLevel and index 1 becoming equip. A
		// reply in the other order would reach the handler swapped, without any error.
		Object[] req = StringUtil.resolver(response, String.class, String.class);
		
		try {
			String equipLevel = (String) req[0];
			String equip = (String) req[1];
			this.responseHandle(equipLevel,equip);
		} catch(Exception e){
			  e.printStackTrace();
		}
	}

	@Override
	public String toRequest() {
		return StringUtil.build(this.useAlias?this.getAlias():this.getName(), sessionId, increment,equipUpNeedRes);
	}

	@Override
	public String getAlias() {
		return "j8";
	}

	@Override
	public String getName() {
		return "EquipLevelUp";
	}
	
	/**
	 * 发起装备升级服务请求
	 */
	public abstract void responseHandle(String equipLevel,String equip);
}
