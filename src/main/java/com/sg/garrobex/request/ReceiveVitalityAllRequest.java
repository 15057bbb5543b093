/*
 * Sends a ReceiveVitalityAll command with just the session id, and hands the reply's two string
 * arrays and int count to the subclass's responseHandle.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

/**
 * 一键领取精力<br>
 */
public abstract class ReceiveVitalityAllRequest extends ClientBaseRequest{
	
	private long sessionId;
	
	public ReceiveVitalityAllRequest(long sessionId){
		this.sessionId = sessionId;
	}

	@Override
	public void parseResponse(String response) throws Exception {
		Object[] backData = StringUtil.resolver(response, String[].class, String[].class, int.class);
		try{
		    // The int arrives boxed; a null there makes unboxing throw, which the catch prints
		    // instead of passing the reply on.
		    responseHandle((String[])backData[0], (String[])backData[1], (Integer)backData[2]);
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
		return "sf";
	}

	@Override
	public String getName() {
		return "ReceiveVitalityAll";
	}
	
	/**
	 * 处理回复<br>
	 * @param info
	 * @param data
	 * @param leftNum
	 */
	public abstract void responseHandle(String[] info,String[] data, int leftNum);

}
