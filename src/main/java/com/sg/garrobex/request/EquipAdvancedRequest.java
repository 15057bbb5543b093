/*
 * Requests advancing a piece of equipment by session id, an increment and an int array of needed
 * resources. The new equipment level and the equipment data come back as Strings through
 * responseHandle.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

/**
 * 装备进阶
 */
public abstract class EquipAdvancedRequest extends ClientBaseRequest{
	
	private long sessionId;
	
	private int increment;
	
	private int[] equipAdvancedNeedRes;

	public EquipAdvancedRequest(long sessionId, int increment,int[] equipAdvancedNeedRes) {
		this.sessionId = sessionId;
		this.increment = increment;
		this.equipAdvancedNeedRes = equipAdvancedNeedRes;
	}

	@Override
	public void parseResponse(String response) throws Exception {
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
		// The request layout and reply parsing match EquipLevelUpRequest exactly; the two differ
		// only in name and alias.
		return StringUtil.build(this.useAlias?this.getAlias():this.getName(), sessionId, increment,equipAdvancedNeedRes);
	}

	@Override
	public String getAlias() {
		return "j9";
	}

	@Override
	public String getName() {
		return "EquipAdvanced";
	}
	
	/**
	 * 发起装备进阶服务请求
	 */
	public abstract void responseHandle(String equipLevel,String equip);
}
