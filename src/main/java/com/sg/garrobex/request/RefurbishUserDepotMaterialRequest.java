/*
 * Sends a RefurbishUserDepotMaterial command with only the session id and passes the string array
 * resolved from the reply to the subclass's responseHandle.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

/**
 * 获取原料仓库物品<br>
 */
public abstract class RefurbishUserDepotMaterialRequest extends ClientBaseRequest{

	private long sessionId;
	
	public RefurbishUserDepotMaterialRequest(long sessionId){
		this.sessionId = sessionId;
	}

	@Override
	public void parseResponse(String response) throws Exception {
		Object[] backData = StringUtil.resolver(response, String[].class);
		try{
		    // Only the first resolved element is used, since a single String[] type was requested.
		    responseHandle((String[])backData[0]);
		}catch(Exception e){
		    e.printStackTrace();
		}
	}

	@Override
	public String toRequest() {
		return StringUtil.build(useAlias?getAlias():getName(), sessionId);
	}

	@Override
	public String getAlias() {
		return "";
	}

	@Override
	public String getName() {
		return "RefurbishUserDepotMaterial";
	}

	/**
	 * 获取原料仓库物品<br>
	 * @param goodss 包含原料的id和数量
	 */
	public abstract void responseHandle(String[] goodss);
}
