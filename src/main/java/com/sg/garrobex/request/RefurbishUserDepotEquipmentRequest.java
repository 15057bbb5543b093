/*
 * Sends a RefurbishUserDepotEquipment command with only the session id, and resolves the reply
 * into a string array of goods and a message string for responseHandle.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

/**
 * 获取装备仓库装备<br>
 */
public abstract class RefurbishUserDepotEquipmentRequest extends ClientBaseRequest{

	private long sessionId;
	
	public RefurbishUserDepotEquipmentRequest(long sessionId){
		this.sessionId = sessionId;
	}

	@Override
	public void parseResponse(String response) throws Exception {
		Object[] backData = StringUtil.resolver(response, String[].class, String.class);
		try{
		    // The array and message are cast in the order given to the resolver above; a mismatch
		    // throws ClassCastException, which is caught and printed here.
		    responseHandle((String[])backData[0], (String)backData[1]);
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
		return "RefurbishUserDepotEquipment";
	}

	/**
	 * 获取装备仓库装备<br>
	 * @param goodss 包含获取装备的id和水晶
	 * @param msg 返回消息
	 */
	public abstract void responseHandle(String[] goodss, String msg);
}
